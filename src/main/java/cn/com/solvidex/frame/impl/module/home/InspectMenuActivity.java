/*
 * Configures the shared sub-menu screen for inspection by returning its fixed title and the
 * inspect entry of MenuTypeEnum.
 */
package cn.com.solvidex.frame.impl.module.home;

import cn.com.solvidex.frame.impl.module.menu.MenuTypeEnum;
import cn.com.solvidex.frame.impl.module.menu.SubMenuActivity;

/**
 * description  核查与巡检
 */
public class InspectMenuActivity extends SubMenuActivity {

    @Override
    public String getMenuTitle() {
        return "核查与巡检";
    }

    @Override
    public MenuTypeEnum getMenuType() {
        return MenuTypeEnum.inspect;
    }

}
