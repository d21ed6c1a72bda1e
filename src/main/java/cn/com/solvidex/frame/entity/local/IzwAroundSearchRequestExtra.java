/*
 * Serializable set of search options layered on PackageClassPair: devbm, devType, functionFlag and
 * audit strings, each null by default and each with a plain getter and setter.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

import unnamed.PackageClassPair;

/**
 * Whether the inherited PackageClassPair state is written when this object is serialized depends
 * on whether that class is itself Serializable.
 */
public class IzwAroundSearchRequestExtra extends PackageClassPair implements Serializable{

    public static final long serialVersionUID = 1L;

    /**
     * 编码
     */
    public String devbm = null;

    /**
     * 设备类型
     */
    public String devType = null;

    public String functionFlag = null;

    public String audit = null;

    public String getAudit() {
        return audit;
    }

    public String getDevType() {
        return devType;
    }

    public String getDevbm() {
        return devbm;
    }

    public String getFunctionFlag() {
        return functionFlag;
    }

    public void setAudit(String audit) {
        this.audit = audit;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setDevbm(String devbm) {
        this.devbm = devbm;
    }

    public void setFunctionFlag(String functionFlag) {
        this.functionFlag = functionFlag;
    }
}
