/*
 * Holds a name, glbm and id for one list entry; each starts as "" and has a getter and setter.
 */
package cn.com.solvidex.frame.entity.response;

public class DevLinkSdhFydListResponseModel {
	public String name = "";
	public String glbm = "";
	public String id = "";
	public String getGlbm() {
		return glbm;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public void setGlbm(String glbm) {
		this.glbm = glbm;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
}
