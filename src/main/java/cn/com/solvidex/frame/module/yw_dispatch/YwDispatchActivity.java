/*
 * Shows two swipeable task lists under a header that has a back area and a query button: an
 * access-type list first and a bandwidth-type list second. The access-type list is fetched as soon
 * as the screen is created. The bandwidth-type list is fetched only the first time its page is
 * selected, which dkxLoaded tracks. The query button opens a dialog with three buttons. Two of
 * them send a code query whose parsed rows go to the access-type list, and the third hands a link
 * name to that list to reload. The dialog's dropdown items are fetched when none are held and then
 * kept in dropdownItems for later dialogs.
 */
package cn.com.solvidex.frame.module.yw_dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.response.YwJrxTaskListModel;
import cn.com.solvidex.frame.impl.module.TabPagerAdapter;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.InspectionInputDialog;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 业务派单的主页
 */

public class YwDispatchActivity extends BaseActivity implements View.OnClickListener {
    public TabPagerAdapter pagerAdapter = null;
    public ViewPager viewPager = null;
    public ViewGroup backLayout = null;
    /**
     * Page 0 of the pager, and the target for the results of both code queries and the link-name
     * search.
     */
    public YwDispatchJrxTaskListLayout jrxTaskListLayout = null;
    /**
     * Page 1 of the pager; its first fetch waits until that page is selected.
     */
    public YwDispatchDkxTaskListLayout dkxTaskListLayout = null;
    public Button actionButton;
    /**
     * Set once the bandwidth-type list has been fetched; nothing here resets it, so the list is
     * fetched at most once per activity instance.
     */
    public boolean dkxLoaded = false;
    /**
     * Non-null only while a query dialog is open; closeQueryDialog sets it back to null, and
     * refreshDropdown checks for null so it skips a dialog that has already closed.
     */
    public InspectionInputDialog queryDialog = null;
    /**
     * Null until the dropdown request succeeds; showQueryDialog requests items again only while
     * this is null or empty.
     */
    public List<String> dropdownItems = null;


    /**
     * Empty hook, called in onCreate after the layout is set and before the views are looked up.
     */
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yw_dispatch);
        // initViews must run before setListeners and loadJrxTaskList, because both dereference the
        // fields it assigns.
        initData();
        initViews();
        setListeners();
        // 首次主动加载第一页接入型任务
        loadJrxTaskList();
    }

    // 获取第一页接入型任务的列表
    public void loadJrxTaskList() {
        jrxTaskListLayout.get();
    }

    public final void setListeners() {
        backLayout.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            /**
             *  此方法是页面跳转完后得到调用
             *
             * @param position 是当前页面，即你点击滑动后的页面
             */
            @Override
            public void onPageSelected(int position) {
                // Position 1 is the bandwidth-type page. Selecting page 1, then 0, then 1 again
                // triggers a single fetch, because dkxLoaded is already true on the second visit.
                if (position == 1 && !dkxLoaded) {
                    dkxTaskListLayout.get();
                    dkxLoaded = true;
                }
                // The query dialog only feeds the access-type list, so the query button is hidden
                // while page 1 is shown and shown again on page 0.
                if (position == 1) {
                    actionButton.setVisibility(View.GONE);
                } else {
                    actionButton.setVisibility(View.VISIBLE);
                }
            }

            /**
             * 此方法是在状态改变时候调用，其中状态有三种：滑动时，滑动结束后，默认情况
             */
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public final void initViews() {
        // The title, back area and action button are looked up inside the header layout, not
        // across the whole window.
        ViewGroup headerView = (ViewGroup) findViewById(R.id.head_layout);
        TextView titleText = (TextView) headerView.findViewById(R.id.title_text);
        titleText.setText(R.string.yw_dispatch);
        backLayout = (ViewGroup) headerView.findViewById(R.id.back_layout);
        actionButton = (Button) headerView.findViewById(R.id.action_button);
        actionButton.setVisibility(View.VISIBLE);
        // The header's action button becomes the query button through this icon; onClick routes
        // its taps to showQueryDialog.
        actionButton.setBackgroundResource(R.mipmap.ic_query);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        jrxTaskListLayout = new YwDispatchJrxTaskListLayout(this);
        dkxTaskListLayout = new YwDispatchDkxTaskListLayout(this);

        // The order of this list fixes the page positions: index 0 is access-type and index 1 is
        // bandwidth-type, which the page listener's position checks assume. The titles follow the
        // same order.
        ArrayList<View> viewList = new ArrayList<View>();
        viewList.add(jrxTaskListLayout);
        viewList.add(dkxTaskListLayout);
        String[] titles = {"接入型任务", "带宽型任务"};
        pagerAdapter = new TabPagerAdapter(viewList, titles);
        viewPager.setAdapter(pagerAdapter);

        //给viewpager添加指示器
        TabPageIndicator mIndicator = (TabPageIndicator) findViewById(R.id.tpi_header);
        // The indicator builds its tabs from the pager's adapter, so it is attached after
        // setAdapter.
        mIndicator.setViewPager(viewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        if (view.equals(backLayout)) {
            finish();
        } else if (view.equals(actionButton)) {
            showQueryDialog();
        }
    }

    /**
     * Called from the dropdown request's success callback. It fills the dialog only if one is
     * still open and items exist; otherwise the items wait in dropdownItems for the next
     * showQueryDialog. It locks on the activity, as closeQueryDialog does.
     */
    public final void refreshDropdown() {
        synchronized (this) {
            if (null != queryDialog
                    && null != dropdownItems) {
                BootstrapDropDown dropDown = queryDialog.getDropDown();
                dropDown.setDropdownData(dropdownItems.toArray(new String[dropdownItems.size()]));
            }
        }
    }

    public final void closeQueryDialog() {
        synchronized (this) {
            dismissDialog(queryDialog);
            queryDialog = null;
        }
    }

    public final void showQueryDialog() {
        // A new dialog is built on every open and stored in queryDialog, which the button
        // listeners below read.
        queryDialog = new InspectionInputDialog(this);
        queryDialog.show();
        // Items already held are shown at once. When none are held they are requested, and
        // refreshDropdown fills this dialog if it is still open when they arrive.
        if (null != dropdownItems
                && dropdownItems.size() > 0) {
            BootstrapDropDown dropDown = queryDialog.getDropDown();
            dropDown.setDropdownData(dropdownItems.toArray(new String[dropdownItems.size()]));
        } else {
            loadDropdownItems();
        }
        queryDialog.getDropDown().setOnDropDownItemClickListener(
                new BootstrapDropDown.OnDropDownItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View v, int position) {
                        if (null != dropdownItems
                                && dropdownItems.size() + 1 >= position) {
                            // Copies the chosen item into the dropdown's own label, which the
                            // link-name button reads back later.
                            queryDialog.getDropDown().setText(dropdownItems.get(position));
                        }
                    }
                });
        // 局向按钮事件
        queryDialog.setJxBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read before closeQueryDialog, because that call sets queryDialog to
                // null.
                String jxCode = queryDialog.getPasswordEdit().getText().toString();
                closeQueryDialog();
                // Flag 1 makes queryJrxTasks send the text as jxCode.
                queryJrxTasks(1, jxCode);
            }
        });
        // 订单按钮事件
        queryDialog.setOrderBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orderCode = queryDialog.getConfirmEdit().getText().toString();
                closeQueryDialog();
                // Flag 0 makes queryJrxTasks send the text as orderCode.
                queryJrxTasks(0, orderCode);
            }
        });
        // 环节名称按钮事件
        queryDialog.setLinkBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link name is whatever text the dropdown's label holds, set by the item click
                // listener above.
                String linkName = queryDialog.getDropDown().getText().toString();
                closeQueryDialog();
                searchByLinkName(linkName);
            }
        });
    }

    /**
     * 查询第一页接入型任务列表数据
     *
     * @param flag 1-局向，0-订单
     */
    public final void queryJrxTasks(final int flag, String code) {
        // A null or empty code stops here with a toast naming the chosen field, and neither a
        // request nor a progress dialog is started.
        if (TextUtils.isEmpty(code)) {
            if (flag == 0) {
                toastObject("订单编码为空！");
            } else {
                toastObject("局向编码为空！");
            }
            return;
        }
        // The progress dialog is dismissed in both the result callback and the error callback.
        progressDialog = DialogFactoryUtil.showMessageDialog(this, getString(R.string.data_loading));
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setRefreshState(false, true);
        PageLoader queryLoader = new PageLoader(this);
        // Both fixed form parameters are sent on every code query, and exactly one of orderCode or
        // jxCode is added, chosen by flag.
        queryLoader.addFormParam("METHOD", "58");
        queryLoader.addFormParam("ACTION", "503");
        if (flag == 0) {
            queryLoader.addFormParam("orderCode", code);
        } else {
            queryLoader.addFormParam("jxCode", code);
        }
        // 发起请求
        queryLoader.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object o, int flag) {
                dismissDialog(progressDialog);
                // data response
                if (1 == flag) {
                    Gson gson = new Gson();
                    List<YwJrxTaskListModel> list = gson.fromJson(o.toString(), new TypeToken<List<YwJrxTaskListModel>>() {
                    }.getType());
                    jrxTaskListLayout.refreshList(list);
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                // On failure the user sees a one-button dialog and the list is left as it was.
                dismissDialog(progressDialog);
                DialogFactoryUtil.showOneButtonDialog(YwDispatchActivity.this,
                        "查询失败!", null);
            }
        });
    }

    /**
     * 加载下拉框项目数据
     */
    public final void loadDropdownItems() {
        // No progress dialog is shown and the failure callback is empty, so after a failed request
        // dropdownItems stays as it was and the next dialog asks again.
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setRefreshState(false, true);
        PageLoader queryDropdownLoader = new PageLoader(this);
        queryDropdownLoader.addFormParam("METHOD", "58");
        queryDropdownLoader.addFormParam("ACTION", "3003");
        // 发起请求
        queryDropdownLoader.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object o, int flag) {
                // data response
                if (1 == flag) {
                    Gson gson = new Gson();
                    // Parsed as a JSON array of strings; refreshDropdown then fills the dialog if
                    // it is still open.
                    dropdownItems = gson.fromJson(o.toString(), new TypeToken<List<String>>() {
                    }.getType());
                    refreshDropdown();
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setRefreshState(true, true);
        // Each new intent delivered to this activity reloads the access-type list.
        jrxTaskListLayout.reloadTaskList();
    }

    public final void searchByLinkName(String linkName) {
        // A null or empty link name only shows a toast and leaves the list unchanged.
        if (TextUtils.isEmpty(linkName)) {
            toastObject("环节名称为空！");
            return;
        }
        jrxTaskListLayout.setLinkNameAndReload(linkName);
    }
}
