/*
 * Holds a single constant, special_dev_add_room; the trailing comma after it is legal Java.
 */
package cn.com.solvidex.frame.entity.room;

public enum RoomOperationEnum {
    special_dev_add_room,//特殊设备添加房间
}
