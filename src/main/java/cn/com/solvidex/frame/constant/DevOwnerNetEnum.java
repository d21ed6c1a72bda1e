/*
 * Pairs each network category constant with a Chinese label, held in name and returned by get();
 * Enum.name() still gives the identifier.
 */
package cn.com.solvidex.frame.constant;

/**
 * 选则设备所属网络
 */
public enum DevOwnerNetEnum {

    IPRAN("IPRAN网"),

    IP("IP网"),

    WXW("无线网"),

    CSW("传输网"),

    JHW("交换网"),

    DLW("动力网"),

    DCN("DCN网"),

    ZHPT("综合平台"),

    QT("其他"),

    GX("管线设备"),

    SPECIAL_DEV("特殊设备"),

    ;

    public String name;

    private DevOwnerNetEnum(String name) {
        this.name = name;
    }

    public String get() {
        return name;
    }

}
