/*
 * Holds one list row as eight public String fields that default to "". longitude and latitude are
 * Strings, so callers must parse them, and an empty value is not a number.
 */
package cn.com.solvidex.frame.entity.response;

/**
 * 地点管理list
 * 
 *
 */
public class DevRoomListResponseModel {

    public String id = "";// 机房id即资产管理的facility_id
    public String xh = "";
    public String code = "";// 机房编码
    public String name = "";// 机房名称
    public String longitude = "";// 机房定位经度
    public String latitude = "";// 机房定位纬度
    public String address_id = "";// 机房所在区域id
    public String address_desc = "";// 机房所在区域名称详情
    

}
