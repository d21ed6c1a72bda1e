package cn.com.solvidex.frame.entity.quality_control;

/**
 * <p>Title:HiddenLibNoPassCheckOperationEnum </p>
 * <p>Description:不通过 操作枚举 </p>
 */
public enum HiddenLibNoPassCheckOperationEnum {

    /**
     * getId() gives 1 or 2, which is one more than the ordinal in the trailing comment. Send the
     * id, not the ordinal.
     */
    submit("提交审核", 1), // 0 提交审核
    close("关闭隐患", 2); // 1 关闭隐患

    HiddenLibNoPassCheckOperationEnum(String name, int id) {
        this.name = name;
        this.id = id;
    }

    /**
     * 名称 String HiddenLibNoPassCheckOperationEnum.name
     */
    public String name;

    /**
     * int HiddenLibNoPassCheckOperationEnum.id
     */
    public int id;

    /**
     * get id
     *
     * @return id this.id
     */
    public int getId() {
        return id;
    }
}
