package cn.com.solvidex.frame.entity.request;

/**
 * 级联编辑属性提交信息
 */
public class DevItemLevelSubmitRequestModel {
    //字段名
    public String field_name="";
    //属性旧值
    public String oldInfo="";
    //属性新值
    public String newInfo="";
    //旧值编码/id
    public String oldInfoId="";
    //新值编码/id
    public String newInfoId="";
}
