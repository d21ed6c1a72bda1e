/*
 * Base for list items that carry an int tag, which stays Integer.MAX_VALUE unless a tag is given.
 */
package unnamed;

public class TaggedItem {

    public int tag = Integer.MAX_VALUE;

    public TaggedItem() {}

    public TaggedItem(int tag) {
        this.tag = tag;
    }
}
