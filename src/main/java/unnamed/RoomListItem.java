/*
 * Holds the data for one room list row: its code, name, value, distance and extra text, its list
 * type and a click handler, with the tag passed to TaggedItem.
 */
package unnamed;

import cn.com.solvidex.frame.entity.room.RoomListTypeEnum;

/**
 * 机房列表行
 */
public class RoomListItem extends TaggedItem {
    public String code;
    public String name;
    public String value;
    public String distance;
    public String extra;
    /**
     * Stored exactly as given, with no default.
     */
    public RoomListTypeEnum type;
    public ItemClickListener clickListener;

    public RoomListItem(int tag, String code, String name, String value, String distance, String extra, RoomListTypeEnum type, ItemClickListener clickListener) {
        super(tag);
        this.code = code;
        this.name = name;
        this.value = value;
        this.distance = distance;
        this.extra = extra;
        this.type = type;
        this.clickListener = clickListener;
    }
}
