/*
 * Row model for an indoor-distribution detail list, holding a tag, title and content text, a
 * display style, a highlight flag and three listeners.
 */
package unnamed;

import cn.com.solvidex.frame.entity.sf.SfDetailsItemStyleEnum;

/**
 * 室分详情行。highlighted marks a value changed on this screen.
 */
public class SfDetailsItem extends TaggedItem {
    public String title;
    public String content;
    public SfDetailsItemStyleEnum style;
    /**
     * Starts false and is not set by the constructor, so callers set it after building the row.
     */
    public boolean highlighted = false;
    public ItemClickListener clickListener;
    public ItemLongClickListener longClickListener;
    public OnPositionSelectedListener buttonListener;

    public SfDetailsItem(int tag, String title, String content, SfDetailsItemStyleEnum style, ItemClickListener clickListener, ItemLongClickListener longClickListener, OnPositionSelectedListener buttonListener) {
        // The tag goes to TaggedItem, the base shared with SfListItem.
        super(tag);
        this.title = title;
        this.content = content;
        this.style = style;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.buttonListener = buttonListener;
    }
}
