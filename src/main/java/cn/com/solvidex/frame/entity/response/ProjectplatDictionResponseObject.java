package cn.com.solvidex.frame.entity.response;

/***
 *  字典
 */
public class ProjectplatDictionResponseObject {
    /**
     * 编码
     */
    public String num = "";
    /**
     * 名称
     */
    public String name = "";
    /**
     * username
     */
    public String username = "";
}
