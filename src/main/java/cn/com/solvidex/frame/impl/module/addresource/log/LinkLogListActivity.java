/*
 * Supplies the shared log list with its title, the LINK spec id from DevTypeEnum and
 * LinkLogDetailActivity as the screen opened for a record.
 */
package cn.com.solvidex.frame.impl.module.addresource.log;

import cn.com.solvidex.frame.constant.DevTypeEnum;

public class LinkLogListActivity extends AddResLogListBaseActivity {

    @Override
    public Class<?> getDetailClass() {
        return LinkLogDetailActivity.class;
    }

    @Override
    public String getSpecId() {
        return DevTypeEnum.LINK.getSpecId();
    }

    @Override
    public String getHeaderTitle() {
        return "本机录入局向光纤日志查询";
    }

}
