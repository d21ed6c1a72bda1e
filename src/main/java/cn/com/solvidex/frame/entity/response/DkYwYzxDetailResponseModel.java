/*
 * Detail record whose text fields, including the two upper-case ones, default to empty strings.
 * Only glu, the list of GluResponseObject entries, has no initializer and stays null until a list
 * is assigned.
 */
package cn.com.solvidex.frame.entity.response;

import java.util.List;

public class DkYwYzxDetailResponseModel {

    public String access_code = "";
    public String customer_name = "";
    public String cometo_type = "";
    public String vpnno = "";
    public String ipan_address = "";
    public String ipran_chnnumber = "";
    public String vlan = "";
    public String a_device_id = "";
    public String a_wy_standard_name = "";
    public String a_wy_ip_address = "";
    public String a_port_id = "";
    public String a_port_standard_name = "";
    // 专线字段
    public String PRODINSCODE = "";
    public String LASTORDERCODE = "";
    public List<GluResponseObject> glu;// 业务电路分布

}
