/*
 * Pairs a TaggedItem tag with a display label and the click listener that belongs to it.
 */
package unnamed;

public class TaggedEntry extends TaggedItem {
    public String label;
    public ItemClickListener payload;

    public TaggedEntry(int tag, String label, ItemClickListener payload) {
        this.tag = tag;
        this.label = label;
        this.payload = payload;
    }
}
