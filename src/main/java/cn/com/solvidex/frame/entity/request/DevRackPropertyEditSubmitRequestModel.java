/*
 * Rack edit submission: base identity plus change records for row, column, name and notes, each
 * null until set.
 */
package cn.com.solvidex.frame.entity.request;

public class DevRackPropertyEditSubmitRequestModel {
    /**
     * 基础信息
     */
    public DevFieldEditBaseInfoSubmitRequestModel baseModel = null;

    /**
     * 行号
     */
    public DevFieldEditSubmitRequestModel rowNoEditModel = null;
    /**
     * Column-number and rack-name change records, with the same shape as rowNoEditModel.
     */
    public DevFieldEditSubmitRequestModel colNoEditModel = null;
    public DevFieldEditSubmitRequestModel rackNameEditModel = null;
    /**
     * 备注
     */
    public DevFieldEditSubmitRequestModel rackNotesEditModel = null;
}
