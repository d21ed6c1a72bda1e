package cn.com.solvidex.frame.ui.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 上下两部分的布局：第一个子视图为可收起的头部，其余为内容。
 * 向上拖动先收起头部；头部收起后，内容已滚到顶部（由监听判断）时向下拖动再展开头部
 */
public class StickyLayout extends LinearLayout {

    public interface OnGiveUpTouchEventListener {
        /**
         * 内容是否已滚到顶部，可把向下拖动交给本布局
         */
        boolean canGiveUpTouch(MotionEvent event);
    }

    private OnGiveUpTouchEventListener giveUpTouchEventListener;
    private View header;
    private int originalHeaderHeight = -1;
    private int headerHeight;
    private final int touchSlop;
    private float lastInterceptY;
    private float lastY;

    public StickyLayout(Context context) {
        this(context, null);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public StickyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener listener) {
        this.giveUpTouchEventListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (originalHeaderHeight < 0 && getChildCount() > 0) {
            header = getChildAt(0);
            originalHeaderHeight = header.getMeasuredHeight();
            headerHeight = originalHeaderHeight;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (header == null || originalHeaderHeight <= 0) {
            return false;
        }
        boolean intercept = false;
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastInterceptY = y;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastInterceptY;
                if (Math.abs(dy) <= touchSlop) {
                    break;
                }
                if (dy < 0 && headerHeight > 0) {
                    intercept = true;
                } else if (dy > 0 && headerHeight < originalHeaderHeight && giveUpTouchEventListener != null
                        && giveUpTouchEventListener.canGiveUpTouch(event)) {
                    intercept = true;
                }
                break;
            default:
                break;
        }
        lastY = y;
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (header == null || originalHeaderHeight <= 0) {
            return super.onTouchEvent(event);
        }
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            setHeaderHeight(headerHeight + (int) (y - lastY));
        }
        lastY = y;
        return true;
    }

    private void setHeaderHeight(int height) {
        headerHeight = Math.max(0, Math.min(originalHeaderHeight, height));
        ViewGroup.LayoutParams params = header.getLayoutParams();
        params.height = headerHeight;
        header.setLayoutParams(params);
    }
}
