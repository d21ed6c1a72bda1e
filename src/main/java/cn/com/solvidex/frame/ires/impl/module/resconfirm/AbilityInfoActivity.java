/*
 * Shows one resource's ability record as a read-only list of label/value rows, plus a 是否前台显示
 * dropdown that can be edited and submitted to the server. onDataLoaded parses the JSON result
 * into the shared ability field, which every later handler reads: the row click handlers, the save
 * and cancel pair, and the task buttons. startRequest and submitFrontDisplay both send the
 * "addressid" intent extra as coverid, so the activity must be opened with that extra, as start()
 * does. When a task list is passed in the intent, a four-button row is added whose handlers check
 * linkName through JrxTaskActions before acting on the task list.
 */
package cn.com.solvidex.frame.ires.impl.module.resconfirm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.ArrayAdapter;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.request.IResDeviceLocationRequestObject;
import cn.com.solvidex.frame.entity.request.ISFrontDisplayPropertyEditSubmitRequestModel;
import cn.com.solvidex.frame.entity.response.YwJrxTaskListModel;
import cn.com.solvidex.frame.entity.response.YwJrxTaskListModelList;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.DeviceDetailsActivity;
import cn.com.solvidex.frame.module.base.EditBaseListActivity;
import cn.com.solvidex.frame.module.yw_dispatch.YwDispatchActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import java.util.LinkedList;

import unnamed.DeviceRouteLocator;
import unnamed.DevBaseListAdapter;
import unnamed.JrxTaskActions;
import unnamed.ListDataAdapter;
import unnamed.MultiActionModel;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.CommonUtils;

/**
 * 资源能力
 */
public class AbilityInfoActivity extends EditBaseListActivity {

    /**
     * Tag for Log.e in onDataLoaded, so exceptions swallowed there can be traced to this activity.
     */
    public final String logTag = AbilityInfoActivity.class.getSimpleName();

    /**
     * Replaced with a new DeviceRouteLocator on every openMap call; it stays null until the first
     * map request.
     */
    public DeviceRouteLocator mapLauncher = null;
    /**
     * Parsed record that backs every row; it is only assigned in onDataLoaded and updated in place
     * after a successful front-display save.
     */
    public ResAbilityObject ability;
    /**
     * Identifier passed with every dropdown call (add, set text, build submit, set flag), so all
     * of them address the same 是否前台显示 item.
     */
    public int primaryAction = 1;
    /**
     * Used only as the layout weight of the task button row.
     */
    public int secondaryAction = 2;
    /**
     * Link name of the first task in the intent's task list; it is set only when that list is
     * present, which is also the only case in which the buttons that read it exist.
     */
    public String linkName;

    /**
     * 页面初始化
     **/
    @Override
    public void postInit() {
        // The base setup runs before refreshList so the list machinery exists when the reload
        // starts.
        super.postInit();
        refreshList();
    }

    @Override
    public String getHeaderTitle() {
        return "资源能力";
    }

    /**
     * 取消
     **/
    @Override
    public void onCancelClicked() {
        // Puts the dropdown back to the value last loaded or saved, so a discarded edit leaves no
        // trace in the UI.
        setDropdownText(
                false,
                ability.getIS_FRONT_DISPLAY(),
                primaryAction
        );
        setContainerVisibility(false);
    }

    /**
     * 确认修改
     **/
    @Override
    public void onSaveClicked() {
        String IS_HAS_PERMISSION;
        // A missing permission flag is turned into an empty string, so only an explicit "NO"
        // blocks the edit and a null flag lets it through.
        if (ability.getIS_HAS_PERMISSION() == null) {
            IS_HAS_PERMISSION = "";
        } else {
            IS_HAS_PERMISSION = ability.getIS_HAS_PERMISSION();
        }
        //校验是不是有权限
        if ("NO".equals(IS_HAS_PERMISSION)) {
            //弹出对话框提示没有权限，无法修改
            showTip("您当前没有'覆盖地址维护'权限，无法进行该属性修改！请您联系您的上级管理员在电脑上综资功能模块：资源应用->掌上综资->掌上综资用户管理->掌上综资功能权限分配 中给你勾选'覆盖地址维护'权限");
            return;
        }

        // The request carries two parts: the dropdown change (old value, new selection) and base
        // info keyed by the cover address id.
        ISFrontDisplayPropertyEditSubmitRequestModel model = new ISFrontDisplayPropertyEditSubmitRequestModel();

        model.isFrontDisplayEditModel = buildDropdownSubmitWithSelection(
                "是否前台显示",
                ability.getIS_FRONT_DISPLAY(),
                primaryAction
        );

        //判断是否有修改
        String before = ability.getIS_FRONT_DISPLAY() + "DISPLAY";
        // The same suffix is appended to both sides, so the comparison never runs on null. A null
        // old value becomes "nullDISPLAY". Example: old "是" and new "否" give "是DISPLAY" vs
        // "否DISPLAY", which differ, so the change is submitted.
        String after = model.isFrontDisplayEditModel.newInfo + "DISPLAY";
        if (before.equals(after)) {
            // An unchanged selection is handled like a cancel, so no request is sent.
            onCancelClicked();
            return;
        }

        // Requires the "addressid" extra; without it getExtras() or get() yields null and
        // toString() throws.
        String coverID = getIntent().getExtras().get("addressid").toString();
        model.baseModel = buildBaseInfoSubmit(coverID, "1021722210000", "", "");

        // Submission is asynchronous; the local record is updated only in the success callback.
        submitFrontDisplay(model);
    }

    @Override
    public boolean hasMore() {
        // The ability page is a single record, so no further pages are requested.
        return false;
    }

    @Override
    public ListDataAdapter initToast() {
        // DevBaseListAdapter is the adapter that the row-adding helpers fill.
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);

        // Index 1 is the second row added in onDataLoaded, the 资源编码 row, which is the only
        // clickable row here.
        if (position == 1) {
            Intent intent = new Intent(this, DeviceDetailsActivity.class);
            IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra();
            queryExtra.devCode = ability.getDEVBM();
            // dgflag is "1" for FTTH线路 and "2" for any other line type; with no line type it stays
            // unset.
            if (ability.getLINETYPE() != null) {
                if (ability.getLINETYPE().equals("FTTH线路")) {
                    queryExtra.dgflag = "1";
                } else {
                    queryExtra.dgflag = "2";
                }
            }
            intent.putExtra(IGResChangeQueryExtra.EXTRA, queryExtra);
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick4(int position) {
        super.onItemLongClick4(position);

        // The row is read before the dialog opens, and the final local lets the listener copy its
        // text later.
        final DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(position);

        if (position == 1) {
            // Read here and captured by the dialog listener so the 详情 option can forward it.
            final String coverID = getIntent().getExtras().get("addressid").toString();

            DialogFactoryUtil.DialogOptions option = new DialogFactoryUtil.DialogOptions();
            option.cancelOnTouchOutside = true;
            option.items = new LinkedList<String>();
            option.items.add("复制");
            option.items.add("定位");
            option.items.add("详情");
            // Item order in this list sets the indexes checked below: 0 copies, 1 locates on the
            // map, 2 opens details.
            option.adapter = new ArrayAdapter<String>(
                    this,
                    R.layout.common_alert_dialog_item_red_center,
                    R.id.tvItemText,
                    option.items
            );
            DialogFactoryUtil.showOptionsDialog(this, option, new DialogFactoryUtil.ItemSelectListener() {
                @Override
                public void onItemSelected(int index) {
                    //复制
                    if (index == 0) {
                        CommonUtils.copyToClipboard(
                                AbilityInfoActivity.this,
                                item.getTexts()[1] == null ? "" : item.getTexts()[1].toString()
                        );
                    } else if (index == 1) {
                        IResDeviceLocationRequestObject requestObject = new IResDeviceLocationRequestObject();
                        requestObject.setDevcode(ability.getDEVBM());
                        openMap(AbilityInfoActivity.this, requestObject);
                    } else if (index == 2) {
                        Intent intent = new Intent(AbilityInfoActivity.this, ResAbilityDetailActivity.class);
                        // Passes the whole ability object so the detail screen needs no new query.
                        intent.putExtra("ability", ability);
                        intent.putExtra("coverid", coverID);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 打开地图
     **/
    public void openMap(Context context, IResDeviceLocationRequestObject requestObject) {

        // The progress dialog is kept in the shared dialog field and handed to the locator below,
        // so the locator can close it once its request finishes.
        dialog = DialogFactoryUtil.showTextDialog(
                context,
                "正在请求数据...",
                true
        );

        Intent intent = new Intent(context, MapActivity.class);
        // A fresh locator each call means an earlier map request's object is no longer referenced
        // here.
        mapLauncher = new DeviceRouteLocator();
        mapLauncher.requestDeviceLocationMap(context, dialog, intent, requestObject);
    }

    @Override
    public void onDataLoaded(Object result) {
        try {
            // Any failure from here on, including bad JSON, lands in the catch below; rows added
            // before the failure stay in the list.
            ability = new Gson().fromJson(result.toString(), ResAbilityObject.class);

            addTwoColorRow(
                    DevBaseListAdapterStyleEnum.TOW_COL_1,
                    "地址",
                    ability.getFGFW(),
                    ColorConstant.BLACK,
                    ColorConstant.GRAY
            );

            addTwoColorRow(
                    DevBaseListAdapterStyleEnum.TOW_COL_1,
                    "资源编码",
                    ability.getDEVBM(),
                    ColorConstant.BLACK,
                    ColorConstant.GRAY
            );

            // Shows two fields as "name(code)"; a null part appears as the text "null".
            addTwoColorRow(
                    DevBaseListAdapterStyleEnum.TOW_COL_1,
                    "所属局向",
                    ability.getJXMC() + "(" + ability.getJXBM() + ")",
                    ColorConstant.BLACK,
                    ColorConstant.GRAY
            );

            // When the line type is null, the line-specific rows (光口数, 固话, 宽带, 参考速率, 线路类型) are all
            // skipped.
            if (ability.getLINETYPE() != null) {
                // FTTH shows getDATANUM as 光口数; any other type shows voice and data counts as 固话
                // and 宽带.
                if (ability.getLINETYPE().equals("FTTH线路")) {
                    addTwoColorRow(
                            DevBaseListAdapterStyleEnum.TOW_COL_1,
                            "光口数",
                            ability.getDATANUM(),
                            ColorConstant.BLACK,
                            ColorConstant.GRAY
                    );
                } else {
                    addTwoColorRow(
                            DevBaseListAdapterStyleEnum.TOW_COL_1,
                            "固话",
                            ability.getVOICE(),
                            ColorConstant.BLACK,
                            ColorConstant.GRAY
                    );
                    addTwoColorRow(
                            DevBaseListAdapterStyleEnum.TOW_COL_1,
                            "宽带",
                            ability.getDATANUM(),
                            ColorConstant.BLACK,
                            ColorConstant.GRAY
                    );
                }

                // Reference rate is shown only for 普通线路, in addition to the 固话 and 宽带 rows from
                // the else branch above.
                if (ability.getLINETYPE().equals("普通线路")) {
                    addTwoColorRow(
                            DevBaseListAdapterStyleEnum.TOW_COL_1,
                            "参考速率",
                            ability.getADSLRATERATE(),
                            ColorConstant.BLACK,
                            ColorConstant.GRAY
                    );
                }

                addTwoColorRow(
                        DevBaseListAdapterStyleEnum.TOW_COL_1,
                        "线路类型",
                        ability.getLINETYPE(),
                        ColorConstant.BLACK,
                        ColorConstant.GRAY
                );
            }

            // Grid and branch rows swap null for an empty string so the row still appears with a
            // blank value.
            addTwoColorRow(
                    DevBaseListAdapterStyleEnum.TOW_COL_1,
                    "网格编码",
                    ability.getGRIDCODE() == null ? "" : ability.getGRIDCODE(),
                    ColorConstant.BLACK,
                    ColorConstant.GRAY
            );

            addTwoColorRow(
                    DevBaseListAdapterStyleEnum.TOW_COL_1,
                    "网格名称",
                    ability.getGRIDNAME() == null ? "" : ability.getGRIDNAME(),
                    ColorConstant.BLACK,
                    ColorConstant.GRAY
            );

            addTwoColorRow(
                    DevBaseListAdapterStyleEnum.TOW_COL_1,
                    "所属支局",
                    ability.getZHIJU() == null ? "" : ability.getZHIJU(),
                    ColorConstant.BLACK,
                    ColorConstant.GRAY
            );

            addTwoColorRow(
                    DevBaseListAdapterStyleEnum.TOW_COL_1,
                    "所属分局",
                    ability.getFENJU() == null ? "" : ability.getFENJU(),
                    ColorConstant.BLACK,
                    ColorConstant.GRAY
            );

            if (ability.getIS_HAS_PERMISSION() != null) {
                String IS_HAS_PERMISSION = ability.getIS_HAS_PERMISSION();
            }

            // A null front-display value starts the dropdown as an empty string; the options are
            // fixed to 是 and 否.
            addDropdownButtonItem(
                    "是否前台显示",
                    ability.getIS_FRONT_DISPLAY() != null ? ability.getIS_FRONT_DISPLAY() : "",
                    new String[]{"是", "否"}, primaryAction
            );

            // The task button row is added only when the caller passed a task list; otherwise the
            // page is view and edit only.
            if (getIntent().getSerializableExtra(YwJrxTaskListModel.EXTRA) != null) {
                YwJrxTaskListModelList list = (YwJrxTaskListModelList) getIntent().getSerializableExtra(YwJrxTaskListModel.EXTRA);
                // Only the first task's link name is kept; an empty list throws here, which the
                // catch logs, and the button row is then not added.
                linkName = list.mList.get(0).linkName;
                //按钮组
                String[] btnText = {"选择新覆盖地址", "异常回单", "跳过当前环节", "转外勘"};
                DevBaseListAdapterItemModel itemModel = new DevBaseListAdapterItemModel(
                        DevBaseListAdapterStyleEnum.res_capacity_btn, btnText, null
                );

                // Each listener maps to one button in btnText order: new cover address, exception
                // receipt, skip step, transfer to field survey.
                MultiActionModel multi = new MultiActionModel();
                multi.firstListener = new MultiActionModel.OnActionListener() {
                    @Override
                    public void onAction() {
                        configureAbility();
                    }
                };

                multi.secondListener = new MultiActionModel.OnActionListener() {
                    @Override
                    public void onAction() {
                        returnException();
                    }
                };

                multi.thirdListener = new MultiActionModel.OnActionListener() {
                    @Override
                    public void onAction() {
                        skipCurrentLink();
                    }
                };

                multi.fourthListener = new MultiActionModel.OnActionListener() {
                    @Override
                    public void onAction() {
                        transferOutside();
                    }
                };

                itemModel.focusListener = multi;
                // The weight is applied to this row alone; the value comes from secondaryAction.
                itemModel.setLayoutWeight(secondaryAction);

                adapter.add(itemModel);
            }
        } catch (Exception e) {
            // The error is logged, not shown; the user sees whatever rows were added before the
            // failure.
            Log.e(logTag, CommonUtils.currentCodeLocation() + " Exception " + e);
        }
    }

    /**
     * 提交是否前台显示的修改
     **/
    public final void submitFrontDisplay(final ISFrontDisplayPropertyEditSubmitRequestModel model) {

        // The progress dialog goes into the shared dialog field; both callbacks below dismiss it.
        dialog = DialogFactoryUtil.showTextDialog(
                this,
                getString(R.string.hint_data_task_submit_loading),
                false
        );

        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "46");
        loader.addFormParam("ACTION", "730");
        // The edit model is sent as JSON in one form field next to the fixed METHOD and ACTION
        // codes.
        loader.addFormParam("REQUEST_MODEL", new Gson().toJson(model));

        String coverID = getIntent().getExtras().get("addressid").toString();

        loader.addFormParam("coverid", coverID);

        final PageRequestConfig config = new PageRequestConfig();

        loader.loadWithConfig(
                config,
                new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object o, int result) {

                        DialogFactoryUtil.dismissDialog(dialog);

                        // A result of 1 counts as success; any other result shows the message from
                        // config.getKeyword().
                        if (result == 1) {
                            // Updating the local record makes the next save or cancel compare
                            // against the value just saved.
                            ability.IS_FRONT_DISPLAY = model.isFrontDisplayEditModel.newInfo;
                            onFrontDisplaySaved();
                        } else {
                            showTip(config.getKeyword());
                        }
                    }
                },
                new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        DialogFactoryUtil.dismissDialog(dialog);
                        // The second callback is treated as a connection timeout, whatever the
                        // response text says.
                        showTip("服务器链接超时,请稍后再连接!");
                    }
                }
        );
    }

    /**
     * Shows a non-dismissable two-button dialog whose confirm does nothing, so it only informs the
     * user.
     */
    public void showTip(String message) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {

            }
        });
    }

    /**
     * 资源能力修改结果
     **/
    public final void onFrontDisplaySaved() {
        // Ends edit mode on the dropdown before the success tip appears.
        setDropdownFlag(false, primaryAction);
        setContainerVisibility(false);
        showTip("是否前台显示属性修改成功！");
    }

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig config) {
        // Marks the config as showing before the form params are added to the loader passed in.
        config.setShowing(true);

        // Uses the same "addressid" extra as the save path, so both requests target the same cover
        // address.
        String coverID = getIntent().getExtras().get("addressid").toString();

        loader.addFormParam("METHOD", "46");
        loader.addFormParam("coverid", coverID);
        //登录用户的ID
        String usrID = getContexts().getUserId();
        // The logged-in user's id is sent with the query.
        loader.addFormParam("userid", usrID);
    }

    /**
     * 选择新覆盖地址
     */
    public final void configureAbility() {
        // Blocked unless JrxTaskActions.isPortLinkTypeWide accepts the current link name; the
        // toast names the link.
        if (!JrxTaskActions.isPortLinkTypeWide(linkName)) {
            toastObject(linkName + "环节，不能资源配置。");
            return;
        }
        // Auto-configuration needs an FTTH line with getDATANUM not equal to "0"; a null count
        // passes this check. Example: FTTH with DATANUM "0" goes to the reject dialog.
        if ("FTTH线路".equals(ability.getLINETYPE()) && !"0".equals(ability.getDATANUM())) {
            YwJrxTaskListModelList listModelList = (YwJrxTaskListModelList) getIntent().getSerializableExtra(YwJrxTaskListModel.EXTRA);
            JrxTaskActions.configureResource(this, listModelList, ability.getDEVBM(), getContexts().getUserName(), new JrxTaskActions.SuccessCallback() {
                @Override
                public void onSuccess(Object data) {
                    // On success the user is sent to the dispatch screen after confirming.
                    DialogFactoryUtil.showOneButtonDialog(AbilityInfoActivity.this, "根据您选择的新覆盖地址，接入型待配置任务自动配置成功", new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            startActivity(new Intent(AbilityInfoActivity.this, YwDispatchActivity.class));
                        }
                    });
                }
            }, new JrxTaskActions.MessageCallback() {
                @Override
                public void onMessage(String text) {
                    DialogFactoryUtil.showOneButtonDialog(AbilityInfoActivity.this,
                            "配置失败，请重新选择。", new DialogFactoryUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // On failure, confirming closes this screen so the user can
                                    // pick another cover address.
                                    AbilityInfoActivity.this.finish();
                                }
                            });
                }
            });
        } else {
            DialogFactoryUtil.showOneButtonDialog(
                    AbilityInfoActivity.this,
                    "您选择的覆盖地址线路类型不是FTTH线路，或者光口数为0，无法进行接入型业务自动配置，请您重新选择新覆盖地址。", new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Closing here sends the user back to choose a different address.
                            AbilityInfoActivity.this.finish();
                        }
                    });
        }
    }

    /**
     * 异常回单环节
     */
    public final void returnException() {
        // Allowed only when JrxTaskActions.isPortLinkOption accepts the link name.
        if (!JrxTaskActions.isPortLinkOption(linkName)) {
            toastObject(linkName + "环节，不能异常回单。");
            return;
        }
        final YwJrxTaskListModelList list = (YwJrxTaskListModelList) getIntent().getSerializableExtra(YwJrxTaskListModel.EXTRA);
        // With a missing or empty task list nothing happens and no message is shown.
        if (list != null && list.mList != null && list.mList.size() > 0) {
            YwJrxTaskListModel model = list.mList.get(0);
            // Product and CRM action codes of the first task drive the exception dialog, but the
            // submit below covers the whole task list.
            JrxTaskActions.showExceptionReceiptDialog(this, model.productCode, model.crm_action_code, new JrxTaskActions.ExceptionReceiptCallback() {
                @Override
                public void onConfirm(String message, String exceptionId, String reason) {
                    JrxTaskActions.submitExceptionOrder(AbilityInfoActivity.this, list.mList, message, exceptionId, reason, new JrxTaskActions.SuccessCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // Concatenating with "" turns a null result into the text "null"
                            // rather than throwing.
                            showDispatchDialog("" + data);
                        }
                    }, new JrxTaskActions.MessageCallback() {
                        @Override
                        public void onMessage(String text) {
                            AbilityInfoActivity.this.showMessageDialog(text);
                        }
                    });
                }
            });
        }

    }

    /**
     * 跳过当前环节
     */
    public final void skipCurrentLink() {
        // Allowed only when JrxTaskActions.isCopperLine accepts the link name.
        if (!JrxTaskActions.isCopperLine(linkName)) {
            toastObject(linkName + "环节，不能跳过当前环节。");
            return;
        }
        final YwJrxTaskListModelList list = (YwJrxTaskListModelList) getIntent().getSerializableExtra(YwJrxTaskListModel.EXTRA);
        if (list != null && list.mList != null && list.mList.size() > 0) {
            // Asks for confirmation first; the negative button does nothing.
            DialogFactoryUtil.showTitleMessageDialog(this, "温馨提示", "确定跳过当前配置环节？", new DialogFactoryUtil.TwoButtonListener() {
                @Override
                public void onPositiveClick() {
                    JrxTaskActions.skipConfigStep(AbilityInfoActivity.this, list.mList, new JrxTaskActions.SuccessCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            showDispatchDialog("" + data);
                        }
                    }, new JrxTaskActions.MessageCallback() {
                        @Override
                        public void onMessage(String text) {
                            AbilityInfoActivity.this.showMessageDialog(text);
                        }
                    });
                }

                @Override
                public void onNegativeClick() {
                }
            });
        }
    }

    /**
     * 转外勘
     */
    public final void transferOutside() {
        // Allowed only when JrxTaskActions.isOptOrCopperLine accepts the link name.
        if (!JrxTaskActions.isOptOrCopperLine(linkName)) {
            toastObject(linkName + "环节，不能转外勘。");
            return;
        }
        final YwJrxTaskListModelList list = (YwJrxTaskListModelList) getIntent().getSerializableExtra(YwJrxTaskListModel.EXTRA);
        // The reason dialog collects a message and reason, which are then submitted for every task
        // in the list.
        JrxTaskActions.showTransferOutsideDialog(this, new JrxTaskActions.TransferOutsideCallback() {
            @Override
            public void onConfirm(String message, String reason) {
                JrxTaskActions.submitTransferOutside(AbilityInfoActivity.this, list.mList, message, reason, new JrxTaskActions.SuccessCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        showDispatchDialog("" + data);
                    }
                }, new JrxTaskActions.MessageCallback() {
                    @Override
                    public void onMessage(String text) {
                        AbilityInfoActivity.this.showMessageDialog(text);
                    }
                });
            }
        });
    }

    /**
     * Shared success ending for the three task actions: show the server text, then open the
     * dispatch screen on confirm.
     */
    public final void showDispatchDialog(String text) {
        DialogFactoryUtil.showOneButtonDialog(this, text, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                startActivity(new Intent(AbilityInfoActivity.this, YwDispatchActivity.class));
            }
        });
    }

    /**
     * Puts the cover address id under "addressid", the key every request and the save path read
     * back.
     */
    public static void start(Context context, String coverID) {
        Intent intent = new Intent(context, AbilityInfoActivity.class);
        intent.putExtra("addressid", coverID);
        context.startActivity(intent);
    }
}
