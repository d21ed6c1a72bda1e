/*
 * Serializable bundle of name, id, task and inspection strings plus an integer query type.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

public class RoomInspectionImageExtraModel implements Serializable{
	public static String TAG = RoomInspectionImageExtraModel.class.getSimpleName();
	public static final long serialVersionUID = 1L;
	public String name;
	public String id;
	public String powerTaskId;
	/**
	 * Static fields initialize before any instance, so this reads defaultQueryType (1) even though
	 * it is declared below; a later change to that static affects only objects built afterwards.
	 */
	public int queryType = defaultQueryType;
	public String inspectionType;
	public static int defaultQueryType = 1;
}
