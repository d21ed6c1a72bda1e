/*
 * Builds a relative layout that holds a paged list with a loading footer. When a subclass turns
 * search on, it also holds a search box that filters loaded rows by their CODE value. The
 * constructor runs initViews, initListeners and initDataLoader in that order, so the views exist
 * before the adapter and listeners attach to them. Scrolling records the last visible row. When
 * scrolling stops past the loaded count and the loader reports more, loadData fetches the next
 * page and addItems appends it. visibleItems backs the adapter, while allItems keeps every loaded
 * row so filterItems can rebuild visibleItems from it.
 */
package cn.com.solvidex.frame.impl.module.activity;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.com.solvidex.frame.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AllCapsTransformation;
import unnamed.CommonUtils;
import unnamed.PageLoader;

/**
 * Subclasses supply the adapter and the handling for a clicked row; isSearchEnabled decides
 * whether the search views and allItems are created.
 */
public abstract class QueryListLayout extends RelativeLayout implements OnScrollListener {

    /**
     * tag
     */
    public final String tag = this.getClass().getSimpleName();

    /**
     * Set by casting the constructor's context, and used to inflate the footer, read strings and
     * build the toast.
     */
    public Activity activity;
    /**
     * 加载更多
     */
    public View footerView;
    /**
     * 最后可见条目的位置
     */
    public int lastVisiblePosition = 0;
    /**
     * 数据
     */
    public List<Map<String, Object>> allItems = null;
    /**
     * The list the adapter is built on; filterItems clears and refills it, so it never holds rows
     * that allItems lacks while search is on.
     */
    public List<Map<String, Object>> visibleItems = new ArrayList<Map<String, Object>>();

    /**
     * listView
     */
    public ListView listView;

    /**
     * 数据加载器
     */
    public PageLoader dataLoader = null;

    /**
     * Toast
     */
    public Toast toast = null;

    /**
     * 上一次输入框文字的长度
     */
    public int lastTextLength = 0;

    /**
     * UI
     */
    public BaseAdapter adapter;
    /**
     * searchInput and clearButton stay null unless isSearchEnabled returned true while initViews
     * ran.
     */
    public EditText searchInput = null;
    public Button clearButton = null;

    /**
     * 构造函数
     *
     * @param context Context
     */
    public QueryListLayout(Context context) {
        super(context);
        // A context that is not an Activity makes this cast throw a ClassCastException, so the
        // layout must be created from an Activity.
        activity = (Activity) context;

        // initListeners needs listView from initViews, and it creates the adapter that addItems
        // and filterItems later notify.
        initViews();
        initListeners();
        initDataLoader();
    }

    /**
     * 获取adapter
     *
     * @return BaseAdapter
     */
    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (dataLoader != null) {
            // Index of the last row on screen, counting the footer; e.g. firstVisibleItem 5 with
            // 10 visible gives 14.
            lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With a loaded count of 20, a last visible index of 20 gives 21 > 20, so the next page is
        // fetched; the return stops the end-of-data toast from firing in the same event.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && dataLoader != null
                && lastVisiblePosition + 1 > dataLoader.getLoadedCount() && dataLoader.getLoadMore()) {
            loadData();
            return;
        }
        // 到底了
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && dataLoader != null
                && lastVisiblePosition == dataLoader.getLoadedCount() && !dataLoader.getLoadMore()
                && activity != null) {
            // Reached only when the last visible index equals the loaded count and the loader
            // reports no further pages.
            CommonUtils.setToastText(toast, activity.getString(R.string.no_data));
        }
    }

    /**
     * A clicked row that is not a Map fails the cast and the exception is dropped, so bindItemView
     * only ever sees map rows.
     */
    public void addItem(Object data) {
        try {
            @SuppressWarnings("unchecked")
            Map<String, Object> item = (Map<String, Object>) data;
            bindItemView(item, activity);
        } catch (Exception e) {

        }
    }

    /**
     * 添加数据
     *
     * @param items 数据列表
     */
    public void addItems(List<Map<String, Object>> items) {
        // New pages go into visibleItems; while a filter is active the visible rows are rebuilt
        // from allItems. allItems is only created when search is enabled, so it is only
        // touched then.
        visibleItems.addAll(items);
        if (isSearchEnabled()) {
            allItems.addAll(items);
            if (searchInput.length() > 0) {
                // Reapplies the current search text, upper-cased as the watcher does, so a new
                // page respects the active filter; filterItems rebuilds visibleItems from allItems
                // and keeps only the rows that match.
                filterItems("CODE", searchInput.getText().toString().toUpperCase(Locale.US));
            }
        }
        // Needed when no filter ran; with a filter active, filterItems has already notified once.
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置过滤
     *
     * @param key   键
     * @param value 值
     */
    public void setFilter(String key, String value) {
        // A null key, a null value or a missing loader makes this a no-op; otherwise the pair is
        // handed to the loader's form parameters.
        if (key != null && value != null && dataLoader != null) {
            dataLoader.addFormParam(key, value);
        }
    }

    /**
     * 子类创建adapter
     *
     * @param items    数据
     * @param activity 界面对象
     * @return BaseAdapter
     */
    public abstract BaseAdapter createAdapter(List<Map<String, Object>> items, Context activity);

    /**
     * 子类数据绑定
     *
     * @param data     数据
     * @param activity 界面
     */
    public abstract void bindItemView(Map<String, Object> data, Context activity);

    /**
     * 是否开启了搜索
     *
     * @return boolean
     */
    public boolean isSearchEnabled() {
        // Subclasses return true to get the search box. The method is called from initViews during
        // the super constructor, so an override must not rely on subclass fields, which are not
        // yet assigned then.
        return false;
    }

    /**
     * 初始化数据加载器
     */
    public final void initDataLoader() {
        HashMap<String, String> parameters = new HashMap<String, String>();
        HashMap<String, String> files = new HashMap<String, String>();
        // Starts with empty parameter and file maps; filters are added afterwards through
        // setFilter.
        dataLoader = new PageLoader(activity, "inventory/dispatch.json?", parameters, files);
    }

    /**
     * 初始化界面元素
     */
    public final void initViews() {
        /*ListView*/
        View layout = View.inflate(activity, R.layout.list_layout, this);
        // list_layout is inflated into this layout itself, which is why findViewById on this
        // layout also finds the search views.
        listView = (ListView) layout.findViewById(R.id.list_view);
        /*加载更多*/
        footerView = activity.getLayoutInflater().inflate(R.layout.loading_footer, null);
        // 添加底部加载视图
        listView.addFooterView(footerView, null, false);

        // allItems is created only here, so it exists exactly when search is on.
        if (isSearchEnabled()) {
            allItems = new ArrayList<Map<String, Object>>();
            // 输入框
            ((ViewGroup) findViewById(R.id.title_field)).setVisibility(VISIBLE);
            searchInput = (EditText) findViewById(R.id.search_input);
            // The field shows text in capitals, and the filter upper-cases the typed text as well,
            // so the CODE values it matches are compared against upper-case text.
            searchInput.setTransformationMethod(new AllCapsTransformation());
            clearButton = (Button) findViewById(R.id.clear_button);
        }

        // toast
        toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
    }

    /**
     * 加载数据列表
     */
    public void loadData() {
        if (dataLoader != null) {
            // The footer stays visible while a page is in flight, and both callbacks hide it
            // again.
            footerView.setVisibility(VISIBLE);
            // 渐进加载
            dataLoader.refresh(false, new PageLoader.ResultCallback() {
                @Override
                public void onResult(Object data, int reportCode) {
                    footerView.setVisibility(GONE);
                    boolean hasLoaded = false;
                    try {
                        // Only a non-empty list with report code 1 counts as loaded; an empty
                        // page, another code or an exception in addItems leaves hasLoaded false,
                        // so finally shows the data error toast.
                        if (data != null
                                && reportCode == 1
                                && data instanceof List
                                && ((List) data).size() > 0) {
                            addItems((List<Map<String, Object>>) data);
                            hasLoaded = true;
                        }
                    } catch (Exception e) {
                        Log.e(tag, CommonUtils.currentCodeLocation() + " Exception " + e);
                    } finally {
                        if (!hasLoaded) {
                            CommonUtils.setToastText(toast,
                                    QueryListLayout.this.activity.getString(R.string.sys_data_err));
                        }
                    }
                }
            }, new PageLoader.StringCallback() {
                @Override
                public void onResponse(String response) {
                    // Runs when the loader gives back a raw string instead of a result; it is
                    // shown as a system error.
                    footerView.setVisibility(GONE);
                    CommonUtils.setToastText(toast,
                            QueryListLayout.this.activity.getString(R.string.sys_err));
                }
            });
        }
    }

    /**
     * 初始化列表和UI监听器
     */
    public final void initListeners() {
        // The adapter wraps visibleItems itself, so changes to that list appear after
        // notifyDataSetChanged.
        adapter = createAdapter(visibleItems, activity);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                if (postion == -1) {
                    return;
                }
                // The footer was added as not selectable, so positions that reach here belong to
                // data rows.
                Object info = listView.getItemAtPosition(postion);
                addItem(info);
            }
        });
        if (isSearchEnabled()) {
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Setting empty text fires afterTextChanged with length 0, which restores
                    // every row.
                    searchInput.setText("");
                    clearButton.setVisibility(GONE);
                }
            });
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.d(tag, CommonUtils.currentCodeLocation() + " s " + s
                            + " length " + s.toString().length()
                            + " Visibility " + clearButton.getVisibility());
                    if (s == null || s.toString() == null) {
                        return;
                    }
                    int curLength = s.toString().length();
                    // Filtering is skipped only when the text stays empty.
                    if (lastTextLength == curLength && curLength == 0) {
                        return;
                    }
                    if (curLength > 0) {
                        if (clearButton.getVisibility() == GONE) {
                            clearButton.setVisibility(VISIBLE);
                        }
                        // E.g. typing "ab" keeps the rows whose CODE contains "AB".
                        filterItems("CODE", s.toString().toUpperCase(Locale.US));
                    } else {
                        filterItems("CODE", null);
                    }
                    // Recorded so that a later event with empty text after an empty text is
                    // skipped.
                    lastTextLength = curLength;
                }
            });
        }
    }

    /**
     * 搜索过滤
     *
     * @param key   键
     * @param value 值
     */
    public final void filterItems(String key, String value) {
        if (key == null || key.length() <= 0 || adapter == null) {
            return;
        }
        // Each call rebuilds the visible rows from scratch, using a case-sensitive substring test
        // on each row's CODE string.
        visibleItems.clear();
        if (value != null && value.length() > 0) {
            int size = allItems.size();
            for (int i = 0; i < size; i++) {
                if (allItems.get(i) == null) {
                    continue;
                }
                Map<String, Object> valueMap = allItems.get(i);
                if (valueMap.get(key) != null
                        && valueMap.get(key).toString().contains(value)) {
                    visibleItems.add(valueMap);
                }
            }
        } else {
            // An empty or null value restores every loaded row and hides the clear button.
            visibleItems.addAll(allItems);
            if (clearButton.getVisibility() != GONE) {
                clearButton.setVisibility(GONE);
            }
        }
        adapter.notifyDataSetChanged();
    }

}
