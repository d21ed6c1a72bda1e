/*
 * Row model that passes the tag to TaggedItem and keeps the four strings and the click listener as
 * given, null included.
 */
package unnamed;

/**
 * 隐患列表行：a 名称，b 编码，c 录入人或环节，d 序号，e 点击回调
 */
public class HiddenLibListItem extends TaggedItem {
    public String a;
    public String b;
    public String c;
    public String d;
    public ItemClickListener e;

    public HiddenLibListItem(int tag, String a, String b, String c, String d, ItemClickListener e) {
        super(tag);
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
