/*
 * Single-method callback that is passed the MediaBean of a deleted item.
 */
package unnamed;

import com.dradatro.common.photo_upload.MediaBean;

/**
 * 删除已选图片时回调
 */
public interface MediaRemoveListener {

    void onItemDelete(MediaBean bean);
}
