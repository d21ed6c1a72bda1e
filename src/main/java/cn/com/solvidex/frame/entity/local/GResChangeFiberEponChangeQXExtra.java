/*
 * Serializable wrapper around one list of IResGLLYObject, null until assigned.
 */
package cn.com.solvidex.frame.entity.local;

import cn.com.solvidex.frame.entity.response.IResGLLYObject;

import java.io.Serializable;
import java.util.List;

public class GResChangeFiberEponChangeQXExtra implements Serializable{

	/**
	 * A fixed string literal, so renaming the class leaves this tag unchanged.
	 */
	public static String TAG = "GResChangeFiberEponChageQXExtra";

	public static final long serialVersionUID = 1L;
	
	public List<IResGLLYObject> gllyList = null;
	
}
