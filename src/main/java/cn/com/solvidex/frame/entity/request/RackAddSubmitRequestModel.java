package cn.com.solvidex.frame.entity.request;

/**
 * All fields start null.
 */
public class RackAddSubmitRequestModel {
    /**
     * facility	机房	facility_id
     * name	机架名称	name
     * code	机架编码	code
     * sharding_id	地市
     * manufactor_id	厂家设备	manufactor_id
     * model_id	设备型号
     * life_state_id	服役状态	life_state_id
     * col_no	机架列号	col_no
     * row_no	机架行号	row_no
     * length	机架长度	length
     * height	机架高度	height
     * width	机架宽度	width
     * notes	机架备注	notes
     */

    // 机房id
    public String facility_id;
    // 机架名称
    public String name;
    // 机架编码
    public String code;


    public String model_id;
    public String manufactor_id;
    public String life_state_id;

    public String facility_code;
    public String facility_name;
    /**
     * length, height and width are Strings, so any unit or number format is left to whoever fills
     * and reads them.
     */
    public String length;
    public String notes;
    public String creator_id;
    public String sharding_id;
    public String col_no;

    public String row_no;
    public String height;
    public String width;
}
