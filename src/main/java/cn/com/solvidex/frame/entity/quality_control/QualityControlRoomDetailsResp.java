package cn.com.solvidex.frame.entity.quality_control;

import unnamed.BaseResponse;

/**
 * Length, width and height are strings, so they may hold empty or non-numeric text.
 */
public class QualityControlRoomDetailsResp extends BaseResponse {
    public String id; //机房id
    public String code; //机房通用编码
    public String name; //机房名称
    public String belongRegion; //所属地市
    public String belongSite; //所属站址
    public String addressDesc; //楼层
    public String length; //机房信息中机房长字段
    public String width;//宽
    public String height;//高
    public String roomKind;
    public String propertyType;
    public String ringStationName;//归属环站
}
