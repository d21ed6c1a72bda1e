/*
 * Hosts a two-tab pager for one work order: the first tab is a ProjectWorkOrderDetailLayout and
 * the second a ProjectplatProcessLinkLayout. onCreate sets the content view and then calls
 * readExtra, initViews and setListeners in that order, since setListeners uses the views that
 * initViews creates. Details are fetched as soon as the listeners are set. The process tab is
 * fetched only when it is first selected, tracked by processLoaded.
 */
package cn.com.solvidex.frame.module.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.extra.ProjectQueryExtraModel;
import cn.com.solvidex.frame.impl.module.TabPagerAdapter;
import cn.com.solvidex.frame.module.base.BaseActivity;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

import unnamed.CommonUtils;

public class ProjectWorkOrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    public final String tag = ProjectWorkOrderDetailsActivity.class.getSimpleName();

    /**
     * Becomes true on the first selection of page 1 and is never reset here, so later selections,
     * including after onNewIntent, do not fetch the process again.
     */
    public boolean processLoaded = false;

    public ViewGroup backButton;
    public TabPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    /**
     * Titles follow the order in which initViews adds the two pages.
     */
    public static final String[] TAB_TITLES = {"工单详情", "工单流程"};

    public ProjectWorkOrderDetailLayout detailLayout;
    public ProjectplatProcessLinkLayout processLayout;

    public final void readExtra() {
        ProjectQueryExtraModel extra = (ProjectQueryExtraModel) this.getIntent().getSerializableExtra(ProjectQueryExtraModel.TAG);
    }

    public final void setListeners() {
        backButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Log.d(tag, CommonUtils.currentCodeLocation() + " onPageSelected " + position);
                // the process page is loaded once, on its first selection
                if (position == 1 && !isProcessLoaded(ProjectWorkOrderDetailsActivity.this)) {
                    setProcessLoaded(ProjectWorkOrderDetailsActivity.this, true);
                    processLayout.get();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //这里主动获取一次详情
        detailLayout.get();
    }

    public final void initViews() {
        ViewGroup rlyt = (ViewGroup) findViewById(R.id.rlyt_title);
        TextView title = (TextView) rlyt.findViewById(R.id.title);
        title.setText("工单详情");
        backButton = (ViewGroup) rlyt.findViewById(R.id.back);

        viewPager = (ViewPager) findViewById(R.id.view_pager);

        detailLayout = new ProjectWorkOrderDetailLayout(this);
        processLayout = new ProjectplatProcessLinkLayout(this);

        ArrayList<View> vs = new ArrayList<>();
        vs.add(detailLayout);
        vs.add(processLayout);

        // Index 0 is the detail layout and index 1 the process layout, which is why onPageSelected
        // checks position 1.
        pagerAdapter = new TabPagerAdapter(vs, TAB_TITLES);
        viewPager.setAdapter(pagerAdapter);
        ((TabPageIndicator) findViewById(R.id.tpi)).setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        // Only the back view, registered in setListeners, finishes the screen.
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题栏，要求在setContentView()之前调用
        setContentView(R.layout.module_menu_project_work_order_detail_slide_activity);

        readExtra();
        initViews();
        setListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static void start(Context context, ProjectQueryExtraModel model) {
        Intent starter = new Intent(context, ProjectWorkOrderDetailsActivity.class);
        starter.putExtra(ProjectQueryExtraModel.TAG, model);
        // The order code is also stored as "code", which the detail layout reads for its detail,
        // delete and transfer requests.
        starter.putExtra("code", model.getOrderCode());
        context.startActivity(starter);
    }

    public static boolean isProcessLoaded(final ProjectWorkOrderDetailsActivity activity) {
        return activity.processLoaded;
    }

    /**
     * Returns the value it stores, so the caller can use it directly.
     */
    public static boolean setProcessLoaded(final ProjectWorkOrderDetailsActivity activity, boolean processLoaded) {
        activity.processLoaded = processLoaded;
        return processLoaded;
    }

    public static String getTag(final ProjectWorkOrderDetailsActivity activity) {
        return activity.tag;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Calls setListeners again, which requests the details once more and adds one more page
        // change listener to the pager.
        setListeners();
    }
}
