/*
 * Holds one logged operation as plain data: id, user_ID, sharding_ID and username, an operation
 * type and time, returnflag_ID with returnreason, optical_CODE, and two parallel groups of code,
 * name, id and address-description fields prefixed obd and zt. Every field is public and is also
 * reachable through a getter and setter that copy it without checks.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
 * removing or retyping a field changes it, and bytes written under the earlier shape then fail to
 * deserialize.
 */
public class IResAddObdLogReponseObject implements Serializable {
	/**
	 * The string fields have no initializer and read as null until set.
	 */
	public String id;
	public String user_ID;
	public String sharding_ID;
	public String username;
	public int opertype_ID;
	public String name;
	public String obd_CODE;
	public String obd_NAME;
	public String zt_CODE;
	public String zt_NAME;
	public String optical_CODE;
	public String obd_ID;
	public String zt_ID;
	public String opertime;
	/**
	 * obdnewpb and obdoldpb, like opertype_ID and returnflag_ID, are primitive ints: an unset
	 * value reads as 0, so 0 cannot signal absence.
	 */
	public int obdnewpb;
	public int obdoldpb;
	public int returnflag_ID;
	public String returnreason;
	public String obd_ADDRESSDESC;
	public String zt_ADDRESSDESC;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Accessor names keep each field's underscores and capitals after upper-casing the first
	 * letter, so obd_ADDRESSDESC pairs with getObd_ADDRESSDESC; renaming a field means renaming
	 * both accessors.
	 */
	public String getObd_ADDRESSDESC() {
		return obd_ADDRESSDESC;
	}

	public String getObd_CODE() {
		return obd_CODE;
	}

	public String getObd_ID() {
		return obd_ID;
	}

	public String getObd_NAME() {
		return obd_NAME;
	}

	public int getObdnewpb() {
		return obdnewpb;
	}

	public int getObdoldpb() {
		return obdoldpb;
	}

	public String getOpertime() {
		return opertime;
	}

	public int getOpertype_ID() {
		return opertype_ID;
	}

	public String getOptical_CODE() {
		return optical_CODE;
	}

	public int getReturnflag_ID() {
		return returnflag_ID;
	}

	public String getReturnreason() {
		return returnreason;
	}

	public String getSharding_ID() {
		return sharding_ID;
	}

	public String getUser_ID() {
		return user_ID;
	}

	public String getUsername() {
		return username;
	}

	public String getZt_ADDRESSDESC() {
		return zt_ADDRESSDESC;
	}

	public String getZt_CODE() {
		return zt_CODE;
	}

	public String getZt_ID() {
		return zt_ID;
	}

	public String getZt_NAME() {
		return zt_NAME;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setObd_ADDRESSDESC(String obd_ADDRESSDESC) {
		this.obd_ADDRESSDESC = obd_ADDRESSDESC;
	}

	public void setObd_CODE(String obd_CODE) {
		this.obd_CODE = obd_CODE;
	}

	public void setObd_ID(String obd_ID) {
		this.obd_ID = obd_ID;
	}

	public void setObd_NAME(String obd_NAME) {
		this.obd_NAME = obd_NAME;
	}

	public void setObdnewpb(int obdnewpb) {
		this.obdnewpb = obdnewpb;
	}

	public void setObdoldpb(int obdoldpb) {
		this.obdoldpb = obdoldpb;
	}

	public void setOpertime(String opertime) {
		this.opertime = opertime;
	}

	public void setOpertype_ID(int opertype_ID) {
		this.opertype_ID = opertype_ID;
	}

	public void setOptical_CODE(String optical_CODE) {
		this.optical_CODE = optical_CODE;
	}

	public void setReturnflag_ID(int returnflag_ID) {
		this.returnflag_ID = returnflag_ID;
	}

	public void setReturnreason(String returnreason) {
		this.returnreason = returnreason;
	}

	public void setSharding_ID(String sharding_ID) {
		this.sharding_ID = sharding_ID;
	}

	public void setUser_ID(String user_ID) {
		this.user_ID = user_ID;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setZt_ADDRESSDESC(String zt_ADDRESSDESC) {
		this.zt_ADDRESSDESC = zt_ADDRESSDESC;
	}

	public void setZt_CODE(String zt_CODE) {
		this.zt_CODE = zt_CODE;
	}

	public void setZt_ID(String zt_ID) {
		this.zt_ID = zt_ID;
	}

	public void setZt_NAME(String zt_NAME) {
		this.zt_NAME = zt_NAME;
	}

}
