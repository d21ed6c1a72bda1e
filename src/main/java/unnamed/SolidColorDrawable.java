/*
 * Abstract Drawable that owns a fill-style, anti-aliased Paint starting at 0xFFAAAAAA, for
 * subclasses to draw with. setColor, setAlpha and setColorFilter all change that one paint.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 纯色填充的 Drawable，颜色可通过 setColor 设置
 */
public abstract class SolidColorDrawable extends Drawable {

    public Paint paint = new Paint();

    public SolidColorDrawable() {
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(0xFFAAAAAA);
    }

    /**
     * The color carries its own alpha, so this replaces any alpha set earlier through setAlpha.
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    /**
     * Always reports TRANSLUCENT, whatever color is set.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
