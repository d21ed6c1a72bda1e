/*
 * Holds an id and a name as two public strings, with no behaviour.
 */
package cn.com.solvidex.frame.entity.dev_insp;

public class DevInsp_RoomIdNameResp {
    public String id;
    public String name;
}
