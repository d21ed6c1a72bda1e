/*
 * Carries a list of IResHlmb entries alongside lookup values, an int type and flag, and an error
 * string. All fields are public and default to null or 0; hlmbList in particular is null, not
 * empty, until setHlmbList runs, so readers check it before iterating.
 */
package cn.com.solvidex.frame.entity.response;

import java.util.List;

public class IResHlmbInfo {
    /**
     * type and flag are primitives, so an instance where neither was set cannot be distinguished
     * from one where both were set to 0.
     */
    public int type;
    public int flag;
    public String error;

    public String loginName;
    public String jrfs;      //接入方式
    public String cplx;      //产品类型
    public String code;      //查询编号
    public String portId;    //端子Id
    public String deviceId;  //主设备Id

    /**
     * The setter stores the caller's list itself, so later changes to that list show through
     * getHlmbList.
     */
    public List<IResHlmb> hlmbList;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getJrfs() {
        return jrfs;
    }

    public void setJrfs(String jrfs) {
        this.jrfs = jrfs;
    }

    public String getCplx() {
        return cplx;
    }

    public void setCplx(String cplx) {
        this.cplx = cplx;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPortId() {
        return portId;
    }

    public void setPortId(String portId) {
        this.portId = portId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<IResHlmb> getHlmbList() {
        return hlmbList;
    }

    public void setHlmbList(List<IResHlmb> hlmbList) {
        this.hlmbList = hlmbList;
    }
}
