/*
 * Loads one cutover work order and shows its details in four swipeable tabs. onCreate sets up the
 * layout, initViews wires the title bar and hides the tab indicator behind a loading dialog, and
 * initToast sends a request with METHOD 70, ACTION 2003, the intent's "id" extra as CODE and the
 * signed-in user as JSON. On success showDetail parses the reply into detail, builds one page per
 * section, attaches them to the pager and then calls bindListeners. progressDialog is shared
 * across these steps, and each completion branch of the request ends by dismissing it.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.device.cutting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.request.InterfaceLogUserModel;
import cn.com.solvidex.frame.entity.response.CuttingDetailResponseObject;
import cn.com.solvidex.frame.impl.module.TabPagerAdapter;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 割接工单详情
 */
public class CuttingSheetDetailActivity extends BaseActivity {

    // 顶部加载框
    public ViewGroup loadingView;

    // 返回按钮
    public ViewGroup backButton;

    // 滚动页视图
    public ViewPager viewPager;

    // 页索引
    public TabPageIndicator tabIndicator;

    // tab标签
    public String[] tabTitles = {"基本信息", "步骤信息", "对象信息", "影响客户"};

    // 页面内容
    public CuttingDetailResponseObject detail;

    // 页面内容布局
    public CuttingInfoLayout infoLayout;

    // 页面内容布局
    public CuttingStepLayout stepLayout;

    // 页面内容布局
    public CuttingObjectInfoLayout objectLayout;

    // 页面内容布局
    public CuttingCustomerLayout customerLayout;

    // 页面适配器
    public TabPagerAdapter pagerAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, because Android throws once the
        // content view has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cutting_sheet_detail);
        // initViews must run before initToast, since the request's callbacks use loadingView,
        // viewPager and tabIndicator, which are looked up here.
        initViews();
        initToast();
    }

    /**
     * Closes whatever progressDialog holds before showing and storing a new one, so only the
     * latest dialog is tracked and later dismissDialog(progressDialog) calls close it.
     */
    public Dialog replaceDialog(String content) {
        dismissDialog(progressDialog);
        progressDialog= DialogFactoryUtil.showMessageDialog(this, content);

        return progressDialog;
    }

    @SuppressLint("InlinedApi")
    public void initViews() {
        replaceDialog(getString(R.string.loading_msg));

        ViewGroup titleLayout = (ViewGroup) findViewById(R.id.layout_title);
        ((TextView) titleLayout.findViewById(R.id.title_text)).setText(R.string.flashCut);
        backButton = (ViewGroup) titleLayout.findViewById(R.id.back_layout);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadingView = (ViewGroup) titleLayout.findViewById(R.id.loading_layout);

        viewPager = (ViewPager) findViewById(R.id.pager);
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        // The indicator stays hidden until showDetail has pages to label, so no empty tab strip
        // shows while loading.
        tabIndicator.setVisibility(View.GONE);
    }

    public final void initToast() {
        PageLoader extra = new PageLoader(this);
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);
        config.setRefreshing(true);
        // The user's identity travels as a JSON string in the USERCODE form parameter, the same
        // way the list layout sends it.
        InterfaceLogUserModel interfaceLogUserModel=new InterfaceLogUserModel();
        interfaceLogUserModel.userId=getContexts().getUserId();
        interfaceLogUserModel.userName=getContexts().getUserName();
        interfaceLogUserModel.loginName=getContexts().getLoginName();
        interfaceLogUserModel.userPhone=getContexts().getUserPhone();
        interfaceLogUserModel.shardingId=getContexts().getShardingId();
        String userCode=new Gson().toJson(interfaceLogUserModel);
        extra.addFormParam("METHOD", "70");
        extra.addFormParam("ACTION", "2003");
        // CODE is the work order number that CuttingSheetListLayout puts in the "id" extra when a
        // row is tapped.
        extra.addFormParam("CODE", getIntent().getStringExtra("id"));
        extra.addFormParam("USERCODE", userCode);

        extra.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int status) {
                // Status 1 counts as success. A null result on success only closes the dialog,
                // which leaves the title loading view showing and the tabs hidden.
                if (status == 1) {
                    if (result == null) {
                        dismissDialog(progressDialog);
                        return;
                    }

                    showDetail(result);
                } else {
                    // On any other status, the result's text is shown as the message.
                    showMessageDialog(result.toString());
                    dismissDialog(progressDialog);
                }

            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String message) {
                // The string callback reports a failure message and closes the loading dialog.
                showMessageDialog(message);
                dismissDialog(progressDialog);
            }
        });
    }

    /**
     * Called only from showDetail, after all four layouts exist, because the page listener
     * dereferences them.
     */
    public void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // The indices follow the order pages are added in showDetail: 1 steps, 2 objects,
                // 3 customers. Pages after the first load lazily when first selected, and
                // selecting one again calls get() again.
                if (i == 1) {
                    stepLayout.get();
                } else if (i == 2) {
                    objectLayout.get();
                } else if (i == 3) {
                    customerLayout.get();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The first page is loaded directly here because it is already showing when the listener
        // is added.
        infoLayout.get();
    }

    public void showDetail(Object result) {
        Gson gson = new Gson();
        String json = result.toString();
        // A section missing from the reply leaves its field null, and that null is passed to the
        // matching layout.
        detail = gson.fromJson(json, new TypeToken<CuttingDetailResponseObject>(){}.getType());

        loadingView.setVisibility(View.GONE);

        ArrayList<View> pages = new ArrayList<View>();

        // 页1
        infoLayout = new CuttingInfoLayout(this, detail.Basic);
        pages.add(infoLayout);

        // 页2
        stepLayout = new CuttingStepLayout(this, detail.ActionList);
        pages.add(stepLayout);

        // 页3
        objectLayout = new CuttingObjectInfoLayout(this, detail.CutoverObjList);
        pages.add(objectLayout);

        // 页4
        customerLayout = new CuttingCustomerLayout(this, detail.INFLUENCINGCUSTLIST);
        pages.add(customerLayout);

        // tabTitles and pages must stay in the same order and have the same length. Here there are
        // four of each.
        pagerAdapter = new TabPagerAdapter(pages, tabTitles);

        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setVisibility(View.VISIBLE);
        // setViewPager comes after setAdapter because the indicator builds its tabs from the
        // pager's adapter.
        tabIndicator.setViewPager(viewPager);

        // 绑定事件
        bindListeners();

        // The loading dialog is closed only after every page has been built and bound.
        dismissDialog(progressDialog);
    }
}
