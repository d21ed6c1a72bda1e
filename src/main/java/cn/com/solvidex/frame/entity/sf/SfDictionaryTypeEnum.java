/*
 * Each constant carries an attribute id, a class id and a display name; all four share the class
 * id DVS and differ only in attribute id and name.
 */
package cn.com.solvidex.frame.entity.sf;

public enum SfDictionaryTypeEnum {
    cover_mode("COVER_MODE_ID", "DVS", "覆盖方式"),
    signal_source_type("SIGNAL_SOURCE_TYPE_ID", "DVS", "信源类型"),
    joinRoute_info("JOINROUTE_INFO_ID", "DVS", "合路信息"),
    cover_object("COVER_OBJECT_ID", "DVS", "覆盖区域类型");

    /**
     * Public and non-final, so these can be read directly as well as through the getters.
     */
    public String attributeId;
    public String classId;
    public String name;

    SfDictionaryTypeEnum(String attributeId, String classId, String name) {
        this.attributeId = attributeId;
        this.classId = classId;
        this.name = name;
    }

    public String getAttributeId() {
        return attributeId;
    }

    public String getClassId() {
        return classId;
    }

    /**
     * Returns the display name; the built-in name() instead returns the constant identifier, such
     * as cover_mode.
     */
    public String getLabel() {
        return this.name;
    }
}
