/*
 * Four public string fields behind upper-case accessors. Under JavaBeans naming, getBM, getMC,
 * getGLDXX and getGLDXX2 expose properties BM, MC, GLDXX and GLDXX2, while field-based mapping
 * sees bm, mc, gldxx and gldxx2.
 */
package cn.com.solvidex.frame.entity.response;

public class GResGluObject {
    public String bm;// 段落编码
    public String mc;// 段落名称
    public String gldxx;// 光路起始芯（芯数）
    public String gldxx2;// 光路起始芯（芯数）：空芯
    public String getBM() {
        return bm;
    }
    public String getGLDXX() {
        return gldxx;
    }
    public String getGLDXX2() {
        return gldxx2;
    }
    public String getMC() {
        return mc;
    }
    public void setBM(String bm) {
        this.bm = bm;
    }
    public void setGLDXX(String gldxx) {
        this.gldxx = gldxx;
    }
    public void setGLDXX2(String gldxx2) {
        this.gldxx2 = gldxx2;
    }
    public void setMC(String mc) {
        this.mc = mc;
    }
}
