/*
 * Snapshot of an image transform: the image, base, crop and view rectangles, the center point, the
 * scale and the scale type.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * 图片变换时的各区域、中心点与缩放状态
 */
public class ImageTransformState {
    public RectF imageRect = new RectF();
    public RectF baseRect = new RectF();
    public RectF cropRect = new RectF();
    public RectF viewRect = new RectF();
    public PointF center = new PointF();
    public ImageView.ScaleType scaleType;
    public float scale;

    public ImageTransformState(RectF imageRect, RectF baseRect, RectF cropRect, RectF viewRect, PointF center, float targetScale, float scale, ImageView.ScaleType scaleType) {
        // set() copies values into this object's own RectF and PointF instances, so later changes
        // to the caller's objects leave the snapshot unchanged.
        this.imageRect.set(imageRect);
        this.baseRect.set(baseRect);
        this.cropRect.set(cropRect);
        this.scaleType = scaleType;
        this.scale = scale;
        this.viewRect.set(viewRect);
        this.center.set(center);
    }


}
