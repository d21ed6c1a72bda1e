/*
 * A custom View that draws a vertical list of adapter labels, with the selected one in the middle
 * between two divider lines; the user drags or flings to change it. Position is stored as
 * currentItem plus a pixel offset. scrollBy moves the offset and steps currentItem each time the
 * offset passes half a row, notifying listeners on every change. Flings and the final snap both
 * run through a Scroller, which computeScroll turns back into scrollBy calls. After release,
 * justify animates the remaining offset to zero. Cyclic wheels wrap their indices, and non-cyclic
 * wheels stop at the ends.
 */
package cn.com.solvidex.frame.util.datepicker.pickerview.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import unnamed.AbstractWheelAdapter;
import unnamed.PickerViewConfig;
import unnamed.OnWheelChangedListener;

/**
 * 上下滚动选择一项的滚轮，中间一行为选中项
 */
public class WheelView extends View {

    /**
     * Rows covered by the measured height; drawing goes one row further on each side so partly
     * scrolled rows still show.
     */
    private static final int VISIBLE_ITEMS = 5;

    private AbstractWheelAdapter viewAdapter;
    /**
     * Notified on every currentItem change, whether it comes from setCurrentItem, a drag or a
     * fling.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * Row height in pixels: 2.2 times the centre text size, set in setConfig.
     */
    private float itemHeight;
    private boolean cyclic = false;
    private int currentItem = 0;
    // 当前项相对中间一行的偏移，向下为正
    private float offset = 0;
    /**
     * Scroller Y from the previous frame, so computeScroll passes only the delta to scrollBy.
     */
    private int lastScrollerY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        // Default config sets the paints and itemHeight before any adapter or config is supplied.
        setConfig(new PickerViewConfig());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or snap, so the finger takes over at once.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous Y minus the current Y, so negating it makes moving
                // down positive, matching the sign of offset.
                scrollBy(-distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollerY = 0;
                // Flings from 0 within wide bounds; only the deltas matter, since computeScroll
                // feeds them to scrollBy.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -100000, 100000);
                invalidate();
                return true;
            }
        });
    }

    /**
     * 按配置设置文字大小（sp）、颜色与是否循环
     */
    public void setConfig(PickerViewConfig config) {
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        // 16sp at a scaledDensity of 3 gives 48px centre text, 43.2px outer text and 105.6px rows.
        float textSize = config.textSize * scaled;
        centerPaint.setTextSize(textSize);
        outerPaint.setTextSize(textSize * 0.9f);
        centerPaint.setColor(config.centerTextColor);
        outerPaint.setColor(config.outerTextColor);
        dividerPaint.setColor(config.dividerColor);
        itemHeight = textSize * 2.2f;
        cyclic = config.cyclic;
        requestLayout();
        invalidate();
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        this.viewAdapter = adapter;
        int count = getItemsCount();
        // The old index is kept unless it is out of range; it is changed directly, so listeners
        // are not notified here.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        offset = 0;
        invalidate();
    }

    public AbstractWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Wraps negatives too: -1 with 12 items becomes 11.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        // Zero offset places the item exactly on the centre row.
        offset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        // Listeners hear only real changes.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    private void scrollBy(float dy) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        offset += dy;
        int index = currentItem;
        // More than half a row of downward offset means the previous item is nearer the centre:
        // with itemHeight 100, an offset of 130 becomes index - 1 and offset 30.
        while (offset > itemHeight / 2) {
            if (!cyclic && index == 0) {
                // At the first item of a non-cyclic wheel, the offset is capped at half a row, so
                // the list cannot be dragged further.
                offset = Math.min(offset, itemHeight / 2);
                break;
            }
            index--;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2) {
            if (!cyclic && index == count - 1) {
                // At the last item of a non-cyclic wheel, upward drag is capped the same way.
                offset = Math.max(offset, -itemHeight / 2);
                break;
            }
            index++;
            offset += itemHeight;
        }
        // Brings a cyclic index back into 0..count-1; a non-cyclic index is already in range.
        changeCurrentItem(((index % count) + count) % count);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        // Snaps on release only when no fling is running; a fling snaps from computeScroll when it
        // ends.
        if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
            justify();
        }
        return handled;
    }

    /**
     * 停止滚动后对齐到最近一项
     */
    private void justify() {
        lastScrollerY = 0;
        // Scrolls by -offset over 200 ms, bringing the offset back to zero.
        scroller.startScroll(0, 0, 0, (int) -offset, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollBy(y - lastScrollerY);
            lastScrollerY = y;
            // The 0.5px tolerance stops snaps from restarting over leftovers caused by rounding
            // the offset to an int in justify.
            if (scroller.isFinished() && Math.abs(offset) > 0.5f) {
                justify();
            }
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows: with 105.6px rows this is 528px plus padding, and resolveSize keeps it within
        // the parent's limits.
        int height = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        if (count == 0) {
            return;
        }
        // half is 3, so seven rows, -3 to 3, are drawn around the centre.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = viewAdapter.getItem(index);
            if (text == null) {
                continue;
            }
            // Row i is centred i rows from the middle, moved by the drag offset.
            float itemCenter = centerY + i * itemHeight + offset;
            // Only the row within half a row of the centre uses the centre paint.
            Paint paint = Math.abs(itemCenter - centerY) < itemHeight / 2 ? centerPaint : outerPaint;
            // Ascent is negative, so this lowers the baseline until the text is vertically centred
            // on itemCenter.
            float baseline = itemCenter - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text.toString(), centerX, baseline, paint);
        }
    }
}
