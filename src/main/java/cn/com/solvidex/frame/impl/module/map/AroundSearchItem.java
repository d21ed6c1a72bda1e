/*
 * Holds one nearby-search result as public fields with getters and setters, and implements
 * Serializable with a fixed serialVersionUID. AroundSearchAdapter reads its spec id to pick a row
 * layout, reads its distance and codes to fill the row, and flips its selected flag when the row's
 * button is tapped.
 */
package cn.com.solvidex.frame.impl.module.map;

import java.io.Serializable;

/**
 * 周边搜索列表项
 */
public class AroundSearchItem implements Serializable{

	public static final long serialVersionUID = 1L;
	public String actrate = "";
	public String customerName = "";
	public String linkphone = "";
	public String accesscode = "";

	public String id = "";
	/**
	 * The adapter prints this with a 米 suffix; TYPE_4 rows drop its fraction.
	 */
	public double distance = 0.0;
	public String name = "";
	public String address_desc = "";
	public double longitude = 0.0;
	public double latitude = 0.0;
	/**
	 * Unlike the other strings this starts null; the adapter treats a null spec id as TYPE_1 and
	 * checks for null before comparing it.
	 */
	public String spec_id = null;
	public String code = "";
	public int devidledzcount = 0;
	/**
	 * Toggled by the adapter's row button and shared by anything else holding the same instance.
	 */
	public boolean selected = false;
	public String fgid = "";
	/**
	 * full_name, sfqtxs and jrfs have no accessors; the adapter reads them directly for TYPE_4
	 * rows.
	 */
	public String full_name = "";
	public String pre_sitedirection = "";
	public String devid = "";
	public String sfqtxs = "";
	public String jrfs = "";
	public String getAccesscode() {
		return accesscode;
	}
	public String getActrate() {
		return actrate;
	}
	public String getAddressDesc() {
		return address_desc;
	}
	public String getCode() {
		return code;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLinkphone(String linkphone) {
		this.linkphone = linkphone;
	}
	public String getId() {
		return id;
	}
	public double getLatitude() {
		return latitude;
	}
	public String getLinkphone() {
		return linkphone;
	}
	public double getLongitude() {
		return longitude;
	}
	public String getName() {
		return name;
	}
	public String getSpecId() {
		return spec_id;
	}
	public boolean isSelected(){
		return selected;
	}
	@Override
	public String toString() {
		return "AroundSearchItemObject [id=" + id + ", distance=" + distance
				+ ", name=" + name + ", address_desc=" + address_desc
				+ ", longitude=" + longitude + ", latitude=" + latitude
				+ ", spec_id=" + spec_id + ", code=" + code + ", selected="
				+ selected + "]";
	}

	public void setAccesscode(String accesscode) {
		this.accesscode = accesscode;
	}
	public void setActrate(String actrate) {
		this.actrate = actrate;
	}
	public void setAddressDesc(String addressDesc) {
		address_desc = addressDesc;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public int getDevidledzcount() {
		return devidledzcount;
	}
	public double getDistance() {
		return distance;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSpecId(String specId) {
		spec_id = specId;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setDevidledzcount(int devidledzcount) {
		this.devidledzcount = devidledzcount;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
