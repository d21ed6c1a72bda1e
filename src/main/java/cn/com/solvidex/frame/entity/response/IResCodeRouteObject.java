/*
 * Holds one route entry as strings (devid, bm, dz, dzid, xh, lx, flag, routeinfo, x, y and
 * link_id) plus a deletion flag. Strings default to empty and the flag to false. Besides the
 * accessors, toString renders every instance field.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

public class IResCodeRouteObject implements Serializable{
	/**
	 * A fixed serialVersionUID keeps older serialized instances readable after changes Java
	 * serialization treats as compatible, such as added fields.
	 */
	public static final long serialVersionUID = -7929784230629514375L;
	public  String devid = "";
	public  String bm = "";
	public  String dz = "";
	public  String dzid = "";
	public  String xh = "";
	public  String lx = "";
	public  String flag = "";
	public  String routeinfo = "";
	/**
	 * Coordinates are stored as text here, so any numeric use needs parsing first.
	 */
	public  String x = "";
	public  String y = "";
	public  String link_id="";
	public  boolean isDeleted = false;
	
	public String getDevid() {
		return devid;
	}
	public String getBm() {
		return bm;
	}
	public String getDz() {
		return dz;
	}
	public String getDzid() {
		return dzid;
	}
	public String getXh() {
		return xh;
	}
	public String getLx() {
		return lx;
	}
	public String getFlag() {
		return flag;
	}
	public String getRouteinfo() {
		return routeinfo;
	}

	public void setDevid(String devid) {
		this.devid = devid;
	}
	public void setBm(String bm) {
		this.bm = bm;
	}
	public void setDz(String dz) {
		this.dz = dz;
	}
	public void setDzid(String dzid) {
		this.dzid = dzid;
	}
	public void setXh(String xh) {
		this.xh = xh;
	}
	public void setLx(String lx) {
		this.lx = lx;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setRouteinfo(String routeinfo) {
		this.routeinfo = routeinfo;
	}
	
	
	public String getX() {
		return x;
	}
	public String getY() {
		return y;
	}
	public void setX(String x) {
		this.x = x;
	}
	public void setY(String y) {
		this.y = y;
	}
	public String getLink_id() {
		return link_id;
	}
	public void setLink_id(String link_id) {
		this.link_id = link_id;
	}
	
	/**
	 * The accessors are isDeleted() and setDeleted(), so bean-based tools see a property named
	 * deleted rather than isDeleted.
	 */
	public boolean isDeleted() {
		return isDeleted;
	}
	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}


	@Override
	public String toString() {
		// Lists every instance field in declaration order; string concatenation prints a null
		// field as "null", and the static serialVersionUID is left out.
		return "IResCodeRouteObject [devid=" + devid + ", bm=" + bm + ", dz=" + dz + ", dzid=" + dzid + ", xh=" + xh
				+ ", lx=" + lx + ", flag=" + flag + ", routeinfo=" + routeinfo + ", x=" + x + ", y=" + y + ", link_id="
				+ link_id + ", isDeleted=" + isDeleted + "]";
	}

}
