/*
 * Holds five public String fields for one list entry, each initialised to "".
 */
package cn.com.solvidex.frame.entity.response;

public class DevList_RelateRRUReponseModel {

	public String xh = "";
	public String id = "";
	public String name = "";
	public String dev_spec = "";
	public String is_on_ware = "";	//是否为在库设备
}
