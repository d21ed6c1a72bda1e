/*
 * List screen for support-point log records; it supplies the spec id for the query and opens
 * CdLogDetailActivity for a tapped record.
 */
package cn.com.solvidex.frame.impl.module.addresource.log;

import cn.com.solvidex.frame.constant.DevTypeEnum;

public class CdLogListActivity extends AddResLogListBaseActivity {
    @Override
    public String getSpecId() {
        return DevTypeEnum.SUPPORTPOINT.getSpecId();
    }

    @Override
    public Class<?> getDetailClass() {
        return CdLogDetailActivity.class;
    }

    @Override
    public String getHeaderTitle() {
        return "本机录入撑点日志查询";
    }
}
