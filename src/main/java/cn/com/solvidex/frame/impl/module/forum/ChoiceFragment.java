/*
 * Lists forum topics in a pull-to-refresh list with load-more paging. onViewCreated builds the
 * handler, adapter, views and PageLoader; a reload replaces dataList and a load-more appends to
 * it, and both go through loadData, whose callbacks end the refresh and load-more indicators and
 * pass results to handleResult. The constructor's type decides which extra form parameters the
 * loader sends. Tapping a row copies its map into a Bundle and opens TopicDetailesActivity.
 */
package cn.com.solvidex.frame.impl.module.forum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.com.solvidex.frame.module.base.MyApplication;
import cn.com.solvidex.frame.ui.widgets.GetMoreListView;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BaseViewHolderAdapter;
import unnamed.BundleUtils;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.ItemViewHolder;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 精华贴子Fragment
 */

public class ChoiceFragment extends Fragment implements AdapterView.OnItemClickListener {

    public final String tag = ChoiceFragment.class.getSimpleName();
    public Handler handler = null;
    public PageLoader dataLoader = null;
    public PageRequestConfig request;
    public BaseViewHolderAdapter<Map<String, Object>> adapter;

    public GetMoreListView listView;

    /**
     * The adapter is built over this same list object, so handleResult changes it in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    public List<Map<String, Object>> dataList = new ArrayList<>();

    public PtrClassicFrameLayout refreshLayout = null;
    /**
     * Reset to 1 on a reload and raised by one for each load-more result, so a reload followed by
     * two load-mores leaves it at 3.
     */
    public int page = 1;

    /**
     * Read in initLoader: "1" adds RECOMMEND, "2" adds ACTION, USERNAME and PAGE, and any other
     * value, including null from the no-argument constructor, adds only METHOD.
     */
    public String type;

    public ChoiceFragment() {

    }

    public ChoiceFragment(String type){
        this.type = type;
    }

    /**
     * The new config is also stored in the request field, which the failure branch of loadData
     * reads for its dialog message; refresh true makes the result replace the list.
     */
    public final void reloadTopics() {

        request = new PageRequestConfig();
        request.setRefreshing(false);
        request.setShowing(false);
        request.setPath("bbs/dispatch.json?");
        loadData(request, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Loads here only if this is the page the user sees; otherwise setUserVisibleHint starts
        // the load once the page is shown.
        if (getUserVisibleHint()) {
            reloadTopics();
        }
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_response_list, container,false);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> map = (Map<String, Object>) parent.getAdapter().getItem(position);

        Bundle bundle = new Bundle();
        BundleUtils.mapToBundle(map, bundle);

        Intent intent = new Intent(getActivity(), TopicDetailesActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before initViews attaches it to the list, and both callbacks in
        // initViews rely on handler being set.
        initHandler();
        initAdapter();
        initViews();
        initLoader();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible is false before the view is shown, when dataLoader and the list may not exist
        // yet; that first load is left to onActivityCreated.
        if (isVisibleToUser && isVisible()) {
            reloadTopics();

        }
        super.setUserVisibleHint(isVisibleToUser);
    }



    public final void initHandler() {
        handler = new Handler();
    }

    public final void initViews() {
        listView = (GetMoreListView) getView().findViewById(R.id.response_list_list_view);
        listView.setAdapter(adapter);
        listView.setOnGetMoreListener(new GetMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Waits 500 ms, then requests with no config and refresh false, so the results are
                // appended.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      loadData(null, false);
                    }
                }, 500);
            }
        });
        refreshLayout = (PtrClassicFrameLayout) getView().findViewById(R.id.ptr_main);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadTopics();
            }
        });
        listView.setOnItemClickListener(this);
    }

    public final void initLoader() {
        dataLoader = new PageLoader(getContext());
        dataLoader.addFormParam("METHOD", "38");
        if("1".equals(type)){
            dataLoader.addFormParam("RECOMMEND", "1");
        }else if("2".equals(type)){
            MyApplication app = (MyApplication) getActivity().getApplicationContext();
            dataLoader.addFormParam("ACTION","185");
            dataLoader.addFormParam("USERNAME",app.getContexts().getUsername());
            // PAGE takes page's value at the moment initLoader runs.
            dataLoader.addFormParam("PAGE",page +"");
        }
    }

    public final void initAdapter() {

        // USERNAME, NAME, TOPIC, CONTENTS and TIME are read with toString and must be present;
        // AVATAR, VIEW_COUNT and REPLYCOUNT may be missing and fall back to the default avatar or
        // a zero count.
        adapter = new BaseViewHolderAdapter<Map<String, Object>>(getActivity(), dataList, R.layout.item_choice_topic) {
            @Override
            public void convert(ItemViewHolder holder, Map<String, Object> item, int position) {
                ImageView view = (ImageView) holder.findView(R.id.choice_avatar);
                if (item.get("AVATAR") != null) {
                    String imgUrl = CommonUtils.buildFileDispatchUrl(ChoiceFragment.this.getActivity(), item.get("AVATAR").toString());
                    ImageLoader.getInstance().displayImage(imgUrl, view);
                } else {
                    view.setImageResource(R.drawable.avatar_default);
                }
                holder.setText2(R.id.tv_userid, item.get("USERNAME").toString());
                holder.setText2(R.id.tv_username, item.get("NAME").toString());
                holder.setText2(R.id.tv_title, item.get("TOPIC").toString());

                holder.setText2(R.id.tv_content, item.get("CONTENTS").toString());
                // TIME must match yyyy-MM-dd HH:mm; it becomes milliseconds and then a relative
                // label from DateUtils.formatTimeAgo.
                holder.setText2(R.id.tv_time, DateUtils.formatTimeAgo(DateUtils.parseTimeMillis(item.get("TIME").toString(), "yyyy-MM-dd HH:mm")));
                if(item.get("VIEW_COUNT") != null){
                    // The count gets a "views" suffix, so VIEW_COUNT 12 shows as 12次浏览.
                    holder.setText2(R.id.tv_count_look, item.get("VIEW_COUNT").toString() + "次浏览");
                }else{
                    holder.setText2(R.id.tv_count_look, "0次浏览");
                }
                if(item.get("REPLYCOUNT") != null){
                    holder.setText2(R.id.tv_count_reply, item.get("REPLYCOUNT").toString()+"次回复");
                }else{
                    holder.setText2(R.id.tv_count_reply, "0次回复");
                }

            }
        };
    }

    /**
     * request is null for load-more; whichever of the two callbacks fires, the refresh and
     * load-more indicators are stopped first.
     */
    public final void loadData(PageRequestConfig request, final boolean refresh) {

        dataLoader.loadWithConfig(request, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object obj, int status) {
                completeRefresh();
                // Status 1 means success; a null result is dropped, anything else goes to
                // handleResult with the refresh flag this call was made with.
                if (status == 1) {
                    if (obj == null) {
                        return;
                    }
                    handleResult(obj, refresh);

                } else {

                    // The message is taken from the fragment's request field, the config of the
                    // last reload, not from the request argument.
                    String msg = ChoiceFragment.this.request.getKeyword();

                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.message = msg;
                    DialogFactoryUtil.showTwoButtonDialog(getActivity(), options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });

                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                completeRefresh();
            }
        });

    }


    /**
     * Only a List changes state: a reload resets page to 1 and clears the rows before adding,
     * while a load-more raises page and appends, so 10 rows plus a load-more of 10 give 20 rows
     * and page 2. Other types are ignored and exceptions are only logged.
     */
    public void handleResult(Object obj, boolean refresh) {
        try {
            if (obj == null) {
                return;
            }
            if (obj instanceof List) {

                List list = (List) obj;
                if (refresh) {
                    page = 1;
                    dataList.clear();
                } else {
                    ++page;
                }
                dataList.addAll(list);
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            Log.e(tag, CommonUtils.currentCodeLocation() + " Exception " + e);
        }
    }


    /**
     * The null checks allow calls before initViews has found both widgets.
     */
    public final void completeRefresh() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        if (listView != null) {
            listView.getMoreComplete();
        }

    }


}
