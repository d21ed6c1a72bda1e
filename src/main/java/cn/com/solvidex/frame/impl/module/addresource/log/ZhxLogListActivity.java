/*
 * Lists the integrated distribution box records entered on this device, giving the base list
 * screen its title, the ZHX spec id, and ZhxLogDetailActivity as its detail screen.
 */
package cn.com.solvidex.frame.impl.module.addresource.log;

import cn.com.solvidex.frame.constant.DevTypeEnum;

/**
 * 目的：本机录入综合配线箱日志
 */
public class ZhxLogListActivity extends AddResLogListBaseActivity {


    @Override
    public String getHeaderTitle() {
        return "本机录入综合配线箱日志查询";
    }

    @Override
    public String getSpecId() {
        return DevTypeEnum.ZHX.getSpecId();
    }

    @Override
    public Class<?> getDetailClass() {
        return ZhxLogDetailActivity.class;
    }
}
