/*
 * Pairs need and not_need with fixed numeric-string codes stored in name and returned by getName;
 * nothing here parses them.
 */
package cn.com.solvidex.frame.entity.quality_control;

public enum QualityControlIsPhotoUploadEnum {
    need("100383"),
    not_need("100382");

    public String name;

    QualityControlIsPhotoUploadEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
