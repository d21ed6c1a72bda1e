/*
 * List row model that passes the tag to TaggedItem and stores order number, type, address, status
 * and a click listener exactly as given, null included.
 */
package unnamed;

/**
 * 工单光交列表行
 */
public class GxItemRow extends TaggedItem {
    public String orderNo;
    public String orderType;
    public String address;
    public String status;
    public ItemClickListener clickListener;

    public GxItemRow(int tag, String orderNo, String orderType, String address, String status, ItemClickListener clickListener) {
        super(tag);
        this.orderNo = orderNo;
        this.orderType = orderType;
        this.address = address;
        this.status = status;
        this.clickListener = clickListener;
    }
}
