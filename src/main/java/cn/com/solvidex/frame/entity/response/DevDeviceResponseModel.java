/*
 * A Serializable holder whose String fields all default to empty strings, except isOnWare, which
 * stays null until set.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

public class DevDeviceResponseModel implements Serializable {

	public String name = "";
	public String xh = "";
	public String type = "";
	public String id = "";	//设备id
	public String spec_id = "";//规格id
	public String standard_name = "";	//规格名称
	public String isOnWare;	//是否为 在库设备
	
}
