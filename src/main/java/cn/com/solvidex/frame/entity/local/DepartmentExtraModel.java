/*
 * Serializable department record of id, name and code, each starting as an empty string, not null.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

/**
 * Description: 部门模型<p/>
 */
public class DepartmentExtraModel implements Serializable{
	public static String TAG = DepartmentExtraModel.class.getSimpleName();

	public static final long serialVersionUID = 1L;
	
	public String id = "";

	public String name = "";

	public String code = "";

}
