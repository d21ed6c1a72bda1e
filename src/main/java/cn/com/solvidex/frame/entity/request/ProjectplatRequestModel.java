/*
 * Groups one DevFieldEditBaseInfoSubmitRequestModel and two DevFieldEditSubmitRequestModel
 * references, each null until a caller assigns it.
 */
package cn.com.solvidex.frame.entity.request;

public class ProjectplatRequestModel {
    // 项目平台基础信息实体属性编辑提交请求参数
    public DevFieldEditBaseInfoSubmitRequestModel baseModel = null;

    // 项目平台"项目通过率"分页实体属性编辑提交请求参数
    public DevFieldEditSubmitRequestModel projectPassEditModel = null;

    // 项目平台"项目链接"分页实体属性编辑提交请求参数
    public DevFieldEditSubmitRequestModel projectLinkEditModel = null;
}
