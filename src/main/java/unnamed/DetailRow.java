/*
 * List item for one wired-port detail row, with a style, the cell texts, their colors and click
 * handlers.
 */
package unnamed;

import cn.com.solvidex.frame.entity.bandwidth_service.BandwidthWiredPortDetailsItemStyle;

/**
 * 有线端口详情行，texts 与 textStyles(文字颜色) 一一对应
 */
public class DetailRow extends TaggedItem {
    public BandwidthWiredPortDetailsItemStyle style;
    public String[] texts;
    public int[] textStyles;
    public ItemClickListener clickListener;
    public ItemLongClickListener longClickListener;

    /**
     * The arrays are stored as passed, not copied, so later changes the caller makes to texts or
     * textStyles show in this row. Both are read by index, so they are kept the same length.
     */
    public DetailRow(int tag, BandwidthWiredPortDetailsItemStyle style, String[] texts, int[] textStyles, ItemClickListener clickListener, ItemLongClickListener longClickListener) {
        super(tag);
        this.style = style;
        this.texts = texts;
        this.textStyles = textStyles;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }
}
