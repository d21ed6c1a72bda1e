/*
 * Serializable query conditions for project task compilation: ten numeric type codes select a
 * mode, and the order fields hold work-order attributes as strings. Each of ten order fields
 * starts empty and has a plain getter and setter, while orderFinishDate and id have neither and
 * are reachable only as public fields. Because every field is public, the accessors and direct
 * field access read and write the same values.
 */
package cn.com.solvidex.frame.entity.extra;

import java.io.Serializable;

/**
 * 项目管理-任务编制查询条件
 */
public class ProjectQueryExtraModel implements Serializable {

    public static String TAG = "ProjectQueryExtraModel";

    /**
     * TYPE_1 to TYPE_10 hold the values 1 to 10; the code here gives them no further meaning.
     */
    public static int TYPE_1 = 1;
    public static int TYPE_2 = 2;
    public static int TYPE_3 = 3;
    public static int TYPE_4 = 4;
    public static int TYPE_5 = 5;
    public static int TYPE_6 = 6;
    public static int TYPE_7 = 7;
    public static int TYPE_8 = 8;
    public static int TYPE_9 = 9;
    public static int TYPE_10 = 10;

    public static final long serialVersionUID = 1L;

    /**
     * Defaults to TYPE_1, so a fresh instance reports mode 1 until a caller sets another code.
     */
    public int type = TYPE_1;
    public String orderCode="";//工单编码
    public String orderName="";//工单名字
    public String orderPass="";
    public String orderPape="";
    public String orderLink="";
    public String orderProjectCode="";//项目编码
    public String orderDept="";//立项单位
    public String orderArea="";//应用区域
    public String orderContext="";//工单描述
    public String orderFinishDate="";//完成期限
    public String orderXuqiu="";//需求单位
    /**
     * Left null, so callers reading it must handle a missing project ID, unlike the empty-string
     * defaults above.
     */
    public String id;//项目id

    /**
     * Each getter returns its field and each setter below replaces it directly with no validation,
     * so a setter can store null over an empty default.
     */
    public String getOrderArea() {
        return orderArea;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderContext() {
        return orderContext;
    }

    public String getOrderDept() {
        return orderDept;
    }

    public String getOrderLink() {
        return orderLink;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrderPape() {
        return orderPape;
    }

    public String getOrderPass() {
        return orderPass;
    }

    public String getOrderProjectCode() {
        return orderProjectCode;
    }

    public String getOrderXuqiu() {
        return orderXuqiu;
    }

    public void setOrderArea(String orderArea) {
        this.orderArea = orderArea;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderContext(String orderContext) {
        this.orderContext = orderContext;
    }

    public void setOrderDept(String orderDept) {
        this.orderDept = orderDept;
    }

    public void setOrderLink(String orderLink) {
        this.orderLink = orderLink;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setOrderPape(String orderPape) {
        this.orderPape = orderPape;
    }

    public void setOrderPass(String orderPass) {
        this.orderPass = orderPass;
    }

    public void setOrderProjectCode(String orderProjectCode) {
        this.orderProjectCode = orderProjectCode;
    }

    public void setOrderXuqiu(String orderXuqiu) {
        this.orderXuqiu = orderXuqiu;
    }
}
