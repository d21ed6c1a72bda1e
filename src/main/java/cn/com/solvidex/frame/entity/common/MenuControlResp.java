/*
 * Menu control entry: a menu name with its is_open flag string.
 */
package cn.com.solvidex.frame.entity.common;

/**
* 菜单控制 接口返回字段
 */
public class MenuControlResp {
    public String name;
    public String is_open;
}
