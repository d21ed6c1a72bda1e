/*
 * Holds one serializable row of port connection data. Every field is a string that starts empty.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

/**
 * 端口巡检相关光路信息
 * */
public class PortInspectionLydInfoModel  implements Serializable {
    /**
     * 光路详细的光路VCI编码
     * */
    public String  glu_code = "";
    /**
     * The fields prefixed a_ and z_ describe the two ends of one connection, each with the same
     * set of attributes.
     */
    public String  lyd_id = "";
    public String  xh = "";
    public String  single_double_xh = "";
    public String  a_dev_id = "";
    public  String  a_dev_code = "";
    public String  a_port_id = "";
    public String  a_port_ins_state = "";
    public String  a_dz = "";
    public String  z_dev_id = "";
    public String  z_dev_code = "";
    public String  z_port_id = "";
    public String  z_port_ins_state = "";
    public String  z_dz = "";
}
