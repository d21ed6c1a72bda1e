/*
 * A ListView that calls a listener for the next page once the end of the list comes into view. A
 * real footer with a small progress bar and a text line shows the state. The footer is added once
 * in init as a non-selectable wrapper, and only its inner content is switched between visible and
 * gone. hasMore and loading gate onScroll: a request sets loading and refreshes the footer, and
 * the host releases it with getMoreComplete, setNoMore or reset. The spinner and text follow
 * hasMore.
 */
package cn.com.solvidex.frame.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 滑动到底部时自动加载更多的列表
 */
public class GetMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Inner layout whose visibility is toggled, while the outer wrapper registered as the footer
     * stays in the list.
     */
    private LinearLayout footerContent;
    private ProgressBar footerProgress;
    private TextView footerText;
    private boolean footVisible = true;
    private boolean hasMore = true;
    private boolean loading = false;

    public GetMoreListView(Context context) {
        super(context);
        init(context);
    }

    public GetMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GetMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 10dp in pixels, used for the content padding and the gap between the spinner and the
        // text.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        // 底部视图放在容器里，隐藏内容时不占高度
        LinearLayout footer = new LinearLayout(context);
        footerContent = new LinearLayout(context);
        footerContent.setGravity(Gravity.CENTER);
        footerContent.setPadding(padding, padding, padding, padding);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerText = new TextView(context);
        footerText.setPadding(padding, 0, 0, 0);
        footerContent.addView(footerProgress);
        footerContent.addView(footerText);
        footer.addView(footerContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Null data and isSelectable false keep the footer from being clicked or selected.
        addFooterView(footer, null, false);
        // The list is its own scroll listener; a later setOnScrollListener call would replace it
        // and stop load-more requests.
        super.setOnScrollListener(this);
        // The footer starts visible with the spinner and loading text, because hasMore starts
        // true.
        updateFooter();
    }

    public void setOnGetMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setOnGetMoreListener(OnLoadMoreListener listener, boolean showFootView) {
        this.onLoadMoreListener = listener;
        // Sets the listener and footer visibility in one call.
        setFootView(showFootView);
    }

    /**
     * 显示或隐藏底部的加载提示
     */
    public void setFootView(boolean visible) {
        footVisible = visible;
        updateFooter();
    }

    /**
     * 一次加载结束，允许再次加载
     */
    public void getMoreComplete() {
        loading = false;
        updateFooter();
    }

    public void setNoMore() {
        hasMore = false;
        loading = false;
        updateFooter();
    }

    public void setHasMore() {
        hasMore = true;
        updateFooter();
    }

    public void reset() {
        hasMore = true;
        // Unlike setHasMore, reset also clears loading, so a new request can fire right away, for
        // example after reloading from the first page.
        loading = false;
        updateFooter();
    }

    private void updateFooter() {
        // GONE removes the content's height, so the list ends flush while the wrapper footer stays
        // registered.
        footerContent.setVisibility(footVisible ? View.VISIBLE : View.GONE);
        // Once hasMore is false, the spinner is hidden and only the end message remains.
        footerProgress.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        footerText.setText(hasMore ? "正在加载..." : "没有更多数据了");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes header and footer views, so they are subtracted to count data
        // rows: 1 header, 1 footer and a total of 22 give 20. Without this, the permanent footer
        // would make an empty list look non-empty.
        int dataCount = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        // 最后一项露出且还有数据时请求下一页，请求结束前不再重复请求
        if (onLoadMoreListener != null && hasMore && !loading && dataCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            updateFooter();
            onLoadMoreListener.onLoadMore();
        }
    }
}
