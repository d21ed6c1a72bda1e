/*
 * Provides a Drawable that paints nothing and reports itself transparent, shared through a lazily
 * created instance.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class EmptyDrawable extends Drawable {

    public static EmptyDrawable instance;
    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both passed the outer check from creating two instances.
     */
    public static EmptyDrawable getInstance(){
        if (instance == null){
            synchronized (EmptyDrawable.class){
                if (instance == null){
                    instance = new EmptyDrawable();
                }
            }
        }
        return instance;
    }

    @Override
    public void draw(Canvas canvas) {
        //不需要画任何东西
    }

    /**
     * Alpha and color filters are ignored, since nothing is ever drawn.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        //透明
        return PixelFormat.TRANSPARENT;
    }
}
