package cn.com.solvidex.frame.entity.response;

/***
 *  响应
 */
public class ProjectplatResponseObject {
    /**
     * 序号
     */
    public String xh = "";
    /**
     * code
     */
    public String CODE = "";
    /**
     * CODE_NAME
     */
    public String CODENAME = "";
    /**
     * LINKNAME
     */
    public String LINKNAME = "";
    /**
     * 数量
     */
    public String COUNT = "";
}
