/*
 * Describes one link with a name, glbm and rate, plus a room, a wync value and a device port at
 * each of the A and Z ends. Those nine fields default to "" and have getter/setter pairs. aRoom_id
 * and zRoom_id are null by default and are reached only as public fields.
 */
package cn.com.solvidex.frame.entity.response;

public class DevLinkSdhFydInfoResponseModel {


	public String name = "";
	public String glbm = "";
	public String rate = "";
	public String aRoom = "";
	/**
	 * No initialiser and no accessor: aRoom_id stays null until a caller assigns the field
	 * directly.
	 */
	public String aRoom_id;
	public String aWync = "";
	public String aDevPort = "";
	public String zRoom = "";
	/**
	 * zRoom_id mirrors aRoom_id, with a null default and no accessors.
	 */
	public String zRoom_id;
	public String zWync = "";
	public String zDevPort = "";
	/**
	 * Getters return the fields as stored, "" when never set.
	 */
	public String getGlbm() {
		return glbm;
	}
	public String getName() {
		return name;
	}
	
	public String getRate() {
		return rate;
	}
	public String getaDevPort() {
		return aDevPort;
	}
	

	public String getaRoom() {
		return aRoom;
	}
	public String getaWync() {
		return aWync;
	}
	public String getzDevPort() {
		return zDevPort;
	}
	
	public String getzRoom() {
		return zRoom;
	}
	public String getzWync() {
		return zWync;
	}
	/**
	 * Setters assign the argument unchanged, including null.
	 */
	public void setGlbm(String glbm) {
		this.glbm = glbm;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public void setRate(String rate) {
		this.rate = rate;
	}
	public void setaDevPort(String aDevPort) {
		this.aDevPort = aDevPort;
	}
	
	public void setaRoom(String aRoom) {
		this.aRoom = aRoom;
	}
	public void setaWync(String aWync) {
		this.aWync = aWync;
	}
	public void setzDevPort(String zDevPort) {
		this.zDevPort = zDevPort;
	}

	public void setzRoom(String zRoom) {
		this.zRoom = zRoom;
	}
	public void setzWync(String zWync) {
		this.zWync = zWync;
	}
	
}
