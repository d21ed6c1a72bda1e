/*
 * Holds fully qualified class names of gres query and change screens as plain strings; the
 * compiler does not check them, so moving or renaming those classes leaves stale names.
 */
package cn.com.solvidex.frame.constant;

public enum GResMenuEnum {

    GRESQUERYACTIVITY("cn.com.solvidex.frame.gres.impl.module.query.GResQueryActivity"),
    GRESGLUDETAILACTIVITY("cn.com.solvidex.frame.gres.impl.module.query.GResGluDetailActivity"),
    GRESCHANGERESACTIVITY("cn.com.solvidex.frame.gres.impl.module.changeres.GResChangeResActivity");

    public String name;

    GResMenuEnum(String name) {
        this.name = name;
    }

    public String get() {
        return this.name;
    }
}
