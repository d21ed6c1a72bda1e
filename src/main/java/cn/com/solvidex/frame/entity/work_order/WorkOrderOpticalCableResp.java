/*
 * Public-field data holder pairing an optical cable ID with its name.
 */
package cn.com.solvidex.frame.entity.work_order;

public class WorkOrderOpticalCableResp {
    public String id;

    public String name;

}
