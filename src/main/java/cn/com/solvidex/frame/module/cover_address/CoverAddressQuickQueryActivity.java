/*
 * Searches the cover addresses under one parent and level as the user types, then passes a picked
 * or typed name on to AddFgdzActivity. start puts the type id, parent id and style into the
 * Intent. initData reads them back, initView builds the search bar, and initListener adds the text
 * watcher that drives requestData. requestData lets only one query run at a time through the
 * loading flag, and when a reply arrives it queries again if searchText changed in the meantime.
 * Tapping a result or pressing the add button opens the add page and finishes this screen.
 */
package cn.com.solvidex.frame.module.cover_address;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.adapters.cover_address.CoverAddressQuickQueryAdapter;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.cover_address.CoverAddressListResp;
import cn.com.solvidex.frame.entity.cover_address.CoverAddressQuickQueryStyleEnum;
import cn.com.solvidex.frame.entity.cover_address.CoverAddressTagEnum;
import cn.com.solvidex.frame.impl.module.addresource.AddFgdzActivity;
import cn.com.solvidex.frame.module.base.BaseRecyclerListOnePageActivity;

import unnamed.VolleyErrorCallback;
import unnamed.ResponseCallback;
import com.android.volley.VolleyError;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;

import java.util.List;

import unnamed.CoverAddressManager;
import unnamed.ItemClickListener;
import unnamed.TaggedNameItem;
import unnamed.TextBinder;

/**
 * 快速查询四级（或四级以下）地址
 */
public class CoverAddressQuickQueryActivity extends BaseRecyclerListOnePageActivity<CoverAddressListResp> implements ItemClickListener {

    /**
     * Hidden in auto_get style; otherwise it opens the add page with the typed text.
     */
    public BootstrapButton searchButton;//添加按钮
    public BootstrapEditText searchInput;//社区大厦的地址


    /**
     * Compared against the CoverAddressTagEnum dictionary ids to build the title, and passed to
     * both the query and the add page.
     */
    public String addressTypeId;// 地址类型结边码：社区、大厦、小区、学校、
    public String addressParentId;// 地址父级编码
    /**
     * Written by the text watcher and read when a query finishes, to tell whether the text changed
     * while the query was running.
     */
    public volatile String searchText;//查询关键字，通过前端进行查询
    /**
     * Passed to each TaggedNameItem; it does not limit the query.
     */
    public int pageSize = 100;
    /**
     * Set before a query is sent and cleared in both callbacks, so at most one
     * queryCoverAddressList call is outstanding.
     */
    public volatile boolean loading = false;

    // 风格
    public CoverAddressQuickQueryStyleEnum style;

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new CoverAddressQuickQueryAdapter();
    }

    @Override
    public String getTitleText() {

        String titlePre = "四";//标题前缀
        // The fourth level keeps the default "四", and so does an id that matches no tag. For
        // example, the fifth-level dictionary id gives "五级地址查询".
        if (addressTypeId.equals(CoverAddressTagEnum.fourth.getDictId())) {
        } else if (addressTypeId.equals(CoverAddressTagEnum.fifth.getDictId())) {
            titlePre = "五";
        } else if (addressTypeId.equals(CoverAddressTagEnum.sixth.getDictId())) {
            titlePre = "六";
        } else if (addressTypeId.equals(CoverAddressTagEnum.seventh.getDictId())) {
            titlePre = "七";
        } else if (addressTypeId.equals(CoverAddressTagEnum.eighth.getDictId())) {
            titlePre = "八";
        } else if (addressTypeId.equals(CoverAddressTagEnum.nine.getDictId())) {
            titlePre = "九";
        } else if (addressTypeId.equals(CoverAddressTagEnum.ten.getDictId())) {
            titlePre = "十";
        } else if (addressTypeId.equals(CoverAddressTagEnum.eleven.getDictId())) {
            titlePre = "十一";
        } else if (addressTypeId.equals(CoverAddressTagEnum.twelve.getDictId())) {
            titlePre = "十二";
        }
        return titlePre + "级地址查询";
    }


    @Override
    public void initData() {
        super.initData();
        // Read with the same keys that start writes. If style is missing it stays null, and the
        // add button remains visible.
        addressTypeId = getIntent().getStringExtra("addressTypeId");
        addressParentId = getIntent().getStringExtra("addressParentId");
        style = (CoverAddressQuickQueryStyleEnum) getIntent().getSerializableExtra("styleEnum");//风格
    }

    /**
     * 初始化事件监听器
     */
    @Override
    public void initListener() {
        super.initListener();
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke starts a query. A keystroke made while a query is in flight sends
                // nothing at once; the latest text in searchText is queried when that query returns.
                searchText = String.valueOf(s);
                if (!TextUtils.isEmpty(addressParentId)) {// 有父级地址ID，才进行查询
                    requestData(true, false, false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchButton.setOnClickListener(this);
    }


    @Override
    public void initView() {
        super.initView();
        // Inflated without a parent, then attached to mContainerTop below.
        ViewGroup view = (ViewGroup) View.inflate(this, R.layout.include_navigation_title_bar, null);
        // 顶部搜索框
        {
            // 输入框
            searchInput = (BootstrapEditText) view.findViewById(R.id.input_name);
            searchInput.setHint("请输入覆盖地址名称快速查询");
            searchInput.setHintTextColor(ColorConstant.GRAY);
            // 添加按钮
            searchButton = (BootstrapButton) view.findViewById(R.id.button1);
            searchButton.setText("添加");
            // Reads style, so initData must have run before this.
            if (style == CoverAddressQuickQueryStyleEnum.auto_get) {
                searchButton.setVisibility(View.GONE);
            } else {
                searchButton.setVisibility(View.VISIBLE);
            }
            mContainerTop.addView(view);
            TextBinder.getInstance().setPadding((LinearLayout) mContainerTop, 10, 10, 10, 10);// 左、上、右、底
            mContainerTop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The base class handles the click first; only the add button starts search.
        if (view.equals(searchButton)) {
            search();
        }
    }

    /**
     * 没有查询到结果的时候将输入的字段返回到上级页面
     */
    public final void search() {
        // Empty text shows a toast and opens nothing. Otherwise the typed text goes to the add
        // page with a null id, unlike onItemClick, which passes the picked entry's id.
        if (TextUtils.isEmpty(searchText)) {
            toastObject("请输入地址名称");
            return;
        }
        openAddFgdz(addressTypeId, searchText, null);
    }

    /**
     * 请求查询数据
     *
     * @param isHead
     * @param isLoadMore
     * @param isFirstPage
     */
    @Override
    public void requestData(final boolean isHead, final boolean isLoadMore, final boolean isFirstPage) {
        // With no parent no query is made, and the list is left as it is.
        if (TextUtils.isEmpty(addressParentId)) {
            return;
        }
        // A call made while a query is running is dropped here. The callbacks compare the text and
        // send the newest text later.
        if (loading) {
            return;
        }
        loading = true;
        startLoading(isHead, isLoadMore, isFirstPage);
        // Records the text that was sent, so the callbacks can compare it with the current
        // searchText.
        final String queryText = searchText;

        CoverAddressManager.getInstance().queryCoverAddressList(addressTypeId, addressParentId, queryText, new ResponseCallback<List<CoverAddressListResp>>() {
            @Override
            public void onResponse(List<CoverAddressListResp> list) {
                // loading is cleared before the follow-up call so that the call inside the
                // callback is not rejected by the guard.
                stopLoading(isHead, isLoadMore, isFirstPage);
                loading = false;
                showList(list);
                // Example: the user types "a" and a query for "a" is sent, then types "ab" while
                // waiting, and that call is dropped. The reply for "a" is shown, and because "a"
                // differs from "ab" a query for "ab" is sent. If the text has not changed, nothing
                // more is sent.
                if (!TextUtils.equals(queryText, searchText)) {
                    requestData(isHead, isLoadMore, isFirstPage);
                }
            }
        }, new VolleyErrorCallback() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopLoading(isHead, isLoadMore, isFirstPage);
                loading = false;
                // An error shows nothing, but newer text is still queried, so one failed request
                // does not stop the search.
                if (!TextUtils.equals(queryText, searchText)) {
                    requestData(isHead, isLoadMore, isFirstPage);
                }
            }
        });
    }

    /**
     * 展示列表
     */
    public final void showList(List<CoverAddressListResp> list) {
        // dataList is replaced by the response, and onItemClick uses it to map a tapped position
        // back to its entry. Each entry becomes one TaggedNameItem with this activity as its click
        // listener. Exceptions are printed and not rethrown.
        dataList = list;
        if (dataList != null) {
            try {
                for (CoverAddressListResp t : dataList) {
                    adapter.addItem(new TaggedNameItem(pageSize, t.name, this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开新增地址页面
     */
    public void openAddFgdz(String addressTypeId, String searchText, String searchTextId) {
        // Finishing here means pressing back on the add page does not return to this search.
        AddFgdzActivity.startForAddress(this, addressTypeId, searchText, searchTextId);
        this.finish();
    }

    /**
     * 条目点击事件
     */
    @Override
    public void onItemClick(int position) {
        // The position indexes dataList directly, so adapter positions must match the latest
        // response.
        CoverAddressListResp t = dataList.get(position);
        openAddFgdz(addressTypeId, t.name, t.id);
    }


    /**
     * 启动方法
     */
    public static void start(Context context, String addressTypeId, String addressParentId, CoverAddressQuickQueryStyleEnum style) {
        // The keys match the ones initData reads; style is stored as a Serializable extra.
        Intent intent = new Intent(context, CoverAddressQuickQueryActivity.class);
        intent.putExtra("addressTypeId", addressTypeId);
        intent.putExtra("addressParentId", addressParentId);
        intent.putExtra("styleEnum", style);
        context.startActivity(intent);
    }

}
