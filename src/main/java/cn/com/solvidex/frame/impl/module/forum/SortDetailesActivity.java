/*
 * Shows the posts of one forum category, chosen by the category value in the launching intent's
 * extras, as a list that supports pull-to-refresh and loading more. Refresh and load-more both go
 * through loadPosts, sharing the page counter and the items list that the adapter renders: refresh
 * sets page to 1 and replaces the list, while load-more raises page and appends. The adapter built
 * in initToast must exist before initViews attaches it and runs the first refresh. The title bar's
 * right button opens a post composer whose result is put at the top of the list, a long press
 * offers deletion of a post, and a "topic" broadcast reloads the list.
 */
package cn.com.solvidex.frame.impl.module.forum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.Constant;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.ui.widgets.GetMoreListView;
import cn.com.solvidex.frame.ui.widgets.RoundImageView;

import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TitleBarHelper;
import unnamed.BaseViewHolderAdapter;
import unnamed.BundleUtils;
import unnamed.CommonUtils;
import unnamed.ContextMenuDialogs;
import unnamed.DateUtils;
import unnamed.ItemViewHolder;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class SortDetailesActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
    public BaseViewHolderAdapter<Map<String, Object>> adapter;
    public PtrClassicFrameLayout refreshLayout = null;
    /**
     * Backing list shared with the adapter; each map is one post keyed by server field names such
     * as ID, USERNAME and TIME.
     */
    public List<Map<String, Object>> items = new ArrayList<Map<String,Object>>();

    public Handler handler10 = null;


    public MyReceiver receiver;
    public PageLoader requestManager;

    /**
     * Page number last requested, starting at 1; it is rolled back when a load-more request fails
     * so the same page is asked for again next time.
     */
    public int page = 1;


    public GetMoreListView listView;

    public Bundle extras;

    /**
     * Keeps initViews from starting more than one initial refresh.
     */
    public boolean firstLoad=true;

    /**
     * The "topic" receiver is registered here and unregistered in onDestroy, so the two calls must
     * stay paired.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics_list);
        receiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("topic");
        registerReceiver(receiver, intentFilter);

        extras=getIntent().getExtras();

        handler10 = new Handler();
        requestManager = new PageLoader(this);
         // initToast has to run before initViews, because initViews hands the adapter to the list
         // and may start a refresh that notifies it.
         initTitleBar();
        initToast();
        initViews();
    }

    /**
     * Builds the adapter that binds a post map to a row. USERNAME, NAME, TOPIC and TIME are read
     * with toString, so a map lacking any of them fails here; AVATAR, CONTENTS, VIEW_COUNT and
     * REPLYCOUNT fall back to a default image, an empty string or a count of 0.
     */
    public void initToast() {
        adapter = new BaseViewHolderAdapter<Map<String,Object>>(this, items, R.layout.item_view_topic) {
            @Override
            public void convert(ItemViewHolder vh, Map<String, Object> item, final int position) {
                RoundImageView avatar = vh.findView(R.id.iv_avatar);
                if(item.get("AVATAR")!=null){
                    ImageLoader.getInstance().displayImage(CommonUtils.buildFileDispatchUrl(SortDetailesActivity.this, item.get("AVATAR").toString()),avatar);
                }else {
                    avatar.setImageResource(R.drawable.img_avatar);
                }

                vh.setText2(R.id.tv_username, item.get("USERNAME").toString());
                vh.setText2(R.id.tv_name, item.get("NAME").toString());
                vh.setText2(R.id.tv_topic, item.get("TOPIC").toString());

                String content = item.get("CONTENTS")!=null?item.get("CONTENTS").toString():"";
                vh.setText2(R.id.tv_posts, content);
                // TIME has to match "yyyy-MM-dd HH:mm"; it is parsed to milliseconds and then
                // shown as a relative time.
                vh.setText2(R.id.tv_time, DateUtils.formatTimeAgo(DateUtils.parseTimeMillis(item.get("TIME").toString(), "yyyy-MM-dd HH:mm")));

                if(item.get("VIEW_COUNT")!=null)
                    vh.setText2(R.id.tv_look, item.get("VIEW_COUNT").toString()+"次浏览");
                else
                    vh.setText2(R.id.tv_look, "0次浏览");

                if(item.get("REPLYCOUNT")!=null)
                    vh.setText2(R.id.tv_replay, item.get("REPLYCOUNT").toString()+"次回复");
                else
                    vh.setText2(R.id.tv_replay, "0次回复");
                }
        };

    }


    public final void initViews() {

        listView = (GetMoreListView)findViewById(R.id.list_view);
        listView.setOnGetMoreListener(new GetMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more waits one second on handler10, and onDestroy clears that handler so a
                // pending run cannot fire after the activity is gone.
                handler10.postDelayed(new Runnable() {
                    public void run() {
                        loadMore();
                    }
                }, 1000);
            }
        });
        listView.setAdapter(adapter);

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        // The first page is loaded as soon as the views are wired, with no pull gesture needed.
        if (firstLoad) {
            refresh();
            firstLoad = false;
        }

    }



    public final void initTitleBar() {
        TitleBarHelper titleBar = new TitleBarHelper(this);
        titleBar.setImage(R.drawable.caidan_beijing_2x);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        titleBar.setRightText("发帖");
        titleBar.setLeftClickListener(this);
        titleBar.setHomeClickListener(this);
        titleBar.setRightClickListener(this);
    }

    /**
     * The page is raised before the request; for example page 3 becomes 4, and if the request
     * fails the error callback puts it back to 3.
     */
    public void loadMore() {
        page++;
        loadPosts(true);
    }

    public void refresh() {
        page = 1;
        loadPosts(false);
    }

    /**
     * Sends METHOD 38 and ACTION 192, the category taken from the extras, the current page and a
     * page size of 10. The extras must carry Constant.KEY_CATEGORY, which SortFragment sets.
     */
    public final void loadPosts(final Boolean isLoadMore) {
        requestManager.addFormParam("METHOD","38");
        requestManager.addFormParam("ACTION","192");
        String key = Constant.KEY_CATEGORY;
        requestManager.addFormParam(key,extras.getString(key));
        requestManager.addFormParam("PAGE",page+"");
        requestManager.addFormParam("PAGESIZE","10");
        PageRequestConfig pageConfig = new PageRequestConfig();

        PageRequestConfig request=new PageRequestConfig();
        request.setRefreshing(false);
        request.setShowing(false);
        request.setPath("bbs/dispatch.json?");

        requestManager.loadWithConfig(request, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object o, int code) {
                // Both indicators are stopped on every result, so whichever one started the
                // request is cleared.
                refreshLayout.refreshComplete();
                listView.getMoreComplete();

                // Only a refresh clears the list, so its result replaces the old rows while a
                // load-more result is appended.
                if (!isLoadMore) {
                    items.clear();
                }

                if (o != null && o instanceof List) {
                    List<Map<String, Object>> list = (List<Map<String, Object>>) o;
                    if (list != null) {
                        // An empty page, or a result that is not a List, means there is nothing
                        // more: load-more marks the list as finished and refresh shows a "no
                        // posts" toast.
                        if (list.size() > 0) {
                            items.addAll(list);
                        } else {
                            if (isLoadMore) {
                                listView.setNoMore();
                            } else {
                                Toast.makeText(SortDetailesActivity.this, "没有帖子了", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    if (isLoadMore) {
                        listView.setNoMore();
                    } else {
                        Toast.makeText(SortDetailesActivity.this, "没有帖子了", Toast.LENGTH_SHORT).show();
                    }
                }

                // Called on every path because the list may have been cleared even when nothing
                // was added.
                adapter.notifyDataSetChanged();
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String s) {
                // On a failed request the list is left unchanged; only a load-more has its page
                // increment undone.
                refreshLayout.refreshComplete();
                listView.getMoreComplete();
                if (isLoadMore) {
                    page--;
                }
                Toast.makeText(SortDetailesActivity.this,R.string.network_error,Toast.LENGTH_SHORT).show();
            }
        });

    }


    private static final int REQUEST_CODE_SHEQU_TOPIC = 100;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
            case R.id.btn_home:
                finish();
                break;
            // The upload receiver is created lazily on the first tap and then kept. All launch
            // extras, including category and title, are passed on to the composer.
            case R.id.btn_right:
                if(uploadReceiver==null)  registerUploadReceiver();

                Intent intent = new Intent();
                if (getIntent().getExtras() != null) {
                    intent.putExtras(getIntent().getExtras());
                }
                intent.setClass(this, PostsTopicActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SHEQU_TOPIC);
                break;
        }
    }
    public BroadcastReceiver uploadReceiver;
    /**
     * Listens through LocalBroadcastManager for the file and image upload actions and shows the
     * MESSAGE extra as a toast; onDestroy unregisters it if it was created.
     */
    public final void registerUploadReceiver() {
        uploadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String msg = intent.getStringExtra("MESSAGE");
                toastObject(msg);

                String uploadState = intent.getStringExtra("UPLOAD_STATE");
                if (uploadState.equals("SUCCESS")) {

                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_FILE_UPLAOD");
        filter.addAction("ACTION_IMAGE_UPLOAD");
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver, filter);
    }

    public Map<String,Object> formData;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The composer's extras are copied into formData. When "hasFiles" is absent the post is
        // shown at once; when it is present this method does not add it.
        if (resultCode == RESULT_OK && data != null) {
            formData = new HashMap<>();
            BundleUtils.bundleToMap(data.getExtras(), formData);
            LogUtils.d(formData+"");

            if (!formData.containsKey("hasFiles")) {
                toastObject(R.string.post_published);
                addUploadedPost(null);
            }
        }
    }

    /**
     * Puts formData at index 0, then rebuilds the adapter and sets it on the list again. formData
     * must already have been filled by onActivityResult and needs the keys the row binding reads,
     * such as USERNAME and TIME.
     */
    public final void addUploadedPost(ArrayList<String> attachedFilesPath) {
        if (attachedFilesPath != null) {
            formData.put("HADOOPIDS", attachedFilesPath);
        }
        items.add(0,formData);
        initToast();
        listView.setAdapter(adapter);    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's map is copied into a Bundle so the detail screen receives every field of the
        // post as an extra.
        Map map = (Map) parent.getAdapter().getItem(position);

        Bundle bundle = new Bundle();
        BundleUtils.mapToBundle(map, bundle);

        Intent intent = new Intent(this, TopicDetailesActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
        ContextMenuDialogs  contextMenuDialogs=new ContextMenuDialogs();
        final Map map = (Map) parent.getAdapter().getItem(position);
        ArrayList<ContextMenuDialogs.MenuItem> menuItems = new ArrayList<ContextMenuDialogs.MenuItem>();
        ContextMenuDialogs.MenuItem item = new ContextMenuDialogs.MenuItem();
        item.label = "删除";
        item.action = new ContextMenuDialogs.ActionListener() {
            @Override
            public void onAction() {
                // The item was looked up at the long press. It must have an ID.
                final String id=map.get("ID").toString();

                // Delete request: METHOD 40 and ACTION 189, with the post ID and the current
                // user's id.
                requestManager.addFormParam("METHOD","40");
                requestManager.addFormParam("ACTION","189");
                requestManager.addFormParam("ID",id);
                requestManager.addFormParam("USER_ID",getContexts().getUserId());
                final PageRequestConfig pageConfig = new PageRequestConfig();
                pageConfig.setRefreshing(false);
                pageConfig.setShowing(false);
                pageConfig.setPath("bbs/dispatch.json?");

                requestManager.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object o, int code) {
                        // A code of 1 means the delete succeeded, and the list is reloaded from
                        // page 1 so the removed post disappears.
                        if(code==1) {
                            showToast("删除成功！");
                            refresh();
                        }else{
                            showToast(pageConfig.getKeyword());
                        }
                    }
                }, new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String s) {
                        showToast("网络请求失败！");
                    }
                });
            }
        };
        menuItems.add(item);
        progressDialog=contextMenuDialogs.showItemChooser(SortDetailesActivity.this,menuItems);
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Drops pending load-more runs, cancels requests that are still in flight and unregisters both
     * receivers, so no callback touches the views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler10.removeCallbacksAndMessages(null);
        requestManager.cancelAll();
        if (uploadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver);
        }
        unregisterReceiver(receiver);
    }

    /**
     * Any "topic" broadcast reloads the list from the first page.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    }
}
