/*
 * Module labels, each a Chinese display name read through getName.
 */
package cn.com.solvidex.frame.constant;

public enum MenuModuleEnum {
    IRES("爱资源"),
    GRES("光智源"),
    DEV("设备APP"),
    TRANSMISSION_RES("传输资源"),
    G_DZ_INSPECT("光端子巡检"),
    YW_DISPATCH("业务调度APP"),
    GW_CHECK_PLATFORM("光网核查平台"),
    RES_INPUT("资源录入"),
    COMMON("公共")
    ;

    public String name;

    MenuModuleEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Mutates the shared enum constant, so the new label is seen by every caller in the process,
     * not just this one.
     */
    public void setName(String name) {
        this.name = name;
    }
}
