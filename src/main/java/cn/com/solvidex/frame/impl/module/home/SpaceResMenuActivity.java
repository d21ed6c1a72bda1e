/*
 * Configures the shared sub-menu screen for space resources by returning its fixed title and the
 * space_res menu type.
 */
package cn.com.solvidex.frame.impl.module.home;

import cn.com.solvidex.frame.impl.module.menu.MenuTypeEnum;
import cn.com.solvidex.frame.impl.module.menu.SubMenuActivity;

/**
 * description  空间资源查改
 */
public class SpaceResMenuActivity extends SubMenuActivity {
    @Override
    public String getMenuTitle() {
        return "空间资源查改";
    }

    @Override
    public MenuTypeEnum getMenuType() {
        return MenuTypeEnum.space_res;
    }
}
