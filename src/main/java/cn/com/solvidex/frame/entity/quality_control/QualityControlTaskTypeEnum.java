/*
 * Each task type carries a short name and a full name; fromFullName turns a full name back into a
 * constant, and def, holding empty strings, stands for missing input.
 */
package cn.com.solvidex.frame.entity.quality_control;

import android.text.TextUtils;

public enum QualityControlTaskTypeEnum {

    /**
     * def is returned by fromFullName only for null or empty input.
     */
    def("",""),
    first("技表","技表作业"),
    second("二级","二级质检"),
    third("三级","三级质检"),
    hidden("隐患","隐患质检");

    public String name;
    public String fullName;

    QualityControlTaskTypeEnum(String name, String fullName) {
        this.name = name;
        this.fullName = fullName;
    }

    public String getName() {
        return name;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * Null or empty input returns def; otherwise first, second and third are matched by exact full
     * name in that order.
     */
    public static QualityControlTaskTypeEnum fromFullName(String fullName) {

        // TextUtils.isEmpty treats both null and "" as empty, so either one gives def.
        if (TextUtils.isEmpty(fullName)) {
            return def;
        }

        if (first.getFullName().equals(fullName)) {
            return first;
        } else if (second.getFullName().equals(fullName)) {
            return second;
        } else if (third.getFullName().equals(fullName)) {
            return third;
        } else {
            // Catch-all branch: both "隐患质检" and any unmatched text such as "xyz" return hidden.
            return hidden;
        }

    }
}
