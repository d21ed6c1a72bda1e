package unnamed;

public class TaggedRequest extends TaggedItem {
    public String tag;
    public ItemClickListener callback;

    public TaggedRequest(int i, String str, ItemClickListener listener) {
        super(i);
        this.tag = str;
        this.callback = listener;
    }
}
