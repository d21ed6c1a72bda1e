package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

/**
 * extra is static, so it is shared by all instances and skipped by Java serialization.
 * singleLinkId is an int and reads 0 when unset.
 */
public class ProjectDetailsResp implements Serializable {

    /**
     * 扩展字段
     */
    public static String extra = "ProjectDetailsResp";
    /**
     * 项目id
     */
    public String id;

    /**
     * 项目编码（项目单号）
     * @serialField{项目编码（项目单号）}
     * */
    public String orderProjectCode;

    /**
     * 工单编码
     * @serialField{工单编码}
     * */
    public String orderCode;

    /**
     * 工单地域（归属公司）
     * @serialField{工单地域（归属公司）}
     * */
    public String orderArea;

    /**
     * 工单交竣工时间
     * @serialField{工单交竣工时间}
     * */
    public String orderFinishDate;

    /**
     * 工单状态
     * @serialField{工单状态}
     * */
    public String orderContext;

    /**
     * 工单名称
     * @serialField{工单名称}
     * */
    public String orderName;

    /**
     * 工单主责部门
     * @serialField{工单主责部门}
     * */
    public String orderDept;

    /**
     * 工单主责班组
     * @serialField{工单主责班组}
     * */
    public String orderDeptTeam;

    /**
     * 工单流程节点
     * @serialField{工单流程节点}
     * */
    public String orderLink;

    /**
     * 工单配盘是否通过
     * @serialField{工单配盘是否通过}
     * */
    public String orderPass;

    /**
     * 工单配盘需求数
     * @serialField{工单配盘需求数}
     * */
    public String orderXuQuNum;

    /**
     * 工单配盘库存数
     * @serialField{工单配盘库存数}
     * */
    public String orderPape;
    /**
     * 干线节点
     * @serialField{干线节点}
     * */
    public int singleLinkId;
}
