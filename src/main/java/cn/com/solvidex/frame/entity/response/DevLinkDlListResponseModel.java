/*
 * Pairs a code, left null until set, with column_value, which defaults to an empty string; both
 * are public and also have getters and setters.
 */
package cn.com.solvidex.frame.entity.response;

public class DevLinkDlListResponseModel {

	public String code;
	public String column_value = "";//001-QA-LZ-A1G07-01
	
	public String getCode() {
		return code;
	}
	public String getColumn_value() {
		return column_value;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setColumn_value(String column_value) {
		this.column_value = column_value;
	}
}
