/*
 * Immutable carrier for the media item whose selection changed. The bean is fixed at construction.
 */
package unnamed;

import com.dradatro.common.photo_upload.MediaBean;

/**
 * 照片选中状态改变，经 EventBus 发给选图页面
 */
public class PhotoSelectedEvent {
    public final MediaBean bean;

    public PhotoSelectedEvent(MediaBean bean) {
        this.bean = bean;
    }

    public MediaBean getBean() {
        return bean;
    }
}
