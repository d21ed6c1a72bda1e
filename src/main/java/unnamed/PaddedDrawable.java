/*
 * Wraps another Drawable and insets it by four padding values. The wrapped drawable is drawn
 * within the bounds shrunk by the padding, while the intrinsic and minimum sizes and getPadding
 * grow by it. Almost every other call is forwarded to the wrapped drawable, and a null wrapped
 * drawable gives a neutral result. Registering itself as the wrapped drawable's callback lets the
 * child's invalidation and scheduling requests pass up through this drawable to its own host.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

public class PaddedDrawable extends Drawable implements Drawable.Callback {

    public int left;
    public int top;

    public int right;
    public int bottom;

    public Drawable wrapped;

    public PaddedDrawable(Drawable wrapped) {
        setWrapped(wrapped);
    }

    /**
     * Only stores the values, and nothing is invalidated here. The wrapped bounds pick up the new
     * padding at the next bounds change or setWrapped.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    public int getBottom() {
        return bottom;
    }

    /**
     * Draws only the wrapped drawable, so the padding area stays empty.
     */
    @Override
    public void draw(Canvas canvas) {
        if (wrapped != null) {
            wrapped.draw(canvas);
        }
    }

    public Drawable getWrapped() {
        return wrapped;
    }

    /**
     * The old drawable's callback is cleared first so it stops invalidating this wrapper. The new
     * drawable then gets its bounds from the current bounds, and a redraw is requested. Null is
     * accepted and leaves nothing to draw.
     */
    public void setWrapped(Drawable wrapped) {
        if (this.wrapped != null) {
            this.wrapped.setCallback(null);
        }
        this.wrapped = wrapped;
        if (this.wrapped != null) {
            this.wrapped.setCallback(this);
        }
        onBoundsChange(getBounds());
        invalidateSelf();
    }

    @Override
    public int getChangingConfigurations() {
        return wrapped != null ? wrapped.getChangingConfigurations() : 0;
    }

    /**
     * Returns the child's current drawable rather than this wrapper, or null when nothing is
     * wrapped.
     */
    @Override
    public Drawable getCurrent() {
        return wrapped != null ? wrapped.getCurrent() : null;
    }


    /**
     * Example: a wrapped intrinsic height of 24 with top 4 and bottom 6 gives 34. Without a
     * wrapped drawable the result is the padding alone. A wrapped value of -1, meaning no
     * intrinsic size, is still added to.
     */
    @Override
    public int getIntrinsicHeight() {
        int height = wrapped != null ? wrapped.getIntrinsicHeight() : 0;
        return height + top + bottom;
    }

    @Override
    public int getIntrinsicWidth() {
        int width = wrapped != null ? wrapped.getIntrinsicWidth() : 0;
        return width + left + right;
    }

    @Override
    public int getMinimumHeight() {
        int height = wrapped != null ? wrapped.getMinimumHeight() : 0;
        return height + top + bottom;
    }

    @Override
    public int getMinimumWidth() {
        int width = wrapped != null ? wrapped.getMinimumWidth() : 0;
        return width + left + right;
    }

    /**
     * Returns 0, which is PixelFormat.UNKNOWN, when nothing is wrapped.
     */
    @Override
    public int getOpacity() {
        return wrapped != null ? wrapped.getOpacity() : 0;
    }

    /**
     * If the wrapped drawable reports padding, this padding is added on top; for example, child
     * (2,2,2,2) plus own (4,0,4,0) gives (6,2,6,2). Otherwise the rect is overwritten with the own
     * values alone, and the result is true only if any of them is non-zero.
     */
    @Override
    public boolean getPadding(Rect padding) {
        boolean result = wrapped != null && wrapped.getPadding(padding);
        if (result) {
            padding.left += left;
            padding.top += top;
            padding.right += right;
            padding.bottom += bottom;
        } else {
            padding.set(left, top, right, bottom);
            result = left != 0 || top !=0 || right != 0 || bottom != 0;
        }
        return result;
    }

    @Override
    public int[] getState() {
        return wrapped != null ? wrapped.getState() : null;
    }

    @Override
    public Region getTransparentRegion() {
        return wrapped != null ? wrapped.getTransparentRegion() : null;
    }

    /**
     * A child invalidation becomes an invalidation of this wrapper, which reaches whatever host
     * holds it.
     */
    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public boolean isAutoMirrored() {
        return wrapped != null && DrawableCompat.isAutoMirrored(wrapped);
    }

    @Override
    public boolean isStateful() {
        return wrapped != null && wrapped.isStateful();
    }

    @Override
    public void jumpToCurrentState() {
        if (wrapped != null) {
            DrawableCompat.jumpToCurrentState(wrapped);
        }
    }

    /**
     * Example: bounds (0,0,100,50) with padding 10 on each side give the child (10,10,90,40).
     * Padding wider than the bounds is passed on as an inverted rectangle.
     */
    @Override
    public void onBoundsChange(Rect bounds) {
        if (wrapped != null) {
            wrapped.setBounds(bounds.left + left, bounds.top + top,
                    bounds.right - right, bounds.bottom - bottom);
        }
    }

    /**
     * Reports a level change only when the wrapped drawable does.
     */
    @Override
    public boolean onLevelChange(int level) {
        return wrapped != null && wrapped.setLevel(level);
    }

    /**
     * Scheduling requests from the child are re-posted against this drawable, so they go through
     * this wrapper's own callback.
     */
    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void setAlpha(int alpha) {
        if (wrapped != null) {
            wrapped.setAlpha(alpha);
        }
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        if (wrapped != null) {
            DrawableCompat.setAutoMirrored(wrapped, mirrored);
        }
    }

    @Override
    public void setChangingConfigurations(int configs) {
        if (wrapped != null) {
            wrapped.setChangingConfigurations(configs);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (wrapped != null) {
            wrapped.setColorFilter(colorFilter);
        }
    }

    @Override
    public void setDither(boolean dither) {
        if (wrapped != null) {
            wrapped.setDither(dither);
        }
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        if (wrapped != null) {
            wrapped.setFilterBitmap(filter);
        }
    }

    @Override
    public void setHotspot(float x, float y) {
        if (wrapped != null) {
            DrawableCompat.setHotspot(wrapped, x, y);
        }
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        if (wrapped != null) {
            DrawableCompat.setHotspotBounds(wrapped, left, top, right, bottom);
        }
    }

    /**
     * Returns false when nothing is wrapped; otherwise it returns whatever the child reports.
     */
    @Override
    public boolean setState(int[] stateSet) {
        return wrapped != null && wrapped.setState(stateSet);
    }

    @Override
    public void setTint(int tintColor) {
        if (wrapped != null) {
            DrawableCompat.setTint(wrapped, tintColor);
        }
    }

    @Override
    public void setTintList(ColorStateList tint) {
        if (wrapped != null) {
            DrawableCompat.setTintList(wrapped, tint);
        }
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        if (wrapped != null) {
            DrawableCompat.setTintMode(wrapped, tintMode);
        }
    }

    /**
     * The non-short-circuit | makes sure the wrapped drawable is updated even when the wrapper's
     * own visibility has already changed.
     */
    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart) | (wrapped != null &&
                wrapped.setVisible(visible, restart));
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
