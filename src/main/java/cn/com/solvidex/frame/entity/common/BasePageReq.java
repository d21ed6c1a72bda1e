/*
 * Paging defaults: 30 items per page, starting at page 1.
 */
package cn.com.solvidex.frame.entity.common;

/**
 * 分页信息
 */
public class BasePageReq {
    public Integer pageSize = 30;
    public Integer page = 1;
}
