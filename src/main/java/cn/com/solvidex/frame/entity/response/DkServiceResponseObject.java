package cn.com.solvidex.frame.entity.response;

import java.util.List;

/**
 * The A-end and Z-end fields mirror each other one for one, so a field added to one side should be
 * added to the other. glu is null until assigned, not an empty list.
 */
public class DkServiceResponseObject {
    public String code;// 电渠服务编号
    public String number;// 接入号
    public String a_wy_id;// A端网元编码
    public String a_wy;// A端网元名称
    public String a_ip;// A端IP地址
    public String a_dev_type;// A端设备型号
    public String a_vlan;// A端VLAN
    public String a_port_id;// A端端口编码
    public String a_port;// A端端口名称
    public String z_wy_id;// Z端网元编码
    public String z_wy;// Z端网元名称
    public String z_ip;// Z端IP地址
    public String z_dev_type;// Z端设备型号
    public String z_vlan;// Z端VLAN
    public String z_port_id;// Z端端口编码
    public String z_port;// Z端端口名称
    public String customer;// 客户名称
    public String lastordercode;// 电渠ID
    public List<GluResponseObject> glu;// 业务电路分布
}
