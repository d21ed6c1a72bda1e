/*
 * Holds the user id and sharding id returned by login. Both stay null until set.
 */
package cn.com.solvidex.frame.entity.response;

public class LoginResponseObject {
    /**
     * 登录用户ID
     */
    public String userId;
    /**
     * 分区ID
     */
    public String shardingId;
}
