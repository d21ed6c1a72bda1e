/*
 * Groups three strings that each start as "", so an unset value reads empty, not null; TAG holds
 * the simple class name.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

/**
 * 业务号码查询详情 用户信息部分
 */
public class NumberDetailUserInfoExtra implements Serializable {
    public static String TAG = NumberDetailUserInfoExtra.class.getSimpleName();
    public static final long serialVersionUID = 1L;
    public String customername = "";
    public String actrate = "";
    public String linkphone = "";

}
