/*
 * Holds one rack row with id, code, name, address and coordinates. All fields are strings that
 * start empty.
 */
package cn.com.solvidex.frame.entity.response;

public class RackAccessPointListReponseModel { // 相同机楼下的 机架列表
    public String xh = "";
    public String id = "";
    public String code = "";
    public String name = "";
    public String address_desc = "";
    public  String address_id = "";
    public String longitude="";
    public String latitude="";
    public String spec_id = "";

}
