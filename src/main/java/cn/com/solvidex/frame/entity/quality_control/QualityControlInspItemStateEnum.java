/*
 * Maps three item states to their Chinese labels stored in name and returned by getName; name is
 * public and non-final, so it can be reassigned.
 */
package cn.com.solvidex.frame.entity.quality_control;

public enum QualityControlInspItemStateEnum {
    normal("正常"),
    exception("异常"),
    not_need("不需要");

    public String name;

    QualityControlInspItemStateEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
