package cn.com.solvidex.frame.network;

import java.io.Serializable;

/**
 * web请求响应实体类
 */

public class ResultModel<T> implements Serializable {

    /**
     * 状态码
     */
    public int status = -1;
    /**
     * 总条数
     */
    public int total = -1;
    /**
     * 响应数据的结果
     */
    public T data;

    /**
     * 错误消息
     */
    public String error;


}
