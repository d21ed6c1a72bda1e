/*
 * Carries a port's service details: device and flag identifiers, login and agency codes, product
 * and location text, board, route and grid lists, a platform attribute object, a result code,
 * error text and the all-optical flag. Strings start empty, while the lists and the attribute
 * object start null, so only those need null checks. Every field has a plain getter and setter
 * with no validation. Unlike the number-details response, the result code here is a String and
 * defaults to an empty string.
 */
package cn.com.solvidex.frame.entity.response;

import java.util.List;

public class IResPortYWDetailsResponseObject {

    //装置标识
    public String dzid = "";
    //光交/复接/中间箱标识 0连接  1端子
    public String dgflag = "";
    //宽带号码
    public String loginname = "";
    //光配机构
    public String grbm = "";
    //跳纤人与帐号机构统计
    public String sngrbm = "";

    //宽带类型及版本 ZCL/ADSL数据（带有版本号）
    public String sncode = "";
    //产品类型编码
    public String prodincode = "";
    //产品类型名称
    public String grtype = "";
    //终端位置
    public String custaddr = "";
    //宽带板件及端口信息
    public List<String> relacode = null;
    //宽带号码路由信息
    public List<IResCodeRouteObject> coderoute = null;
    //网格信息
    public List<IResWGInfoObject> wginfo = null;
    //PON接口器件安装位置
    public String pon = "";
    //区界点信息
    public String qjinfo = "";
    //1成功 2失败
    public String flag = "";
    //错误
    public String error = "";
    /**
     * 平台属性
     */
    public IResPlaneAttributeObject attributeObject = null;

    /**
     * 无全程光   false 有全程光  true 无全程光
     */
    public boolean noYw = false;

    public IResPlaneAttributeObject getAttributeObject() {
        return attributeObject;
    }

    public List<IResCodeRouteObject> getCoderoute() {
        return coderoute;
    }

    public String getCustaddr() {
        return custaddr;
    }

    public String getDgflag() {
        return dgflag;
    }

    public String getDzid() {
        return dzid;
    }

    public String getError() {
        return error;
    }

    /**
     * Returns the code as text, so compare it with "1" or "2" as strings; an unset response yields
     * an empty string.
     */
    public String getFlag() {
        return flag;
    }

    public String getGrbm() {
        return grbm;
    }

    public String getGrtype() {
        return grtype;
    }

    public String getLoginname() {
        return loginname;
    }

    public String getPon() {
        return pon;
    }

    public String getProdincode() {
        return prodincode;
    }

    public String getQjinfo() {
        return qjinfo;
    }

    /**
     * Returns the stored list itself, not a copy, or null if it was never set.
     */
    public List<String> getRelacode() {
        return relacode;
    }

    public String getSncode() {
        return sncode;
    }

    public String getSngrbm() {
        return sngrbm;
    }

    public List<IResWGInfoObject> getWginfo() {
        return wginfo;
    }

    /**
     * Plain read of the flag; false until setNoYw is called.
     */
    public boolean isNoYw() {
        return noYw;
    }

    /**
     * Stores the reference as given; passing null clears the attribute.
     */
    public void setAttributeObject(IResPlaneAttributeObject attributeObject) {
        this.attributeObject = attributeObject;
    }

    public void setCoderoute(List<IResCodeRouteObject> coderoute) {
        this.coderoute = coderoute;
    }

    public void setCustaddr(String custaddr) {
        this.custaddr = custaddr;
    }

    public void setDgflag(String dgflag) {
        this.dgflag = dgflag;
    }

    public void setDzid(String dzid) {
        this.dzid = dzid;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Accepts any string, including null or values other than the two documented codes.
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setGrbm(String grbm) {
        this.grbm = grbm;
    }

    public void setGrtype(String grtype) {
        this.grtype = grtype;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public void setNoYw(boolean noYw) {
        this.noYw = noYw;
    }

    public void setPon(String pon) {
        this.pon = pon;
    }

    public void setProdincode(String prodincode) {
        this.prodincode = prodincode;
    }

    public void setQjinfo(String qjinfo) {
        this.qjinfo = qjinfo;
    }

    public void setRelacode(List<String> relacode) {
        this.relacode = relacode;
    }

    public void setSncode(String sncode) {
        this.sncode = sncode;
    }

    public void setSngrbm(String sngrbm) {
        this.sngrbm = sngrbm;
    }

    public void setWginfo(List<IResWGInfoObject> wginfo) {
        this.wginfo = wginfo;
    }
}
