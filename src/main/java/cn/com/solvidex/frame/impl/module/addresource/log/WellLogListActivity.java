/*
 * Lists the manhole and handhole records entered on this device, giving the base list screen its
 * title, the WELL spec id, and WellLogDetailActivity as its detail screen.
 */
package cn.com.solvidex.frame.impl.module.addresource.log;

import cn.com.solvidex.frame.constant.DevTypeEnum;

/**
 * 目的：本机录入人手井日志
 */
public class WellLogListActivity extends AddResLogListBaseActivity {


    @Override
    public String getHeaderTitle() {
        return "本机录入人手井日志查询";
    }

    @Override
    public String getSpecId() {
        return DevTypeEnum.WELL.getSpecId();
    }

    @Override
    public Class<?> getDetailClass() {
        return WellLogDetailActivity.class;
    }
}
