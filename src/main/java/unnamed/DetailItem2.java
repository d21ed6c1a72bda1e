package unnamed;

/**
 * 详情行：标题和内容
 */
public class DetailItem2 extends TaggedItem {
    public String title;
    public String subtitle;
    public ItemClickListener clickListener;
    public ItemClickListener2 longClickListener;

    public DetailItem2(int tag, String title, String subtitle, ItemClickListener clickListener, ItemClickListener2 longClickListener) {
        super(tag);
        this.title = title;
        this.subtitle = subtitle;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }
}
