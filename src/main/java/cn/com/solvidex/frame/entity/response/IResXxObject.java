/*
 * Describes one fiber core: a status value, a core text field and the core number; the text fields
 * start null and the number starts at 0 until set.
 */
package cn.com.solvidex.frame.entity.response;

public class IResXxObject {
    //纤芯状态值
    public String wlzt;
    //纤芯
    public String cdslhid0;
    //纤芯号
    public int xx;

    public String getCdslhid0() {
        return cdslhid0;
    }

    public String getWlzt() {
        return wlzt;
    }

    public int getXx() {
        return xx;
    }

    public void setCdslhid0(String cdslhid0) {
        this.cdslhid0 = cdslhid0;
    }

    public void setWlzt(String wlzt) {
        this.wlzt = wlzt;
    }

    public void setXx(int xx) {
        this.xx = xx;
    }
}
