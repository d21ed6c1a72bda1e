/*
 * Holds one rack model with vendor and size values. The dimensions are strings, not numbers, and
 * start empty.
 */
package cn.com.solvidex.frame.entity.response;

public class RackModelListReponseModel { // 机架型号详情
    public String  type_id="";
    public String  type_model="";
    public String  vendor_id="";
    public String  vendor_namecn="";
    public String  depth="";
    public String  height="";
    public String  width="";
}
