/*
 * Pairs an integer tag, passed to the parent, with a text string.
 */
package unnamed;

public class TextTag extends TaggedItem {
    public String text;

    public TextTag(int tag, String text) {
        super(tag);
        this.text = text;
    }
}
