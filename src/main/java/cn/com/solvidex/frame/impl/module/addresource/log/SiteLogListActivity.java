/*
 * Lists the site records entered on this device, giving the base list screen its title, the SITE
 * spec id, and SiteLogDetailActivity as its detail screen.
 */
package cn.com.solvidex.frame.impl.module.addresource.log;

import cn.com.solvidex.frame.constant.DevTypeEnum;

/**
 * 目的：本机录入局站日志
 */
public class SiteLogListActivity extends AddResLogListBaseActivity {

    @Override
    public String getHeaderTitle() {
        return "本机录入局站日志查询";
    }

    @Override
    public String getSpecId() {
        return DevTypeEnum.SITE.getSpecId();
    }

    @Override
    public Class<?> getDetailClass() {
        return SiteLogDetailActivity.class;
    }
}
