/*
 * Holds one image's paths, storage ids, selection and ownership flags and upload status, and
 * round-trips through Gson via toJson3 and fromJson3. Identity for equals and hashCode rests on
 * originalPath alone, so collections treat two objects with the same path as the same image.
 */
package unnamed;

import cn.com.solvidex.frame.constant.Constant;

import com.google.gson.Gson;

public class ImageObject {

    /**
     * Starts as "LOCAL"; setLocation or JSON input can replace it.
     */
    public String location = "LOCAL";
    public String hadoopId;
    public String thumbnailPath;
    public String originalPath;
    public String entityId;
    public String shardingId;
    public boolean checked = false;
    public boolean owned = false;
    public String name = null;
    public String tag;
    public String fileId;
    /**
     * Defaults to Constant.IMAGE_UPLOAD_STATUS_FREE until it is assigned directly.
     */
    public int uploadStatus = Constant.IMAGE_UPLOAD_STATUS_FREE;

    public ImageObject(String path, boolean checked) {
        super();
        this.originalPath = path;
        this.checked = checked;
    }

    /**
     * Gson uses this no-arg constructor, so defaults such as location and uploadStatus survive
     * when the JSON lacks those keys.
     */
    public ImageObject() {

    }

    public String getHadoopId() {
        return hadoopId;
    }

    public void setHadoopId(String hadoopId) {
        this.hadoopId = hadoopId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    @Override
    public String toString() {
        // tag and fileId are left out of this text.
        return "ImageObject [" + "hadoop_id=" + hadoopId + ", thumbnail_path=" + thumbnailPath + ", mOriginalPath=" + originalPath
                + ", mEntityId=" + entityId + ", mShardingId=" + shardingId + ", misChecked=" + checked + ", isOwn=" + owned
                + ", name=" + name + ", uploadStatus=" + uploadStatus + ", location=" + location + "]";
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setShardingId(String shardingId) {
        this.shardingId = shardingId;
    }

    @Override
    public int hashCode() {
        // Mirrors equals by hashing only originalPath: a null path gives 31 * 1 + 0 = 31.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((originalPath == null) ? 0 : originalPath.hashCode());
        return result;
    }

    /**
     * Only originalPath is compared, so objects that differ in checked, owned or ids are still
     * equal; instanceof also lets subclass instances compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (!(obj instanceof ImageObject)) return false;
        ImageObject other = (ImageObject) obj;
        if (originalPath == null) {
            if (other.originalPath != null) return false;
        } else if (!originalPath.equals(other.originalPath)) return false;
        return true;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOwned() {
        return owned;
    }

    /**
     * A new Gson is built on each call; JSON keys without a matching field are ignored.
     */
    public static ImageObject fromJson3(String json) {
        return new Gson().fromJson(json, ImageObject.class);
    }

    /**
     * Serializes the fields; by default Gson leaves null-valued fields out of the output.
     */
    public String toJson3() {
        return new Gson().toJson(this);
    }

    public void setOwned(boolean isOwn) {
        this.owned = isOwn;
    }

}
