/*
 * Bundles one DevFieldEditBaseInfoSubmitRequestModel and two DevFieldEditSubmitRequestModel
 * references. All three start null, so callers must fill or check each one.
 */
package cn.com.solvidex.frame.entity.request;

public class OdfPropertyEditSubmitRequestModel {
    // base设备基础信息实体属性编辑提交请求参数
    public DevFieldEditBaseInfoSubmitRequestModel baseModel = null;
    // rowEdit设备ODF列信息实体属性编辑提交请求参数
    public DevFieldEditSubmitRequestModel rowEditModel = null;
    // colEdit设备ODF行信息实体属性编辑提交请求参数
    public DevFieldEditSubmitRequestModel colEditModel = null;
}
