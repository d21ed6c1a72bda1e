/*
 * Supplies the shared log list with its title, the GJ spec id from DevTypeEnum and
 * GjLogDetailActivity as the screen opened for a record.
 */
package cn.com.solvidex.frame.impl.module.addresource.log;

import cn.com.solvidex.frame.constant.DevTypeEnum;

public class GjLogListActivity extends AddResLogListBaseActivity {

    @Override
    public Class<?> getDetailClass() {
        return GjLogDetailActivity.class;
    }

    @Override
    public String getSpecId() {
        return DevTypeEnum.GJ.getSpecId();
    }

    @Override
    public String getHeaderTitle() {
        return "本机录入光交接箱日志查询";
    }

}
