/*
 * Plain serializable holder for one menu entry: six public string fields with no checks, and
 * toString prints all six in a fixed bracketed form.
 */
package cn.com.solvidex.frame.module.base.config;

import java.io.Serializable;

/**
 * <p>
 * 描述：菜单实体类
 **/
public class MenuModel implements Serializable {

    public static final long serialVersionUID = 1L;

    public String className;
    public String id;
    public String name;
    public String icon;
    public String type;
    public String level;

    @Override
    public String toString() {
        return "MenuModel [className=" + className + ", id=" + id
                + ", name=" + name + ", icon=" + icon + ", type=" + type
                + ", level=" + level + "]";
    }
}
