package cn.com.solvidex.frame.constant;

/**
 * valueOf matches names exactly, so mixed-case constants like one_col_1_next and Two_BUTTON must
 * be spelled as declared. If ordinal() serves as a view type, inserting a constant shifts every
 * later type.
 */
public enum DevBaseListAdapterStyleEnum {
    HEAD,
    HEAD_BIG,//列表头部的大字
    TEXT_BIG_CENTER,
    one_col_1_next,//独占一行,大文字
    TOW_COL_1, //两列,对齐方式 左左
    TOW_COL_2, //两列,对齐方式 左右
    TOW_COL_3, //两列,对齐方式 右右
    TOW_COL_4, //两列 下 下
    TOW_COL_5, //两列 右 左
    TOW_ROW_1, //两列 左 左 测试
    THREE_COL_1,//仪器仪表库存
    THREE_COL_2,
    /**
     * Declared before THREE_COL_3, so its ordinal is lower despite the larger number in its name.
     */
    THREE_COL_4,//易障系统_带宽业务_环节信息
    THREE_COL_3,//[ MainActivity]整改信息
    THREE_COL_DOWN,//[InspectionPlanActivity] 演练执行
    THREE_COL_3_1, //可直接点击的仪表库存
    FOUR_COL_1,
    FOUR_COL_1222_MID, //1222 标题居中
    FOUR_COL_1222_MID_L,  //1222 标题居中 长标题
    FOUR_COL_2553_LEFT,//2553 标题居左
    FOUR_COL_2433_LEFT,//2433 标题居左
    FOUR_COL_2335_LEFT,//2335 标题居左
    FOUR_COL_2353_LEFT,//2353 标题居左
    FOUR_COL_2533_LEFT,//2533 标题居左

    FOUR_COL_1421_LEFT,//1421 标题居左
    FOUR_COL_1221_ERWEIMA_MID,//1221 带二维码
    FOUR_COL_1221_TEXT_MID,//1221 全是文字

    FOUR_COL_2224_3MID_1left,  //2224 3标题居中, 1标题居左
    FOUR_COL_2224_MID,  //2224 标题居中

    FOUR_COL_1421_MID, //1421 标题居中


    FIVE_COL_1,
    FIVE_COL_2,//充电桩列表
    DEV_RACK_LIST_HEAD,//机架列表 带有属性名
    DEV_RACK_LIST,//机架列表 不带属性名


    GLU_LY, //光路路由


    IRES_FTTH_ONU_LIST,


    // !!!!!!以下样式/适配器 都只有1个item!!!!
    DKX_TASK_LIST,//所有关联的动环资源, 下载任务显示列表
    JRX_TASK_LIST, //所有接入资源, 下载任务显示接入任务列表

    BCARD_NO_USER_PORT_LIST,//[传输国干系统]板卡未分配业务端口信息
    TEXT_EDIT,//文本 输入框
    TEXT_EDIT_DW,//文本 输入框 带单位
    TEXT_TEXT_BUTTON,//[BandwidthServiceQueryActivity] 文本 文本 选择框
    TEXT_TEXT_BUTTON_QUERY,//[BandwidthServiceQueryActivity] 文本 文本
    Two_BUTTON, //[WxDtActivity] 两个文本 双按钮

    TEXT_EDIT_BUTTON, // 下拉列表
    TEXT_EDIT_BUTTON_DW, // 下拉列表 带单位
    TEXT_DROPDOWN,//[IcFiberSelectorActivity] 端口变更 agc
    TEXT_DROPDOWN_DW,//[IcFiberSelectorActivity] 端口变更 agc
    TEXT_DROPDOWN_BUTTON,//[IcFiberSelectorActivity] 端口变更 agc 四个单位的下拉列表带一个输入框内容的列表头


    CONFIG_GL_QSPQ,//动环 全程配置
    CONFIG_GL_GLLY,//动环 光路路由

    OPT_NET_CHECK_GL_LY,//光路路由
    ACCOUNT_UNBIND, //账号解绑申请

    FOUR_COL_4113,//4113样式,下方console
    FOUR_COL_1212,//1212样式, 1个图标, 2行文字
    NOTICE_LIST,//告警列表
    ONE_COL,//一行,local_icon
    ONE_COL_2,//一行,local_icon,居中(右对齐)

    ONE_COL_CONTENT, //审批内容列表
    CDT, //机房

    //网优
    FOUR_BOX_SELECT, //四选一
    SELECT_FOUR_TEXT, //四列文字
    FOUR_COL_2443_MID,//中间两块居中,前后两块居左
    TEXT_EDIT_BTN_3, //输入框 3选 格栅表
    ALARM_ITEM, //网优告警

    CD_DEV_LIST_XY,//现有机房查询 系统编号,系统版本,供应商,所属局房,系统状态,detail
    ZONG_HE_HUA_DAI_WEI_LIST_XY,//综合代维列表
    CD_DEV_LIST,//现有机房查询 基站名称, 基站类型, 机房类型, 维护方式, operator, user

    GLU_CHECK,//光路核查
    GL_RRU,//[OptNetGrrActivity] 光路光路核查界面
    ROOM_INSPECTION,//机房巡检
    DEV_LIST_4,  //设备列表样式
    ONE_BUTTON, //一个按钮
    JRX_TASK_DETAIL,//接入任务详情
    RACK_LIST,//电子柜查询
    STYLE_2_1_2,//2个列表组, 每个组内2个属性显示
    STYLE_2_1_3,//2个列表组, 每个组内3个属性显示
    STYLE_2_1_4,//2个列表组, 每个组内4个属性显示
    STYLE_3_1_1_2,
    STYLE_3_1_1_3,
    res_capacity_btn,//电子柜查询 的容量信息
    notes,// 会议记录
    /**
     * The trailing comma after the last constant is legal and declares nothing.
     */
    text_switch,
}
