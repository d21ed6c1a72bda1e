/*
 * Carries the attributes of one frame record as public String fields that all start as empty
 * strings. Each belong_* display field sits beside a matching *_id field, so the id and the name
 * travel together.
 */
package cn.com.solvidex.frame.entity.response;

/**
 * 子框属性
 * 
 *
 */
public class DevFramePropertyResponseModel {

    public String id = "";// 子框id
    public String belong_dev_id = "";
    public String belong_dev = "";// 所属设备
    public String code = "";// 子框编码
    public String name = "";// 名称
    public String type = "";// 类型
    public String manufactor = "";// 厂商
    public String install_height = "";// 安装高度
    public String notes = "";// 备注
    public String belong_rack_id = "";
    public String belong_rack = "";// 所属机架
    public String belong_room_id = "";// 所属机房
    public String assertCode = "";
    public String belong_room = "";
}
