/*
 * Supplies the shared log list with its title, the POLE spec id from DevTypeEnum and
 * PoleLogDetailActivity as the screen opened for a record.
 */
package cn.com.solvidex.frame.impl.module.addresource.log;

import cn.com.solvidex.frame.constant.DevTypeEnum;

public class PoleLogListActivity extends AddResLogListBaseActivity {

    @Override
    public Class<?> getDetailClass() {
        return PoleLogDetailActivity.class;
    }

    @Override
    public String getSpecId() {
        return DevTypeEnum.POLE.getSpecId();
    }

    @Override
    public String getHeaderTitle() {
        return "本机录入电杆日志查询";
    }

}
