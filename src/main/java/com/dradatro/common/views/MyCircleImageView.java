/*
 * Draws the image normally, then darkens everything outside a centred circle and outlines that
 * circle in white. onSizeChanged rebuilds the mask path and radius for each new size, and onDraw
 * reuses them.
 */
package com.dradatro.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形裁剪框：居中的圆以外部分加半透明遮罩
 */
public class MyCircleImageView extends ImageView {
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path maskPath = new Path();
    public int radius;

    public MyCircleImageView(Context context) {
        this(context, null);
    }

    public MyCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An alpha of 0x99 gives black at about 60 percent opacity.
        maskPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels, converted to screen pixels.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 半径取短边的三分之一
        radius = Math.min(w, h) / 3;
        maskPath.reset();
        // With even-odd filling, the circle lies inside the rectangle, so its interior is left
        // unfilled and forms a hole. For example, a 300x600 view gets a 100-pixel hole centred at
        // (150, 300).
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, w, h, Path.Direction.CW);
        maskPath.addCircle(w / 2f, h / 2f, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Mask and border are drawn after super.onDraw so they lie over the image.
        canvas.drawPath(maskPath, maskPaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, borderPaint);
    }

    public int getRadius() {
        return radius;
    }
}
