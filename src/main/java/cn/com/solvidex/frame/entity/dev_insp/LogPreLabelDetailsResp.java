/*
 * Returns the details of one pre-occupied label: the label name, the port and device it is tied
 * to, the optical path with its A and Z ends, the dismantling order number, and who scanned it,
 * when and through which channel. Every value is a string, so no parsing or format check happens
 * here. The fields are public and each accessor only reads or writes one field, so field access
 * and getters or setters are interchangeable.
 */
package cn.com.solvidex.frame.entity.dev_insp;

import cn.com.solvidex.frame.entity.common.BaseResp;

/**
 * 预占标签明细-返回
 */
public class LogPreLabelDetailsResp extends BaseResp {
    public String preLabel;//预占标签名称
    public String relatePort;//关联端口名称
    public String relatePortDev;//端口所属设备名称
    public String relateOpticalLine;//关联光路
    /**
     * The A and Z ends come in pairs: relateRouteA with relateRoutePortA, and relateRouteZ with
     * relateRoutePortZ. Each pair names a station and a port.
     */
    public String relateRouteA;//A端设备局站
    public String relateRoutePortA;//A端端口
    public String relateRouteZ;//Z端设备局站
    public String relateRoutePortZ;//Z端端口
    public String relateNumber;//拆机工单编码
    /**
     * Stored as given; comparing or sorting scan times needs parsing by the caller.
     */
    public String scanDate;//扫描时间
    public String scanAccount;//扫描渠道
    public String scanPerson;//扫描人
    public String scanMobilePhone;//扫描人电话

    /**
     * The accessors are in alphabetical order rather than field order, and each maps to the field
     * of the same name.
     */
    public String getPreLabel() {
        return preLabel;
    }

    public String getRelateNumber() {
        return relateNumber;
    }

    public String getRelateOpticalLine() {
        return relateOpticalLine;
    }

    public String getRelatePort() {
        return relatePort;
    }

    public String getRelatePortDev() {
        return relatePortDev;
    }

    public String getRelateRouteA() {
        return relateRouteA;
    }

    public String getRelateRoutePortA() {
        return relateRoutePortA;
    }

    public String getRelateRoutePortZ() {
        return relateRoutePortZ;
    }

    public String getRelateRouteZ() {
        return relateRouteZ;
    }

    public String getScanAccount() {
        return scanAccount;
    }

    public String getScanDate() {
        return scanDate;
    }

    public String getScanMobilePhone() {
        return scanMobilePhone;
    }

    public String getScanPerson() {
        return scanPerson;
    }

    public void setPreLabel(String preLabel) {
        this.preLabel = preLabel;
    }

    public void setRelateNumber(String relateNumber) {
        this.relateNumber = relateNumber;
    }

    public void setRelateOpticalLine(String relateOpticalLine) {
        this.relateOpticalLine = relateOpticalLine;
    }

    public void setRelatePort(String relatePort) {
        this.relatePort = relatePort;
    }

    public void setRelatePortDev(String relatePortDev) {
        this.relatePortDev = relatePortDev;
    }

    public void setRelateRouteA(String relateRouteA) {
        this.relateRouteA = relateRouteA;
    }

    public void setRelateRoutePortA(String relateRoutePortA) {
        this.relateRoutePortA = relateRoutePortA;
    }

    public void setRelateRoutePortZ(String relateRoutePortZ) {
        this.relateRoutePortZ = relateRoutePortZ;
    }

    public void setRelateRouteZ(String relateRouteZ) {
        this.relateRouteZ = relateRouteZ;
    }

    public void setScanAccount(String scanAccount) {
        this.scanAccount = scanAccount;
    }

    public void setScanDate(String scanDate) {
        this.scanDate = scanDate;
    }

    public void setScanMobilePhone(String scanMobilePhone) {
        this.scanMobilePhone = scanMobilePhone;
    }

    public void setScanPerson(String scanPerson) {
        this.scanPerson = scanPerson;
    }
}
