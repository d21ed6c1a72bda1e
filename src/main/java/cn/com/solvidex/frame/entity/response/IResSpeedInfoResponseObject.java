/*
 * Holds speed and access data for one line: outer and inner VLAN and bandwidth, device and port
 * ids, access and physical numbers, actual rate, product and access-type codes, plus login name,
 * error text and a result flag. Access code, physical code, actual rate and error start as empty
 * strings, and every other text field starts null, so only those four can be read without a null
 * check. The flag starts at 0, which the field comment gives as success. Every field has a plain
 * getter and setter with no validation.
 */
package cn.com.solvidex.frame.entity.response;

/**
 * 速率信息
 */
public class IResSpeedInfoResponseObject {



   /**
     * 外网VLAN
     */
    public String outer_vlan;
    /**
     * OLT信息
     */
    public String deviceId;
    /**
     * No default, so it is null until setPortId runs.
     */
    public String portId;
    /**
     * 内网vlan
     */
    public String inner_vlan;
    /**
     * 内网宽带
     */
    public String inner_kd;

    /**
     * 外网宽带
     */
    public String outer_kd;
    /**
     * 接入号
     */
    public String access_code = "";
    /**
     * 物理号
     */
    public String physical_code = "";
    /**
     * 实际速率
     */
    public String actrate = "";
    /**
     * 产品类型
     */
    public String cplx;
    /**
     * 物理接入方式
     */
    public String jrfs;

    /**
     * 绑带id
     */
    public String acc_band_id;

    /**
     * Starts null and is stored and returned unchanged through setJxbm and getJxbm.
     */
    public String jxbm;

    /**
     * 登录名
     */
    public String loginName;
    /**
     * 错误提示
     */
    public String error = "";
    /**
     * 标识 0标识成功  1标识失败
     */
    public int flag = 0;

    /**
     * 产品编码
     */
    public String prodincode;

    /**
     * 端口编码
     */
    public String portCode =	null;

    /**
     * Explicitly null like portCode, and changed only through setMdfhl or direct assignment.
     */
    public String mdfhl =	null;

    public String getAcc_band_id() {
        return acc_band_id;
    }

    public String getAccess_code() {
        return access_code;
    }

    /**
     * The rate is text and is never parsed here, so its format is whatever the setter was given.
     */
    public String getActrate() {
        return actrate;
    }

    public String getCplx() {
        return cplx;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getError() {
        return error;
    }

    /**
     * An untouched object reads 0, which is success by the field comment, so code that fails must
     * call setFlag explicitly.
     */
    public int getFlag() {
        return flag;
    }

    /**
     * Bandwidth is held as text, so comparisons need a parse; compared as strings, "100" orders
     * before "20".
     */
    public String getInner_kd() {
        return inner_kd;
    }

    public String getInner_vlan() {
        return inner_vlan;
    }

    public String getJrfs() {
        return jrfs;
    }

    public String getJxbm() {
        return jxbm;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getMdfhl() {
        return mdfhl;
    }

    public String getOuter_kd() {
        return outer_kd;
    }

    public String getOuter_vlan() {
        return outer_vlan;
    }

    public String getPhysical_code() {
        return physical_code;
    }

    public String getPortCode() {
        return portCode;
    }

    public String getPortId() {
        return portId;
    }

    public String getProdincode() {
        return prodincode;
    }

    public void setAcc_band_id(String acc_band_id) {
        this.acc_band_id = acc_band_id;
    }

    public void setAccess_code(String access_code) {
        this.access_code = access_code;
    }

    public void setActrate(String actrate) {
        this.actrate = actrate;
    }

    public void setCplx(String cplx) {
        this.cplx = cplx;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setInner_kd(String inner_kd) {
        this.inner_kd = inner_kd;
    }

    public void setInner_vlan(String inner_vlan) {
        this.inner_vlan = inner_vlan;
    }

    public void setJrfs(String jrfs) {
        this.jrfs = jrfs;
    }

    public void setJxbm(String jxbm) {
        this.jxbm = jxbm;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setMdfhl(String mdfhl) {
        this.mdfhl = mdfhl;
    }

    public void setOuter_kd(String outer_kd) {
        this.outer_kd = outer_kd;
    }

    public void setOuter_vlan(String outer_vlan) {
        this.outer_vlan = outer_vlan;
    }

    public void setPhysical_code(String physical_code) {
        this.physical_code = physical_code;
    }

    public void setPortCode(String portCode) {
        this.portCode = portCode;
    }

    public void setPortId(String portId) {
        this.portId = portId;
    }

    public void setProdincode(String prodincode) {
        this.prodincode = prodincode;
    }
}
