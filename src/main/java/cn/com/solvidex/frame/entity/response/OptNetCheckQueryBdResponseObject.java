/*
 * Holds an SN lookup result with grid, address and route strings. listglly starts as an empty
 * list, so items can be added without a null check.
 */
package cn.com.solvidex.frame.entity.response;

import java.util.ArrayList;
import java.util.List;

public class OptNetCheckQueryBdResponseObject {
	/**
	 * sn码
	 * */
	public String sn;
	/**
	 * 网格编码
	 * */
	public String wgCode;
	/**
	 * 客户地址
	 * */
	public String khAddrss;
	/**
	 * 网格分支
	 * */
	public String wgFenZiJ;
	/**
	 * 子光路
	 * */
	public String ziGl;
	/**
	 *   光路
	 * */
	public String pon;
	
	public List<IResGLLYObject> listglly =  new ArrayList<IResGLLYObject>();
}
