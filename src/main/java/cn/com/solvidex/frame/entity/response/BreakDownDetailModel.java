package cn.com.solvidex.frame.entity.response;

/**
 * 故障基本信息
 */

public class BreakDownDetailModel {
    /**
     * Every field is a string with no default, so any of them may be null.
     */
    public String areaCode; // 地市
    /**
     * Time and limit fields such as billLimit, alarmTime and finishTime are strings, so parse them
     * before comparing.
     */
    public String billLimit; // 故障限定时间(单号)
    public String clogCode; // 障碍灵通ID
    public String proceFlag; // 流程环节(手机端)
    /**
     * isTimeout holds the flag and isTimeoutName holds its display text, both as strings.
     */
    public String isTimeout; // 是否超时
    public String isTimeoutName; // 是否超时名称
    public String faultCause; // 故障原因
    public String faultReason; // 故障缘由
    public String remark; // 备注
    public String preDetailInfo; // 故障描述
    public String title; // 故障名称
    public String dispatchSN; // 调度编号
    public String svrLevel; // 用户等级(手机端)
    public String specialty; // 专业名称
    public String duration; // 影响时长
    public String srcMainSN; // 源故障单号
    public String custClass; // 客户类别(手机端)
    public String dispProcessFlag; // 调度流转状态
    public String reVisitTime; // 回访时间
    public String address; // 受影响业务装机地址
    public String advise; // 修复意见
    public String hastenFlag; // 督办标记
    public String contactPhone; // 用户联系方式(手机端)
    public String urgent; // 紧急程度(手机端)
    public String repareUnit; // 修复单位(手机端)
    public String reqBefalarmTime; // 要求提前告警时间
    public String repairLimit; // 修复时限
    public String isClient; // 是否客户投诉
    public String product; // 所影响的产品
    public String contactor; // 联系人(手机端)
    public String custLevel; // 客户等级(手机端)
    public String alarmTime; // 派单时间(申告时间)
    public String subName; // 工单来源(手机端)
    public String repareOper; // 修复人员(手机端)
    public String firstReceptTime; // 首次应答时间
    public String reparePost; // 修复岗位(手机端)
    public String complaintCause; // 投诉原因
    public String reVisitType; // 回访方式
    public String finishTime; // 修复时间
    public String receptOper; // 应答人
    public String complaintSrc; // 投诉渠道
    /**
     * hastenNum is a count held as a string.
     */
    public String hastenNum; // 督办次数
    public String expectedDate; // 要求修复时间
    public String custType; // 客户类型(手机端)
    public String sourceDept; // 来源网管中心
    public String satisfy; // 客户对处理结果的评价
    public String unSatisfyReason; // 不满意原因
    public String complaintCauseDesc; // 投诉原因描述
}
