package cn.com.solvidex.frame.entity.response;

/**
 * <p>
 * <b>功能说明:</b>检测光路情况对象
 * <p>
 */
public class InspectionGluCheckResp {

    /**
     * 是否有故障：1是，0否
     */
    public String is_exception;

    /**
     * 光路编码
     */
    public String gl_code;

    /**
     * 光路id
     */
    public String gl_id;

    /**
     * 纤芯id
     */
    public String jx_gq_id;

    /**
     * 装置或端子编码
     */
    public String dz_code;

    /**
     * 端子id
     */
    public String dz_id;

    /**
     * 端子序号
     */
    public String dz_seq;

    /**
     * 是否有历史记录：1是，0否
     */
    public String hava_record;

    /**
     * 纤芯编码
     */
    public String jx_gq_code;

    /**
     * 巡检执行结果：1是，0否
     */
    public String last_result;
}
