/*
 * Pairs a resource id with a list of photo path strings; the getters and setters pass the list
 * reference through unchanged.
 */
package cn.com.solvidex.frame.entity.image;

import java.util.List;

public class PhotoSubmitReq {

    public List<String> photosPath;


    public String resId;

    public List<String> getPhotosPath() {
        return photosPath;
    }

    public void setPhotosPath(List<String> photosPath) {
        this.photosPath = photosPath;
    }


    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }
}
