package cn.com.solvidex.frame.entity.response;

/***
 *  响应
 */
public class ProjectplatDeptResponseObject {
    /**
     * id
     */
    public String id = "";
    /**
     * code
     */
    public String code = "";
    /**
     * name
     */
    public String name = "";
    /**
     * deptName
     */
    public String deptName = "";
    /**
     * 地域
     */
    public String area = "";
}
