/*
 * Grid with paged loading from a fixed PageLoader query. Subclasses supply the item type, the
 * adapter, the merging of loaded data and the click handling. The constructor inflates the layout,
 * then creates the adapter over the shared items list and wires the listeners, then builds the
 * request, in that order. Scrolling keeps position at the last visible index. When the grid comes
 * to rest at the end of what has been loaded and more pages exist, loadMore asks the PageLoader
 * for the next page. The adapter is notified after onDataLoaded, so the grid shows whatever that
 * callback put into items.
 */
package cn.com.solvidex.frame.impl.module.activity;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.github.ksoichiro.android.observablescrollview.ObservableGridView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import cn.com.solvidex.frame.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.PageLoader;
import unnamed.CommonUtils;

/**
 * 根据具体类型,加载数据
 * @param <T>
 */
public abstract class QueryGridLayout<T> extends RelativeLayout implements ObservableScrollViewCallbacks {

	public Context appContext;
	public ProgressBar progressBar;
	public ObservableGridView gridView;
	/**
	 * The same list instance is given to createAdapter and to onDataLoaded, so additions made in
	 * onDataLoaded appear in the grid once the adapter is notified.
	 */
	public LinkedList<T> items=new LinkedList<T>();;
	public BaseAdapter adapter;
	/**
	 * Index of the last visible item, kept by onScroll and compared with the loaded count when
	 * scrolling stops.
	 */
	public int position=0;
	public PageLoader dataRequest=null;
	public Toast toast=null;
	public QueryGridLayout(Context context) {
		super(context);
		appContext=context;
		initViews();
		initListeners();
		initRequest();
	}
	public final void initRequest(){
		HashMap<String, String> paramsForQuery=  new HashMap<String, String>();
		HashMap<String, String> paramsForForm=  new HashMap<String, String>();
		// Query and form maps start empty, so every page request uses only this fixed path.
		dataRequest =new PageLoader(appContext,"inventory/dispatch.json?",paramsForQuery,paramsForForm,100);
	}
	public abstract void onItemClicked(Context context, T o);

	public abstract void onDataLoaded(Context context,LinkedList<T> items,Object object);

	public final void initViews(){
		View rootView =View.inflate(appContext, R.layout.query_entities_grid, this);
		progressBar= (ProgressBar) rootView.findViewById(R.id.progress_bar);
		gridView= (ObservableGridView) rootView.findViewById(R.id.grid_view);
		// One Toast is created here and reused for every message through setToastText.
		toast= Toast.makeText(appContext, "", Toast.LENGTH_SHORT);
	}
	public abstract BaseAdapter createAdapter(Context context,LinkedList<T> items);
	public void loadMore(){
		if (dataRequest!=null){
			progressBar.setVisibility(View.VISIBLE);
			// The progress bar is shown before the request and hidden in both callbacks. A status
			// of 1 with a List result goes to onDataLoaded; a null or non-list result shows
			// no_data; any other status only hides the bar.
			dataRequest.refresh(false, new PageLoader.ResultCallback() {
				@Override
				public void onResult(Object object, int netStatue) {
					progressBar.setVisibility(View.GONE);
					if (netStatue == 1) {
						if (object != null && object instanceof List<?>) {
							onDataLoaded(appContext,items,object);
							adapter.notifyDataSetChanged();

						} else {
							CommonUtils.setToastText(toast, appContext.getString(R.string.no_data));
						}
					}
				}
			}, new PageLoader.StringCallback() {
				@Override
				public void onResponse(String result) {
					progressBar.setVisibility(View.GONE);
					CommonUtils.setToastText(toast, appContext.getString(R.string.refresh_failed));
				}
			});

		}
	}
	public final void initListeners(){
		// Needs gridView, so initViews must run first. The adapter is created here so the click
		// listener below can read items from it.
		adapter= createAdapter(appContext, items);
		gridView.setAdapter(adapter);
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view,
											 int scrollState) {
				if (dataRequest !=null) {
					// Load more only when idle, when more pages exist and when the last visible
					// index has reached the last loaded item. With 100 loaded, position must be at
					// least 99. The finish toast needs position to be the last index exactly and no
					// more pages.
					if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
							&& (position + 1) >= dataRequest.getLoadedCount()
							&& dataRequest.getLoadMore()) {
						loadMore();
					} else if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
							&& (position + 1) == dataRequest.getLoadedCount() &&(!dataRequest.getLoadMore())){
						if(appContext!=null){
							CommonUtils.setToastText(toast, appContext.getString(R.string.query_finish));
						}
					}
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				if (dataRequest !=null) {
					// For example, with first visible item 90 and 10 items visible, position
					// becomes 99, which meets the load-more check when 100 items have been loaded.
					position = firstVisibleItem + visibleItemCount - 1;
				}
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// An index of -1 is ignored before the adapter lookup.
				if (i==-1){
					return;
				}
				T o = (T) adapter.getItem(i);

				onItemClicked(appContext,o);

			}
		});
	}
	/**
	 * The observable-scroll callbacks are required by the interface but do nothing here.
	 */
	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

	}

	@Override
	public void onDownMotionEvent() {

	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {

	}
}
