/*
 * Four string fields, each defaulting to empty, that callers set through setters or directly, with
 * getters returning the same fields.
 */
package cn.com.solvidex.frame.entity.request;

/**
 * 通过两端设备获取端子列表的请求对象
 */
public class GResDzListByAbIdRequestObject {
    /** 设备ID */
    public String devId = "";

    /** 对端设备ID */
    public String devOppId = "";

    /**
     * 查询时数据对应页码
     */
    public String curPage = "";

    /**  查询账号*/
    public String loginName = "";

    /**
     * curPage holds the page as text, so page 2 is set as "2"; this class does not check that the
     * value is numeric.
     */
    public String getCurPage() {
        return curPage;
    }

    public String getDevId() {
        return devId;
    }

    public String getDevOppId() {
        return devOppId;
    }

    public String getLoginName() {
        return loginName;
    }

    /**
     * No setter trims or validates, and null replaces the empty default.
     */
    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevOppId(String devOppId) {
        this.devOppId = devOppId;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
