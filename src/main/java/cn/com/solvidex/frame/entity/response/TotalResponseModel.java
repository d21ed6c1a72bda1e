/*
 * Holds a single list count that is zero until set.
 */
package cn.com.solvidex.frame.entity.response;

/**
 * 返回列表中数目字段
 * */
public class TotalResponseModel {
    public int count = 0; // 数目字段
}
