/*
 * Shows the details of one access-type dispatch task and offers five actions on it. When the
 * activity starts, postInit triggers a list refresh, startRequest adds the task's code and link
 * code to that request, and onDataLoaded fills the shared detailModel field. From that model it
 * builds seventeen label/value rows plus one five-button row. Each button guards its action with a
 * check on detailModel, then sends that model's identifiers to the server, either through
 * JrxTaskActions dialogs and submits or, for reactivation, a direct PageLoader call. Results end
 * in a one-button dialog that either closes this screen or opens the dispatch list.
 */
package cn.com.solvidex.frame.module.yw_dispatch;

import android.content.Intent;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.response.YwJrxTaskDetailModel;
import cn.com.solvidex.frame.entity.response.YwJrxTaskListModel;
import cn.com.solvidex.frame.entity.response.YwJrxTaskListModelList;
import cn.com.solvidex.frame.ires.impl.module.resconfirm.ResConfirmActivity;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ContextMenuDialogs;
import unnamed.JrxTaskActions;
import unnamed.ListDataAdapter;
import unnamed.MultiButtonModel;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 接入型任务：任务详情
 */
public class YwDispatchJrxTaskDetailActivity extends DevBaseListActivity {
    /**
     * labelStyleIndex is passed when each detail row is built and is also what onItemLongClick4
     * compares a row's layout weight with; the button row gets valueStyleIndex instead, so the
     * copy menu is offered only for rows whose weight equals labelStyleIndex.
     */
    public int labelStyleIndex = 1,
            valueStyleIndex = 2;

    /**
     * Set only by onDataLoaded; every button action reads it, so each one assumes a successful
     * load has already happened.
     */
    public YwJrxTaskDetailModel detailModel;

    /**
     * Supplies a DevBaseListAdapter built with this activity as its context.
     */
    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    /**
     * Fills in the refresh request that postInit's refreshList call starts.
     */
    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig pageConfig) {
        // METHOD 58 with ACTION 493 is the detail query; reactivateTask uses the same METHOD with
        // ACTION 496.
        pageLoader.addFormParam("METHOD", "58");
        pageLoader.addFormParam("ACTION", "493");
        // Both values come from the launching intent's "code" and "linkCode" extras; if an extra
        // is missing, getStringExtra passes null through to the form parameter.
        pageLoader.addFormParam("CODE", getIntent().getStringExtra("code"));
        pageLoader.addFormParam("LINK_CODE", getIntent().getStringExtra("linkCode"));
        // The two flags tell the base class how to handle refresh state for this single-page
        // screen.
        pageConfig.setRefreshState(false, true);
    }

    @Override
    public void postInit() {
        super.postInit();
        // The refresh runs only after the base class has finished its own setup, so the list and
        // loader it relies on already exist.
        refreshList();
    }

    /**
     * Any failure, such as a null obj or a field read on a null model, is printed and shown to the
     * user in a message dialog; the rows added so far stay and the button row is not added.
     */
    @Override
    public void onDataLoaded(Object obj) {
        try {
            // The response is read through obj.toString() into the detail model; a malformed
            // response or a null obj ends in the catch block below.
            detailModel = new Gson().fromJson(obj.toString(), new TypeToken<YwJrxTaskDetailModel>() {
            }.getType());

            // text列表
            String[] texts = new String[]{"产品编码", detailModel.productCode};
            // The same two colours are reused for every row, so the label column is drawn black
            // and the value column gray.
            int[] colors = {ColorConstant.BLACK, ColorConstant.GRAY};
            // Every row is built with labelStyleIndex, which is what later lets a long press copy
            // texts[1], the value shown in the right-hand column.
            addStyledItem(texts, colors, labelStyleIndex, DevBaseListAdapterStyleEnum.TOW_COL_1);
            addStyledItem(new String[]{"产品名称", detailModel.productName}, colors, labelStyleIndex, DevBaseListAdapterStyleEnum.TOW_COL_1);
            addStyledItem(new String[]{"定单编码", detailModel.orderCode}, colors, labelStyleIndex, DevBaseListAdapterStyleEnum.TOW_COL_1);
            addStyledItem(new String[]{"定单状态", detailModel.orderState}, colors, labelStyleIndex, DevBaseListAdapterStyleEnum.TOW_COL_1);
            addStyledItem(new String[]{"订单编码", detailModel.orderCode2}, colors, labelStyleIndex, DevBaseListAdapterStyleEnum.TOW_COL_1);
            addStyledItem(new String[]{"所属分公司", detailModel.company}, colors, labelStyleIndex, DevBaseListAdapterStyleEnum.TOW_COL_1);
            addStyledItem(new String[]{"环节名称", detailModel.linkName}, colors, labelStyleIndex, DevBaseListAdapterStyleEnum.TOW_COL_1);
            addStyledItem(new String[]{"接入方式", detailModel.jieRuType}, colors, labelStyleIndex, DevBaseListAdapterStyleEnum.TOW_COL_1);
            addStyledItem(new String[]{"动作类型", detailModel.actionName}, colors, labelStyleIndex, DevBaseListAdapterStyleEnum.TOW_COL_1);
            addStyledItem(new String[]{"任务状态", detailModel.taskState}, colors, labelStyleIndex, DevBaseListAdapterStyleEnum.TOW_COL_1);
            addStyledItem(new String[]{"客户名称", detailModel.customerName}, colors, labelStyleIndex, DevBaseListAdapterStyleEnum.TOW_COL_1);
            addStyledItem(new String[]{"到单时间", detailModel.time}, colors, labelStyleIndex, DevBaseListAdapterStyleEnum.TOW_COL_1);
            addStyledItem(new String[]{"局向编码", detailModel.juXiangCode}, colors, labelStyleIndex, DevBaseListAdapterStyleEnum.TOW_COL_1);
            addStyledItem(new String[]{"覆盖地址", detailModel.fullName}, colors, labelStyleIndex, DevBaseListAdapterStyleEnum.TOW_COL_1);
            addStyledItem(new String[]{"用户装机地址", detailModel.CustomerAddr}, colors, labelStyleIndex, DevBaseListAdapterStyleEnum.TOW_COL_1);
            addStyledItem(new String[]{"失败原因", detailModel.errorReason}, colors, labelStyleIndex, DevBaseListAdapterStyleEnum.TOW_COL_1);
            addStyledItem(new String[]{"退单原因", detailModel.tdReason}, colors, labelStyleIndex, DevBaseListAdapterStyleEnum.TOW_COL_1);

            // 按钮参数构造
            String[] buttons = new String[]{"资源配置", "重新激活任务", "异常回单", "转待装", "转外勘"};
            // The button row reuses the colours array; its five captions map in order to the first
            // through fifth listeners below.
            DevBaseListAdapterItemModel model = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.JRX_TASK_DETAIL, buttons, colors);
            MultiButtonModel buttonModel = new MultiButtonModel();
            // Each listener just forwards to one public action method, and each of those methods
            // runs its own linkName check before doing anything.
            buttonModel.firstListener = new MultiButtonModel.FirstListener() {
                @Override
                public void onClick() {
                    startResourceConfig();
                }
            };
            buttonModel.secondListener = new MultiButtonModel.SecondListener() {
                @Override
                public void onClick() {
                    reactivateTask();
                }
            };
            buttonModel.thirdListener = new MultiButtonModel.ThirdListener() {
                @Override
                public void onClick() {
                    exceptionReturn();
                }
            };
            // A failed isResConfigPending check shows the message and, through
            // showMessageAndFinish, closes the screen once the user confirms.
            buttonModel.fourthListener = new MultiButtonModel.FourthListener() {
                @Override
                public void onClick() {
                    if (isResConfigPending()) {
                        transferToWaitInstall();
                    } else {
                        showMessageAndFinish("接入型待配置任务只有資源配置状态且非待装环节的非提速单才能转待装，请您知晓！");
                    }
                }
            };
            // Checks tacheCode here, while transferToSurvey then runs a second check on linkName;
            // both checks must pass before the dialog opens.
            buttonModel.fifthListener = new MultiButtonModel.FifthListener() {
                @Override
                public void onClick() {
                    if (isCopperOrOptTache()) {
                        transferToSurvey();
                    } else {
                        showMessageAndFinish("只有配线、配光端子环节才能转外堪，请您知晓！");
                    }
                }
            };

            // The MultiButtonModel carries all five listeners and is attached as the row's
            // swipeListener.
            model.swipeListener = buttonModel;
            // The button row is given weight valueStyleIndex (2), so the long-press test against
            // labelStyleIndex (1) never matches it.
            model.setLayoutWeight(valueStyleIndex);
            adapter.add(model);
        } catch (Exception e) {
            e.printStackTrace();
            showMessageDialog("任务详情加载失败！");
        }
    }

    /**
     * Opens ResConfirmActivity with a one-item list built from the detail model, but only for
     * links accepted by isPortLinkTypeWide; otherwise it shows a toast and returns.
     */
    public final void startResourceConfig() {
        if (!JrxTaskActions.isPortLinkTypeWide(detailModel.linkName)) {
            toastObject(detailModel.linkName + "环节，不能进行资源配置。");
            return;
        }
        String juXiangCode = detailModel.juXiangCode;
        if (juXiangCode == null) juXiangCode = "";
        // The non-greedy pattern removes each bracketed part, in either ASCII or full-width
        // brackets. For example, "AB(北区)12" becomes "AB12" and "局向（东）" becomes "局向"; a null value
        // was already turned into "".
        juXiangCode = juXiangCode.replaceAll("\\(.*?\\)|（.*?）", "");
        Intent intent = new Intent(YwDispatchJrxTaskDetailActivity.this, ResConfirmActivity.class);
        List<YwJrxTaskListModel> list = new ArrayList<>();
        YwJrxTaskListModel jrxTaskListModel = new YwJrxTaskListModel();
        {
            jrxTaskListModel.juXiangCode = juXiangCode;
            jrxTaskListModel.crm_action_code = detailModel.crm_action_code;
            jrxTaskListModel.orderId = detailModel.orderId;
            jrxTaskListModel.orderId2 = detailModel.orderId2;
            // The detail's orderCode goes into the list model's orderCode2 and the detail's
            // orderCode2 into orderCode; transferToSurvey maps them the same crossed way.
            jrxTaskListModel.orderCode2 = detailModel.orderCode;
            jrxTaskListModel.orderCode = detailModel.orderCode2;
            jrxTaskListModel.productCode = detailModel.productCode;
            jrxTaskListModel.CustomerAddr = detailModel.CustomerAddr;
            jrxTaskListModel.linkName = detailModel.linkName;
        }
        list.add(jrxTaskListModel);
        YwJrxTaskListModelList modelList = new YwJrxTaskListModelList();
        modelList.mList = list;
        // The single task is wrapped in YwJrxTaskListModelList and passed under
        // YwJrxTaskListModel.EXTRA, so the receiving screen reads it as a list.
        intent.putExtra(YwJrxTaskListModel.EXTRA, modelList);
        startActivity(intent);
    }

    /**
     * Builds the submit payload before the dialog opens; the dialog callback later captures that
     * list and adds the user's report content, repair code and failure reason.
     */
    public final void exceptionReturn() {
        if (!JrxTaskActions.isPortLinkOption(detailModel.linkName)) {
            toastObject(detailModel.linkName + "环节，不能异常回单。");
            return;
        }
        // 提交参数(jsonList)
        List<YwJrxTaskListModel> list = new ArrayList<>();
        YwJrxTaskListModel jrxTaskListModel = new YwJrxTaskListModel();
        {
            jrxTaskListModel.productCode = detailModel.productCode;
            jrxTaskListModel.orderId2 = detailModel.orderId2;
        }
        list.add(jrxTaskListModel);

        // Nothing is sent until the user confirms the dialog. On success the server result is
        // shown and leads to the dispatch list; on a failure message the dialog stays over this
        // screen, which remains open.
        JrxTaskActions.showExceptionReceiptDialog(this, detailModel.productCode, detailModel.crm_action_code, new JrxTaskActions.ExceptionReceiptCallback() {
            @Override
            public void onConfirm(String reportContent, String reportRepairCode, String failReason) {
                JrxTaskActions.submitExceptionOrder(YwDispatchJrxTaskDetailActivity.this, list, reportContent, reportRepairCode, failReason,
                        new JrxTaskActions.SuccessCallback() {
                            @Override
                            public void onSuccess(Object obj) {
                                // Concatenating with "" turns a null result into the text "null"
                                // instead of throwing.
                                showMessageAndGoDispatch(obj + "");
                            }
                        }, new JrxTaskActions.MessageCallback() {
                            @Override
                            public void onMessage(String message) {
                                showMessageDialog(message);
                            }
                        });
            }
        });
    }

    /**
     * Sends orderId, the crossed order codes and productCode together with the first exception and
     * remark chosen in the transfer dialog.
     */
    public final void transferToSurvey() {
        if (!JrxTaskActions.isOptOrCopperLine(detailModel.linkName)) {
            toastObject(detailModel.linkName + "环节，不能转外勘。");
            return;
        }
        // 提交参数(jsonList)
        List<YwJrxTaskListModel> list = new ArrayList<>();
        YwJrxTaskListModel jrxTaskListModel = new YwJrxTaskListModel();
        {
            jrxTaskListModel.orderId = detailModel.orderId;
            jrxTaskListModel.orderCode = detailModel.orderCode2;
            jrxTaskListModel.orderCode2 = detailModel.orderCode;
            jrxTaskListModel.productCode = detailModel.productCode;
        }
        list.add(jrxTaskListModel);

        // As in exceptionReturn, the payload list is built first and is only submitted from the
        // dialog's confirm callback.
        JrxTaskActions.showTransferOutsideDialog(this, new JrxTaskActions.TransferOutsideCallback() {
            @Override
            public void onConfirm(String firstException, String remark) {
                JrxTaskActions.submitTransferOutside(YwDispatchJrxTaskDetailActivity.this, list, firstException, remark,
                        new JrxTaskActions.SuccessCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                showMessageAndGoDispatch(result + "");
                            }
                        }, new JrxTaskActions.MessageCallback() {
                            @Override
                            public void onMessage(String message) {
                                showMessageDialog(message);
                            }
                        });
            }
        });
    }

    /**
     * Only orderId is sent for the pending-install transfer, along with the first exception and
     * remark taken from the dialog.
     */
    public final void transferToWaitInstall() {
        if (!JrxTaskActions.isPortLinkKind(detailModel.linkName)) {
            toastObject(detailModel.linkName + "环节，不能转待装。");
            return;
        }
        // 提交参数(jsonList)
        List<YwJrxTaskListModel> list = new ArrayList<>();
        YwJrxTaskListModel jrxTaskListModel = new YwJrxTaskListModel();
        {
            jrxTaskListModel.orderId = detailModel.orderId;
        }
        list.add(jrxTaskListModel);

        // Uses the ready-transfer dialog and submitPendingInstall, but success and failure are
        // handled exactly as in the other two dialog actions.
        JrxTaskActions.showTransferReadyDialog(this, new JrxTaskActions.TransferReadyCallback() {
            @Override
            public void onConfirm(String firstException, String remark) {
                JrxTaskActions.submitPendingInstall(YwDispatchJrxTaskDetailActivity.this, list, firstException, remark,
                        new JrxTaskActions.SuccessCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                showMessageAndGoDispatch(result + "");
                            }
                        }, new JrxTaskActions.MessageCallback() {
                            @Override
                            public void onMessage(String message) {
                                showMessageDialog(message);
                            }
                        });
            }
        });
    }

    /**
     * Is true only when the order is in 资源配置, the tache is neither WAITINSTALL_CHECK nor
     * WAITINSTALL_RES_WAIT, the task state is 用户处理, and the action is not 更改服务属性. Calling equals
     * on the literals means null fields do not throw; a null orderState or taskState makes the
     * result false.
     */
    public final boolean isResConfigPending() {
        return "资源配置".equals(detailModel.orderState)
                && !"WAITINSTALL_CHECK".equals(detailModel.tacheCode) && !"WAITINSTALL_RES_WAIT".equals(detailModel.tacheCode)
                && "用户处理".equals(detailModel.taskState) && !"更改服务属性".equals(detailModel.actionName);
    }

    /**
     * Is true only for the COPPERLINE and OPT_CONNECTOR tache codes; a null tacheCode gives false.
     */
    public final boolean isCopperOrOptTache() {
        return "COPPERLINE".equals(detailModel.tacheCode) || "OPT_CONNECTOR".equals(detailModel.tacheCode);
    }

    /**
     * Unlike the other actions, this one calls the server directly with no confirmation dialog,
     * and it stores the progress dialog in the inherited field that the result handlers close.
     */
    public final void reactivateTask() {
        if (!JrxTaskActions.isPortLinkName(detailModel.linkName)) {
            toastObject(detailModel.linkName + "环节，不能重新激活任务。");
            return;
        }
        // The progress dialog is created with false as its last argument and stays up until one of
        // the two callbacks hides it.
        progressDialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.processing_wait), false);
        // 提交参数(json)
        PageLoader pageLoader = new PageLoader(this);
        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setShowing(true);
        pageConfig.setRefreshing(true);

        pageLoader.addFormParam("METHOD", "58");
        pageLoader.addFormParam("ACTION", "496");
        List<YwJrxTaskListModel> list = new ArrayList<>();
        YwJrxTaskListModel jrxTaskListModel = new YwJrxTaskListModel();
        {
            jrxTaskListModel.orderId = detailModel.orderId;
        }
        list.add(jrxTaskListModel);
        // DATA is a JSON array holding a single object that sets only orderId.
        pageLoader.addFormParam("DATA", new Gson().toJson(list));
        pageLoader.addFormParam("SHARDING_ID", getContexts().getShardingId());

        // The task counts as reactivated only when result equals 1; any other result, and any
        // response that reaches the string callback, is treated as a failure and closes the screen
        // after the message.
        pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object obj, int result) {
                hideDialog(progressDialog);
                if (result == 1) {
                    showMessageAndGoDispatch("重新激活任务成功!");
                } else {
                    showMessageAndFinish("重新激活任务失败，请重新选择！");
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                hideDialog(progressDialog);
                showMessageAndFinish("重新激活任务失败，请重新选择！");
            }
        });
    }

    /**
     * Dismisses any open progress dialog before showing the message, so the screen is never left
     * with both dialogs up. finish runs only after the user confirms.
     */
    public final void showMessageAndFinish(String msg) {
        dismissDialog(progressDialog);
        DialogFactoryUtil.showOneButtonDialog(this, msg, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }

    /**
     * After the user confirms, opens YwDispatchActivity without finishing this activity, so this
     * screen stays on the back stack.
     */
    public final void showMessageAndGoDispatch(String msg) {
        dismissDialog(progressDialog);
        DialogFactoryUtil.showOneButtonDialog(this, msg, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(YwDispatchJrxTaskDetailActivity.this, YwDispatchActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Always returning false tells the base list that the detail fits on one page and no further
     * page should be loaded.
     */
    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * 长按文本框 复制文本
     */
    @Override
    public void onItemLongClick4(int pos) {
        super.onItemLongClick4(pos);
        DevBaseListAdapterItemModel model = (DevBaseListAdapterItemModel) adapter.getItem(pos);
        // The cast assumes every adapter item is a DevBaseListAdapterItemModel; the weight test
        // limits copying to detail rows, and getTexts()[1] is the value column.
        if (model.getLayoutWeight() == labelStyleIndex) {
            new ContextMenuDialogs().showCopyMenu(this, model.getTexts()[1]);
        }
    }

    @Override
    public String getHeaderTitle() {
        return "订单详情";
    }
}
