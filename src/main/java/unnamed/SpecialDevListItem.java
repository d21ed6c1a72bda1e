/*
 * Holds one tagged row of the special-device list: four display strings and one click listener,
 * all stored exactly as the constructor receives them.
 */
package unnamed;

/**
 * 特殊设备列表行
 */
public class SpecialDevListItem extends TaggedItem {
    public String title;
    public String subtitle;
    public String property;
    public String index;
    public ItemClickListener listener;

    public SpecialDevListItem(int tag, String title, String subtitle, String property, String index, ItemClickListener listener) {
        super(tag);
        this.title = title;
        this.subtitle = subtitle;
        this.property = property;
        this.index = index;
        this.listener = listener;
    }
}
