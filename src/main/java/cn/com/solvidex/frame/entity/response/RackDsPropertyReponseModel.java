package cn.com.solvidex.frame.entity.response;

public class RackDsPropertyReponseModel { // 机架里面的 供电属性
    /**
     * Defaults to an empty string and not null.
     */
    public String ds_property = ""; // 双等属性
}
