// Stands in for WheelView 4.x (com.contrarywind.view), which no registry serves: a vertical wheel
// of the text items given as android:entries, scrolled by drag and fling (InertiaTimerTask and
// LoopViewGestureListener are its own helpers) and settling on the item in the middle.
package com.contrarywind.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.InertiaTimerTask;
import unnamed.LoopViewGestureListener;

public class WheelView extends View {

    /**
     * This stub has only FILL, while the library's DividerType also has WRAP.
     */
    public enum DividerType {
        FILL
    }

    private static final int VISIBLE_ITEMS = 7;
    private static final int MSG_INVALIDATE = 1000;
    private static final int MSG_SETTLE = 2000;
    /**
     * One daemon thread is shared by every wheel here, while the library gives each WheelView its
     * own scheduled executor.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "WheelView");
        thread.setDaemon(true);
        return thread;
    });

    private final CharSequence[] items;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final float itemHeight;
    private final GestureDetector gestureDetector;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE) {
                invalidate();
            } else if (msg.what == MSG_SETTLE) {
                settle();
            }
        }
    };
    private volatile float totalScrollY;
    private ScheduledFuture<?> future;
    private float lastY;

    /**
     * The items here come from android:entries, while the library's wheel takes its items from
     * setAdapter with a WheelAdapter and styles itself from its own attributes.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        items = entries != null ? entries : new CharSequence[0];
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xFFD5D5D5);
        itemHeight = textPaint.getTextSize() * 1.6f;
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getItemsCount() {
        return items.length;
    }

    /**
     * The wheel starts on its first item.
     */
    public int getInitPosition() {
        // This is always 0 here, while the library returns the item last set by setCurrentItem.
        return 0;
    }

    /**
     * Whether the wheel wraps around; these wheels stop at their first and last items.
     */
    public boolean isLoop() {
        // This is fixed to false here, while the library returns what setCyclic last set.
        return false;
    }

    /**
     * Stops a running fling.
     */
    public void cancelFuture() {
        if (future != null) {
            future.cancel(true);
            future = null;
        }
    }

    /**
     * Flings the wheel with the given vertical velocity.
     */
    public void scrollBy(float velocityY) {
        cancelFuture();
        future = EXECUTOR.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    private int selectedIndex() {
        int index = getInitPosition() + Math.round(totalScrollY / itemHeight);
        return Math.max(0, Math.min(items.length - 1, index));
    }

    private void settle() {
        cancelFuture();
        if (items.length > 0) {
            totalScrollY = (selectedIndex() - getInitPosition()) * itemHeight;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        int selected = selectedIndex();
        // The rows here are drawn flat and evenly spaced, without the library's curved rows that
        // shrink toward the edges.
        for (int i = selected - VISIBLE_ITEMS / 2 - 1; i <= selected + VISIBLE_ITEMS / 2 + 1; i++) {
            if (i < 0 || i >= items.length) {
                continue;
            }
            float y = centerY + (i - getInitPosition()) * itemHeight - totalScrollY;
            textPaint.setColor(i == selected ? 0xFF2A2A2A : 0xFFA8A8A8);
            canvas.drawText(items[i].toString(), getWidth() / 2f, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                totalScrollY += lastY - event.getY();
                lastY = event.getY();
                invalidate();
                break;
            default:
                if (!flung) {
                    handler.sendEmptyMessage(MSG_SETTLE);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        super.onDetachedFromWindow();
    }
}
