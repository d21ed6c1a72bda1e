/*
 * Extends BaseResp with a room's code, name, id, distance and hasTask, all strings, so hasTask is
 * compared as text rather than read as a boolean.
 */
package cn.com.solvidex.frame.entity.room;

import cn.com.solvidex.frame.entity.common.BaseResp;

public class RoomListResp extends BaseResp {
    public String code;
    public String name;
    public String id;
    public String hasTask;//关联任务（0否 1是）
    public String distance;
}
