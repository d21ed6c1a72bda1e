/*
 * One inspection item record with every field held as a String, including the sort order and the
 * photo flag, so nothing is parsed.
 */
package cn.com.solvidex.frame.entity.quality_control;

public class QualityControlInspItemResp {
    public String id; //巡检记录主键id
    public String inspect_name; //检查项名字
    public String insp_require; //检查项要求：正常|异常|不需要
    public String fill_content;//填写内容（当检测要求为异常时填写）
    public String num;//排序
    public String is_photo_id;//是否上传照片
}
