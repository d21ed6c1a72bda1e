/*
 * Shows the inspection items of one task and lets the user submit a single item, open its images
 * or end the whole task. preInit reads the task extra from the intent and creates the contexts
 * list, and postInit calls refreshList. startRequest fills the list request's form parameters
 * (METHOD 69, ACTION 1804, taskId and login fields) from extraModel, so preInit must already have
 * set extraModel. onDataLoaded parses the JSON reply into contexts and builds one row per item.
 * Each dropdown row's callback looks its item up in contexts by row position, and then either
 * submits it (ACTION 1806) or opens the image screen, while onEndInspectClick posts ACTION 1807
 * for the whole task.
 */
package cn.com.solvidex.frame.impl.module.dwInspection;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.local.DwInspectionExtraModel;
import cn.com.solvidex.frame.entity.local.RoomInspectionImageExtraModel;
import cn.com.solvidex.frame.entity.response.DwInspectionContextResponseObject;
import cn.com.solvidex.frame.module.base.DwBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 巡检内容列表
 *
 */
public class DwInspectionContextListActivity extends DwBaseListActivity {
   /**
    * Set from the intent in preInit and null before that; its taskId is sent by the list, submit
    * and end-task requests.
    */
   public DwInspectionExtraModel extraModel=null;   //巡检任务信息

    /**
     * Every parsed item is appended here in reply order, and the dropdown callback reads items
     * back by row position.
     */
    public List<DwInspectionContextResponseObject> contexts;  //请求结果对象
    /**
     * Holds the item being turned into a row in onDataLoaded; each loop pass overwrites it, so
     * after a load it is the last item.
     */
    public DwInspectionContextResponseObject currentContext;  //根据Json数据生成的

    @Override
    public boolean hasMore() {
        return true;
    }

    //结束巡检任务
    @Override
    public void onEndInspectClick(){    //点击结束任务
        // Only the task id is posted to end the task; unlike the list and submit requests, no
        // login fields are added.
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "69");
        loader.addFormParam("ACTION", "1807");
        loader.addFormParam("taskId",extraModel.taskId);

        PageRequestConfig config = new PageRequestConfig();
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int statusCode) {// 1 表示巡检已完成
                // Only status 1 closes the page, through the confirm button of the dialog; any
                // other status shows a message and leaves the list open so the user can finish the
                // remaining items.
                switch (statusCode) {
                    case 1:
                        showMessageAndFinish("\u5df2\u5de1\u68c0\u5b8c\u6210\uff01");
                        break;
                    default:
                        showMessage("\u5de1\u68c0\u672a\u5b8c\u6210\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6709\u6ca1\u6709\u5de1\u68c0\u7684\u5de1\u68c0\u9879\uff0c\u6216\u5de1\u68c0\u65f6\u95f4\u672a\u8d85\u8fc75\u5206\u949f\uff01");
                        break;
                }
            }
        },  new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                // When the loader uses this string callback, the not-requested error is shown and
                // confirming it closes the page.
                showMessageAndFinish( getString(R.string.error_not_request) );
            }
        } );
    }

    @Override
    public void onDataLoaded(Object result) {
        // A reply equal to this fixed notice text is not JSON, so it is shown in a dialog that
        // closes the page on confirm, and parsing is skipped.
        if("\u5df2\u5de1\u68c0\uff0c\u65e0\u9700\u518d\u6b21\u5de1\u68c0\uff01".equals(result.toString())){
            showNoticeAndFinish( result.toString() );
            return;
        }

        // Any parse or row-building exception is printed and reported. Rows added before the
        // failure stay, and notifyListChanged is skipped.
        try {
            Type listType = new TypeToken<List<DwInspectionContextResponseObject>>() {
            }.getType();
            // Gson returns null for an empty body, which the next check turns into an early return
            // with no rows added.
            List<DwInspectionContextResponseObject> datas = new Gson().fromJson(result.toString(), listType);
            if (datas == null) {
                return;
            }
            // Items are stored before rows are built so that the dropdown callback can later find
            // them with contexts.get(position).
            contexts.addAll(datas);

            for (int i = 0,len=datas.size(); i < len; i++) {
                if(currentContext == null){
                    currentContext = new DwInspectionContextResponseObject();
                }

                currentContext = datas.get(i);   //一个个取出来
                // Items that carry a context get a dropdown row with the selection callback; items
                // without one get a plain text-edit row labelled with name and num.
                if(currentContext.context != null) {
                    addDropdownItem(currentContext.num, currentContext.name,currentContext.inceptionContext,currentContext.context, 0, true, new DevBaseListAdapter.ItemSelectListener() {
                        @Override
                        public void onItemSelected(int position) {
                        }

                        @Override
                        public void onItemSelectedWithValue(int value, int position) {
                            // value 为 1 时查看图片，为 0 时提交该巡检项
                            if (value == 1) {
                                // openImageActivity also finishes this list, so returning from the
                                // image screen does not come back here.
                                openImageActivity(contexts.get(position).name,extraModel.taskId);
                            } else if (value == 0) {
                                submitInspectionItem(contexts.get(position).name, extraModel.taskId);
                            }
                        }
                    }, false);
                }else{
                    addTextEditItem(currentContext.name, "", currentContext.num);
                }
            }
            // Reached only when every row was added without an exception; an empty reply or a
            // parse failure leaves the bottom bar unchanged.
            super.setBottomVisibility(true);

        } catch (Exception e) {
            e.printStackTrace();
            showMessage(getString(R.string.message_result_error));
        }
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public String getHeaderTitle() {
        return "\u5de1\u68c0\u5217\u8868";
    }

    // 显示消息 并关闭当前页面
    public void showMessageAndFinish(String message){
        final DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(this, options,
                new DialogFactoryUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                }
                );
    }

    /**
     * Same dialog setup as showMessageAndFinish, but confirm does nothing, so the page stays open.
     */
    public void showMessage(String message){
        final DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(this, options,
                new DialogFactoryUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                });
    }

    // 显示消息 并关闭当前页面
    public void showNoticeAndFinish(String message){
        final DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(this, options,
                new DialogFactoryUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                }
        );
    }

    @Override
    public void preInit() {
        super.preInit();
        // Must run before any request, because startRequest reads extraModel.taskId.
        extraModel = (DwInspectionExtraModel)getIntent().getSerializableExtra(DwInspectionExtraModel.TAG);

        // Created once here; each load appends to this list rather than replacing it.
        contexts = new ArrayList<>();
    }

    @Override
    public void postInit() {
        super.postInit();
        // Starts the first load once the views and listeners are set up.
        refreshList();

    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        // backLayout is the whole title bar found in findViews, so a tap anywhere on it reaches
        // onClick and closes the page.
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.equals(backLayout)) {
            finish();
        }
    }

    @Override
    public void findViews() {
        super.findViews();

        backLayout = (ViewGroup) findViewById(R.id.title_bar);
    }

    @Override
    public void onSaveClicked() {

    }

    @Override
    public void onCancelClicked() {

    }

    /**
     * recordId is the task id passed by the dropdown callback; it is stored as powerTaskId
     * together with the item name and the default query type.
     */
    public void openImageActivity(String recordName,String recordId) {
        Intent intent = new Intent();
        System.out.println(recordName+"//////////"+recordId);
        intent.setClass(this, DwInspectionImageActivity.class);

        // This local extraModel hides the field of the same name; the task extra held by the
        // activity is not changed.
        RoomInspectionImageExtraModel extraModel = new RoomInspectionImageExtraModel();
        extraModel.name = recordName;
        extraModel.powerTaskId = recordId;
        extraModel.queryType = RoomInspectionImageExtraModel.defaultQueryType;

        intent.putExtra(RoomInspectionImageExtraModel.TAG, extraModel);
        startActivity(intent);

        // Finishing removes this list from the back stack once the image screen is started.
        finish();
    }

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig config) {
        // Each login value falls back to an empty string when the context returns null.
        String userId = getContexts().getUserId() != null ? getContexts().getUserId() : "";
        String loginName = getContexts().getLoginName() != null ? getContexts().getLoginName() : "";
        String loginCode = getContexts().getLoginCode() != null ? getContexts().getLoginCode() : "";
        String ic_phone = getContexts().getIcPhone() != null ? getContexts().getIcPhone() : "";
        String shardingId = getContexts().getShardingId() != null ? getContexts().getShardingId() : "";
        config.setRefreshState(true, true);

        // Same METHOD as the submit and end-task requests; ACTION 1804 is the list query for this
        // task.
        loader.addFormParam("METHOD", "69");
        loader.addFormParam("ACTION", "1804");
        loader.addFormParam("taskId",extraModel.taskId);
        loader.addFormParam("userId", getContexts().getUserId());
        loader.addFormParam("loginname", loginName);
        loader.addFormParam("logincode", loginCode);
        loader.addFormParam("ic_phone", ic_phone);
    }

    // 提交任务中的单个巡检项
    public void submitInspectionItem(String recordName,String recordId) {
        // Each login value falls back to an empty string when null, so every form parameter below
        // is non-null.
        String userId = getContexts().getUserId() != null ? getContexts().getUserId() : "";
        String loginName = getContexts().getLoginName() != null ? getContexts().getLoginName() : "";
        String loginCode = getContexts().getLoginCode() != null ? getContexts().getLoginCode() : "";
        String ic_phone = getContexts().getIcPhone() != null ? getContexts().getIcPhone() : "";
        String shardingId = getContexts().getShardingId() != null ? getContexts().getShardingId() : "";

        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "69");
        loader.addFormParam("ACTION", "1806");
        // Here taskId is the recordId argument, which the dropdown callback fills with
        // extraModel.taskId; name picks the item within the task.
        loader.addFormParam("taskId",recordId);
        loader.addFormParam("name",recordName);
        loader.addFormParam("userId", userId);
        loader.addFormParam("loginname", loginName);
        loader.addFormParam("logincode", loginCode);
        loader.addFormParam("ic_phone", ic_phone);
        loader.addFormParam("shardingId", shardingId);


        PageRequestConfig config = new PageRequestConfig();
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object result, int statusCode) {

                    }
                },
                new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        showMessageAndFinish( getString(R.string.error_not_request) );
                    }
                }
        );

    }
}
