/*
 * Carries a room's name, id and code with an inspection type that defaults to 1; the three strings
 * stay null until set.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

public class RoomInspectionExtraModel implements Serializable{
	public static String TAG = RoomInspectionExtraModel.class.getSimpleName();
	public static final long serialVersionUID = 1L;
	public String roomname;  //机房名称
	public String roomid;   //机房id
	public String roomcode;  //机房编码
	public int inspectionType = 1; // 巡检类型
}
