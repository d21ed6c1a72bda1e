/*
 * Groups menu items under one title; menuList stays null until it is assigned.
 */
package cn.com.solvidex.frame.entity.res_input;

import java.util.List;

public class ResInputMenuCategoryM {

    public String title = null;
    public List<ResInputMenuItemM> menuList = null;

}
