/*
 * Carries an item's name, position, id and room name and id; inspectionResult defaults to 1 and
 * globalResource to "", while the other strings start null.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

public class RoomInspectionItemDetailExtraObject implements Serializable{
	public static String TAG = RoomInspectionItemDetailExtraObject.class.getSimpleName();
	public static final long serialVersionUID = 1L;
	public int inspectionResult = 1;
	public String name;
	public String position;
	public String globalResource = "";
	public String roomid;
	public String roomname;
	public String id;
}
