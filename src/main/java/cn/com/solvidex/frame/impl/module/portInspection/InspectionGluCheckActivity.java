/*
 * Shows a one-page list of terminals for the device and terminal range given in the launch intent,
 * lets the user pick an on-site check result for each row from a colored dropdown, and sends that
 * result to the server. preInit reads the InspectionGluCheckExtra, postInit starts the load,
 * startRequest fills the form, and onDataLoaded turns the JSON array into one adapter row per
 * entry. Picking an option reaches handleItemClick, which either posts one of three result actions
 * or opens the terminal detail screen. Adapter rows and resultList entries share indexes, and
 * every submit path keeps its dialog in the inherited progressDialog field.
 */
package cn.com.solvidex.frame.impl.module.portInspection;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.port_inspection.InspectionGluCheckDzDetailEnum;
import cn.com.solvidex.frame.entity.local.port_inspection.InspectionGluCheckDzDetailExtra;
import cn.com.solvidex.frame.entity.local.port_inspection.InspectionGluCheckEnum;
import cn.com.solvidex.frame.entity.local.port_inspection.InspectionGluCheckExtra;
import cn.com.solvidex.frame.entity.response.InspectionGluCheckResp;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.ListDataAdapter;
import unnamed.DevBaseListAdapter;
import unnamed.ColoredDropdownModel;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;

/**
 * 端子核查
 */
public class InspectionGluCheckActivity extends DevBaseListActivity {
    /**
     * Starts a fresh check; the caller's extra supplies the device, terminal range and cable name
     * that the header and the request read later.
     */
    public static void launchWithExtra(Context context, InspectionGluCheckExtra inspectionExtra) {
        Intent intent = new Intent(context, InspectionGluCheckActivity.class);
        intent.putExtra(InspectionGluCheckExtra.TAG, inspectionExtra);
        context.startActivity(intent);
    }

    /**
     * Builds an extra whose only set field is type FIBER_CODE_INSPECTION_BACK, with no device or
     * range; a resumed instance still works because onNewIntent keeps its existing inspectionExtra
     * instead of reading this one.
     */
    public static void launchFiberCodeBack(Context context) {
        Intent intent = new Intent(context, InspectionGluCheckActivity.class);
        InspectionGluCheckExtra backExtra = new InspectionGluCheckExtra();
        // 纤芯核查返回
        backExtra.type = InspectionGluCheckEnum.FIBER_CODE_INSPECTION_BACK;
        intent.putExtra(InspectionGluCheckExtra.TAG, backExtra);
        // 关闭当前页面，再打开核查页面
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Parsed server rows: null until the first successful parse, then replaced on each load. Entry
     * i must match adapter row i, because the submit and detail methods look entries up by adapter
     * position.
     */
    public List<InspectionGluCheckResp> resultList = null;
    /**
     * Set once in preInit and never replaced by onNewIntent, so every reload reuses the original
     * device, range and codes.
     */
    public InspectionGluCheckExtra inspectionExtra = null;

    @Override
    public void findViews() {
        super.findViews();
        // 显示光缆名称
        ViewGroup glanSearchView = (ViewGroup) View.inflate(InspectionGluCheckActivity.this, R.layout.item_inspection_glu_check_search, null);
        LinearLayout llSearchBox = findViewById(R.id.llSearchBox);
        llSearchBox.addView(glanSearchView);
        TextView tv_glan_name = glanSearchView.findViewById(R.id.tv_glan_name);
        // inspectionExtra must already be set by preInit; when glan_name is null or empty the
        // label keeps its layout text.
        if (!TextUtils.isEmpty(inspectionExtra.glan_name)) {
            tv_glan_name.setText("光缆名称：" + inspectionExtra.glan_name);
        }
        llSearchBox.setVisibility(View.VISIBLE);
    }

    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig pageConfig) {
        pageConfig.setRefreshState(false, true);
        pageLoader.addFormParam("METHOD", "63");
        pageLoader.addFormParam("ACTION", "906");
        // The device id and the head and end terminal sequence numbers bound the list the server
        // returns; all three come straight from the launch extra.
        pageLoader.addFormParam("device_id", inspectionExtra.dev_id);
        pageLoader.addFormParam("head_dz_seq", inspectionExtra.head_dz_seq);
        pageLoader.addFormParam("end_dz_seq", inspectionExtra.end_dz_seq);
    }

    @Override
    public String getHeaderTitle() {
        return "光路核查";
    }

    /**
     * Appends one GLU_CHECK row per parsed entry in list order, which keeps adapter positions
     * equal to resultList indexes. Any exception is printed and swallowed, and rows added before
     * it stay in the list.
     */
    @Override
    public void onDataLoaded(Object responseBean) {
        try {
            // The bean's toString() is parsed as a JSON array; if parsing throws, resultList keeps
            // its previous value.
            resultList = new Gson().fromJson(responseBean.toString(),
                    new TypeToken<List<InspectionGluCheckResp>>() {
                    }.getType());

            // A null or empty result adds no rows, so after onNewIntent's clear the list simply
            // stays empty.
            if (resultList == null || resultList.size() < 1) {
                return;
            }
            for (InspectionGluCheckResp resp : resultList) {
                DevBaseListAdapterItemModel model = new DevBaseListAdapterItemModel();
                // 下拉框
                ColoredDropdownModel dropdownModel = new ColoredDropdownModel();
                // The dropdown label is the terminal sequence and its hint is the cable code.
                dropdownModel.text = resp.dz_seq;
                dropdownModel.hint = resp.gl_code;
                // The no-fiber option is offered only when a cable code exists. Example: an empty
                // gl_code gives three options, while a non-empty one gives four, the last being
                // 现场无纤.
                if (TextUtils.isEmpty(resp.gl_code)) {
                    dropdownModel.items = new String[]{"现场和系统一致", "现场有纤有编码", "现场有纤无编码"};
                } else {
                    dropdownModel.items = new String[]{"现场和系统一致", "现场有纤有编码", "现场有纤无编码", "现场无纤"};
                }
                // 初始状态
                String lastResult = resp.last_result;
                // A previous result pre-selects and colors the dropdown: green for 现场和系统一致, red
                // for the other three options. Any other non-empty text is still selected but left
                // uncolored. Example: last_result 现场有纤无编码 gives red with that text selected.
                if (!TextUtils.isEmpty(lastResult)) {
                    // 初始有值，添加底色
                    if ("现场和系统一致".equals(lastResult)) {
                        dropdownModel.color = ColorConstant.GREEN;
                    } else if ("现场有纤有编码".equals(lastResult)) {
                        dropdownModel.color = ColorConstant.RED;
                    } else if ("现场有纤无编码".equals(lastResult)) {
                        dropdownModel.color = ColorConstant.RED;
                    } else if ("现场无纤".equals(lastResult)) {
                        dropdownModel.color = ColorConstant.RED;
                    }
                    dropdownModel.selectedText = lastResult;
                }

                // Selecting an option routes the row position through callHandleItemClick; the
                // value variant does nothing on this screen.
                dropdownModel.listener = new DevBaseListAdapter.ItemSelectListener() {
                    @Override
                    public void onItemSelected(int position) {
                        callHandleItemClick(InspectionGluCheckActivity.this, position);
                    }

                    @Override
                    public void onItemSelectedWithValue(int position, int value) {

                    }
                };
                model.touchListener = dropdownModel;
                model.setStyle(DevBaseListAdapterStyleEnum.GLU_CHECK);
                adapter.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static forwarder for the anonymous listener; it only calls handleItemClick on the given
     * instance.
     */
    public static void callHandleItemClick(InspectionGluCheckActivity inspectionGluCheckActivity, int position) {
        inspectionGluCheckActivity.handleItemClick(position);
    }

    /**
     * Picks the action by exact match on the row's current selectedText; null or unrecognised text
     * does nothing. Example: 现场无纤 at position 2 calls submitNoFiber(2), which posts
     * resultList.get(2).dz_id.
     */
    public final void handleItemClick(int position) {
        // The cast holds because onDataLoaded adds only DevBaseListAdapterItemModel rows.
        ColoredDropdownModel dropdownModel = ((DevBaseListAdapterItemModel) adapter.getItem(position)).touchListener;
        String res = dropdownModel.selectedText;
        if ("现场和系统一致".equals(res)) {
            submitConsistent(position);
        } else if ("现场有纤有编码".equals(res)) {
            // This option sends no request and leaves the row color as it is; it only opens the
            // detail screen.
            openFiberCodeDetail(position);
        } else if ("现场有纤无编码".equals(res)) {
            submitFiberNoCode(position);
        } else if ("现场无纤".equals(res)) {
            submitNoFiber(position);
        }
    }

    /**
     * 提交——现场和系统一致
     */
    public final void submitConsistent(int position) {
        // The progress dialog is stored in progressDialog, and both callbacks read that field back
        // to dismiss it.
        progressDialog = DialogFactoryUtil.showMessageDialog(this, "提交巡检结果 ...");
        // resultList needs an entry at this position; resp is final so the callback can still read
        // dz_code once the request returns.
        final InspectionGluCheckResp resp = resultList.get(position);
        PageRequestConfig config = new PageRequestConfig();
        PageLoader pageLoader = new PageLoader(this);
        config.setRefreshState(false, false);
        String a = getContexts().getUserId();
        pageLoader.addFormParam("METHOD", "18");
        pageLoader.addFormParam("ACTION", "0490");
        // The user id goes under key a with the terminal id; the three submit methods differ only
        // in ACTION and in the success color and message.
        pageLoader.addFormParam("a", a);
        pageLoader.addFormParam("dz_id", resp.dz_id);
        pageLoader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int resultCode) {
                // The dialog is dismissed before the code is checked; only resultCode 1 counts as
                // success, and any other code leaves the row unchanged with no message.
                dismissConsistentDialog(InspectionGluCheckActivity.this, getConsistentDialog(InspectionGluCheckActivity.this));
                if (resultCode == 1) {
                    // 提交成功
                    callShowConsistentSuccess(InspectionGluCheckActivity.this, position, resp.dz_code);
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                // The string callback dismisses the same progressDialog field and does not touch
                // the row.
                dismissConsistentFailDialog(InspectionGluCheckActivity.this, getConsistentFailDialog(InspectionGluCheckActivity.this));
            }
        });
    }

    public static void callShowConsistentSuccess(InspectionGluCheckActivity inspectionGluCheckActivity, int position, String dzCode) {
        inspectionGluCheckActivity.showConsistentSuccess(position, dzCode);
    }

    /**
     * Turns the row green and redraws the list, then stores the one-button confirmation, which
     * names the device code and terminal code, in progressDialog, so the field now holds this
     * dialog rather than the finished progress one.
     */
    public final void showConsistentSuccess(int position, String dzCode) {
        ((DevBaseListAdapterItemModel) adapter.getItem(position)).touchListener.color = ColorConstant.GREEN;
        adapter.notifyDataSetChanged();
        progressDialog = DialogFactoryUtil.showOneButtonDialog(this,
                inspectionExtra.dev_code + "设备的" + dzCode + "号端子“现场和系统一致”的巡检结果提交成功！", null);
    }

    /**
     * Each getter returns whatever progressDialog holds when called, so every success and failure
     * path of the three submits targets that one field.
     */
    public static Dialog getConsistentDialog(InspectionGluCheckActivity inspectionGluCheckActivity) {
        return inspectionGluCheckActivity.progressDialog;
    }

    public static void dismissConsistentDialog(InspectionGluCheckActivity inspectionGluCheckActivity, Dialog progressDialog) {
        inspectionGluCheckActivity.dismissDialog(progressDialog);
    }

    public static Dialog getConsistentFailDialog(InspectionGluCheckActivity inspectionGluCheckActivity) {
        return inspectionGluCheckActivity.progressDialog;
    }

    public static void dismissConsistentFailDialog(InspectionGluCheckActivity inspectionGluCheckActivity, Dialog progressDialog) {
        inspectionGluCheckActivity.dismissDialog(progressDialog);
    }

    /**
     * 提交——现场有纤无编码
     */
    public final void submitFiberNoCode(int position) {
        // Same flow as submitConsistent, with its own ACTION and a red success color.
        progressDialog = DialogFactoryUtil.showMessageDialog(this, "提交巡检结果 ...");
        final InspectionGluCheckResp resp = resultList.get(position);
        PageRequestConfig config = new PageRequestConfig();
        PageLoader pageLoader = new PageLoader(this);
        config.setRefreshState(false, false);
        String a = getContexts().getUserId();
        pageLoader.addFormParam("METHOD", "18");
        pageLoader.addFormParam("ACTION", "0497");
        pageLoader.addFormParam("a", a);
        pageLoader.addFormParam("dz_id", resp.dz_id);
        pageLoader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int resultCode) {
                dismissFiberNoCodeDialog(InspectionGluCheckActivity.this, getFiberNoCodeDialog(InspectionGluCheckActivity.this));
                if (resultCode == 1) {
                    // 提交成功
                    callShowFiberNoCodeSuccess(InspectionGluCheckActivity.this, position, resp.dz_code);
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                dismissFiberNoCodeFailDialog(InspectionGluCheckActivity.this, getFiberNoCodeFailDialog(InspectionGluCheckActivity.this));
            }
        });
    }

    public static void callShowFiberNoCodeSuccess(InspectionGluCheckActivity inspectionGluCheckActivity, int position, String dzCode) {
        inspectionGluCheckActivity.showFiberNoCodeSuccess(position, dzCode);
    }

    /**
     * Marks the row red, the color onDataLoaded also gives this result on a later load.
     */
    public final void showFiberNoCodeSuccess(int position, String dzCode) {
        ((DevBaseListAdapterItemModel) adapter.getItem(position)).touchListener.color = ColorConstant.RED;
        adapter.notifyDataSetChanged();
        progressDialog = DialogFactoryUtil.showOneButtonDialog(this,
                inspectionExtra.dev_code + "设备的" + dzCode + "号端子“现场有纤无编码”的巡检结果提交成功！", null);
    }

    public static Dialog getFiberNoCodeDialog(InspectionGluCheckActivity inspectionGluCheckActivity) {
        return inspectionGluCheckActivity.progressDialog;
    }

    public static void dismissFiberNoCodeDialog(InspectionGluCheckActivity inspectionGluCheckActivity, Dialog progressDialog) {
        inspectionGluCheckActivity.dismissDialog(progressDialog);
    }

    public static Dialog getFiberNoCodeFailDialog(InspectionGluCheckActivity inspectionGluCheckActivity) {
        return inspectionGluCheckActivity.progressDialog;
    }

    public static void dismissFiberNoCodeFailDialog(InspectionGluCheckActivity inspectionGluCheckActivity, Dialog progressDialog) {
        inspectionGluCheckActivity.dismissDialog(progressDialog);
    }

    /**
     * 提交——现场无纤
     */
    public final void submitNoFiber(int position) {
        // Same flow as submitConsistent, with its own ACTION; success also turns the row red.
        progressDialog = DialogFactoryUtil.showMessageDialog(this, "提交巡检结果 ...");
        final InspectionGluCheckResp resp = resultList.get(position);
        PageRequestConfig config = new PageRequestConfig();
        PageLoader pageLoader = new PageLoader(this);
        config.setRefreshState(false, false);
        String a = getContexts().getUserId();
        pageLoader.addFormParam("METHOD", "18");
        pageLoader.addFormParam("ACTION", "0498");
        pageLoader.addFormParam("a", a);
        pageLoader.addFormParam("dz_id", resp.dz_id);
        pageLoader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int resultCode) {
                dismissNoFiberDialog(InspectionGluCheckActivity.this, getNoFiberDialog(InspectionGluCheckActivity.this));
                if (resultCode == 1) {
                    // 提交成功
                    callShowNoFiberSuccess(InspectionGluCheckActivity.this, position, resp.dz_code);
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                dismissNoFiberFailDialog(InspectionGluCheckActivity.this, getNoFiberFailDialog(InspectionGluCheckActivity.this));
            }
        });
    }

    public static void callShowNoFiberSuccess(InspectionGluCheckActivity inspectionGluCheckActivity, int position, String dzCode) {
        inspectionGluCheckActivity.showNoFiberSuccess(position, dzCode);
    }

    public final void showNoFiberSuccess(int position, String dzCode) {
        ((DevBaseListAdapterItemModel) adapter.getItem(position)).touchListener.color = ColorConstant.RED;
        adapter.notifyDataSetChanged();
        progressDialog = DialogFactoryUtil.showOneButtonDialog(this,
                inspectionExtra.dev_code + "设备的" + dzCode + "号端子“现场无纤”的巡检结果提交成功！", null);
    }

    public static Dialog getNoFiberDialog(InspectionGluCheckActivity inspectionGluCheckActivity) {
        return inspectionGluCheckActivity.progressDialog;
    }

    public static void dismissNoFiberDialog(InspectionGluCheckActivity inspectionGluCheckActivity, Dialog progressDialog) {
        inspectionGluCheckActivity.dismissDialog(progressDialog);
    }

    public static Dialog getNoFiberFailDialog(InspectionGluCheckActivity inspectionGluCheckActivity) {
        return inspectionGluCheckActivity.progressDialog;
    }

    public static void dismissNoFiberFailDialog(InspectionGluCheckActivity inspectionGluCheckActivity, Dialog progressDialog) {
        inspectionGluCheckActivity.dismissDialog(progressDialog);
    }

    /**
     * 打开——现场有纤有编码
     */
    public final void openFiberCodeDetail(int position) {
        // Copies the terminal's code and id plus the launch device id and code into a FIBER_CODE
        // detail extra.
        InspectionGluCheckDzDetailExtra inspectionGluCheckDzDetailExtra = new InspectionGluCheckDzDetailExtra();
        final InspectionGluCheckResp resp = resultList.get(position);
        inspectionGluCheckDzDetailExtra.dz = resp.dz_code;
        inspectionGluCheckDzDetailExtra.dzId = resp.dz_id;
        inspectionGluCheckDzDetailExtra.devId = inspectionExtra.dev_id;
        inspectionGluCheckDzDetailExtra.devCode = inspectionExtra.dev_code;
        inspectionGluCheckDzDetailExtra.type = InspectionGluCheckDzDetailEnum.FIBER_CODE;
        InspectionGluCheckDzDetailActivity.startActivityWithExtra(this, inspectionGluCheckDzDetailExtra);
    }

    @Override
    public void onItemClick4(int position) {

    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public boolean hasMore() {
        // Returning false reports no further pages; the whole terminal range comes from one
        // request.
        return false;
    }

    @Override
    public void preInit() {
        super.preInit();
        // findViews and startRequest both read this value; a missing extra leaves it null.
        inspectionExtra = (InspectionGluCheckExtra) getIntent().getSerializableExtra(InspectionGluCheckExtra.TAG);
    }

    @Override
    public void postInit() {
        super.postInit();
        // Starts the first load once setup is done; onNewIntent uses the same call for reloads.
        refreshList();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rows and resultList are emptied before reloading, because onDataLoaded only appends and
        // positions must keep matching list indexes. The new intent's extra is not read, so the
        // reload uses the original inspectionExtra.
        adapter.clear();
        resultList.clear();
        refreshList();
    }
}
