/*
 * Holds a route name and id plus two lists of string-keyed maps for glbm and portInfo. The lists
 * start as empty ArrayLists, so callers can add entries without a null check. toString uses the
 * maps' own toString, printing each map as {key=value, ...}.
 */
package cn.com.solvidex.frame.entity.response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 路由定义
 * 
 */
public class DevLinkLyPropertyResponseModel {

	public String dlName = ""; //路由名称
	public String dlId = ""; //路由id
	/**
	 * Getters hand out these live lists, so changes made through a returned list change this
	 * model.
	 */
	public List<HashMap<String, Object>> glbm = new ArrayList<>();
	public List<HashMap<String, Object>> portInfo = new ArrayList<>();
	public String getDlId() {
		return dlId;
	}
	public String getDlName() {
		return dlName;
	}
	public List<HashMap<String, Object>> getGlbm() {
		return glbm;
	}
	public List<HashMap<String, Object>> getPortInfo() {
		return portInfo;
	}
	public void setDlId(String dlId) {
		this.dlId = dlId;
	}
	public void setDlName(String dlName) {
		this.dlName = dlName;
	}
	/**
	 * Both list setters store the caller's list reference itself and drop the initial empty list.
	 */
	public void setGlbm(List<HashMap<String, Object>> glbm) {
		this.glbm = glbm;
	}
	public void setPortInfo(List<HashMap<String, Object>> portInfo) {
		this.portInfo = portInfo;
	}
	@Override
	public String toString() {
		return "DevLinkLyPropertyResponseModel [dlName=" + dlName + ", dlId="
			+ dlId + ", glbm=" + glbm + ", portInfo=" + portInfo + "]";
	}
	
}
