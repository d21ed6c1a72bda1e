/*
 * Carries a single public name string with no default, so it stays null until set.
 */
package cn.com.solvidex.frame.entity.response;

public class UserMenuModel {
    public String name;
}
