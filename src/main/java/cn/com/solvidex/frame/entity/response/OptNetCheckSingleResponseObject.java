/*
 * Holds a single-device check result as public strings: request and response XML, port and state
 * values, times and four power readings.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

public class OptNetCheckSingleResponseObject  implements Serializable {
	/**
	 * The value is fixed at 1L; changing it stops objects serialized with the old value from being
	 * read back.
	 */
	public static final long serialVersionUID = 1L;
	
	public String  requestXML;
	
	public String  responseXML;
	
	public String loid;

	public String name;

	public String downport;

	public String status;

	public String lineno;

	public String result;

	public String ip;

	public String ponlos;

	public String onu_no;

	public String adminstate;

	public String operstate;

	public String lastofftime;

	public String lastonlinetime;

	public String id;
	/**
	 * 首次创建时的光功率
	 * */
	public String rxpower;

	public String txpower;

	public String prxpower;

	public String ptxpower;
	/**
	 * 是否被改过的标志
	 * */
	public  boolean is_change = false;

}
