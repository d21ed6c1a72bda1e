package cn.com.solvidex.frame.entity.response;

/**
 * 巡检   机房详情
 */
public class RoomInspectionItemListResponseObject {
    /**
     * 序号
     */
    public String xh;
    /**
     * id
     */
    public String id;
    /**
     * 编码
     */
    public String code;
    /**
     * 名称
     */
    public String name;
    /**
     * spec_id
     */
    public String spec_id;
    /**
     * specname
     */
    public String specname;
    /**
     * 结果
     */
    public String resultflag;

    /**
     * 巡检的哪个种类
     * 0 按空间（就是按机架巡检）
     * 1 按资源巡检
      */
    public String rowcol_devicespec;


}
