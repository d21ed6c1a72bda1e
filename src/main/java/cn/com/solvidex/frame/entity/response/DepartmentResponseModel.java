/*
 * One department: id, name, code and upper name, all starting as empty strings.
 */
package cn.com.solvidex.frame.entity.response;

public class DepartmentResponseModel {
    public String id = "";      // 机构标识
    public String name = "";    // 名称
    public String code = "";    // 编码
    public String upper_name = "";  // 上级名称
}
