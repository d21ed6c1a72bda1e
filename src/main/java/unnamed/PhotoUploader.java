/*
 * Contract for a photo workflow: picking gallery media against an existing list, adding and
 * removing entries, toggling selection, syncing old and new lists into a RecyclerView adapter,
 * uploading under a key, and compressing one file to a returned string.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.dradatro.common.photo_upload.MediaBean;
import com.dradatro.common.photo_upload.PhotoType;

import java.io.File;
import java.util.List;

public interface PhotoUploader {
    /**
     * 从相册中获取媒体文件
     */
    void loadMedia(Context context, List<MediaBean> oldMedias, ResponseCallback<List<String>> callback);

    /**
     * 添加图片路径
     */
    void addMedia(Context context, PhotoType photoType, List<MediaBean> dataInfo);

    /**
     * 同步数据
     */
    void syncMedia(Context context, PhotoType photoType, List<MediaBean> oldMediaList, List<MediaBean> newMediaList, final RecyclerView.Adapter adapter);

    /**
     * 修改选中状态
     */
    void toggleMedia(MediaBean model, List<MediaBean> medias);

    /**
     * 移除图片
     */
    void removeMedia(Context context, List<MediaBean> mediaList);

    /**
     * 图片上传
     */
    void uploadPhotos(Context context, PhotoType photoType, String upLoadKey, List<MediaBean> mediaList, RecyclerView.Adapter adapter);

    /**
     * 压缩单个文件
     */
    String compressPhoto(Context context, File file);

}
