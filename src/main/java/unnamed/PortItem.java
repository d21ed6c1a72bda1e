/*
 * Cell model for one port in the grid: the TaggedItem tag, display text, code and status strings,
 * and separate handlers for tap and long press.
 */
package unnamed;

/**
 * 端子网格中的一个端子：名称、占用状态(code)和物理状态(status)
 */
public class PortItem extends TaggedItem {
    public String text;
    public String code;
    public String status;
    public ItemClickListener listener;
    public ItemLongClickListener longListener;

    public PortItem(int tag, String text, String code, String status, ItemClickListener listener, ItemLongClickListener longListener) {
        super(tag);
        this.text = text;
        this.code = code;
        this.status = status;
        this.listener = listener;
        this.longListener = longListener;
    }
}
