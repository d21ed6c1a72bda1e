/*
 * Carries one broadband number's resource details back to the caller: identifiers, product and
 * location text, board, route and grid lists, a platform attribute object, and a result code with
 * error text. Strings start as empty strings, while the lists and the attribute object start null,
 * so only those need a null check before use. Getters and setters are plain pass-throughs with no
 * validation. The grid-permission fields, the customer name and the last list have no accessors
 * and are read and written only as public fields.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, and the fixed serialVersionUID keeps stored or sent copies readable after
 * compatible field changes.
 */
public class IResNumDetailsResponseObject implements Serializable {
    //版本号
    public static final long serialVersionUID = 1L;

    //光交/复接/中间箱标识
    public String dzid = "";
    //装置标识  0连接  1端子
    public String dgflag = "";
    //宽带号码
    public String code = "";
    //宽带账号
    public String loginname = "";
    //光配机构
    public String grbm = "";
    //跳纤人与帐号机构统计
    public String sngrbm = "";

    //宽带类型及版本 ZCL/ADSL数据（带有版本号）
    public String sncode = "";
    //产品类型编码
    public String prodincode = "";
    /**
     * 产品类型名称
     */
    public String grtype = "";
    //终端位置
    public String custaddr = "";
    //宽带板件及端口信息
    public List<String> relacode = null;

    /**
     * 宽带号码路由信息
     */
    public List<IResCodeRouteObject> coderoute = null;

    /**
     * 网格信息
     */
    public List<IResWGInfoObject> wginfo = null;

    /**
     * PON接口器件安装位置
     */
    public String pon = "";
    /**
     * 区界点信息
     */
    public String qjinfo = "";

    /**
     * 平台属性
     */
    public IResPlaneAttributeObject attributeObject = null;

    //1成功 2失败
    public int flag = 0;
    //错误
    public String error = "";

    /**
     * 业务性质
     */
    public String ywtype = "";
    /**
     * 无全程光   false 有全程光  true 无全程光
     */
    public boolean noYw = false;

    /**
     * 网格权限标识
     */
    public int wgAuthorityFlag = 1;

    /**
     * 网格权限错误信息
     */
    public String wgAuthorityError = "";

    /**
     * 客户名称
     */
    public String customerName = "";

    /**
     * Returns the held attribute object itself, or null if none was set, so edits made through it
     * change this response.
     */
    public IResPlaneAttributeObject getAttributeObject() {
        return attributeObject;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the stored list reference, not a copy; it is null until setCoderoute runs.
     */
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
     * Stays 0 until set, which is neither of the 1 or 2 codes noted on the field, so an unfilled
     * response reads as neither success nor failure.
     */
    public int getFlag() {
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

    public String getYwtype() {
        return ywtype;
    }

    public boolean isNoYw() {
        return noYw;
    }

    public void setAttributeObject(IResPlaneAttributeObject attributeObject) {
        this.attributeObject = attributeObject;
    }

    /**
     * Stores the value as given, so passing null replaces the empty-string default and later reads
     * get null.
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show through
     * getCoderoute.
     */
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
     * Accepts any int; nothing limits it to the two documented codes.
     */
    public void setFlag(int flag) {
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

    public void setYwtype(String ywtype) {
        this.ywtype = ywtype;
    }

    /**
     * Has no initializer, so it is null until a caller assigns it directly.
     */
    public List<String> printerCompany;
}
