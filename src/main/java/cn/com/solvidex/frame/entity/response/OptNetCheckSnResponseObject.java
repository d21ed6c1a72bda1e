/*
 * Holds one SN code string, which is empty rather than null by default.
 */
package cn.com.solvidex.frame.entity.response;

public class OptNetCheckSnResponseObject  {
	/**
	 * sn码
	 * */
	public String sn="";

}
