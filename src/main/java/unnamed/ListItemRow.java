/*
 * List-row model holding five text slots, a click listener and the integer tag passed to the
 * TaggedItem constructor.
 */
package unnamed;

/**
 * 五段文字的列表行
 */
public class ListItemRow extends TaggedItem {
    public String firstText;
    public String secondText;
    public String thirdText;
    public String fourthText;
    public String fifthText;
    /**
     * Stored as given; the constructor does not check it for null.
     */
    public ItemClickListener clickListener;

    public ListItemRow(int tag, String firstText, String secondText, String thirdText, String fourthText, String fifthText, ItemClickListener clickListener) {
        super(tag);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.clickListener = clickListener;
    }
}
