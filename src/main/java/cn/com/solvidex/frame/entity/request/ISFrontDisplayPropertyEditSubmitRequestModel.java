package cn.com.solvidex.frame.entity.request;

/**
 * 编辑设备时间系-》保存设备时间系属性》请求
 */
public class ISFrontDisplayPropertyEditSubmitRequestModel {
    // 设备基础信息实体属性编辑提交请求参数
    public DevFieldEditBaseInfoSubmitRequestModel baseModel = null;

    // 编辑时间系（前期显示）光端机信息实体属性
    public DevFieldEditSubmitRequestModel isFrontDisplayEditModel = null;
}
