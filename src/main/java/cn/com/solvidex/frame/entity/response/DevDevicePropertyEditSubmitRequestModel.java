/*
 * Gathers one device edit submission: a base record plus one edit model each for name, ip, notes,
 * height, rack, maintainer, auditor, phone and department. It also holds a separate new rack id,
 * and every field starts null.
 */
package cn.com.solvidex.frame.entity.response;

import cn.com.solvidex.frame.entity.request.DevFieldEditBaseInfoSubmitRequestModel;
import cn.com.solvidex.frame.entity.request.DevFieldEditSubmitRequestModel;

public class DevDevicePropertyEditSubmitRequestModel {

    public DevFieldEditBaseInfoSubmitRequestModel baseModel = null; // 可修改字段以外的信息, 原样提交

    public DevFieldEditSubmitRequestModel nameEditModel = null;
    public DevFieldEditSubmitRequestModel ipEditModel = null;
    public DevFieldEditSubmitRequestModel notesEditModel = null;    // 备注

    /**
     * A plain string held next to rackEditModel; nothing in this class keeps the two in step.
     */
    public String rackId = null; // 新机框id
    public DevFieldEditSubmitRequestModel upHeightEditModel = null; // 新安装高度
    public DevFieldEditSubmitRequestModel rackEditModel = null; // 新机框

    public DevFieldEditSubmitRequestModel maintainManModel = null; // 新联系人
    public DevFieldEditSubmitRequestModel auditPersonModel = null; // 新审核人
    public DevFieldEditSubmitRequestModel maintainTelModel = null;
    public DevFieldEditSubmitRequestModel maintainDepartmentModel = null;

}
