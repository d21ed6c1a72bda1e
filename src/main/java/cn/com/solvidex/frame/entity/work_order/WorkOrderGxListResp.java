/*
 * Public-field data holder for one device record: its ID, code, name and spec name.
 */
package cn.com.solvidex.frame.entity.work_order;

public class WorkOrderGxListResp {
    public String devId;//设备ID

    public String devCode;//设备编码

    public String devName;//设备名称

    public String devSpecName;//设备规格名称
}
