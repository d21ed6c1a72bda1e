/*
 * Shows a selectable list of dispatch tasks loaded through a paged form request (METHOD 58, ACTION
 * 492). Parsed models are kept in taskList in the same order as adapter rows, and row callbacks
 * and the select-all button add or remove those same objects in selectedTasks. The bottom action
 * bar is shown while at least one row is selected. Every action button except select-all must
 * first pass validateSelection. An action then either opens a JrxTaskActions dialog whose confirm
 * submits the selection, posts the selection as JSON with ACTION 496, or hands trimmed copies to
 * ResConfirmActivity; confirming a success dialog clears and refetches the list.
 */
package cn.com.solvidex.frame.module.yw_dispatch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.response.YwJrxTaskListModel;
import cn.com.solvidex.frame.entity.response.YwJrxTaskListModelList;
import cn.com.solvidex.frame.ires.impl.module.resconfirm.ResConfirmActivity;
import cn.com.solvidex.frame.module.base.DevBaseListLayout;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.JrxTaskActions;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.ValueHolder;

public class YwDispatchJrxTaskListLayout extends DevBaseListLayout{

    public YwDispatchJrxTaskListLayout(Context context) {
        super(context);
    }

    /**
     * Parsed tasks in row order: onDataReceived and refreshList append to this list and add
     * adapter rows in the same loop, so an adapter position doubles as an index here.
     */
    public List<YwJrxTaskListModel> taskList = new ArrayList<>();
    /**
     * Holds references taken from taskList, in the order they were ticked; index 0 supplies the
     * juXiang code and the product and action codes for the batch dialogs.
     */
    public List<YwJrxTaskListModel> selectedTasks = new ArrayList<>();
    @Override
    public void onRefresh() {
        // Both lists are emptied and the bar hidden before get(), so the fetched page does not
        // pile onto stale rows or a stale selection; unlike reloadTaskList, resetState is not
        // called here.
        showMessage("linkName");
        resetList();
        get();
    }

    // All selected tasks must belong to the same juXiang before a batch action.
    public final boolean validateSelection() {
        // An empty selection stops every validated action here, which is why the later get(0)
        // calls cannot run on an empty list.
        if (selectedTasks.size() == 0) {
            showDialog("温馨提示：请选择任务。");
            return false;
        }
        // Null and empty codes are both normalised to "", so they count as the same juXiang; for
        // codes [null, "", "A"] the check passes index 1 and fails at index 2.
        String baseCode = selectedTasks.get(0).juXiangCode;
        if (TextUtils.isEmpty(baseCode)) {
            baseCode = "";
        }
        // Starts at 1 because each later code is compared with the first.
        for (int i = 1; i < selectedTasks.size(); i++) {
            if (!baseCode.equals(TextUtils.isEmpty(selectedTasks.get(i).juXiangCode) ? "" : selectedTasks.get(i).juXiangCode)) {
                showDialog("温馨提示：您选择的多个接入型待配置任务归属不同的局向，无法进行批量资源配置，请您选择相同局向的接入型待配置任务进行批量配置。");
                return false;
            }
        }
        return true;
    }

    public final void configureResourceByCode() {
        if (!validateSelection()) {
            return;
        }
        // The first selected task alone decides which product and action codes the exception
        // dialog uses; validateSelection has already made sure it shares its juXiang with the
        // rest.
        YwJrxTaskListModel task = selectedTasks.get(0);
        JrxTaskActions.showExceptionReceiptDialog(activity, task.productCode, task.crm_action_code, new JrxTaskActions.ExceptionReceiptCallback() {
            @Override
            public void onConfirm(String reason, String customerName, String customerPhone) {
                // The live selectedTasks list is passed, not a copy, so it must not change while
                // the submission runs.
                JrxTaskActions.submitExceptionOrder(activity, selectedTasks, reason, customerName, customerPhone,
                        new JrxTaskActions.SuccessCallback() {
                            @Override
                            public void onSuccess(Object message) {
                                // String concatenation turns a null message into the text "null"
                                // rather than throwing.
                                showMessageAndReload("" + message);
                            }
                        },
                        new JrxTaskActions.MessageCallback() {
                            @Override
                            public void onMessage(String message) {
                                showDialog(message);
                            }
                        });
            }
        });
    }

    public final void batchConfigureResources() {
        if (!validateSelection()) {
            return;
        }
        // Reached from the connector button only after isAllCopperOrConnectorSelected has passed.
        JrxTaskActions.showTransferOutsideDialog(activity, new JrxTaskActions.TransferOutsideCallback() {
            @Override
            public void onConfirm(String customerName, String customerPhone) {
                JrxTaskActions.submitTransferOutside(activity, selectedTasks, customerName, customerPhone,
                        new JrxTaskActions.SuccessCallback() {
                            @Override
                            public void onSuccess(Object message) {
                                showMessageAndReload("" + message);
                            }
                        },
                        new JrxTaskActions.MessageCallback() {
                            @Override
                            public void onMessage(String message) {
                                showDialog(message);
                            }
                        });
            }
        });
    }

    public final void batchConfigureResourcesAlt() {
        if (!validateSelection()) {
            return;
        }
        // Reached from the outside button only after isAllResourceConfigPending has passed.
        JrxTaskActions.showTransferReadyDialog(activity, new JrxTaskActions.TransferReadyCallback() {
            @Override
            public void onConfirm(String customerName, String customerPhone) {
                JrxTaskActions.submitPendingInstall(activity, selectedTasks, customerName, customerPhone,
                        new JrxTaskActions.SuccessCallback() {
                            @Override
                            public void onSuccess(Object message) {
                                showMessageAndReload("" + message);
                            }
                        },
                        new JrxTaskActions.MessageCallback() {
                            @Override
                            public void onMessage(String message) {
                                showDialog(message);
                            }
                        });
            }
        });
    }

    /**
     * Returns false on the first task that is not in the 资源配置 order state, is in a waiting-install
     * tache, is not in the 用户处理 task state, or has the 更改服务属性 action. For example, a task with
     * orderState 资源配置, taskState 用户处理 and tacheCode COPPERLINE passes, while the same task with
     * tacheCode WAITINSTALL_CHECK fails. An empty selection returns true and is then rejected by
     * validateSelection.
     */
    public final boolean isAllResourceConfigPending() {
        for (int i = 0; i < selectedTasks.size(); i++) {
            if (!"资源配置".equals(selectedTasks.get(i).orderState)
                    || "WAITINSTALL_CHECK".equals(selectedTasks.get(i).tacheCode)
                    || "WAITINSTALL_RES_WAIT".equals(selectedTasks.get(i).tacheCode)
                    || !"用户处理".equals(selectedTasks.get(i).taskState)
                    || "更改服务属性".equals(selectedTasks.get(i).actionName)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Every selected tacheCode must be COPPERLINE or OPT_CONNECTOR; one other code returns false,
     * and an empty selection returns true.
     */
    public final boolean isAllCopperOrConnectorSelected() {
        for (int i = 0; i < selectedTasks.size(); i++) {
            if (!"COPPERLINE".equals(selectedTasks.get(i).tacheCode)
                    && !"OPT_CONNECTOR".equals(selectedTasks.get(i).tacheCode)) {
                return false;
            }
        }
        return true;
    }

    public final void reactivateTasks() {
        if (!validateSelection()) {
            return;
        }
        // Kept in the dialog field so the callbacks, showMessageDialog and showMessageAndReload
        // can dismiss this progress dialog.
        dialog = DialogFactoryUtil.showMessageDialog(activity, "激活任务中...");
        PageLoader pageLoader = new PageLoader(activity);
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);
        config.setRefreshing(true);
        pageLoader.addFormParam("METHOD", "58");
        pageLoader.addFormParam("ACTION", "496");
        // The full selected models are serialised with Gson's default field names as the request
        // payload.
        String payload = new Gson().toJson(selectedTasks);
        pageLoader.addFormParam("DATA", payload);
        pageLoader.addFormParam("SHARDING_ID", getContexts().getShardingId());
        pageLoader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int statusCode) {
                YwDispatchJrxTaskListLayout.this.dismissDialog(dialog);
                // Status 1 means success and leads to a reload once the message is confirmed; any
                // other status shows the failure message and keeps the current list and selection.
                if (statusCode == 1) {
                    showMessageAndReload("重新激活任务成功。");
                } else {
                    showMessageDialog("重新激活任务失败，请重新选择。");
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                // The string callback is treated as a failure as well: the progress dialog is
                // dismissed and the same failure text is shown.
                YwDispatchJrxTaskListLayout.this.dismissDialog(YwDispatchJrxTaskListLayout.this.dialog);
                showMessageDialog("重新激活任务失败，请重新选择。");
            }
        });
    }

    public final void openResConfirm() {
        if (!validateSelection()) {
            return;
        }

        // Strip bracketed parts (ASCII or full-width) from the juXiang code
        String city = (selectedTasks.get(0).juXiangCode != null ? selectedTasks.get(0).juXiangCode : "")
                .replaceAll("\\(.*?\\)|（.*?）", "");

        // The city code computed above drops each bracketed group non-greedily, in either bracket
        // style, so "AB(12)C（x）" becomes "ABC"; a null code becomes "".
        Intent intent = new Intent(activity, ResConfirmActivity.class);
        List<YwJrxTaskListModel> models = new ArrayList<>();
        YwJrxTaskListModelList listModel = new YwJrxTaskListModelList();
        // Each task is copied into a fresh model with only the nine fields set below, and every
        // copy receives the same stripped city taken from the first task.
        for (YwJrxTaskListModel item : selectedTasks) {
            YwJrxTaskListModel model = new YwJrxTaskListModel();
            model.juXiangCode = city;
            model.CustomerAddr = item.CustomerAddr;
            model.crm_action_code = item.crm_action_code;
            model.orderId = item.orderId;
            model.orderId2 = item.orderId2;
            model.orderCode = item.orderCode;
            model.orderCode2 = item.orderCode2;
            model.productCode = item.productCode;
            model.linkName = item.linkName;
            models.add(model);
        }
        listModel.mList = models;
        // The copies travel inside a YwJrxTaskListModelList wrapper under the
        // YwJrxTaskListModel.EXTRA key.
        intent.putExtra(YwJrxTaskListModel.EXTRA, listModel);
        activity.startActivity(intent);
    }

    /**
     * Empties both lists, hides the bar and clears the displayed data, but leaves paging state
     * alone; callers that need a fresh first page also call resetState.
     */
    public final void resetList() {
        taskList.clear();
        selectedTasks.clear();
        bottomLayout.setVisibility(View.GONE);
        clearData();
    }

    /**
     * Dismisses any progress dialog first, then shows a one-button dialog whose confirm does
     * nothing.
     */
    public final void showMessageDialog(String message) {
        dismissDialog(dialog);
        DialogFactoryUtil.showOneButtonDialog(activity, message, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {

            }
        });
    }

    /**
     * Updates the linkName header text, then clears the list and paging state before fetching
     * again.
     */
    public void setLinkNameAndReload(String linkName) {
        setHeaderText("linkName", linkName);
        resetList();
        resetState();
        get();
    }

    /**
     * The reload runs only when the user confirms the dialog, so the list and selection stay as
     * they are until then.
     */
    public final void showMessageAndReload(String message) {
        dismissDialog(dialog);
        DialogFactoryUtil.showOneButtonDialog(activity, message, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                reloadTaskList();
            }
        });
    }

    /**
     * Same sequence as setLinkNameAndReload without the header change: clear lists, reset paging,
     * fetch.
     */
    public void reloadTaskList() {
        resetList();
        resetState();
        get();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The bottom bar is inflated once and added to bottomLayout, and each button is wired to
        // its action below.
        View bottom = View.inflate(activity, R.layout.lay_yw_dispatch_jrx_task_list_bottom, null);
        bottomLayout.addView(bottom);
        bottom.findViewById(R.id.button_yw_dispatch_deployment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openResConfirm();
            }
        });
        bottom.findViewById(R.id.button_yw_dispatch_reactivate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reactivateTasks();
            }
        });
        bottom.findViewById(R.id.button_yw_dispatch_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                configureResourceByCode();
            }
        });
        bottom.findViewById(R.id.button_yw_dispatch_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check runs before validateSelection, so a mixed selection gets this message
                // first; an empty selection passes here and is then stopped by validateSelection.
                if (isAllResourceConfigPending()) {
                    batchConfigureResourcesAlt();
                } else {
                    showMessageDialog("接入型待配置任务只有資源配置状态且非待装环节的非提速单才能转待装，请您知晓。");
                }
            }
        });
        bottom.findViewById(R.id.button_yw_dispatch_connector).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAllCopperOrConnectorSelected()) {
                    batchConfigureResources();
                } else {
                    showMessageDialog("只有配线、配光端子环节才能转外堪，请您知晓。");
                }
            }
        });
        // Toggles between selecting all items and clearing the selection
        bottom.findViewById(R.id.button_yw_dispatch_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any existing selection, even a partial one, is cleared entirely; only an empty
                // selection selects every row.
                if (selectedTasks.size() > 0) {
                    for (int i = 0; i < adapter.getCount(); i++) {
                        DevBaseListAdapterItemModel model = (DevBaseListAdapterItemModel) adapter.getItem(i);
                        model.hoverListener.changed = false;
                    }
                    selectedTasks.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < adapter.getCount(); i++) {
                        DevBaseListAdapterItemModel model = (DevBaseListAdapterItemModel) adapter.getItem(i);
                        model.hoverListener.changed = true;
                        // Relies on adapter row i and taskList index i referring to the same task.
                        selectedTasks.add(taskList.get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(activity);
    }

    @Override
    public void initRequest(PageLoader pageLoader, PageRequestConfig config) {
        // Sets both refresh-state flags to true for the list request; only METHOD and ACTION are
        // added as form parameters here.
        config.setRefreshState(true, true);
        pageLoader.addFormParam("METHOD", "58");
        pageLoader.addFormParam("ACTION", "492");
    }

    @Override
    public void onDataReceived(Object data) {
        try {
            // The response is parsed as a JSON array of task models; any parse or later exception
            // is printed and the page is dropped.
            List<YwJrxTaskListModel> list = new Gson().fromJson(data.toString(), new TypeToken<List<YwJrxTaskListModel>>() {
            }.getType());
            // A null or empty page shows the error hint and adds no rows.
            if (list == null || list.size() < 1) {
                setErrorHintVisible(true);
                return;
            }
            taskList.addAll(list);
            for (int i = 0, count = list.size(); i < count; i++) {
                YwJrxTaskListModel task = list.get(i);
                // Row label is "juXiangCode(linkName)"; a null part appears as the text "null".
                String location = task.juXiangCode + "(" + task.linkName + ")";
                addTaskItem(task.productCode, task.productName, location, task.orderCode, task.createTime, new ValueHolder.Listener() {
                    @Override
                    public void onValueChanged(int position) {
                        // The changed flag marks a row as selected. The first selection shows the
                        // bar, and unticking the only selected row hides it. For example, with one
                        // row ticked, tapping it again finds size 1 and changed true, hides the
                        // bar, removes the task and clears the flag.
                        DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(position);
                        if (selectedTasks.size() == 0) {
                            bottomLayout.setVisibility(View.VISIBLE);
                        }
                        if (selectedTasks.size() == 1 && item.hoverListener.changed) {
                            bottomLayout.setVisibility(View.GONE);
                        }

                        if (item.hoverListener.changed) {
                            selectedTasks.remove(taskList.get(position));
                        } else {
                            selectedTasks.add(taskList.get(position));
                        }
                        item.hoverListener.changed = !item.hoverListener.changed;
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick5(final int position) {
        // Opens task details: a request with ACTION 494 is sent, and on status 1 the detail screen
        // opens with this row's product and tache codes; on any other status a dialog shows
        // config.getKeyword(). The string callback does nothing.
        super.onItemClick5(position);
//        点击详情
        PageLoader pageLoader = new PageLoader(activity);
        pageLoader.addFormParam("METHOD", "58");
        pageLoader.addFormParam("ACTION", "494");
        PageRequestConfig config = new PageRequestConfig();
        config.setRefreshState(false, true);
        pageLoader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int statusCode) {
                if(statusCode != 1){
                    showDialog(config.getKeyword());
                }else{
                    Intent intent = new Intent( activity, YwDispatchJrxTaskDetailActivity.class);
                    intent.putExtra( "code", taskList.get(position).productCode );
                    intent.putExtra( "linkCode", taskList.get(position).tacheCode );
                    activity.startActivity( intent );
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String s) {
            }
        });
    }

    /**
     * Replaces the shown rows with the given list. Unlike onDataReceived, labels use juXiangCode
     * alone, and an empty list leaves an empty adapter without showing the error hint.
     */
    public void refreshList(List<YwJrxTaskListModel> list) {
        adapter.clear();
        taskList.clear();
        selectedTasks.clear();
        bottomLayout.setVisibility(View.GONE);
        taskList.addAll(list);
        for (int i = 0, count = list.size(); i < count; i++) {
            YwJrxTaskListModel task = list.get(i);
            addTaskItem(task.productCode, task.productName, task.juXiangCode, task.orderCode, task.createTime, new ValueHolder.Listener() {
                @Override
                public void onValueChanged(int position) {
                    // Same toggle logic as in onDataReceived: the first selection shows the bar
                    // and removing the last one hides it, then the flag flips.
                    DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(position);
                    if (selectedTasks.size() == 0) {
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                    if (selectedTasks.size() == 1 && item.hoverListener.changed) {
                        bottomLayout.setVisibility(View.GONE);
                    }
                    if (item.hoverListener.changed) {
                        selectedTasks.remove(taskList.get(position));
                    } else {
                        selectedTasks.add(taskList.get(position));
                    }
                    item.hoverListener.changed = !item.hoverListener.changed;
                    adapter.notifyDataSetChanged();
                }
            });
        }
        adapter.notifyDataSetChanged();
    }
}
