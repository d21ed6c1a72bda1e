/*
 * One cell of a photo wall: the TaggedItem tag, photo id, local file path, owner id and name, and
 * the listener that gets this cell's index.
 */
package unnamed;

/**
 * 照片墙中的一张照片：点击查看大图，长按删除
 */
public class PhotoItem extends TaggedItem {
    public String id;
    public String filePath;
    public String ownerId;
    public String owner;
    public PhotoItemListener listener;

    public PhotoItem(int tag, String id, String filePath, String ownerId, String owner, PhotoItemListener listener) {
        super(tag);
        this.id = id;
        this.filePath = filePath;
        this.ownerId = ownerId;
        this.owner = owner;
        this.listener = listener;
    }
}
