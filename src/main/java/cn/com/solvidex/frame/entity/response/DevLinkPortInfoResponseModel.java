/*
 * Holds port-related device details as six String fields that default to "" and have getter/setter
 * pairs. room_id is the exception: it is null by default and has no accessors.
 */
package cn.com.solvidex.frame.entity.response;

public class DevLinkPortInfoResponseModel {

	public String room_id;
	public String standardCode = "";
	public String devName = "";
	public String codeinems = "";
	public String devModel = "";
	public String namecn = "";
	public String room = "";	
	public String getCodeinems() {
		return codeinems;
	}
	
	public String getDevModel() {
		return devModel;
	}
	public String getDevName() {
		return devName;
	}
	public String getNamecn() {
		return namecn;
	}
	
	public String getRoom() {
		return room;
	}
	public String getStandardCode() {
		return standardCode;
	}
	/**
	 * The parameter is named codeInEms, but the value is stored in codeinems, the field that
	 * getCodeinems returns.
	 */
	public void setCodeinems(String codeInEms) {
		this.codeinems = codeInEms;
	}
	
	public void setDevModel(String devModel) {
		this.devModel = devModel;
	}
	public void setDevName(String devName) {
		this.devName = devName;
	}
	public void setNamecn(String namecn) {
		this.namecn = namecn;
	}
	public void setRoom(String room) {
		this.room = room;
	}
	public void setStandardCode(String standardCode) {
		this.standardCode = standardCode;
	}
	
}
