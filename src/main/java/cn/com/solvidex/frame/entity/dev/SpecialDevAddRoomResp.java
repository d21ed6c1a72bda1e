/*
 * Room option for the device list and add form: an id plus a name.
 */
package cn.com.solvidex.frame.entity.dev;

/**
 * 设备列表查询条件 机房
 */
public class SpecialDevAddRoomResp {
    public String id;
    public String name;
}
