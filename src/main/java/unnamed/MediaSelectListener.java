/*
 * Single-method callback that receives the selected MediaBean.
 */
package unnamed;

import com.dradatro.common.photo_upload.MediaBean;

/**
 * 选择图片后返回
 */
public interface MediaSelectListener {

    void onMediaSelected(MediaBean file);
}
