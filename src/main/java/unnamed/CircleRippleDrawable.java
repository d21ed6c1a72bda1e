/*
 * Draws a filled circle centred in its bounds that grows when the drawable becomes pressed or
 * checked and shrinks when it is released. A state change flips pressed and, unless held or
 * auto-start is off, calls start. start resets the clock and posts animationTicker about 16 ms
 * later. Each tick recomputes progress from elapsed time over duration and posts itself again
 * until progress reaches 1. draw reads pressed, progress and running to pick the radius, so these
 * are set before each invalidation.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.rey.material.util.ViewUtil;

public class CircleRippleDrawable extends Drawable implements Animatable {

    public float centerX;
    public float centerY;
    public float radius;

    //进度 0-1
    public float progress;

    public boolean pressed;

    public Interpolator enterInterpolator;

    public Interpolator exitInterpolator;

    public Paint paint;

    public long startTime;

    /**
     * Set by scheduleSelf. Cleared only by stop or by updateProgress once progress reaches 1.
     */
    public boolean running = false;

    public int duration = 1000;

    /**
     * When true, state changes still update pressed but never start the animation, so the circle
     * jumps straight to its idle look.
     */
    public boolean holdState = false;

    public boolean autoStart = true;

    public CircleRippleDrawable() {
        enterInterpolator = new DecelerateInterpolator();
        exitInterpolator = new DecelerateInterpolator();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setHoldState(boolean holdState) {
        this.holdState = holdState;
    }

    @Override
    public void draw(Canvas canvas) {
        // When idle, the full circle shows only while pressed. A released ripple that has finished
        // draws nothing.
        if (!running) {
            if (pressed) {
                canvas.drawCircle(centerX, centerY, radius, paint);
            }
        } else {
            // Pressed runs progress through the enter curve so the circle grows; released inverts
            // the exit curve so it shrinks. With the default decelerate curves at progress 0.5,
            // pressed gives 0.75 of the radius and released gives 0.25.
            float currentProgress = pressed ? enterInterpolator.getInterpolation(progress)
                    : 1 - exitInterpolator.getInterpolation(progress);
            float currentRadius = currentProgress * radius;
            canvas.drawCircle(centerX, centerY, currentRadius, paint);
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        centerX = bounds.exactCenterX();
        centerY = bounds.exactCenterY();
        // Half the shorter side keeps the circle inside the bounds: bounds (0, 0, 100, 60) give
        // centre (50, 30) and radius 30.
        radius = Math.min(bounds.width(), bounds.height()) / 2.0f;
    }

    @Override
    public boolean onStateChange(int[] state) {
        // Checked counts as pressed, so a checkable view keeps the circle after the finger lifts.
        boolean pressed = ViewUtil.hasState(state, android.R.attr.state_checked)
                || ViewUtil.hasState(state, android.R.attr.state_pressed);
        if (this.pressed != pressed) {
            this.pressed = pressed;
            if (!holdState && autoStart) {
                start();
            }
            // True tells the caller the drawable changed and needs a redraw, even when the
            // animation was not started.
            return true;
        }
        return false;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void scheduleSelf(Runnable what, long when) {
        // Every post, including each tick's repost, marks the animation as running.
        running = true;
        super.scheduleSelf(what, when);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public void start() {
        markStart();
        // A 16 ms frame gap gives roughly 60 frames per second.
        scheduleSelf(animationTicker, SystemClock.uptimeMillis()
                + 16);
        invalidateSelf();
    }

    @Override
    public void stop() {
        // Clearing running before unscheduling makes the next draw take the idle branch.
        running = false;

        unscheduleSelf(animationTicker);
        invalidateSelf();
    }

    /**
     * 是否自动启动
     *
     * @param autoStart
     */
    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    /**
     * 设置颜色
     *
     * @param color
     */
    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    /**
     * 动画持续时间
     *
     * @param duration 毫秒
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 设置插值器
     *
     * @param enterInterpolator 按下进度插值器
     * @param exitInterpolator  松开进度插值器
     */
    public void setInterpolators(Interpolator enterInterpolator, Interpolator exitInterpolator) {
        this.enterInterpolator = enterInterpolator;
        this.exitInterpolator = exitInterpolator;
    }

    public final void updateProgress() {
        // Progress is elapsed time over duration, capped at 1: 400 ms into a 1000 ms animation
        // gives 0.4.
        progress = Math.min(1f, (float) (SystemClock.uptimeMillis() - startTime) / duration);
        // Reaching 1 clears running, so the check below does not repost the ticker and the loop
        // ends.
        if (progress == 1) {
            running = false;
        }
        if (isRunning()) {
            scheduleSelf(animationTicker, SystemClock.uptimeMillis() + 16);
        }
        // Invalidates on the last frame too, so the final size gets drawn.
        invalidateSelf();
    }


    /**
     * Posted through scheduleSelf. Each run advances progress and, while running, schedules the
     * next run.
     */
    public final Runnable animationTicker = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    /**
     * Resetting progress with the clock makes the first frame start from an empty circle when
     * pressed, or a full one when released.
     */
    public final void markStart() {
        startTime = SystemClock.uptimeMillis();
        progress = 0f;
    }
}
