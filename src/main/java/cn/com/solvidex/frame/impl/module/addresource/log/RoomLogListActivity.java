/*
 * Lists the machine-room records entered on this device, giving the base list screen its title,
 * the ROOM spec id, and RoomLogDetailActivity as its detail screen.
 */
package cn.com.solvidex.frame.impl.module.addresource.log;

import cn.com.solvidex.frame.constant.DevTypeEnum;

/**
 * 目的：本机录入机房日志
 */
public class RoomLogListActivity extends AddResLogListBaseActivity {

    @Override
    public String getHeaderTitle() {
        return "本机录入机房日志查询";
    }

    @Override
    public String getSpecId() {
        return DevTypeEnum.ROOM.getSpecId();
    }

    @Override
    public Class<?> getDetailClass() {
        return RoomLogDetailActivity.class;
    }
}
