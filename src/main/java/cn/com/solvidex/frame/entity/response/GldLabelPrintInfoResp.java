package cn.com.solvidex.frame.entity.response;

/**
 * flag and error carry the result code and message. flag starts at 0 and every string starts null.
 */
public class GldLabelPrintInfoResp {
    public int flag;//返回码
    public String error;//返回信息
    public String cdInfo;//机房名称(局站名称)+局站位置+ &# 地+ &# 电/滴滴柱号
    public String createDate;//标签时间
    public String workSheet;//工单号码
    public String construction;//施工单位
    public String team;//施工班组
    public String by1;//施工负责人
    public String by2;//甲方验收人
    public String capacity;//容量+芯
    public String specName;//型号规格
    public String gldName;//光缆段名称
    public String i_gldid;//gldid
    public String i_loginname;//loginname
}
