/*
 * List item for a device-inspection row with three text fields shown in one color, plus click and
 * long-click handlers.
 */
package unnamed;

/**
 * 设备巡检列表行，三段文字同一颜色
 */
public class DevInspListItem extends TaggedItem {
    public String firstText;
    public String secondText;
    public String thirdText;
    public int color;
    public ItemClickListener clickListener;
    public ItemLongClickListener longClickListener;

    /**
     * Fields are public and stored as given. The color int is applied to all three texts, and the
     * listeners may be null.
     */
    public DevInspListItem(int tag, String firstText, String secondText, String thirdText, int color, ItemClickListener clickListener, ItemLongClickListener longClickListener) {
        super(tag);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.color = color;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }
}
