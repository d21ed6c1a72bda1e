/*
 * Describes one task row on top of BaseResp: task, room and owner identifiers and names, plus a
 * state kept as free text rather than an enum.
 */
package cn.com.solvidex.frame.entity.dev_insp;

import cn.com.solvidex.frame.entity.common.BaseResp;

public class DevInsp_MyTaskListResp extends BaseResp {
    public String ownerId;
    public String ownerName;
    public String roomCode;
    public String roomId;
    public String roomName;
    public String state;
    public String taskId;

}
