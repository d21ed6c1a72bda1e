/*
 * Maps each menu constant to a fully qualified activity class name, exposed by the public field
 * and get().
 */
package cn.com.solvidex.frame.constant;

public enum DevMenuEnum {

    LINKDISPLAYACTIVITY("cn.com.solvidex.frame.impl.module.link.LinkDisplayActivity"),
    DKSERVICEQUERYACTIVITY("cn.com.solvidex.frame.impl.module.dkServiceChange.BandwidthServiceQueryActivity"),;


    public String name;

    private DevMenuEnum(String name) {
        this.name = name;
    }

    public String get() {
        return name;
    }

}
