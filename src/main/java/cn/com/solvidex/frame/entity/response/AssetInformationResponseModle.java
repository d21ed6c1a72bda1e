/*
 * Holds asset archive details as strings. Every field except transform_status starts empty, so
 * transform_status alone reads null when unset.
 */
package cn.com.solvidex.frame.entity.response;

public class AssetInformationResponseModle {
    public String asset_card_coding = "";       // 档案卡片编码
    public String old_card_code = "";            // 旧档案编码
    public String specification_coding = "";    // 规格型号编码
    public String location_description = "";    // 位置描述
    public String manufacturer = "";            // 生产厂家
    public String capitalization_date = "";     // 资产购置日期
    public String asset_number = "";            // 公司统一资产编号
    public String is_idle = "";                  // 是否闲置
    public String asset_notes = "";             // 资产备注描述
    /**
     * Unlike its neighbours it has no initializer, so it stays null until assigned.
     */
    public String transform_status;             // 资产转维状态
    public String old_card_number = "";                           // 旧档案卡片编码
    public String use_department = "";                            // 资产使用部门
}
