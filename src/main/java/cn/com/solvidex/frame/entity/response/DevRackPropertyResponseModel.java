package cn.com.solvidex.frame.entity.response;

import java.util.List;

/**
 * 机架属性
 * 
 *
 */
public class DevRackPropertyResponseModel {

    public String id = "";// 机架id
    public String code = "";// 机架编码
    public String name = "";// 机架名称
    public String type = "";// 机架类型
    public String manufactor = "";// 生产厂商
    public String row_no = "";// 行号
    public String col_no = "";// 列号
    public String facility = "";// 所属局站
    public String property_owner = "";// 所属产权
    /**
     * Dimensions are text, and no unit is fixed in this class.
     */
    public String length = "";// 长
    public String width = "";// 宽
    public String height = "";// 高
    public String notes = "";// 备注
    public String isScaned = "";// 是否已扫描
    public String assertCode = "";
    public String facility_id = "";
    public String picCount = "0";    // 照片数量
    public String inspectionResult = "";//巡检结果
    public String inspectionDetail = "";//整治内容

    /**
     * These three start as null, unlike the "" defaults above. printerCompany has no list until
     * one is set.
     */
    public String spec_id;//规格id
    public String spec_name;//规格名称
    public List<String> printerCompany;//打印机厂商
}
