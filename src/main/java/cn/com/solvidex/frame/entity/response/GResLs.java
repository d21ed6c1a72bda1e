/*
 * Carries four string values of one response record through plain getters and setters that apply
 * no checks.
 */
package cn.com.solvidex.frame.entity.response;

public class GResLs {
	/**
	 * Each field defaults to an empty string, so an unset value reads as blank, not null.
	 */
	public String ls = "";
	public String custcode = "";
	public String glcode = "";
	public String state = "";


	public String getCustcode() {
		return custcode;
	}

	public String getGlcode() {
		return glcode;
	}

	public String getLs() {
		return ls;
	}

	public String getState() {
		return state;
	}

	public void setCustcode(String custcode) {
		this.custcode = custcode;
	}

	public void setGlcode(String glcode) {
		this.glcode = glcode;
	}

	public void setLs(String ls) {
		this.ls = ls;
	}

	public void setState(String state) {
		this.state = state;
	}

}
