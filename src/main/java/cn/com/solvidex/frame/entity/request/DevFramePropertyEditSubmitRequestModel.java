/*
 * Frame edit submission built from a base identity block, one change record for each editable
 * field, and the owning device ids as plain strings. Every member starts null, so any field whose
 * record is never set stays null.
 */
package cn.com.solvidex.frame.entity.request;

public class DevFramePropertyEditSubmitRequestModel {
    /**
     * 基础信息
     */
    public DevFieldEditBaseInfoSubmitRequestModel baseModel = null;

    /**
     * 通用编码
     */
    public DevFieldEditSubmitRequestModel codeEditModel = null;

    /**
     * 所属设备id
     */
    public String belongDevID = null;
    /**
     * 所属设备模型化id
     */
    public String belongDevSpecID = null;

    /**
     * 安装高度
     */
    public DevFieldEditSubmitRequestModel installHeightEditModel = null;
    /**
     * 备注
     */
    public DevFieldEditSubmitRequestModel notesEditModel = null;
    /**
     * 所属层
     */
    public DevFieldEditSubmitRequestModel frameBelongRack = null;
}
