package cn.com.solvidex.frame.entity.response;

public class CuttingBasicObject {

    public String AREA_NAME; // 地市
    public String CUTOVERNAME; // 割接名称
    public String CREATOR; // 创建人
    public String CUTOVEROBJTYPE; // 割接对象类型
    public String CUTOVER_PURPOSE; //割接目的

    public String CUTOVER_CONTENT; //割接内容
    public String EFFECT; //影响情况
    public String IMPACTBUSINESS; //影响业务
    /**
     * Yes/no fields such as ISSENDONEMILLION and IS_EFFECT_MAIN_CUS are strings, not booleans.
     */
    public String ISSENDONEMILLION; //是否影响百万推送
    public String CREATE_TIME; //创建时间

    public String CUTOVER_ADDRESS; //割接地点
    /**
     * The begin, end and impact times are strings, so parse them before comparing or computing
     * durations.
     */
    public String CUTOVER_BEGIN_TIME; //割接开始时间
    public String CUTOVER_END_TIME; //割接结束时间
    public String APPLY_SOURCE; //申请来源
    public String CUTOVER_TYPE; //割接类型

    public String CUTOVERCODE; //割接编码
    public String RESALSERVICE; //关联业务
    public String CUTOVER_SUB_TYPE; //割接子类
    public String SAMECALIBER; //电路同口径

    public String URGENTDEGREE; //紧急程度
    public String SPECIALTYPE; //专业类型

    public String BILLSTATUS; //割接状态

    public String IMPACTBEGINTIME; //影响开始时间
    public String IMPACTENDTIME; //影响结束时间
    public String IS_EFFECT_MAIN_CUS; //是否影响重点客户
}
