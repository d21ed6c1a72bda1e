/*
 * Holds one menu item's title, small icon image reference and url, all null until set.
 */
package cn.com.solvidex.frame.entity.res_input;

public class ResInputMenuItemM {

    public String title = null;
    //小图标
    public String image = null;
    public String url = null;
}
