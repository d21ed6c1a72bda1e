/*
 * Holds two integer counters, count and noFinishCount, both starting at zero.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

public class RoomInspectionMyTaskExtraModel implements Serializable{
	public static String TAG = RoomInspectionMyTaskExtraModel.class.getSimpleName();
	public static final long serialVersionUID = 1L;
	public int count = 0;
	public int noFinishCount = 0;
}
