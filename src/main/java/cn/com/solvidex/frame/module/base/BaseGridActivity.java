/*
 * Base for grid screens that load pages of data through a PageLoader. onCreate runs
 * setContentView, initParams, findViews, initEvents, initLoader and initData in that order.
 * initEvents needs the views from findViews, and initLoader creates the dataLoader and pageRequest
 * that every later load reads. A load goes from loadPage through resetLoadState and postLoad,
 * which waits 50 ms on delayHandler, to requestPage and PageLoader.loadWithConfig. The result
 * callback ends load-more and goes to onLoadResult, which shows an error dialog, shows the empty
 * view or hands the data to the subclass's showData.
 */
package cn.com.solvidex.frame.module.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.ui.widgets.GetMoreGridView;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;

import unnamed.CommonUtils;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 带表格视图，事件监听器初始化
 *
 */
public abstract class BaseGridActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Uses the class literal, so the tag is always "BaseGridActivity", even in a subclass.
     */
    public final String tag = BaseGridActivity.class.getSimpleName(); //日志TAG
    /**
     * 布局
     * backButton          返回按钮
     * gridView            表格视图
     * loadingView         加载提示布局
     * noDataView          无数据布局
     * reloadButton        重新加载按钮
     * adapter             表格数据适配器
     * pageRequest         请求参数
     * dataLoader          数据加载器
     * delayHandler        延时加载处理器
     */
    public ViewGroup backButton;
    /**
     * This and the other view fields are assigned in findViews and are null before it runs.
     */
    public GetMoreGridView gridView;
    public ViewGroup loadingView, noDataView;
    public BootstrapButton reloadButton;
    /**
     * Created by createAdapter in initEvents; setLoadingVisible and setNoDataVisible read its
     * count, so they need initEvents to have run.
     */
    public ListDataAdapter adapter;
    //可设置默认参数
    public PageRequestConfig pageRequest;
    //数据加载器
    public PageLoader dataLoader = null;
    //延迟加载
    public Handler delayHandler = null;

    /**
     * 表格项单击回调
     *
     * @param position 位置
     */
    public void onGridItemClick(int position) {
        // Default only logs the position; subclasses override it to react.
        Log.d(tag, CommonUtils.currentCodeLocation() +" itemClick  position "+position);
    }

    /**
     * 表格项长按回调
     *
     * @param position 位置
     */
    public void onGridItemLongClick(int position) {
    }

    /**
     * 是否支持分页
     *
     * @return 支持分页时返回true
     */
    public abstract boolean supportsPaging();

    /**
     * 获取标题文本
     *
     * @return 标题文本
     */
    public abstract String getTitleText();

    /**
     * 设置自定义数据加载参数器
     *
     * @param loader 数据加载器
     * @param config 默认请求配置
     */
    public abstract void setupLoader(PageLoader loader, PageRequestConfig config);

    /**
     * 显示数据的回调
     *
     * @param data 数据
     */
    public abstract void showData(Object data);

    /**
     * 接口数据加载完毕
     *
     * @param data 查询结果数据
     * @param code 查询结果状态码
     */
    public void onLoadResult(Object data, int code) {
        // Only code 1 counts as success. Any other code opens a dialog that can't be cancelled by
        // touch or back, whose message is pageRequest.getKeyword() and whose confirm does nothing.
        if (code != 1) {
            DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
            alertOptions.cancelOnTouchOutside = false;
            alertOptions.cancelable = false;
            alertOptions.message = this.pageRequest.getKeyword();
            DialogFactoryUtil.showTwoButtonDialog(this, alertOptions, new DialogFactoryUtil.ConfirmListener() {
                @Override
                public void onConfirm() {

                }
            });
        } else {
            // A successful but null result shows the empty view, and only while the adapter holds
            // no items.
            if (data == null) {
                //结果为空
                this.setNoDataVisible(true);
            } else {
                this.showData(data);
            }
        }
    }

    /**
     * 创建ui适配器
     */
    public abstract ListDataAdapter createAdapter();

    /**
     * 结束加载更多
     */
    public final void finishLoadMore() {
        // Returns early when the grid is not set, for example before findViews.
        if (this.gridView == null) {
            return;
        }
        //调用完成
        this.gridView.getMoreComplete();
        // After each completed load, the grid is marked as having no more pages whenever
        // pageRequest.isRefreshing() returns false.
        if (!this.pageRequest.isRefreshing()) {
            this.gridView.setNoMore();
        }
    }

    /**
     * 事件监听
     */
    public void initEvents() {
        // Created here, so calling postLoad or loadPage before initEvents throws
        // NullPointerException.
        this.delayHandler = new Handler();

        // The load-more listener is installed only when the subclass supports paging.
        if (supportsPaging()) {
            /** 加载更多 */
            this.gridView.setGetMoreListener(new GetMoreGridView.GetMoreListener() {
                
                // Load-more waits 50 ms and passes null instead of a new config, so the
                // pageRequest field is left unchanged.
                @Override
                public void onGetMore() {
                    //延迟50毫秒执行
                    BaseGridActivity.this.postLoad(null, 50);
                }
            });
        }


        /** 返回 */
        this.backButton.setOnClickListener(this);

        /** gridView */
        this.adapter = createAdapter();
        // The adapter must be set here, before any call that reads its count.
        this.gridView.setAdapter(this.adapter);
        /** 点击重新加载 */
        this.reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the loading view before reloading.
                BaseGridActivity.this.setLoadingVisible(false);
                // Passing null keeps the current pageRequest.
                BaseGridActivity.this.loadPage(null);
            }
        });

        /** GridView 项单击事件监听器 */
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position -1 is ignored and never reaches onGridItemClick.
                if (position == -1)
                    return;
                BaseGridActivity.this.onGridItemClick(position);
            }
        });

        /** gridView 项长按事件监听 */
        this.gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                BaseGridActivity.this.onGridItemLongClick(position);
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });
    }


    /**
     * 点击事件监听
     *
     * @param view 视图
     */
    @Override
    public void onClick(View view) {
        /** 返回 */
        if (view.equals(this.backButton)) {
            // Only the back button is handled; subclasses overriding onClick must call super to
            // keep it.
            this.finish();
        }
    }

    /**
     * 配置变更时关闭提示框
     *
     * @param newConfig Configuration
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the dialog but leaves progressDialog set and any dismissDialogTask pending.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * activity初始化
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity.onCreate already requested this, and it must still come before
        // setContentView below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //页面布局
        this.setContentView(R.layout.activity_base_grid);
        //参数
        this.initParams();
        //视图
        this.findViews();
        //事件
        this.initEvents();
        //数据
        this.initLoader();
        //数据加载
        this.initData();
    }

    /**
     * activity释放销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.delayHandler != null) {
            // Drops delayed loads still queued, so requestPage does not run after destroy.
            this.delayHandler.removeCallbacksAndMessages(null);
        }
        //取消所有请求
        if (this.dataLoader != null) {
            // Cancels requests still in flight so their callbacks do not touch this destroyed
            // activity.
            this.dataLoader.cancelAll();
        }
    }

    /**
     * 接口参数
     */
    public void initParams() {
    }

    /**
     * 接口数据
     */
    public void initData() {
    }

    /**
     * 控件view
     */
    public void findViews() {
        /** 标题栏 */
        ViewGroup titleView = (ViewGroup) this.findViewById(R.id.title_layout);
        /** 返回按钮 */
        this.backButton = (ViewGroup) titleView.findViewById(R.id.back_layout);
        /** 标题文本 */
        TextView titleText = (TextView) titleView.findViewById(R.id.title_text_view);
        // Called from onCreate after initParams but before initLoader, so the title may depend on
        // parameters but not on the loader.
        titleText.setText(this.getTitleText());
        /** 右边文本 */
        TextView rightText = (TextView) titleView.findViewById(R.id.right_text_view);
        /** 表格 */
        this.gridView = (GetMoreGridView) this.findViewById(R.id.app_grid_view1);
        /** 加载提示布局 */
        this.loadingView = (ViewGroup) this.findViewById(R.id.loading_layout);
        /** 无数据布局 */
        this.noDataView = (ViewGroup) this.findViewById(R.id.app_no_data_layout);
        /** 重新加载按钮 */
        this.reloadButton = (BootstrapButton) this.findViewById(R.id.reload_button);
    }

    /**
     * 初始化加载数据
     */
    public final void initLoader() {
        //请求参数
        this.dataLoader = new PageLoader(this);
        // A fresh config is built on each call; setupLoader is where the subclass fills in
        // defaults.
        this.pageRequest = new PageRequestConfig();
        //加载器设置
        this.setupLoader(dataLoader, pageRequest);
    }

    /**
     * 恢复加载状态（默认）
     */
    public final void resetLoadState() {
        //无数据，重新加载提示 状态
        this.setNoDataVisible(false);
        this.setLoadingVisible(false);
        // Re-enables load-more after a previous setNoMore.
        this.gridView.setHasMore();
    }

    /**
     * 自定义加载
     *
     * @param pageRequest 新的请求参数
     */
    public final void loadPage(PageRequestConfig pageRequest) {
        // A non-null config replaces the field, but the parameter itself, which may be null, is
        // what goes to postLoad.
        if (pageRequest != null) {
            this.pageRequest = pageRequest;
        }
        //恢复状态
        this.resetLoadState();
        //延迟50毫秒执行
        this.postLoad(pageRequest, 50);
    }

    /**
     * 延迟加载更多
     *
     * @param requestParams PageRequestConfig
     * @param delayMillis   int
     */
    public final void postLoad(final PageRequestConfig requestParams, int delayMillis) {
        // The request runs on delayHandler after delayMillis; onDestroy clears any that are still
        // queued.
        this.delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseGridActivity.this.requestPage(requestParams);
            }
        }, delayMillis);
    }

    /**
     * 执行请求获取数据
     *
     * @param newParams 请求参数
     */
    public final void requestPage(PageRequestConfig newParams) {
        // When pageRequest is refreshing and the loader reports no further load-more, no request
        // is sent. Instead the grid is marked as having no more pages and a "no more pages" toast
        // is shown.
        if (this.pageRequest.isRefreshing() && !this.dataLoader.getLoadMore()) {
            this.gridView.setNoMore();
            this.finishLoadMore();
            this.showToast(this.getString(R.string.no_more_pages));
            return;
        }

        // Both callbacks end load-more first. The result callback then goes to onLoadResult, and
        // the string callback shows the loading view, which appears only while the adapter is
        // empty.
        this.dataLoader.loadWithConfig(newParams, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int code) {
                BaseGridActivity.this.finishLoadMore();
                BaseGridActivity.this.onLoadResult(data, code);
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                BaseGridActivity.this.finishLoadMore();
                BaseGridActivity.this.setLoadingVisible(true);
            }
        });

    }

    /**
     * 设置加载提示是否显示
     *
     * @param visible boolean
     */
    public void setLoadingVisible(boolean visible) {
        // Showing is skipped whenever the adapter already has items; hiding always applies.
        if (visible) {
            if (this.adapter.getCount() < 1) {
                this.loadingView.setVisibility(View.VISIBLE);
            }
        } else {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置无数据提示是否显示
     *
     * @param visible boolean
     */
    public void setNoDataVisible(boolean visible) {
        // Same rule as the loading view: shown only over an empty adapter, always hidden on false.
        if (visible) {
            if (this.adapter.getCount() < 1) {
                this.noDataView.setVisibility(View.VISIBLE);
            }
        } else {
            this.noDataView.setVisibility(View.GONE);
        }
    }

}
