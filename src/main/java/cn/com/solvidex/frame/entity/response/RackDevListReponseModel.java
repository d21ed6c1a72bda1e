/*
 * Holds one device row of id, name, spec and a state string, all starting empty.
 */
package cn.com.solvidex.frame.entity.response;

/**
 * 当前机架下的 设备列表
 * */
public class RackDevListReponseModel {
    public String id = ""; //  inspection_device_code
    public String name = ""; // inspection_device_name
    public String dev_spec = ""; //inspection_device_spec
    public String is_on_ware = ""; // or_inspection

}
