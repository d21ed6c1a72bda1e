/*
 * Reads image paths and folder names from the system media store, newest first, as one flat list
 * or grouped into albums. Both reads go through queryImages. Its projection puts the file path in
 * column 0 and the bucket name in column 1, so the column indexes used in the loops depend on that
 * order.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import cn.com.solvidex.frame.entity.local.PhotoModel;

import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * 从系统媒体库读取照片，最新的在前
 */
public class PhotoRepository {
    public final Context context;

    public PhotoRepository(Context context) {
        this.context = context;
    }

    public LinkedList<PhotoModel> getRecentPhotos() {
        LinkedList<PhotoModel> photos = new LinkedList<>();
        Cursor cursor = queryImages();
        // The query can return null, and then the result is an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photos.add(new PhotoModel(cursor.getString(0)));
            }
            cursor.close();
        }
        return photos;
    }

    public LinkedList<PhotoAlbum> getAlbums() {
        // LinkedHashMap keeps albums in the order of their first photo, so the album with the
        // newest image comes first and each album's photos stay newest first.
        LinkedHashMap<String, PhotoAlbum> albums = new LinkedHashMap<>();
        Cursor cursor = queryImages();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(1);
                // Photos whose bucket name is null all share one album keyed by null.
                PhotoAlbum album = albums.get(name);
                if (album == null) {
                    album = new PhotoAlbum(name);
                    albums.put(name, album);
                }
                album.photos.add(new PhotoModel(cursor.getString(0)));
            }
            cursor.close();
        }
        return new LinkedList<>(albums.values());
    }

    public final Cursor queryImages() {
        return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
    }
}
