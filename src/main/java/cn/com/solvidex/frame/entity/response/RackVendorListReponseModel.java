package cn.com.solvidex.frame.entity.response;

public class RackVendorListReponseModel { // 机架厂家
    /**
     * Both fields default to an empty string.
     */
    public String id=""; //厂家 编码
    public String namecn=""; //汉字名字
}
