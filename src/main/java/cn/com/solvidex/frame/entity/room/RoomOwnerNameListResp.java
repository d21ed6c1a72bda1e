/*
 * Links a room id to an owner id and name, with a taskId and a string state flag.
 */
package cn.com.solvidex.frame.entity.room;

public class RoomOwnerNameListResp {
    public String roomId;
    public String ownerId;
    public String ownerName;
    public String taskId;
    public String state;//是否已关联任务(0:未关联 1:已关联)
}
