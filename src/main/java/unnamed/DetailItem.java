/*
 * Tagged list entry that holds a name and value pair. It also has a selected flag, false by
 * default, and an optional click action, null by default.
 */
package unnamed;

public class DetailItem extends TaggedItem {
    public String name;
    public String value;

    public boolean selected = false;
    public ItemClickListener action = null;

    public DetailItem(int tag, String name, String value) {
        super(tag);
        this.name = name;
        this.value = value;
    }

    public DetailItem(int tag, String name, String list, boolean canSplit, ItemClickListener action) {
        super(tag);
        this.name = name;
        this.value = list;
        // The canSplit argument is stored in the selected flag.
        this.selected = canSplit;
        this.action = action;
    }
}
