/*
 * Named group of photos. The list starts empty and callers append to it in the order they read
 * photos.
 */
package unnamed;

import cn.com.solvidex.frame.entity.local.PhotoModel;

import java.util.LinkedList;

/**
 * 媒体库中的一个相册（按所在目录分组）
 */
public class PhotoAlbum {
    public String name;
    public LinkedList<PhotoModel> photos = new LinkedList<>();

    public PhotoAlbum(String name) {
        this.name = name;
    }
}
