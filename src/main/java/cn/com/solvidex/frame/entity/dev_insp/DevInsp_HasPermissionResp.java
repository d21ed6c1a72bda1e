/*
 * Holds a room id, room name and owner name as public strings, with no methods.
 */
package cn.com.solvidex.frame.entity.dev_insp;

public class DevInsp_HasPermissionResp {
    public String roomName;
    public String roomId;
    public String ownerName;

}
