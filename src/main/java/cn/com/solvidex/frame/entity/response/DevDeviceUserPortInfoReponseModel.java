/*
 * A plain holder of twelve public String fields, each initialised to an empty string so that unset
 * values read as "" rather than null.
 */
package cn.com.solvidex.frame.entity.response;

public class DevDeviceUserPortInfoReponseModel {

	public String id = "";
	public String type = "";
	public String pzname = "";
	public String logicNumber = "";
	public String jrnumber = "";
	public String physicalState = "";
	public String state = "";
	public String numberPort = "";
	public String pvlan = "";
	public String cvlan = "";
	public String dev = "";
	public String ware = "";
}
