/*
 * Paged query request that adds filters to the inherited paging: task type and resource type as
 * enums, and name, substation and code as strings; any filter left unset stays null.
 */
package cn.com.solvidex.frame.entity.quality_control;

import cn.com.solvidex.frame.entity.common.BasePageReq;

public class QualityControlMyTaskQueryListReq extends BasePageReq {

    //任务类型枚举
    public QualityControlTaskTypeEnum taskTypeEnum;
    //  任务名称
    public String name;
    //专业类型
    public QualityControlResTypeEnum resTypeEnum;
    //变电站
    public String substation;
    //任务编码
    public String code;
}
