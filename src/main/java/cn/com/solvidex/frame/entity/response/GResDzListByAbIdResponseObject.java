/*
 * Wraps a page of GResChangeResDzInfoObject entries with countPage held as text, an integer flag
 * and an error string. The accessors read and assign the fields directly.
 */
package cn.com.solvidex.frame.entity.response;

import java.util.List;

public class GResDzListByAbIdResponseObject {

    public String countPage = "";
    /**
     * Null until setDzListInfo runs, so readers must check for null before iterating; the setter
     * keeps the caller's list reference as given.
     */
    public List<GResChangeResDzInfoObject> dzListInfo = null;
    public int flag = 0;
    public String error = "";

    public String getCountPage() {
        return countPage;
    }

    public List<GResChangeResDzInfoObject> getDzListInfo() {
        return dzListInfo;
    }

    public String getError() {
        return error;
    }

    public int getFlag() {
        return flag;
    }

    public void setCountPage(String countPage) {
        this.countPage = countPage;
    }

    public void setDzListInfo(List<GResChangeResDzInfoObject> dzListInfo) {
        this.dzListInfo = dzListInfo;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

}
