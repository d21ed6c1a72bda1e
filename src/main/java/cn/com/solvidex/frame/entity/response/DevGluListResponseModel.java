/*
 * A Serializable holder of an id, a code and a name, each defaulting to an empty string.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

/**
 * GLU列表信息
 * 
 *
 */
public class DevGluListResponseModel implements Serializable{
	
	public String id = ""; //id
	public String code = ""; //管理编码
	public String name = "";//端子名称
}
