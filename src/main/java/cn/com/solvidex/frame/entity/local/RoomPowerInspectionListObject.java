/*
 * Four string fields, id, content, contentStatus and ws, each starting as "" rather than null.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

public class RoomPowerInspectionListObject implements Serializable {
	public static final long serialVersionUID = 1L;
	public String id = "";
	public String content = "";
	public String contentStatus = "";
	public String ws = "";
}
