/*
 * Adds ripple behaviour to a view. init installs a RippleDrawable built from style attributes, and
 * handleTouch forwards touches to it. onClick holds back the real listener until the ripple's
 * click-delay time has passed. The clickPending flag, shared by onClick and DelayedClick, allows
 * only one delayed click to be queued; taps made during the delay are dropped. cancelRipples stops
 * ripples across a whole view tree.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.rey.material.R;
import com.rey.material.drawable.RippleDrawable;
import com.rey.material.drawable.ToolbarRippleDrawable;
import com.rey.material.util.ViewUtil;

public final class RippleClickHandler implements View.OnClickListener{

    /**
     * Set when a delayed click is posted and cleared when that click runs.
     */
    public boolean clickPending = false;



    public final void dispatchClick(View v) {
        if (clickListener != null)
            clickListener.onClick(v);
    }

    /**
     * The delay is read from the background's click-delay time. If there is no ripple background,
     * the delay is zero, or the view has no Handler because it is not attached, the listener fires
     * at once. For example, with a RippleDrawable delay of 200 ms, a DelayedClick is posted to run
     * 200 ms later.
     */
    @Override
    public void onClick(View v) {
        Drawable bg = v.getBackground();

        long duration = 0;
        if (bg != null) {
            if (bg instanceof RippleDrawable)
                duration = ((RippleDrawable) bg).getClickDelayTime();
            else if (bg instanceof ToolbarRippleDrawable)
                duration = ((ToolbarRippleDrawable) bg).getClickDelayTime();
        }

        if (duration > 0 && v.getHandler() != null) {
            if (!clickPending) {
                clickPending = true;
                v.getHandler().postDelayed(new DelayedClick(v), duration);
            }
        } else
            dispatchClick(v);
    }

    /**
     * The listener that receives the click. It may be null, and then dispatchClick does nothing.
     */
    public View.OnClickListener clickListener;

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class DelayedClick implements Runnable{

        public View view;

        public DelayedClick(View view) {
            this.view = view;
        }

        /**
         * The flag is cleared before dispatch, so a click started from inside the listener is
         * accepted and not dropped.
         */
        @Override
        public void run() {
            clickPending = false;
            dispatchClick(view);
        }
    }

    /**
     * Does nothing in the layout editor. An rd_style resource takes precedence. Without one, a
     * ripple is built from the view's own attributes only when rd_enable is true. In both cases
     * the view's current background becomes the ripple's inner background.
     */
    public void init(View view, Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        if (view.isInEditMode())
            return;

        RippleDrawable d = null;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleView, defStyle, defStyleRes);
        int styleId = typedArray.getResourceId(R.styleable.RippleView_rd_style, 0);
        if (styleId != 0) {
            d = new RippleDrawable.Builder(context, styleId)
                    .backgroundDrawable(getBackgroundDrawable(view))
                    .build();
        } else {
            boolean rippleEnable = typedArray.getBoolean(R.styleable.RippleView_rd_enable, false);
            if (rippleEnable)
                d = new RippleDrawable.Builder(context, attrs, defStyle, defStyleRes)
                        .backgroundDrawable(getBackgroundDrawable(view))
                        .build();
        }
        // TypedArray objects are pooled by the platform and must be recycled once read.
        typedArray.recycle();

        if (d != null)
            ViewUtil.setBackground(view, d);
    }

    /**
     * Only a RippleDrawable background receives touches; any other background,
     * ToolbarRippleDrawable included, gets false.
     */
    public boolean handleTouch(View view, MotionEvent event) {
        Drawable bg = view.getBackground();
        if (bg != null && bg instanceof RippleDrawable) {
            return ((RippleDrawable) bg).onTouch(view, event);
        }
        return false;
    }

    /**
     * Unwraps an existing ripple, so running init again wraps the inner background instead of
     * nesting one ripple inside another.
     */
    public final Drawable getBackgroundDrawable(View view){
        Drawable bg = view.getBackground();
        if (bg instanceof RippleDrawable) {
            bg = ((RippleDrawable) bg).getBackgroundDrawable();
        }
        return bg;
    }


    /**
     * Cancels the ripple on this view and then, depth first, on every descendant.
     */
    public static void cancelRipples(View rootView) {
        Drawable d = rootView.getBackground();
        if (d instanceof RippleDrawable)
            ((RippleDrawable)d).cancel();
        else if (d instanceof ToolbarRippleDrawable)
            ((ToolbarRippleDrawable)d).cancel();

        if (rootView instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) rootView;
            int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++)
                cancelRipples(container.getChildAt(i));
        }
    }
}
