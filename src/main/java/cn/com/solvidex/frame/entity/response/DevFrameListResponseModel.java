/*
 * Holds one row of a list as six public String fields, all defaulting to empty strings.
 */
package cn.com.solvidex.frame.entity.response;

/**
 * 子框列表
 * 
 *
 */
public class DevFrameListResponseModel {

	public String id = "";
	public String xh = "";
	public String belongDev = "";
	public String code = "";
	public String install_height = "";
	public String frame_type = "";
}
