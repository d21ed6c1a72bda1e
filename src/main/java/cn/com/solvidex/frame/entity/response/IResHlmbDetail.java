/*
 * Carries a numeric range, startNum to endNum, a list of port maps, several identifying strings
 * and an int flag with an error string. Every field is public with a getter and setter and no
 * default, so ints read 0 and the strings and list read null until set.
 */
package cn.com.solvidex.frame.entity.response;

import java.util.HashMap;
import java.util.List;

public class IResHlmbDetail {
    /**
     * No ordering between startNum and endNum is enforced here, and both read 0 on a fresh
     * instance.
     */
    public int startNum;
    public int endNum;
    public String cplx;
    public int flag;
    public String error;
    public String loginName;
    public String deviceId;//主设备编号
    public String mbCode;//模板ID
    public String jrfs;//接入方式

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

    public String getMbCode() {
        return mbCode;
    }

    public void setMbCode(String mbCode) {
        this.mbCode = mbCode;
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

    /**
     * Declared among the methods but an ordinary instance field; it starts null, and since each
     * map holds untyped values keyed by strings, readers must know the keys and cast the values
     * themselves.
     */
    public List<HashMap<String, Object>> portList;

    public int getStartNum() {
        return startNum;
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    public int getEndNum() {
        return endNum;
    }

    public void setEndNum(int endNum) {
        this.endNum = endNum;
    }

    public List<HashMap<String, Object>> getPortList() {
        return portList;
    }

    public void setPortList(List<HashMap<String, Object>> portList) {
        this.portList = portList;
    }
}
