// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which
// no registry serves: wraps one scrolling view; pulling it down past its top shows the header and
// refreshes, pulling it up past its end shows the footer and loads more.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.DefaultRefreshHeaderCreator;
import unnamed.RefreshFooter;
import unnamed.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    private final int touchSlop;
    private final RefreshHeader header;
    private final RefreshFooter footer;
    private View content;
    private int[] primaryColors;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshState state = RefreshState.None;
    private float downY;
    private float offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = headerCreator != null ? headerCreator.createRefreshHeader(context, this) : new ClassicsHeader(context);
        footer = footerCreator != null ? footerCreator.createRefreshFooter(context, this) : new ClassicsFooter(context);
        if (primaryColors != null) {
            header.setPrimaryColors(primaryColors);
            footer.setPrimaryColors(primaryColors);
        }
        addView(header.getView());
        addView(footer.getView());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header.getView() && child != footer.getView()) {
                content = child;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        header.getView().measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        footer.getView().measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        if (content != null) {
            content.measure(width, MeasureSpec.makeMeasureSpec(
                    getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        View headerView = header.getView();
        View footerView = footer.getView();
        headerView.layout(left, top - headerView.getMeasuredHeight(), left + headerView.getMeasuredWidth(), top);
        footerView.layout(left, bottom, left + footerView.getMeasuredWidth(), bottom + footerView.getMeasuredHeight());
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return state == RefreshState.None && startPull(event.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (state == RefreshState.None) {
                    startPull(dy);
                }
                if (state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh) {
                    // The offset is half the finger travel here, with no upper bound, while the
                    // library damps the drag and caps it at a multiple of the header height.
                    moveTo(Math.max(0, dy / 2));
                    setState(offset >= header.getView().getHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (state == RefreshState.PullUpToLoad || state == RefreshState.ReleaseToLoad) {
                    moveTo(Math.min(0, dy / 2));
                    setState(-offset >= footer.getView().getHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RefreshState.ReleaseToRefresh) {
                    setState(RefreshState.Refreshing);
                    animateTo(header.getView().getHeight());
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else if (state == RefreshState.ReleaseToLoad) {
                    setState(RefreshState.Loading);
                    animateTo(-footer.getView().getHeight());
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore(this);
                    }
                } else if (state == RefreshState.PullDownToRefresh || state == RefreshState.PullUpToLoad) {
                    setState(RefreshState.None);
                    animateTo(0);
                }
                break;
        }
        return true;
    }

    /**
     * A pull starts once the finger has moved past the touch slop toward an end the content can
     * no longer scroll to.
     */
    private boolean startPull(float dy) {
        if (content == null) {
            return false;
        }
        if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
            downY += touchSlop;
            setState(RefreshState.PullDownToRefresh);
            return true;
        }
        // Loading only starts from this pull here, while the library by default also starts it
        // once the content is scrolled to its end (setEnableAutoLoadMore).
        if (dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1)) {
            downY -= touchSlop;
            setState(RefreshState.PullUpToLoad);
            return true;
        }
        return false;
    }

    private void setState(RefreshState newState) {
        if (state != newState) {
            RefreshState oldState = state;
            state = newState;
            header.onStateChanged(this, oldState, newState);
            footer.onStateChanged(this, oldState, newState);
        }
    }

    private void moveTo(float y) {
        offset = y;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(y);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target).setDuration(250);
        animator.addUpdateListener(animation -> moveTo((float) animation.getAnimatedValue()));
        animator.start();
    }

    private void finish(final RefreshState running, int delayed) {
        // The state goes straight back to None here, while the library first enters a finished
        // state and keeps the header shown for the time its onFinish returns.
        postDelayed(() -> {
            if (state == running) {
                setState(RefreshState.None);
                animateTo(0);
            }
        }, delayed);
    }

    @Override
    public void setPrimaryColorsId(int... colorIds) {
        primaryColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            primaryColors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        if (header != null) {
            header.setPrimaryColors(primaryColors);
        }
        if (footer != null) {
            footer.setPrimaryColors(primaryColors);
        }
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void finishRefresh(int delayed) {
        finish(RefreshState.Refreshing, delayed);
    }

    @Override
    public void finishLoadMore(int delayed) {
        finish(RefreshState.Loading, delayed);
    }
}
