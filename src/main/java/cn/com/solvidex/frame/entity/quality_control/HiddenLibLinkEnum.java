package cn.com.solvidex.frame.entity.quality_control;

/**
 * <p>Title:HiddenLibLinkEnum </p>
 * <p>Description: 隐患环节id </p>
 */
public enum HiddenLibLinkEnum {
    /**
     * The ids 1, 3, 6, 14 and 31 are not ordinals. Use getId(), not ordinal(), wherever the link
     * id is needed.
     */
    hidden_input("隐患录入", 1), // 0 隐患录入
    hidden_input_check("录入后审核", 3), // 1 录入后审核
    hidden_handle("隐患处理", 6), // 2 隐患处理
    hidden_handle_check("处理后审核", 14), // 3 处理后审核
    archive("归档", 31); // 4 归档


    HiddenLibLinkEnum(String name, int id) {
        this.id = id;
        this.name = name;
    }

    /**
     * 环节id int HiddenLibLinkEnum.id
     */
    public int id;

    /**
     * String HiddenLibLinkEnum.name
     */
    public String name;

    /**
     * get id
     *
     * @return int this.id
     */
    public int getId() {
        return id;
    }

    /**
     * get name
     *
     * @return String this.name
     */
    public String getName() {
        return name;
    }

    /**
     * 通过名字匹配
     *
     * @param name 环节名称
     * @return HiddenLibLinkEnum 枚举, 无匹配时为 null
     */
    public static HiddenLibLinkEnum fromName(String name) {
        HiddenLibLinkEnum[] hlles = HiddenLibLinkEnum.values();
        for (int i = 0; i < hlles.length; i++) {
            // The match is an exact String.equals on the Chinese name. A null name matches
            // nothing, because equals(null) is false.
            if (hlles[i].getName().equals(name)) {
                return hlles[i];
            }
        }
        // Callers must handle null for any name not listed.
        return null;
    }
}
