/*
 * Unbind request holding an id and a from type, both null until set.
 */
package cn.com.solvidex.frame.entity.request;

public class AccountUnbindReq {
    /**
     * id
     */
    public String id;
    /**
     * device from类型
     */
    public String from;
}
