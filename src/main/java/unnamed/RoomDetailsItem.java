/*
 * Holds the data for one detail row: the tag passed to TaggedItem, title and subtitle text, and
 * click and long-click handlers, all stored as given without checks.
 */
package unnamed;

/**
 * 详情行：标题和内容
 */
public class RoomDetailsItem extends TaggedItem {
    public String title;
    public String subtitle;
    public ItemClickListener clickListener;
    public ItemLongClickListener longClickListener;

    public RoomDetailsItem(int tag, String title, String subtitle, ItemClickListener clickListener, ItemLongClickListener longClickListener) {
        super(tag);
        this.title = title;
        this.subtitle = subtitle;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }
}
