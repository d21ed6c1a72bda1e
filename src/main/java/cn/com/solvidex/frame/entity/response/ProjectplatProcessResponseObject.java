package cn.com.solvidex.frame.entity.response;

/***
 *  响应
 */
public class ProjectplatProcessResponseObject {
    /**
     * linkName
     */
    public String linkName = "";
    /**
     * stateName
     */
    public String stateName = "";
    /**
     * people
     */
    public String people = "";
}
