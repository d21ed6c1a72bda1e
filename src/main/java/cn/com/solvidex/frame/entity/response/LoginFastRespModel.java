/*
 * Holds a fast-login reply: token, login code, agreement state and the menu list.
 */
package cn.com.solvidex.frame.entity.response;

import java.util.List;

public class LoginFastRespModel {
    public String token;
    public String loginCode;
    public int isAgree=0;//0为未确认  1为确认  -1为不做处理
    public List<UserMenuModel> menus;


}
