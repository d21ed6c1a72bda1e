/*
 * Groups two strings that default to empty with a string list that defaults to null.
 */
package cn.com.solvidex.frame.entity.request;

import java.util.List;

/**
 * The list starts null, unlike the strings, so a caller must assign one before anything reads it.
 */
public class GResChangeResSubmitPortInspectionRequestModel {

    /**
     * 登录账号
     */
    public String userName = "";

    /**
     * 光路编码
     */
    public String gluCode = "";

    /**
     * 端子ID列表
     */
    public List<String> dzIdList = null;

}
