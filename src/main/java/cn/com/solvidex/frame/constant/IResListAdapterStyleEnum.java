package cn.com.solvidex.frame.constant;

public enum IResListAdapterStyleEnum {

    HEAD, // 首行

    TYPE_COL1, // 一列
    TYPE_COL2, // 二列
    /**
     * Has the same column count as TYPE_COL2; these variants differ only by constant.
     */
    TYPE_COL2_2, // 二列
    TYPE_COL2_3, // 二列
    TYPE_COL3, // 三列
    TYPE_COL3_2,// 三列
    TYPE_COL3_3, // 三列
    TYPE_COL3_TDB, // 三列

    TYPE_COL5, // 五列

    DP_LIST, // 分线盒列表

    TEXT_EDIT_BUTTON; // 带按钮+input的普通列表
}
