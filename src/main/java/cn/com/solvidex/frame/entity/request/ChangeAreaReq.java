/*
 * Request that pairs an id and an imei with an area code, all null until set.
 */
package cn.com.solvidex.frame.entity.request;

public class ChangeAreaReq {
    public String id;
    public String imei;
    /**
     * 地市编码
     */
    public String area;

}
