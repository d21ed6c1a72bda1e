/*
 * Combines an around-search query with its result. The query part holds login name, search type,
 * centre point, range and paging. The result part holds the list of codes, page and item totals, a
 * flag and error text, each with a plain getter and setter.
 */
package cn.com.solvidex.frame.entity.response;

import java.util.List;

public class AroundSearchYwResponseObject {

    /**
     * Defaults are search type "0", coordinates and range 0.0, and page 1 with 20 per page. The
     * totals already read 20 pages and 20 items before any result is set.
     */
    public String loginname = "";
    public String searchtype = "0";
    public double devx = 0.0;
    public double devy = 0.0;
    public double range = 0.0;
    public int pagenum = 1;
    public int pagesize = 20;
    /**
     * Stays null, not empty, until setCodelist is called, so getCodelist can return null.
     */
    public List<AroundSearchYwCodeObject> codelist = null;
    public int totalpage = 20;
    public int totalsize = 20;
    public int flag = 0;
    public String error = null;

    /**
     * Leaves every field at its declared default.
     */
    public AroundSearchYwResponseObject(){

    }

    public List<AroundSearchYwCodeObject> getCodelist() {
        return codelist;
    }

    public double getDevx() {
        return devx;
    }

    public double getDevy() {
        return devy;
    }

    public String getError() {
        return error;
    }

    public int getFlag() {
        return flag;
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

    public int getTotalpage() {
        return totalpage;
    }

    public int getTotalsize() {
        return totalsize;
    }

    /**
     * Each setter stores its value as given, without range or null checks; a negative range or a
     * zero page size is kept unchanged.
     */
    public void setCodelist(List<AroundSearchYwCodeObject> codelist) {
        this.codelist = codelist;
    }

    public void setDevx(double devx) {
        this.devx = devx;
    }

    public void setDevy(double devy) {
        this.devy = devy;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setFlag(int flag) {
        this.flag = flag;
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

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public void setTotalsize(int totalsize) {
        this.totalsize = totalsize;
    }
}
