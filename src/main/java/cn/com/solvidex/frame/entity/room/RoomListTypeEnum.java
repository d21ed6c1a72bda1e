/*
 * Offers two constants, code_name and position; name() returns them exactly as written.
 */
package cn.com.solvidex.frame.entity.room;

public enum RoomListTypeEnum {
    code_name, position
}
