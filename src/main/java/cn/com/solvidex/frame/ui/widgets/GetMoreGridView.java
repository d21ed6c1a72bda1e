/*
 * A GridView that asks a listener for the next page once its last item scrolls into view. It draws
 * a status line below the last row rather than adding a footer view. While the footer is enabled,
 * 36dp of extra bottom padding is reserved for that text, and clip-to-padding is off so the text
 * drawn there stays visible. The hasMore and loading flags gate onScroll: a request sets loading,
 * and the host clears it with getMoreComplete or setNoMore. The text shows the loading message
 * while hasMore is true and the end message otherwise.
 */
package cn.com.solvidex.frame.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * 滑动到底部时自动加载更多的表格，底部显示加载提示
 */
public class GetMoreGridView extends GridView implements AbsListView.OnScrollListener {

    /**
     * Called when the grid wants the next page; the host should then call getMoreComplete or
     * setNoMore so that further requests are allowed.
     */
    public interface GetMoreListener {
        void onGetMore();
    }

    private GetMoreListener getMoreListener;
    private final Paint footerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reserved band height in pixels: 36dp, which is 108px at density 3.
     */
    private int footerHeight;
    /**
     * Bottom padding from the layout, captured once in init so that each updateFooter adds the
     * footer height to this base instead of stacking it.
     */
    private int basePaddingBottom;
    private boolean footVisible = true;
    private boolean hasMore = true;
    /**
     * True from a request until getMoreComplete or setNoMore; it blocks further scroll-triggered
     * requests.
     */
    private boolean loading = false;

    public GetMoreGridView(Context context) {
        super(context);
        init(context);
    }

    public GetMoreGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GetMoreGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        footerHeight = (int) (36 * density);
        footerPaint.setColor(Color.GRAY);
        // Size is 14 times density, so it follows screen density and not the user's font scale.
        footerPaint.setTextSize(14 * density);
        footerPaint.setTextAlign(Paint.Align.CENTER);
        basePaddingBottom = getPaddingBottom();
        // 底部提示画在最后一行下方的留白里
        setClipToPadding(false);
        // The grid is its own scroll listener; a later setOnScrollListener call would replace it
        // and stop load-more requests.
        super.setOnScrollListener(this);
        updateFooter();
    }

    public void setGetMoreListener(GetMoreListener listener) {
        this.getMoreListener = listener;
    }

    /**
     * 立即请求一次数据
     */
    public void getMore() {
        // Without a listener the call does nothing and loading is left unchanged.
        if (getMoreListener != null) {
            loading = true;
            updateFooter();
            getMoreListener.onGetMore();
        }
    }

    public void getMoreComplete() {
        loading = false;
        updateFooter();
    }

    public void setNoMore() {
        hasMore = false;
        // Clearing loading here as well means no completion call is needed after the last page.
        loading = false;
        updateFooter();
    }

    public void setHasMore() {
        hasMore = true;
        updateFooter();
    }

    public void setFootView(boolean visible) {
        footVisible = visible;
        updateFooter();
    }

    public void setFooterGone() {
        setFootView(false);
    }

    private void updateFooter() {
        // Bottom padding is the base plus the band while visible; a base of 0 at density 2 gives
        // 72px.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                basePaddingBottom + (footVisible ? footerHeight : 0));
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int childCount = getChildCount();
        // Text is drawn only when the footer is enabled, rows exist and the last adapter item is
        // on screen, so it never appears in the middle of the grid.
        if (!footVisible || childCount == 0 || getLastVisiblePosition() != getCount() - 1) {
            return;
        }
        View last = getChildAt(childCount - 1);
        // Centre of the band below the last child; ascent is negative, so subtracting half of
        // descent plus ascent lowers the baseline until the glyphs are vertically centred on that
        // line.
        float y = last.getBottom() + footerHeight / 2f - (footerPaint.descent() + footerPaint.ascent()) / 2f;
        canvas.drawText(hasMore ? "正在加载..." : "没有更多数据了", getWidth() / 2f, y, footerPaint);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires once the last item is visible, for example 12 first + 8 visible >= 20 total, and
        // only with data present, more to load and no request already pending.
        if (getMoreListener != null && hasMore && !loading && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            updateFooter();
            getMoreListener.onGetMore();
        }
    }
}
