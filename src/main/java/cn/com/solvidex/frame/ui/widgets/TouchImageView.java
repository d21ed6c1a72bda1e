/*
 * An ImageView that first shows its drawable fitted and centred. The user can then pinch to zoom
 * between 1x and 4x of that fit, and drag with one finger while zoomed. All transforms build up in
 * one Matrix that is applied with setImageMatrix. fitCenter rebuilds it whenever the drawable or
 * the view size changes. Every zoom or drag step is followed by fixTranslation, which centres the
 * image on any axis where it is smaller than the view and otherwise removes gaps at the edges.
 */
package cn.com.solvidex.frame.ui.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、单指拖动的图片，图片先按比例居中完整显示
 */
public class TouchImageView extends ImageView {

    /**
     * Highest zoom, relative to the fitted size.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final PointF lastPoint = new PointF();
    private ScaleGestureDetector scaleDetector;
    /**
     * Scale that fits the whole drawable inside the view, computed in fitCenter.
     */
    private float baseScale = 1f;
    /**
     * Zoom on top of baseScale; 1 means fitted, and the value stays between 1 and MAX_SCALE.
     */
    private float currentScale = 1f;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // MATRIX makes ImageView draw with the supplied matrix instead of its own scale type.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the total zoom and then turns it back into a step factor: at 3.5 a
                // gesture factor of 1.5 would reach 5.25, which is clamped to 4, so the applied
                // factor is 4 / 3.5 ≈ 1.14.
                float target = Math.max(1f, Math.min(MAX_SCALE, currentScale * factor));
                factor = target / currentScale;
                currentScale = target;
                // Scaling about the focus point keeps the spot between the fingers fixed on
                // screen.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixTranslation();
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on view size, so it is redone, and the zoom reset, on every resize.
        fitCenter();
    }

    private void fitCenter() {
        Drawable d = getDrawable();
        // matrix can still be null if the ImageView constructor calls setImageDrawable before this
        // class's field initializers run; zero sizes before layout are handled by the later
        // onSizeChanged call.
        if (d == null || matrix == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        // A 2000x1000 image in a 1000x1000 view gives min(0.5, 1) = 0.5, which displays it at
        // 1000x500 and translates it by (0, 250).
        baseScale = Math.min(getWidth() / dw, getHeight() / dh);
        // A new image or size always starts unzoomed.
        currentScale = 1f;
        matrix.reset();
        matrix.postScale(baseScale, baseScale);
        matrix.postTranslate((getWidth() - dw * baseScale) / 2f, (getHeight() - dh * baseScale) / 2f);
        setImageMatrix(matrix);
    }

    /**
     * 图片比控件小时居中，比控件大时不留空白边
     */
    private void fixTranslation() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Maps the drawable's bounds through the current matrix to get its on-screen rectangle.
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            // When narrower than the view, shift so the left edge lands at (width - image width) /
            // 2.
            dx = (getWidth() - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            // When wider, pull back whichever edge has moved inside the view, so no blank margin
            // shows.
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastPoint.set(event.getX(), event.getY());
                // While zoomed, the parent is told not to intercept, so drags pan the image; at
                // the fitted scale the parent may take the gesture.
                getParent().requestDisallowInterceptTouchEvent(currentScale > 1f);
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger, when no scale is in progress and only while zoomed.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && currentScale > 1f) {
                    matrix.postTranslate(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
                    fixTranslation();
                    setImageMatrix(matrix);
                }
                // Updated on every move, even when not panning, so the next pan step does not
                // jump.
                lastPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 抬起一根手指后以剩下的手指为拖动起点
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastPoint.set(event.getX(index), event.getY(index));
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of each gesture coming to this view.
        return true;
    }
}
