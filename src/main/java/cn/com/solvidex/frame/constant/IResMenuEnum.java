/*
 * Holds fully qualified class names of ires query and change screens as plain strings; the
 * compiler does not check them, so moving or renaming those classes leaves stale names.
 */
package cn.com.solvidex.frame.constant;

public enum IResMenuEnum {

    DEVICEDETAILSACTIVITY("cn.com.solvidex.frame.ires.impl.module.linequery.DeviceDetailsActivity"),
    CHANGERESACTIVITY("cn.com.solvidex.frame.ires.impl.module.changeres.ChangeResActivity"),
    NUMBERDETAILSACTIVITY("cn.com.solvidex.frame.ires.impl.module.linequery.NumberDetailsActivity");

    public String name;
    IResMenuEnum(String name) {
        this.name = name;
    }

    public String get() {
        return name;
    }
}
