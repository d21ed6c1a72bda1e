/*
 * A holder of seven public String fields describing a port entry, all defaulting to empty strings.
 */
package cn.com.solvidex.frame.entity.response;

public class DevNoUserPortResponseModel {

	public String dzid = "";
	public String dzcode = "";
	public String type = "";	//设备类型
	public String glid = "";	//端子id
	public String glbm = "";	//管理编码
	public String dlname = "";
	public String usingstate = "";

}
