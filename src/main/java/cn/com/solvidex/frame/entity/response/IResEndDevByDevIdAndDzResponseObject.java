/*
 * Carries the login name, device id, address and end-device id together with a list of end-device
 * records and a flag and error pair. Strings start empty, flag starts at 0 and the list starts
 * null.
 */
package cn.com.solvidex.frame.entity.response;

import java.util.List;

/**
 * 根据设备ID和地址获取末端设备信息给 响应信息
 */
public class IResEndDevByDevIdAndDzResponseObject{
	/**
	 * 登录名
	 */
	public String loginname="";
	/**
	 * 设备id
	 */
	public String devid="";
	/**
	 * 地址
	 */
	public String dz="";
	/**
	 * 末端设备id
	 */
	public String edevid="";

	/**
	* 设备信息
	* */
	public List<IResEndDevInfoObject> dev = null;

	/**
	 * 返回码
	 */
	public int flag = 0;

	/**
	 * 返回信息
	 */
	public String error = "";

	/**
	 * Returns the stored list itself, or null when none was set; check for null before iterating,
	 * and changes to the returned list show up in this object.
	 */
	public List<IResEndDevInfoObject> getDev() {
		return dev;
	}

	public String getDevid() {
		return devid;
	}

	public String getDz() {
		return dz;
	}

	public String getEdevid() {
		return edevid;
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

	public void setDev(List<IResEndDevInfoObject> dev) {
		this.dev = dev;
	}

	public void setDevid(String devid) {
		this.devid = devid;
	}

	public void setDz(String dz) {
		this.dz = dz;
	}

	public void setEdevid(String edevid) {
		this.edevid = edevid;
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
}
