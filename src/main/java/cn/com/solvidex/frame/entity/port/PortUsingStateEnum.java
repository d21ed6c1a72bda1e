package cn.com.solvidex.frame.entity.port;

/**
 * <p>Title:PortUsingStateEnum </p>
 * <p>Description: 使用状态</p>
 */
public enum PortUsingStateEnum {
    /**
     * The id strings "0" to "6" follow declaration order. Inserting or reordering constants breaks
     * that match with ordinal().
     */
    default1("0", "", "默认"), // 0 默认
    occupy("1", "100723", "占用"), // 1 占用
    free("2", "100721", "空闲"), // 2 空闲
    bad("3", "101651", "停用(坏)"), // 3 停用(坏)
    reserved("4", "100724", "预留"), // 4 预留
    pre_occupy("5", "100722", "预占"), // 5 预占
    to_released("6", "100730", "待释放"); // 6 待释放

    PortUsingStateEnum(String id, String specId, String name) {
        this.id = id;
        this.specId = specId;
        this.name = name;
    }

    /**
     * Returns the short id, not specId. Pick the field that matches the value being compared.
     */
    public String getId() {
        return id;
    }

    /**
     * 状态id String PortUsingStateEnum.id
     */
    public String id;

    /**
     * 状态规格id String PortUsingStateEnum.specId
     */
    public String specId;

    /**
     * 状态名 String PortUsingStateEnum.name
     */
    public String name;
}
