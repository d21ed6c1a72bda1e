/*
 * Tags that identify each input box of the add form, each paired with a Chinese label for that
 * box.
 */
package cn.com.solvidex.frame.entity.dev;

/**
 * 给新增专业设备对应输入框设置 tag
 */
public enum SpecialDevAddTagEnum {
    dev_spec_tag(101, "设备规格"),
    dev_name_tag(102, "设备名称"),
    customer_unit_tag(103, "客户单位"),
    customer_contact_tag(104, "客户联系人"),
    use_unit_tag(105, "使用部门"),
    rack_tag(106, "所属机架"),
    room_tag(107, "所属机房"),
    project_name_tag(108, "所属工程"),
    model_tag(109, "设备型号"),
    telnet_ip_tag(110, "IP地址掩码"),
    sn_tag(111, "序列号SN"),
    vendor_tag(112, "厂家"),
    property_right_tag(113, "产权属性"),
    notes_tag(114, "备注"),
    phone_tag(115, "联系电话"),
    device_type_tag(116, "设备类型"),
    responsible_post_tag(117, "责任岗位"),
    responsible_person_tag(118, "责任人"),
    responsible_department_tag(119, "责任部门"),

    ;

    /**
     * Tag values run from 101 to 119 with no gaps; nothing checks that they are unique, so a new
     * entry needs an unused number such as 120.
     */
    public int tag;
    public String name;

    SpecialDevAddTagEnum(int tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getTag() {
        return tag;
    }
}
