/*
 * Lets the user pick a contiguous run of free ports on each of two devices and submit them as a
 * new fiber link between them. The intent extra supplies one entry per device, and initViews
 * inflates one grid per entry that bindPortGrid fills, attaching check listeners only to ports
 * that have no existing link. Those listeners record checked ports in selectedMap, keyed by device
 * code and then by port id. On confirm, submitSelection checks that exactly two devices have
 * selections, that one of them is the first entry's device, and that both runs are equal in count
 * and unbroken in sequence. It then hands a two-entry model to submitAddLink, which posts the
 * request and shows the outcome.
 */
package cn.com.solvidex.frame.impl.module.port;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.Constant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.extra.cdtDz.CdtDzAddLinkExtraModel;
import cn.com.solvidex.frame.entity.extra.cdtDz.CdtDzAddLinkListExtraModel;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.request.CdtAddLinkCdReq;
import cn.com.solvidex.frame.entity.request.CdtAddLinkCdSelectReq;
import cn.com.solvidex.frame.entity.response.DzInspectionCdtDzListResponseModel;
import cn.com.solvidex.frame.impl.module.portInspection.InspectionCdtDzGridActivity;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.ui.widgets.CheckBoxGridView;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import unnamed.CheckChangeListener;
import unnamed.CommonUtils;
import unnamed.DevBaseListAdapter;
import unnamed.CheckRowItem;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class AddLinkSelectActivity extends BaseActivity implements View.OnClickListener {

    public final String tag = AddLinkSelectActivity.class.getSimpleName();

    public LinearLayout itemContainer;
    public BootstrapButton confirmButton;

    public ViewGroup cancelView;

    /**
     * Holds the intent payload; the order of its entries sets the order of the grids, so entry i
     * is bound to the i-th inflated child view.
     */
    public CdtDzAddLinkListExtraModel responseModel;
    public String netName;
    /**
     * Device code of the first intent entry; submitSelection accepts a selection only if one of
     * the two selected devices has this code, and treats it as the left side.
     */
    public String devCode;

    public InstantAutoComplete fiberNameView = null;

    /**
     * The outer key is a device's dev_code and the inner map holds that grid's checked ports keyed
     * by port id. A device stays here only while it has at least one checked port, so the map's
     * size counts the devices with a selection.
     */
    public HashMap<String, HashMap<String, DzInspectionCdtDzListResponseModel>> selectedMap = new HashMap<>();

    /**
     * Orders ports by numeric seq, so padded values such as "009" and "010" compare as 9 and 10.
     * If either seq fails to parse, the pair is treated as equal.
     */
    public Comparator<DzInspectionCdtDzListResponseModel> seqComparator=new Comparator<DzInspectionCdtDzListResponseModel>() {
        @Override
        public int compare(DzInspectionCdtDzListResponseModel dzInspectionCdtDzListResponseModel, DzInspectionCdtDzListResponseModel t1) {
            int seq1=0;
            int seq2=0;
            try {
                seq1=Integer.parseInt(dzInspectionCdtDzListResponseModel.seq);
                seq2=Integer.parseInt(t1.seq);
            } catch (Exception e) {
                return 0;
            }
            return seq1-seq2;
        }
    };

    @Override
    @SuppressLint("ShowToast")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_template_select);
        // loadIntentData must run before initViews, which reads netName and the entry list.
        // setListeners comes last because the views it wires are looked up in initViews.
        loadIntentData();
        initViews();
        setListeners();
    }

    public final void addSelectItemView() {
        // Appends one item_select_cd view; bindPortItems later finds its widgets by the child's
        // index.
        View itemView = View.inflate(this, R.layout.item_select_cd, null);
        itemContainer.addView(itemView);
    }

    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(this);
    }

    public void loadIntentData() {
        // Needs the extra with at least one entry, since the first entry is read without a check;
        // it supplies both the displayed cable name and the local device code.
        responseModel = ((CdtDzAddLinkListExtraModel) getIntent().getSerializableExtra("mResponseModel"));
        netName = responseModel.ddtDzAddLinkExtraModelList.get(0).net_name;
        devCode = responseModel.ddtDzAddLinkExtraModelList.get(0).dev_code;
    }

    public void setListeners() {
        cancelView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public void initViews() {
        View view_title = findViewById(R.id.rl_view_title);
        cancelView = (ViewGroup) view_title.findViewById(R.id.tv_title_cancel);
        ((TextView) view_title.findViewById(R.id.tv_title_title)).setText(getPageTitle());
        TextView fiberNameHeader = (TextView) findViewById(R.id.tv_hint_fiber_name_header);
        fiberNameView = (InstantAutoComplete) findViewById(R.id.et_input_fiber_object);
        fiberNameHeader.setText("光缆名称");
        fiberNameHeader.setTextColor(ColorConstant.RED);
        fiberNameView.setHintTextColor(ColorConstant.GRAY);
        fiberNameView.setText(netName);
        // The cable name is shown read-only, because it comes from the intent and is sent
        // unchanged with the request.
        fiberNameView.setEnabled(false);
        confirmButton = (BootstrapButton) findViewById(R.id.btn_template_confirm);
        itemContainer = (LinearLayout) findViewById(R.id.ll_template_container);
        // Inflates one child view per entry, so child i and entry i line up when bindPortItems
        // pairs them by index.
        for (int i = 0; i < responseModel.ddtDzAddLinkExtraModelList.size(); i++) {
            addSelectItemView();
        }
        bindPortItems(responseModel.ddtDzAddLinkExtraModelList);
    }

    public final void submitSelection() {
        progressDialog = DialogFactoryUtil.showMessageDialog(this, getString(R.string.dialog_submit_template_select_loading));
        List<DzInspectionCdtDzListResponseModel> leftPorts = null;
        List<DzInspectionCdtDzListResponseModel> rightPorts = null;
        String rightDevCode = null;
        String leftDevCode = null;
        // Exactly two devices must have checked ports; zero, one or more than two fall through to
        // the final error dialog. The progress dialog opened above is dismissed in each rejecting
        // branch, or in the request callbacks when submission goes ahead.
        if (selectedMap.size() == 2) {
            Set<String> keySet = selectedMap.keySet();
            for (String key : keySet) {
                // Map keys are unique, so at most one key matches devCode. That device becomes the
                // left side and the other the right side, each sorted by seq.
                if (key.equals(devCode)) {
                    leftDevCode = key;
                    Collection<DzInspectionCdtDzListResponseModel> values = selectedMap.get(key).values();
                    leftPorts = new ArrayList<>(values);
                    Collections.sort(leftPorts, seqComparator);
                } else {
                    rightDevCode = key;
                    Collection<DzInspectionCdtDzListResponseModel> values = selectedMap.get(key).values();
                    rightPorts = new ArrayList<>(values);
                    Collections.sort(rightPorts, seqComparator);
                }
            }
            // Neither selected device is the local one. When one does match, rightPorts is always
            // set, because the second key must be the other device.
            if (leftPorts == null) {
                dismissDialog(progressDialog);
                showMessageDialog("请选择本设备 " + devCode + " 上的端子!");
                return ;
            }
            if (leftPorts.size() == rightPorts.size()) {
                //判断序号是否连续
                int leftFirst = Integer.parseInt(leftPorts.get(0).seq);
                int leftLast = Integer.parseInt(leftPorts.get(leftPorts.size() - 1).seq);
                int leftNum = leftLast - leftFirst + 1;

                int rightStart = Integer.parseInt(rightPorts.get(0).seq);
                int rightEnd = Integer.parseInt(rightPorts.get(rightPorts.size() - 1).seq);
                int rightNum = rightEnd - rightStart + 1;

                if (leftNum == leftPorts.size() && rightNum == rightPorts.size()) {
                    //序号连续
                } else {
                    dismissDialog(progressDialog);
                    showMessageDialog("请选择两端设备端子序号连续的端子!");
                    return ;
                }

                // The left side goes in at index 0 and the right side at index 1. submitAddLink
                // relies on this order when it builds the success message.
                CdtDzAddLinkListExtraModel cdtDzAddLinkListExtraModel = new CdtDzAddLinkListExtraModel();
                CdtDzAddLinkExtraModel left = new CdtDzAddLinkExtraModel();
                CdtDzAddLinkExtraModel right = new CdtDzAddLinkExtraModel();
                left.addLinkDzList = leftPorts;
                right.addLinkDzList = rightPorts;
                cdtDzAddLinkListExtraModel.ddtDzAddLinkExtraModelList.add(left);
                cdtDzAddLinkListExtraModel.ddtDzAddLinkExtraModelList.add(right);
                cdtDzAddLinkListExtraModel.ddtDzAddLinkExtraModelList.get(0).dev_code = leftDevCode;
                cdtDzAddLinkListExtraModel.ddtDzAddLinkExtraModelList.get(1).dev_code = rightDevCode;
                submitAddLink(cdtDzAddLinkListExtraModel);
            } else {
                dismissDialog(progressDialog);
                showMessageDialog("两端设备数量必须一致!");
                return ;
            }
        } else {
            dismissDialog(progressDialog);
            showMessageDialog("必须选择两端设备，且设备端子数相等的进行添加局向光纤操作!");
            return ;

        }

    }

    @Override
    public void onClick(View v) {
        // Only cancelView and confirmButton get this listener, so any other view here is the
        // confirm button. Cancel returns RESULT_FIRST_USER to the caller.
        if (v.equals(cancelView)) {
            setResult(RESULT_FIRST_USER, new Intent(this, InspectionCdtDzGridActivity.class));
            finish();
        } else {
            submitSelection();
        }
    }

    public void onItemSelected(int position) {
        // Only logs the position; the selection itself is tracked through the CheckChangeListener
        // attached in bindPortGrid.
        Log.d(tag, CommonUtils.currentCodeLocation() + " itemClick " + " position " + position);
    }

    public final void bindPortItems(List<CdtDzAddLinkExtraModel> responseModel) {
        // Sides are labelled by child index, with letters from this array: the first grid is A,
        // the second B, and so on up to Z.
        String[] prex = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
                "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            View itemContainerChildAt = itemContainer.getChildAt(i);

            TextView hintTv = (TextView) itemContainerChildAt.findViewById(R.id.tv_hint_cd_select);
            hintTv.setText("请滑动选择" + prex[i] + "端添加局向光纤的端子范围(灰色标识已添加局向光纤)");
            hintTv.setTextColor(ColorConstant.RED);

            TextView header = (TextView) itemContainerChildAt.findViewById(R.id.tv_title_cd_select);
            header.setText(prex[i] + "端设备");

            TextView devCodeTv = (TextView) itemContainerChildAt.findViewById(R.id.tv_device_name_cd_select);
            // This local shadows the field devCode; a null dev_code is shown as empty text.
            String devCode = (responseModel.get(i).dev_code == null) ? "" : responseModel.get(i).dev_code;
            devCodeTv.setText(devCode);

            CheckBoxGridView gridView = (CheckBoxGridView) itemContainerChildAt.findViewById(R.id.gv_cd_select);
            ListDataAdapter adapter = createAdapter();
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clicks that report position -1 are ignored.
                    if (position == -1) {
                        return;
                    }
                    onItemSelected(position);
                }
            });
            // Each grid gets its own adapter and only its own entry's ports.
            bindPortGrid(responseModel.get(i), gridView, adapter);

        }

    }

    public void bindPortGrid(final CdtDzAddLinkExtraModel extra, CheckBoxGridView gridView, ListDataAdapter mAdapter) {
        int size = extra.addLinkDzList.size();
        // Created once per grid and shared by all the listeners built below, so it always holds
        // this device's current set of checked ports.
        final HashMap<String, DzInspectionCdtDzListResponseModel> selectedPorts = new HashMap<>();
        for (int i = 0; i < size; i++) {
            DevBaseListAdapterItemModel item = new DevBaseListAdapterItemModel();
            CheckRowItem info = new CheckRowItem();
            final DzInspectionCdtDzListResponseModel dzModule = extra.addLinkDzList.get(i);
            String fiberoperlog_id = dzModule.fiberoperlog_id;
            // A non-empty fiberoperlog_id marks a port that already carries a link, which is shown
            // pinned and gray; every other port is white.
            if (fiberoperlog_id != null && !"".equals(fiberoperlog_id)) {
                info.pinned = true;
                info.color = ColorConstant.GRAY;
            } else {
                info.color = ColorConstant.WHITE;
            }
            // Pads seq to three digits in place, so "7" becomes "007" and "42" becomes "042";
            // longer values stay as they are. Because the model itself is changed, the seq strings
            // used later in submitSelection and in the success message are padded too, and
            // parseInt reads them the same.
            if (dzModule.seq.length() == 1) {
                dzModule.seq = "00" + dzModule.seq;
            } else if (dzModule.seq.length() == 2) {
                dzModule.seq = "0" + dzModule.seq;
            }
            info.title = dzModule.seq;

            // only ports without an existing fiber link can be selected
            if (fiberoperlog_id == null || "".equals(fiberoperlog_id)) {
                info.station = new CheckChangeListener() {
                    @Override
                    public void onCheckChanged(int position, boolean checked) {
                        final String dev_code = extra.dev_code;
                        // Position indexes extra.addLinkDzList, which matches the order in which
                        // the cells were added.
                        DzInspectionCdtDzListResponseModel module = extra.addLinkDzList.get(position);
                        if (checked) {
                            selectedPorts.put(module.id, module);
                        } else {
                            selectedPorts.remove(module.id);
                        }
                        // The same selectedPorts instance is put again on every change. The device
                        // is dropped from selectedMap when its last port is unchecked.
                        if (!selectedPorts.isEmpty()) {
                            selectedMap.put(dev_code, selectedPorts);
                        } else {
                            selectedMap.remove(dev_code);
                        }
                    }
                };
            }

            item.collapseListener = info;
            item.setStyle(DevBaseListAdapterStyleEnum.CDT);
            mAdapter.add(item);
            gridView.setFootView(false);
            // Runs after every added cell, so all cells added so far are marked expanded and
            // setAllChecked(true) is applied to the grid again.
            checkAllPorts(mAdapter, gridView);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets expanded on the CheckRowItem of every item in the adapter, then calls the grid's
     * setAllChecked(true) and refreshes the adapter.
     */
    public final void checkAllPorts(ListDataAdapter mAdapter, CheckBoxGridView gridView) {
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) mAdapter.getItem(i);
            item.collapseListener.expanded = true;
        }
        gridView.setAllChecked(true);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Expects the two-entry model built by submitSelection, with the local side at index 0 and the
     * remote side at index 1, and each port list non-empty and sorted.
     */
    public final void submitAddLink(CdtDzAddLinkListExtraModel responseModel) {
        CdtAddLinkCdSelectReq CdtAddLinkCdSelectReq = new CdtAddLinkCdSelectReq();
        // The request carries the logged-in user's sharding id, login name, user id and user name
        // from the context.
        CdtAddLinkCdSelectReq.cdtId = getContexts().getShardingId();
        CdtAddLinkCdSelectReq.cdtName = getContexts().getLoginName();
        CdtAddLinkCdSelectReq.user_id = getContexts().getUserId();
        CdtAddLinkCdSelectReq.username = getContexts().getUserName();
        for (int i = 0; i < responseModel.ddtDzAddLinkExtraModelList.size(); i++) {
            CdtAddLinkCdReq cdtAddLinkCdReq = new CdtAddLinkCdReq();
            // Both sides carry the same cable name, taken from the first intent entry.
            cdtAddLinkCdReq.net_name = netName;
            cdtAddLinkCdReq.dev_code = responseModel.ddtDzAddLinkExtraModelList.get(i).dev_code;
            cdtAddLinkCdReq.cdDzList = responseModel.ddtDzAddLinkExtraModelList.get(i).addLinkDzList;
            CdtAddLinkCdSelectReq.cdtAddLinkCdReq.add(cdtAddLinkCdReq);
        }
        String leftDev = responseModel.ddtDzAddLinkExtraModelList.get(0).dev_code;
        String rightDev = responseModel.ddtDzAddLinkExtraModelList.get(1).dev_code;
        // Builds labels such as devA(001-004) from the first and last seq of each sorted, padded
        // list, for use in the success message.
        final String leftAlertPort = leftDev + "(" +
                responseModel.ddtDzAddLinkExtraModelList.get(0).addLinkDzList.get(0).seq + "-"
                + responseModel.ddtDzAddLinkExtraModelList.get(0).addLinkDzList.get(responseModel.ddtDzAddLinkExtraModelList.get(0).addLinkDzList.size() - 1).seq + ")";
        final String rightAlertPort = rightDev + "(" +
                responseModel.ddtDzAddLinkExtraModelList.get(1).addLinkDzList.get(0).seq + "-"
                + responseModel.ddtDzAddLinkExtraModelList.get(1).addLinkDzList.get(responseModel.ddtDzAddLinkExtraModelList.get(1).addLinkDzList.size() - 1).seq+ ")";
        final PageLoader pageLoader = new PageLoader(this);
        final PageRequestConfig config = new PageRequestConfig();
        config.setRefreshState(false, true);
        config.setTimeout(Constant.SUBMIT_TIMEOUT_MILL);
        pageLoader.addFormParam("METHOD", "63");
        pageLoader.addFormParam("ACTION", "905");
        // MODEL carries the whole request serialized to JSON by Gson.
        pageLoader.addFormParam("MODEL", new Gson().toJson(CdtAddLinkCdSelectReq));
        pageLoader.loadWithConfig(config, new PageLoader.ResultCallback() {

            @Override
            public void onResult(Object result, int errorCode) {
                dismissDialog(progressDialog);
                // An errorCode of 1 counts as success, and confirming the dialog returns
                // RESULT_FIRST_USER and closes the screen. Any other code shows the config's
                // keyword text.
                if (errorCode == 1) {
                        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                        options.message = "根据您划定的端子范围，成功添加"
                                + leftAlertPort + "号端子与"
                                + rightAlertPort
                                + "号端子之间的局向光纤";
                        DialogFactoryUtil.showTwoButtonDialog(AddLinkSelectActivity.this, options,
                                new DialogFactoryUtil.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        Intent intent = new Intent(AddLinkSelectActivity.this, InspectionCdtDzGridActivity.class);
                                        setResult(RESULT_FIRST_USER, intent);
                                        finish();
                                    }
                                });
                } else {
                    showMessageDialog(config.getKeyword());
                }

            }

        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String rspData) {
                // The string callback also dismisses the progress dialog.
                dismissDialog(progressDialog);
            }
        });
    }


    public String getPageTitle() {
        return "添加局向光纤";
    }
}
