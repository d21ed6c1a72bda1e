/*
 * Holds one user's login details as a Serializable bean of public string fields with matching
 * getters and setters. Some fields start as empty strings and others as null, so callers must
 * check both cases. The field list is the same as the login User class, but the two classes differ
 * in name and serialVersionUID, so a serialized instance of one cannot be read as the other.
 */
package com.mividor.phone.cfg;

import java.io.Serializable;

/**
 * 保存用户登录信息
 */
public class User implements Serializable {
	
	public static final long serialVersionUID = 1L;
	/**
	 * dbRole starts null, which matches neither "0" (write) nor "1" (read-only), so a role check
	 * fails until setDbRole is called.
	 */
	public static final String USER_DBROLE_WRITE = "0";
	public static final String USER_DBROLE_READONLY = "1";
	public static final String USER_LOGINNAME_KEY = "loginname";
	/**
	 * These start as "" rather than null, so isEmpty can be called on them without a null check.
	 */
	public String telId = "";
	public String telNum = "";
	/**
	 * password is not transient, so it is written out with the rest of the object when serialized.
	 */
	public String password = "";
	public String dbRole;
	/**
	 * loginName, userId, departMent and mobile start null.
	 */
	public String loginName;
	public String username = "";
	public String userId;
	public String departMent;
	public String mobile;
	public String userArea = "";
	
	public String getDbRole() {
		return dbRole;
	}
	public String getDepartMent() {
		return departMent;
	}
	public String getLoginName() {
		return loginName;
	}
	public String getMobile() {
		return mobile;
	}
	public String getPassword() {
		return password;
	}
	public String getTelId() {
		return telId;
	}
	public String getTelNum() {
		return telNum;
	}
	public String getUserArea() {
		return userArea;
	}

	public String getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public void setDbRole(String dbRole) {
		this.dbRole = dbRole;
	}
	public void setDepartMent(String departMent) {
		this.departMent = departMent;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setTelId(String telId) {
		this.telId = telId;
	}
	public void setTelNum(String telNum) {
		this.telNum = telNum;
	}
	public void setUserArea(String userArea) {
		this.userArea = userArea;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
}
