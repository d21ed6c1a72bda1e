package cn.com.solvidex.frame.entity.response;

public class BindUserListResp {
    /**
     * name and username are separate fields even though their comments say the same thing.
     */
    public String name; // 用户名
    public String id; // 用户id
    public String telephone; // 用户手机
    public String username; // 用户名
    public String register_time; // 注册时间
    public String user_from; // 来源
}
