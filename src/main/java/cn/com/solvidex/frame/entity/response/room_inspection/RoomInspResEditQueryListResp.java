/*
 * Pairs an id with a name, both null strings until assigned.
 */
package cn.com.solvidex.frame.entity.response.room_inspection;

public class RoomInspResEditQueryListResp {
    public String id;
    public String name;
}
