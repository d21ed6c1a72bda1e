package com.mividor.phone.vo.service.cssqueryresource;

import java.io.Serializable;

/**
 * 设备编码、描述信息
 */
public class DpAndjjxAddrInfo implements Serializable{
	/**
	 * Changing this value breaks deserializing instances stored under the old value.
	 */
	public static final long serialVersionUID = 1L;
	/**
	 * All five fields start null and the getters return them unchanged, so null means never set.
	 * The fields are public, so they can also be written without the setters.
	 */
	public String dpbm;
	public String dpwz;
	public String jjxid0;
	public String jjxbm;
	public String jjxwz;
	/**
	 * @return the dpbm
	 */
	public String getDpbm() {
		return dpbm;
	}
	/**
	 * @param dpbm the dpbm to set
	 */
	public void setDpbm(String dpbm) {
		this.dpbm = dpbm;
	}
	/**
	 * @return the dpwz
	 */
	public String getDpwz() {
		return dpwz;
	}
	/**
	 * @param dpwz the dpwz to set
	 */
	public void setDpwz(String dpwz) {
		this.dpwz = dpwz;
	}
	/**
	 * @return the jjxid0
	 */
	public String getJjxid0() {
		return jjxid0;
	}
	/**
	 * @param jjxid0 the jjxid0 to set
	 */
	public void setJjxid0(String jjxid0) {
		this.jjxid0 = jjxid0;
	}
	/**
	 * @return the jjxbm
	 */
	public String getJjxbm() {
		return jjxbm;
	}
	/**
	 * @param jjxbm the jjxbm to set
	 */
	public void setJjxbm(String jjxbm) {
		this.jjxbm = jjxbm;
	}
	/**
	 * @return the jjxwz
	 */
	public String getJjxwz() {
		return jjxwz;
	}
	/**
	 * @param jjxwz the jjxwz to set
	 */
	public void setJjxwz(String jjxwz) {
		this.jjxwz = jjxwz;
	}
}
