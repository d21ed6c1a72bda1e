package cn.com.solvidex.frame.entity.response;

import java.util.List;

/**
 * There are no defaults, so every field, menus included, is null until set.
 */
public class LoginRespModel {
    public String id;// 用户的id
    public String name;//"用户的真实姓名",
    public String username;//"用户的登录账号",
    public String sharding_id;//"归属分公司",
    public String telephone;// "手机号",
    public String token;//"接口访问令牌",
    public List<UserMenuModel> menus;//"菜单"
}
