/*
 * Holds a room's total inspection count and its unfinished count, both zero until set.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

public class RoomInspectionMyInsTaskCountResponseModel implements Serializable {
    /**
     * 机房总巡检数量
     */
    public int count = 0;
    /**
     * 机房未完成巡检列表数量
     */
    public int noFinishCount = 0;

}
