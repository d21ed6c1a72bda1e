/*
 * Row model for one optical cable: the TaggedItem tag, the text to show and the handler for a tap
 * on the row.
 */
package unnamed;

/**
 * 工单光缆列表行
 */
public class OpticalCableItem extends TaggedItem {
    public String label;
    public ItemClickListener clickListener;

    public OpticalCableItem(int tag, String label, ItemClickListener clickListener) {
        super(tag);
        this.label = label;
        this.clickListener = clickListener;
    }
}
