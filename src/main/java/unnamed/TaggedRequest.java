/*
 * Pairs an integer item tag, held by TaggedItem, with a text label and the click listener for that
 * item.
 */
package unnamed;

public class TaggedRequest extends TaggedItem {
    public String tag;
    public ItemClickListener callback;

    public TaggedRequest(int itemTag, String label, ItemClickListener listener) {
        super(itemTag);
        this.tag = label;
        this.callback = listener;
    }
}
