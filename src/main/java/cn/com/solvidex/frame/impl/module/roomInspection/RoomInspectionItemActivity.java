/*
 * Shows a room's inspection categories as a short list, each row giving an inspected/total count,
 * and opens the matching inspection list when a row is tapped. The base list activity drives the
 * flow: preInit reads roomExtra from the launching intent, postInit calls refreshList,
 * startRequest fills the form parameters, and onDataLoaded parses the JSON reply into itemResponse
 * and adds the rows. Clicks read the flags stored in itemResponse, so a tap only acts on data from
 * the last parsed reply. When roomExtra.actionType is 8, the per-category "0"/"1" flags decide
 * which rows appear and what a tap does; any other action type shows and opens every category
 * directly. onNewIntent sends the same request itself, adding a CODE parameter chosen by
 * actionType.
 */
package cn.com.solvidex.frame.impl.module.roomInspection;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.local.RoomInspectionExtraModel;
import cn.com.solvidex.frame.entity.response.RoomInspectionItemResponseObject;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import unnamed.ListDataAdapter;
import unnamed.DevBaseListAdapter;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;

public class RoomInspectionItemActivity extends DevBaseListActivity {

    /**
     * Holds the reply from the last successful parse. onItemClick4 reads its assignment flags, and
     * openInspectionList reads the room id from it.
     */
    public RoomInspectionItemResponseObject itemResponse;

    /**
     * Set in preInit from the launching intent. It supplies the request ID, the header title, and
     * the actionType that switches between the gated and ungated behaviour.
     */
    public DevRoomExtraModel roomExtra = null;

    @Override
    public void startRequest(PageLoader listHelper, PageRequestConfig param) {

        // set param
        param.setRefreshState(false, true);//上拉加载

        // setup param to requester
        listHelper.addFormParam("METHOD", "14");
        listHelper.addFormParam("ACTION", "801");
        listHelper.addFormParam("USER_ID", getContexts().getUserId());
        // roomExtra must already be set by preInit, or this dereference fails before any request
        // is sent.
        listHelper.addFormParam("ID", roomExtra.id);
    }


    @Override
    public ListDataAdapter initToast() {
        // The returned adapter holds the rows that addStyledItem appends in onDataLoaded.
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onDataLoaded(Object data) {

        try {
            // data.toString() must be JSON matching RoomInspectionItemResponseObject. A parse
            // error jumps to the catch below, so no rows are added.
            itemResponse = new Gson().fromJson(data.toString(), RoomInspectionItemResponseObject.class);

            // Gson yields null for an empty body. In that case the list stays empty.
            if (itemResponse == null) {
                return;
            }

            // In gated mode, a category row is added only when its flag is "0" or "1". Both values
            // add the same gray row; the flag only changes behaviour on click. Example: flag "1",
            // inspectedRackCount 2 and rackTotalCount 5 give the row text "机架巡检（2/5）".
            if (8 == roomExtra.actionType) {
                if ("0".equals(itemResponse.is_rack_inspection_id)) {
                    addStyledItem(new String[]{"机架巡检（" + itemResponse.inspectedRackCount + "/" + itemResponse.rackTotalCount + "）"}, new int[]{ColorConstant.GRAY}, 1, DevBaseListAdapterStyleEnum.ONE_COL_2);
                } else if ("1".equals(itemResponse.is_rack_inspection_id)) {
                    addStyledItem(new String[]{"机架巡检（" + itemResponse.inspectedRackCount + "/" + itemResponse.rackTotalCount + "）"}, new int[]{ColorConstant.GRAY}, 1, DevBaseListAdapterStyleEnum.ONE_COL_2);
                }

                if ("0".equals(itemResponse.is_odf_inspection_id)) {
                    addStyledItem(new String[]{"ODF/DDF巡检（" + itemResponse.inspectedOdfDdfCount + "/" + itemResponse.odfDdfTotalCount + "）"}, new int[]{ColorConstant.GRAY}, 2, DevBaseListAdapterStyleEnum.ONE_COL_2);
                } else if ("1".equals(itemResponse.is_odf_inspection_id)) {
                    addStyledItem(new String[]{"ODF/DDF巡检（" + itemResponse.inspectedOdfDdfCount + "/" + itemResponse.odfDdfTotalCount + "）"}, new int[]{ColorConstant.GRAY}, 2, DevBaseListAdapterStyleEnum.ONE_COL_2);
                }

                if ("0".equals(itemResponse.is_device_inspection_id)) {
                    addStyledItem(new String[]{"设备侧设备巡检（" + itemResponse.inspectedDeviceCount + "/" + itemResponse.deviceTotalCount + "）"}, new int[]{ColorConstant.GRAY}, 3, DevBaseListAdapterStyleEnum.ONE_COL_2);
                } else if ("1".equals(itemResponse.is_device_inspection_id)) {
                    addStyledItem(new String[]{"设备侧设备巡检（" + itemResponse.inspectedDeviceCount + "/" + itemResponse.deviceTotalCount + "）"}, new int[]{ColorConstant.GRAY}, 3, DevBaseListAdapterStyleEnum.ONE_COL_2);
                }
            } else {
                // Outside gated mode, all three category rows are always added, in the same order
                // that onItemClick4 and openInspectionList expect.
                addStyledItem(new String[]{"机架巡检（" + itemResponse.inspectedRackCount + "/" + itemResponse.rackTotalCount + "）"}, new int[]{ColorConstant.GRAY}, 1, DevBaseListAdapterStyleEnum.ONE_COL_2);
                addStyledItem(new String[]{"ODF/DDF巡检（" + itemResponse.inspectedOdfDdfCount + "/" + itemResponse.odfDdfTotalCount + "）"}, new int[]{ColorConstant.GRAY}, 2, DevBaseListAdapterStyleEnum.ONE_COL_2);
                addStyledItem(new String[]{"设备侧设备巡检（" + itemResponse.inspectedDeviceCount + "/" + itemResponse.deviceTotalCount + "）"}, new int[]{ColorConstant.GRAY}, 3, DevBaseListAdapterStyleEnum.ONE_COL_2);
            }
            // The resource row is appended in both branches. With all three category rows present,
            // it lands at position 3, which openInspectionList maps to inspectionType 5.
            addStyledItem(new String[]{"资源全量巡检（" + itemResponse.inspectedresourceCount + "/" + itemResponse.resourceTotalCount + "）"}, new int[]{ColorConstant.GRAY}, 3, DevBaseListAdapterStyleEnum.ONE_COL_2);

        } catch (Exception e) {
            // Failures are only printed; the user sees no message and no rows.
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasMore() {
        // The whole list arrives in one reply, so no further pages are requested.
        return false;
    }


    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);

        // Negative positions are ignored before any flag lookup.
        if (position < 0) {
            return;
        }

        // In gated mode, a "0" flag shows a notice instead of navigating, a "1" flag navigates,
        // and any other value does nothing.
        if (8 == roomExtra.actionType) {
            if (position == 0) {//工单.机架巡检
                if ("0".equals(itemResponse.is_rack_inspection_id)) {
                    showMessageDialog4("您当前没有被分配机架巡检任务！");
                } else if ("1".equals(itemResponse.is_rack_inspection_id)) {
                    openInspectionList(position);
                }
            } else if (position == 1) {//工单.ODF巡检
                if ("0".equals(itemResponse.is_odf_inspection_id)) {
                    showMessageDialog4("您当前没有被分配ODF/DDF巡检任务！");
                } else if ("1".equals(itemResponse.is_odf_inspection_id)) {
                    openInspectionList(position);
                }
            } else if (position == 2) {//工单.设备侧设备巡检
                if ("0".equals(itemResponse.is_device_inspection_id)) {
                    showMessageDialog4("您当前没有被分配设备侧设备巡检任务！");
                } else if ("1".equals(itemResponse.is_device_inspection_id)) {
                    openInspectionList(position);
                }
            } else if (position == 3) {//资源全量巡检
                // The resource row has no assignment flag, so it always navigates.
                openInspectionList(position);
            }
        } else {
            // Outside gated mode, every row navigates directly with its position.
            openInspectionList(position);
        }
    }

    /**
     * Maps the row position to an inspectionType: 0→1, 1→2, 2→3, 3→5. Any other position leaves
     * the field at the value a new RoomInspectionExtraModel has. It then starts
     * RoomInspectionItemListActivity with that extra.
     */
    public final void openInspectionList(int position) {
        //跳转下一页
        RoomInspectionExtraModel extra = new RoomInspectionExtraModel();
        if (position == 0) {
            extra.inspectionType = 1;
        } else if (position == 1) {
            extra.inspectionType = 2;
        } else if (position == 2) {
            extra.inspectionType = 3;
        } else if (position == 3) {
            extra.inspectionType = 5;
        }
        // The room id comes from the server reply, while the name comes from the launch extra, so
        // itemResponse must be non-null here.
        extra.roomid = itemResponse.id;
        extra.roomname = roomExtra.name;

        Intent i = new Intent(this, RoomInspectionItemListActivity.class);
        i.putExtra(RoomInspectionExtraModel.TAG, extra);
        startActivity(i);
    }


    @Override
    public String getHeaderTitle() {
        // For example, a room named "A101" gives the title "A101巡检项".
        return roomExtra.name + "巡检项";
    }

    @Override
    public void preInit() {
        super.preInit();

        // This must run before startRequest and getHeaderTitle, which both dereference roomExtra.
        roomExtra = (DevRoomExtraModel) getIntent().getSerializableExtra(DevRoomExtraModel.TAG);
    }

    @Override
    public void postInit() {
        super.postInit();

        // Triggers the first load, which goes through startRequest and then onDataLoaded.
        refreshList();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // Routes header-back taps to onClick below, which performs custom navigation.
        backView.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, this reopens RoomDetailInspectionActivity. SINGLE_TOP
        // with CLEAR_TOP reuses an existing instance and removes the activities above it instead
        // of stacking a new copy.
        Intent it = new Intent(this, RoomDetailInspectionActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The header back button gets the same navigation as the system back key.
        if (v.equals(backView)) {
            Intent it = new Intent(this, RoomDetailInspectionActivity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(it);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Rebuilds the request by hand instead of calling refreshList, so that a CODE parameter
        // can be added, chosen by actionType.
        super.onNewIntent(intent);

        final PageLoader listHelper = new PageLoader(this);
        PageRequestConfig param = new PageRequestConfig();

        // set param
        param.setRefreshState(false, true);//上拉加载

        // setup param to requester
        listHelper.addFormParam("METHOD", "14");
        listHelper.addFormParam("ACTION", "801");
        listHelper.addFormParam("USER_ID", getContexts().getUserId());
        if (roomExtra.actionType == 8) {
            listHelper.addFormParam("CODE", "IS_DISTRIBUTE_TASK");
        } else {
            listHelper.addFormParam("CODE", "BYSIMPLEQUERY");
        }
        listHelper.addFormParam("ID", roomExtra.id);

        // show loading..
        adapter.clear();
        // The old rows are cleared first, so the reply replaces them instead of adding to them.
        adapter.notifyDataSetChanged();

        // This progress dialog stays up until one of the two callbacks dismisses it.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(this, "正在发送请求...");

        // load
        listHelper.loadWithConfig(param, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int resultCode) {
                dialog.dismiss();
                // Any resultCode other than 1 counts as a failure. It shows a non-cancellable
                // dialog whose message is the config's keyword, and whose confirm action does
                // nothing.
                if (resultCode != 1) {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = param.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(RoomInspectionItemActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
                } else {
                    // A success with null data only shows the loading indicator. Otherwise the
                    // reply goes through the same parsing as a normal load.
                    if (data == null) {
                        setLoadingVisible(true);
                    } else {
                        onDataLoaded(data);
                    }
                }


            }
        }, new PageLoader.StringCallback() {

            // Error callback: closes the progress dialog and shows the retry toast.
            @Override
            public void onResponse(String result) {

                dialog.dismiss();
                showToast(getString(R.string.request_failed_retry));

            }
        });
    }

    @Override
    public void findViews() {
        super.findViews();
        // backView must be found here before bindListeners attaches the click listener to it.
        backView = (ViewGroup) findViewById(R.id.header_back_btn);
    }


    /**
     * Shows a notice that cannot be dismissed by back or by an outside tap. The confirm listener
     * adds no action of its own.
     */
    public void showMessageDialog4(String message) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(RoomInspectionItemActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }
        });
    }
}
