/*
 * Fetches one breakdown work order from the server and shows it in three swipeable tabs.
 * `onCreate` calls `initViews`, which shows a progress dialog and hides the tab strip. It then
 * calls `initToast`, which builds a form request from intent extras plus the logged-in user as
 * JSON. On success, `showDetail` parses the result into `BreakDownDetailModel`, builds three list
 * layouts that share that model, connects the pager and indicator, and fills the first tab. The
 * other two tabs fill when selected. Every outcome path dismisses the shared `progressDialog`.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.device.breakDown;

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
import cn.com.solvidex.frame.entity.response.BreakDownDetailModel;
import cn.com.solvidex.frame.impl.module.TabPagerAdapter;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

import unnamed.PageRequestConfig;
import unnamed.PageLoader;

public class BreakdownSheetDetailActivity extends BaseActivity {

    public ViewGroup backButton;
    public ViewPager viewPager;
    public ViewGroup loadingView;
    public TabPageIndicator tabIndicator;

    public TabPagerAdapter pagerAdapter;
    public BreakDownDetailModel detailModel;

    public BreakdownBasicInfoLayout basicInfoLayout;
    public BreakdownHandleInfoLayout handleInfoLayout;
    public BreakdownSubOrderLayout subOrderLayout;

    /**
     * The titles must match the order of the views that `showDetail` adds. Index 0 is basic info,
     * 1 is handling info and 2 is sub-orders, and `onPageSelected` relies on indices 1 and 2.
     */
    public String[] tabTitles = { "工单基本信息", "工单处理信息", "子单处理信息"};

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before `setContentView`, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_breakdown_sheet_detail);
        initViews();
        initToast();
    }

    @SuppressLint("InlinedApi")
    public void initViews() {
        // This dialog is dismissed at the end of showDetail, on a null result or a non-1 state, and
        // in the string callback.
        showProgressDialog(getString(R.string.loading_breakdown_sheet));

        ViewGroup parent = (ViewGroup) this.findViewById(R.id.title);
        ((TextView) parent.findViewById(R.id.titleLabel)).setText(R.string.title_breakdown_sheet_detail);
        backButton = (ViewGroup) parent.findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadingView=(ViewGroup)parent.findViewById(R.id.loadingProgress);

        viewPager = (ViewPager)this.findViewById(R.id.mainViewPager);
        tabIndicator = (TabPageIndicator)this.findViewById(R.id.mainLayIndicator);
        // The indicator stays hidden until the pager gets its adapter in `showDetail`.
        tabIndicator.setVisibility(View.GONE);
    }

    public final void initToast() {
        // The configuration asks the loader to show and refresh. METHOD and ACTION are fixed, and
        // the other parameters come from intent extras named `clog_code`, `specialty`, `area_code`
        // and `I_FAULT_BILL_STATE`. An absent extra gives null.
        final PageLoader pageLoader = new PageLoader(this);
        final PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(true);
        requestConfig.setRefreshing(true);
        // The current user's id, names, phone and sharding id are serialised to JSON and sent as
        // the USERCODE parameter.
        final InterfaceLogUserModel logUserModel=new InterfaceLogUserModel();
        logUserModel.userId=getContexts().getUserId();
        logUserModel.userName=getContexts().getUserName();
        logUserModel.loginName=getContexts().getLoginName();
        logUserModel.userPhone=getContexts().getUserPhone();
        logUserModel.shardingId=getContexts().getShardingId();
        final String jsonString=new Gson().toJson(logUserModel);

        pageLoader.addFormParam("METHOD", "70");
        pageLoader.addFormParam("ACTION", "2004");
        pageLoader.addFormParam("CODE", getIntent().getStringExtra("clog_code"));
        pageLoader.addFormParam("SPEC_ID", getIntent().getStringExtra("specialty"));
        pageLoader.addFormParam("AREACODE", getIntent().getStringExtra("area_code"));
        pageLoader.addFormParam("NAME", getIntent().getStringExtra("I_FAULT_BILL_STATE"));
        pageLoader.addFormParam("USERCODE", jsonString);

        pageLoader.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {

            @Override
            public void onResult(Object result, int state) {
                // With state 1 and a non-null result, control goes to `showDetail`, which
                // dismisses the dialog itself. A null result only dismisses the dialog and shows
                // no message. Any other state dismisses the dialog and shows a fixed notice.
                if (state == 1) {
                    if (result == null) {
                        dismissDialog(progressDialog);
                        return;
                    }

                    showDetail(result);
                } else {
                    dismissDialog(progressDialog);
                    BreakdownSheetDetailActivity.this.showMessage(
                            "温馨提示：根据您选择的工单,客调接口返回信息为空");
                }
            }
        }, new PageLoader.StringCallback() {

            // This callback shows the raw response text as the message, after dismissing the
            // progress dialog.
            @Override
            public void onResponse(String response) {
                dismissDialog(progressDialog);
                BreakdownSheetDetailActivity.this.showMessage(response);
            }
        });
    }

    public void showDetail(Object result) {
        Gson gson = new Gson();
        String jsonString = result.toString();
        // The result is turned into a string and parsed as JSON, so its `toString` must produce
        // JSON fields that match `BreakDownDetailModel`.
        detailModel = gson.fromJson(jsonString,
                new TypeToken<BreakDownDetailModel>() {
                }.getType());
        loadingView.setVisibility(View.GONE);

        ArrayList<View> views = new ArrayList<View>();

        // All three layouts get the same model instance, so each tab reads from one parsed
        // response.
        basicInfoLayout = new BreakdownBasicInfoLayout(this, detailModel);
        views.add(basicInfoLayout);

        handleInfoLayout = new BreakdownHandleInfoLayout(this, detailModel);
        views.add(handleInfoLayout);

        subOrderLayout=new BreakdownSubOrderLayout(this,detailModel);
        views.add(subOrderLayout);

        pagerAdapter = new TabPagerAdapter(views, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setVisibility(View.VISIBLE);
        tabIndicator.setViewPager(viewPager);
        bindEvents();

        dismissDialog(progressDialog);
    }

    public void bindEvents() {
        // This replaces the back listener set in `initViews` with one that does the same thing.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 监听viewPager页面切换
        viewPager
                .addOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Because each layout's `get` does nothing once it has rows, going back to
                        // a tab costs nothing.
                        if (position == 1) {
                            handleInfoLayout.get();
                        } else if (position == 2) {
                            subOrderLayout.get();
                        }
                    }
                });

        // 初始化第1个页面
        basicInfoLayout.get();
    }

    public Dialog showProgressDialog(String string) {
        // Any earlier dialog is dismissed before the field is overwritten, so no dialog is left on
        // screen without a reference to it.
        dismissDialog(progressDialog);
        progressDialog = DialogFactoryUtil.showMessageDialog(this, string);
        return progressDialog;
    }
}
