/*
 * An ImageView that draws its content clipped to the largest circle centred in the view. The path
 * is rebuilt on each draw from the current size. The canvas is saved before clipping and restored
 * afterwards, so the clip does not affect anything drawn later.
 */
package cn.com.solvidex.frame.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形显示的图片（头像）
 */
public class RoundImageView extends ImageView {

    private final Path clipPath = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the shorter side: a 120x80 view gives radius 40 centred at (60, 40), so a
        // non-square view shows a circle, not an oval.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring to the saved count removes the clip even if the superclass left extra saves.
        canvas.restoreToCount(save);
    }
}
