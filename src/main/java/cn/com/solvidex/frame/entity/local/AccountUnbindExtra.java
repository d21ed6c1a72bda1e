/*
 * Serializable carrier of one account's username, name and phone, all null until assigned.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

/**
 * 账户管理 ：  账户解绑
 */
public class AccountUnbindExtra implements Serializable{
    /**
     * Set once from the class's simple name; static but not final.
     */
    public static String TAG = AccountUnbindExtra.class.getSimpleName();

    /**
     * 用户名
     */
    public String username;

    /**
     * 姓名
     */
    public String name;

    /**
     * 手机号
     */
    public String phone;

}
