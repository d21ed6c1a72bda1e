package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

/***
 *  响应
 */
public class ProjectplatDeptToUserResponseObject implements Serializable {
    /**
     * id
     */
    public String id = "";
    /**
     * userName
     */
    public String userName = "";
    /**
     * teamName
     */
    public String teamName = "";
    /**
     * deptName
     */
    public String deptName = "";
    /**
     * 地域
     */
    public String area = "";
}
