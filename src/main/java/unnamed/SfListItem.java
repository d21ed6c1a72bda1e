/*
 * Row model for an indoor-distribution list: a tagged title, subtitle, index text and one click
 * listener.
 */
package unnamed;

/**
 * 室分列表行
 */
public class SfListItem extends TaggedItem {
    public String title;
    public String sub;
    /**
     * The index is held as text, not as a number.
     */
    public String index;
    public ItemClickListener clickListener;

    public SfListItem(int tag, String title, String sub, String index, ItemClickListener clickListener) {
        super(tag);
        this.title = title;
        this.sub = sub;
        this.index = index;
        this.clickListener = clickListener;
    }
}
