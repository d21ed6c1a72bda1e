/*
 * Tagged item with a display name and a click action. The constructor overwrites the default
 * MAX_VALUE tag after the no-argument super call.
 */
package unnamed;

public class TaggedNameItem extends TaggedItem{
    public String name;
    public ItemClickListener action;

    public TaggedNameItem(int tag, String name, ItemClickListener action) {
        this.tag = tag;
        this.name = name;
        this.action = action;
    }
}
