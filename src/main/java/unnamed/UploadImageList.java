/*
 * Wraps a list of ImageObject so Gson can turn it into JSON and back; the JSON key comes from the
 * field name images, so renaming the field breaks lists already serialized.
 */
package unnamed;

import com.google.gson.Gson;

import java.util.LinkedList;

/**
 * 待上传 / 已上传的图片列表，以 JSON 在页面间传递
 */
public class UploadImageList {
    public LinkedList<ImageObject> images;

    public UploadImageList(LinkedList<ImageObject> images) {
        this.images = images;
    }

    public LinkedList<ImageObject> getImages() {
        return images;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static UploadImageList fromJson(String json) {
        return new Gson().fromJson(json, UploadImageList.class);
    }
}
