/*
 * Name and rate default to empty strings; red defaults to false and has only a getter.
 */
package cn.com.solvidex.frame.entity.response;

/**
 * SDH 系统列表项：系统名称、速率，以及是否标红
 */
public class DevLinkSdhListResponseModel {
	public String name = "";
	public String rate = "";
	public boolean red;

	public String getName() {
		return name;
	}

	public String getRate() {
		return rate;
	}

	public boolean isRed() {
		return red;
	}
}
