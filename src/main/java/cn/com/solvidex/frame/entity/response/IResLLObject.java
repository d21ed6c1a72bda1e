/*
 * Holds two integer fields and three string fields with no defaults, so the ints read 0 and the
 * strings null until set.
 */
package cn.com.solvidex.frame.entity.response;

public class IResLLObject {
    /** 对象编码  **/
    public String bm;    
    /** 正向信息 **/
    public int zzxx;   
    /** 起始信息 **/
    public int qsxx; 
    /** 对侧编码 **/
    public String oppositebm;
    /** 路由ID **/
    public String dlid;
    
	public String getBm() {
		return bm;
	}
	public void setBm(String bm) {
		this.bm = bm;
	}
	/**
	 * zzxx and qsxx are primitive ints, so 0 is returned both when a zero was stored and when
	 * nothing was.
	 */
	public int getZzxx() {
		return zzxx;
	}
	public void setZzxx(int zzxx) {
		this.zzxx = zzxx;
	}
	public int getQsxx() {
		return qsxx;
	}
	public void setQsxx(int qsxx) {
		this.qsxx = qsxx;
	}
	public String getOppositebm() {
		return oppositebm;
	}
	public void setOppositebm(String oppositebm) {
		this.oppositebm = oppositebm;
	}

	public String getDlid() {
		return dlid;
	}

	public void setDlid(String dlid) {
		this.dlid = dlid;
	}

   
}
