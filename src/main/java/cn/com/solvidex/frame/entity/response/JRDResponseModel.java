/*
 * Holds one row of id, name, code, address and spec_id. Every field starts as an empty string, not
 * null.
 */
package cn.com.solvidex.frame.entity.response;

public class JRDResponseModel {
    /**
     * ID
     */
    public String id = "";
    /**
     * 名称
     */
    public String name = "";
    /**
     * 编码
     */
    public String code = "";
    /**
     * 地址
     */
    public String address_desc = "";

    /**
     * spec_id
     */
    public String spec_id = "";


}
