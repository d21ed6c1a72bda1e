package cn.com.solvidex.frame.entity.response;

/***
 * 机房列表  需要的字段
 */
public class LocalListResponseObject {
    /**
     * 序号
     */
    public String xh = "";
    /**
     * 机房编码
     */
    public String code = "";
    /**
     * 机房名字
     */
    public String name = "";

}
