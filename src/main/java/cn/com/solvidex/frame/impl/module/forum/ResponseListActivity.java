/*
 * Shows the replies of a topic in a paged list. It reuses the parent activity's adapter, paging
 * fields and loadReplies through the initMenu, initContentView and bindData hooks. Reaching the
 * end of the list loads the next page after a one-second delay, and pulling down reloads from page
 * 1.
 */
package cn.com.solvidex.frame.impl.module.forum;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.com.solvidex.frame.ui.widgets.GetMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.TitleBarHelper;

public class ResponseListActivity extends TopicDetailesActivity implements View.OnClickListener{
    private GetMoreListView listView3;
    /**
     * Assigned in onCreate after super.onCreate returns. It is only dereferenced when a load-more
     * event fires.
     */
    private Handler handler9 = null;
    private PtrClassicFrameLayout refreshLayout = null;

    /****
     * 设置actionBar
     */
    @Override
    public void initMenu() {
        TitleBarHelper builder = new TitleBarHelper(this);
        builder.setLeftIcon(R.drawable.titlebar_back_icon);
        builder.setTitle("评论");
        builder.setOnBackClickListener(this);
        builder.setOnCancelClickListener(this);
    }
    @Override
    public void initContentView() {
        setContentView(R.layout.activity_response_list);
    }
    @Override
    public void bindData(){
        // Ten replies per page. topicData is replaced with this activity's own intent extras.
        pageSize = 10 ;
        topicData = getIntent().getExtras();
        initListView2();
    }
    private void initListView2() {
        listView3= (GetMoreListView) findViewById(R.id.response_list_list_view);
        listView3.setAdapter(adapter);
        listView3.setOnGetMoreListener(new GetMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // After a one-second delay, loadMore runs on the main thread through the Handler
                // created in onCreate.
                handler9.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore();
                    }
                }, 1000);
            }
        });
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_main);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
                // refreshComplete is called as soon as refresh() returns, not from any load
                // callback.
                frame.refreshComplete();
            }
        });
   }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler9 =  new Handler();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_iv_left:
            case R.id.titlebar_tv_left:
                finish();
                break;
        }
    }
    /**
     * 加载更多
     */
    public void loadMore() {
        // page is incremented before loadReplies runs, while refresh instead resets it to 1.
        page++;
        loadReplies(true);

    }
    /**
     * 刷新数据
     */
    public void refresh() {
        page = 1;
        loadReplies(false);
    }
}
