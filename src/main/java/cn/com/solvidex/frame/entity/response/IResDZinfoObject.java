/*
 * Groups the ids and codes of one address with its box size and the states of the address and the
 * box, and attaches a nested yw details object. Every field starts null, and the accessors pass
 * references through unchanged.
 */
package cn.com.solvidex.frame.entity.response;

public class IResDZinfoObject {
	public String cdslhid;//衰减盒id
	public String dzbm;//地址编码
	public String dzid;//地址id
	public String dlbm;
	public String dlid;
	public String xx;//箱体尺寸
	public String dzzt;//端子状态
	public String xxzt;//箱体状态
	/**
	 * getYw returns this same instance, so changes made through it are seen by every holder of
	 * this object.
	 */
	public IResNumDetailsResponseObject yw;
	public String getCdslhid() {
		return cdslhid;
	}
	public String getDlbm() {
		return dlbm;
	}
	public String getDlid() {
		return dlid;
	}
	public String getDzbm() {
		return dzbm;
	}
	public String getDzid() {
		return dzid;
	}
	public String getDzzt() {
		return dzzt;
	}
	public String getXx() {
		return xx;
	}
	public String getXxzt() {
		return xxzt;
	}
	public IResNumDetailsResponseObject getYw() {
		return yw;
	}
	public void setCdslhid(String cdslhid) {
		this.cdslhid = cdslhid;
	}
	public void setDlbm(String dlbm) {
		this.dlbm = dlbm;
	}
	public void setDlid(String dlid) {
		this.dlid = dlid;
	}
	public void setDzbm(String dzbm) {
		this.dzbm = dzbm;
	}
	public void setDzid(String dzid) {
		this.dzid = dzid;
	}
	public void setDzzt(String dzzt) {
		this.dzzt = dzzt;
	}
	public void setXx(String xx) {
		this.xx = xx;
	}
	public void setXxzt(String xxzt) {
		this.xxzt = xxzt;
	}
	public void setYw(IResNumDetailsResponseObject yw) {
		this.yw = yw;
	}
	

}
