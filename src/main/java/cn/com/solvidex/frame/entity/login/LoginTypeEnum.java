package cn.com.solvidex.frame.entity.login;

/**
 * <p>Title:LoginTypeEnum </p>
 * <p>Description:登录类型枚举 </p>
 */
public enum LoginTypeEnum {

    /**
     * The type values are 1 and 2, while the trailing comments give the ordinals 0 and 1. Use
     * getType() when the type number is needed.
     */
    common("普通类型", 1), // 0 普通
    fourA("4A接入类型", 2); // 1 4A

    /**
     * 名称  String LoginTypeEnum.name
     */

    public String name;

    /**
     * int LoginTypeEnum.type
     */
    public int type;

    LoginTypeEnum(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /**
     * get type
     *
     * @return int this.type
     */
    public int getType() {
        return type;
    }

}
