/*
 * Supplies the shared log list with its title, the GB spec id from DevTypeEnum and
 * GbLogDetailActivity as the screen opened for a record.
 */
package cn.com.solvidex.frame.impl.module.addresource.log;

import cn.com.solvidex.frame.constant.DevTypeEnum;

public class GbLogListActivity extends AddResLogListBaseActivity {

    @Override
    public Class<?> getDetailClass() {
        return GbLogDetailActivity.class;
    }

    @Override
    public String getSpecId() {
        return DevTypeEnum.GB.getSpecId();
    }

    @Override
    public String getHeaderTitle() {
        return "本机录入光终端盒日志查询";
    }

}
