/*
 * Paged nearby-search request in which every field has a default, so a request that is never
 * filled in still carries values: pagenum 1, pagesize 20, searchtype "0", an empty login name, and
 * 0.0 for the coordinates and range. The getters and setters read and write the same public fields
 * directly.
 */
package cn.com.solvidex.frame.entity.request;

public class AroundSearchYwRequestObject {
    /**
     * 登录名
     */
    public String loginname = "";
    /**
     * 搜索类型
     */
    public String searchtype = "0";
    /**
     * X坐标
     */
    public double devx = 0.0;
    /**
     * Y坐标
     */
    public double devy = 0.0;
    /**
     * 范围
     */
    public double range = 0.0;

    /**
     * 查询页码
     */
    public int pagenum = 1;

    /**
     * 查询页的数量
     */
    public int pagesize = 20;

    /**
     * Getters return fields as stored; no coordinate or unit conversion happens here.
     */
    public double getDevx() {
        return devx;
    }

    public double getDevy() {
        return devy;
    }

    public String getLoginname() {
        return loginname;
    }

    public int getPagenum() {
        return pagenum;
    }

    public int getPagesize() {
        return pagesize;
    }

    public double getRange() {
        return range;
    }

    public String getSearchtype() {
        return searchtype;
    }

    /**
     * Setters accept any value, including a negative range or a zero page size, without
     * validation.
     */
    public void setDevx(double devx) {
        this.devx = devx;
    }

    public void setDevy(double devy) {
        this.devy = devy;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setRange(double range) {
        this.range = range;
    }

    public void setSearchtype(String searchtype) {
        this.searchtype = searchtype;
    }
}
