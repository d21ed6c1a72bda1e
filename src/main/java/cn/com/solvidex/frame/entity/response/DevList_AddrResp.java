/*
 * A plain id and name pair, both defaulting to empty strings.
 */
package cn.com.solvidex.frame.entity.response;

/**
 * 所属区域，所属地址
 * 
 *
 */
public class DevList_AddrResp {

	public String id = ""; //id
	public String name = "";//名称
}
