/*
 * Editable fields of a special device, each pairing a snake_case field key with a Chinese label.
 */
package cn.com.solvidex.frame.entity.dev;

/**
 * 专业设备 编辑的字段类型 枚举
 */
public enum SpecialDevEditFieldTypeEnum {
    /**
     * The key for dev_name is plain name, so the field string differs from the constant's own
     * name.
     */
    dev_name("name", "设备名称"),
    belong_rack("belong_rack", "所属机架"),
    belong_room("belong_room", "所属机房"),
    model("model", "设备型号"),
    organization_name("organization_name", "责任部门"),
    responsible_post("responsible_post", "责任岗位"),
    responsible_person("responsible_person", "责任人"),
    property_right("property_right", "产权属性"),
    ;
    public String field;
    public String name;

    SpecialDevEditFieldTypeEnum(String field, String name) {
        this.field = field;
        this.name = name;
    }

    public String getField() {
        return field;
    }

    public String getName() {
        return name;
    }
}
