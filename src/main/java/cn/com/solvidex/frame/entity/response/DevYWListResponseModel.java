/*
 * Six public text fields describing one list row, each starting as an empty string so an unset
 * value never reads as null.
 */
package cn.com.solvidex.frame.entity.response;

/**
 * 支撑业务列表返回实体
 */
public class DevYWListResponseModel {

    public String id = "";
    public String name = "";
    public String type = "";
    public String acc_band_id = "";
    public String product_type_id = "";
    public String access_code = "";

}
