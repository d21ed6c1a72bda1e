package unnamed;

import android.app.Activity;
import android.content.Context;

import com.dradatro.common.photo_upload.PhotoType;

import java.util.ArrayList;

/**
 * 照片的拍摄、选择与浏览入口
 */
public interface PhotoPicker {

    /**
     * 拍照或从相册选择照片并上传；上传后的路径以 "photosPath" 随请求码 1001 返回
     */
    void takePhoto(Activity activity, PhotoType photoType);

    /**
     * 全屏浏览服务器上的照片，从 position 开始
     */
    void preview(Context context, ArrayList<String> photoPaths, int position);

    /**
     * 资源的照片墙：查看、拍照新增、删除
     */
    void openCamera(Context context, String resId);
}
