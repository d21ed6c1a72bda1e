/*
 * Holds one list row as seven public String fields, all defaulting to empty strings.
 */
package cn.com.solvidex.frame.entity.response;

/**
 * 机架列表
 * 
 *
 */
public class DevRackListResponseModel {

	public String id = "";
	public String code = "";
	public String xh = "";
	public String name = "";
	public String row_no = "";
	public String col_no = "";
	public String rack_type = "";
	
}
