/*
 * Shows a paged list of devices that match the query carried in the launching Intent, and sends a
 * tapped row to a detail screen chosen by the device source. preInit reads the DeviceIPRANModel
 * extra, and postInit starts the first load. startRequest builds the request parameters from that
 * model, and onDataLoaded parses each JSON page into ipranList while adding one display row per
 * device. A tap indexes ipranList by row position, so that list and the adapter rows are filled
 * and cleared together. Wireless cell, L-net RRU and eNodeB rows run a check request before their
 * screen opens; other non-PON rows open FindInsertInfoActivity directly.
 */
package cn.com.solvidex.frame.impl.module.grid_auto_find;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DeviceIPRANModel;
import cn.com.solvidex.frame.entity.local.WgOnlineModel;
import cn.com.solvidex.frame.entity.response.IpranListResponseObject;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.PageLoader;
import unnamed.ListDataAdapter;
import unnamed.PageRequestConfig;

public class ResFindManagerActivity extends DevBaseListActivity {
    /**
     * Holds every parsed device in load order. onItemClick4 looks rows up here by adapter
     * position, so entries are appended in the same order rows are added, and resetList clears it
     * together with the adapter.
     */
    public List<IpranListResponseObject> ipranList = new ArrayList<>();
    /**
     * Replaced in preInit by the model sent from the query screen. Its source field picks the
     * header title and the tap behaviour, and is also sent as a request parameter.
     */
    public DeviceIPRANModel deviceModel = new DeviceIPRANModel();
    /**
     * One-based running row number shown in each row's last column. It keeps counting across pages
     * and is reset to 1 only in resetList; for example, a first page of 20 rows is numbered 1 to
     * 20 and the next page starts at 21.
     */
    public int serialNo = 1;

    @Override
    public ListDataAdapter initToast() {
        // Supplies the base list's adapter as a DevBaseListAdapter bound to this activity.
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onItemClick4(int i) {
        super.onItemClick4(i);

        // PON rows stop here with a notice, before ipranList is read, so no request or screen is
        // started for them.
        if ("PON".equals(deviceModel.source)) {
            showMessage("开发中，敬请期待！");
            return;
        }
        // The row position i indexes ipranList directly, which relies on onDataLoaded appending
        // devices in row order.
        IpranListResponseObject ipranResponseBody = ipranList.get(i);
        if ("无线小区".equals(deviceModel.source)) {
            //无线小区
            requestWirelessCell(ipranResponseBody);
        } else if ("L网RRU".equals(deviceModel.source)) {
            //L网RRU
            requestLNetRRU(ipranResponseBody);
        } else if ("eNodeB".equals(deviceModel.source)) {
            requestENodeB(ipranResponseBody);
        } else {
            // Any source not matched above, IPRAN included, opens FindInsertInfoActivity with the
            // row's emsId as id and its deviceId. isBk becomes true only for the string "1"; any
            // other value leaves the model's default.
            Intent intent = new Intent(this, FindInsertInfoActivity.class);
            WgOnlineModel wgOnlineModel = new WgOnlineModel();
            wgOnlineModel.id = ipranResponseBody.emsId;
            wgOnlineModel.deviceId = ipranResponseBody.deviceId;
            if ("1".equals(ipranResponseBody.isBk)) {
                wgOnlineModel.isBk = true;
            }
            intent.putExtra(WgOnlineModel.TAG, wgOnlineModel);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Builds a model that carries only the emsId as id and hands it to the eNodeB screen together
     * with the current query model.
     */
    public final void openENodeB(String emsId) {
        WgOnlineModel wgOnlineModel = new WgOnlineModel();
        wgOnlineModel.id = emsId;
        ENodeBActivity.start(ResFindManagerActivity.this, wgOnlineModel, deviceModel);
    }

    public final void openLNetRRU(String emsId) {
        WgOnlineModel wgOnlineModel = new WgOnlineModel();
        wgOnlineModel.id = emsId;
        LNetRRUActivity.launch(ResFindManagerActivity.this, wgOnlineModel, deviceModel);
    }

    /**
     * These static helpers take the activity explicitly so the request callbacks can reach the
     * instance open methods.
     */
    public static void jumpToWirelessCell(ResFindManagerActivity activity, String emsId) {
        activity.openWirelessCell(emsId);
    }

    public final void openWirelessCell(String emsId) {
        WgOnlineModel wgOnlineModel = new WgOnlineModel();
        wgOnlineModel.id = emsId;
        WirelessCellActivity.launch(ResFindManagerActivity.this, wgOnlineModel, deviceModel);
    }

    public static void jumpToENodeB(ResFindManagerActivity activity, String emsId) {
        activity.openENodeB(emsId);
    }

    public static void jumpToLNetRRU(ResFindManagerActivity activity, String emsId) {
        activity.openLNetRRU(emsId);
    }

    @Override
    public boolean hasMore() {
        // Always reports more data, so the base list keeps asking for further pages; an empty page
        // simply adds no rows in onDataLoaded.
        return true;
    }

    @Override
    public String getHeaderTitle() {
        // The source is compared against literals with the literal first, so a null source falls
        // through to the IPRAN title without an exception.
        if ("PON".equals(deviceModel.source)) {
            return "PON设备清单";
        }
        if ("eNodeB".equals(deviceModel.source)) {
            return "eNodeB设备清单";
        }
        if ("无线小区".equals(deviceModel.source)) {
            return "无线小区设备清单";
        }

        if ("L网RRU".equals(deviceModel.source)) {
            return "L网RRU设备清单";
        }

        return "IPRAN设备清单";
    }

    @Override
    public void preInit() {
        super.preInit();
        Intent intent = getIntent();
        // Reads the model under the key "DeviceIPRANModel", the same key
        // ResFindQueryActivity.openFindManager uses when it starts this screen.
        deviceModel = (DeviceIPRANModel) intent.getSerializableExtra("DeviceIPRANModel");
    }

    @Override
    public void postInit() {
        super.postInit();
        // Starts the first page load. startRequest then reads deviceModel, which preInit has set.
        refreshList();

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Reloads from page one with the existing deviceModel; the new Intent's extras are not
        // read here.
        resetList();
    }

    // Clears the loaded rows and reloads from the first page.
    public void resetList() {
        // The parsed list, adapter rows and serial number are reset together so positions and
        // numbering start over in step.
        ipranList.clear();
        adapter.clear();
        serialNo = 1;
        adapter.notifyDataSetChanged();
        // Both presenter and queryParam are set back to page 1, and load-more is re-enabled, so
        // the next request fetches the first page.
        presenter.setLoadMore(true);
        presenter.setPage(1);
        queryParam.setPage(1);
        refreshList();
    }

    @Override
    public void startRequest(PageLoader dialogHelper, PageRequestConfig requestConfig) {
        // Every list request sends METHOD 19 and ACTION 678 plus the query fields taken from
        // deviceModel, including the chosen source.
        requestConfig.setRefreshState(true, true);
        dialogHelper.addParam("METHOD", "19");
        dialogHelper.addParam("ACTION", "678");
        dialogHelper.addParam("CODE", deviceModel.deviceCode);
        dialogHelper.addParam("NET_CODE", deviceModel.netCode);
        dialogHelper.addParam("NAME", deviceModel.deviceName);
        dialogHelper.addParam("key_acion_type",deviceModel.actionType);
        dialogHelper.addParam("key_ip_address",deviceModel.ipAddress);
        dialogHelper.addParam("source", deviceModel.source);
    }

    @Override
    public void onDataLoaded(Object object) {
        // Parses object.toString() as a JSON array of devices. A null or empty result returns
        // without adding rows. Any exception is caught and printed, so a failed page leaves the
        // list as it is.
        try {
            Gson gson = new Gson();
            Type t = new TypeToken<List<IpranListResponseObject>>() {
            }.getType();
            List<IpranListResponseObject> list = gson.fromJson(object.toString(), t);

            if (list == null || list.size() < 1) {
                return;
            }

            // Appended before rows are built so that ipranList positions line up with the rows
            // added below.
            ipranList.addAll(list);

            int len = list.size();
            for (int i = 0; i < len; i++) {
                IpranListResponseObject ipranResponseBody = list.get(i);
                String devName = ipranResponseBody.devName;
                String lev3id = Integer.toString(serialNo++);
                String ip = ipranResponseBody.ip;
                String devType = ipranResponseBody.devType;
                String lev1id = ipranResponseBody.actionType;
                // Row columns in order: device name, device type, IP, action type and the running
                // serial number.
                String[] title = new String[]{devName, devType, ip,lev1id,lev3id};
                // Devices whose isBk is "1" are drawn in gray and all others in black, with the
                // same row style.
                if ("1".equals(ipranResponseBody.isBk)) {
                    int[] color = new int[]{ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY};
                    addStyledItem(title, color, 0, DevBaseListAdapterStyleEnum.STYLE_2_1_4);
                } else {
                    int[] color = new int[]{ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK};
                    addStyledItem(title, color, 0, DevBaseListAdapterStyleEnum.STYLE_2_1_4);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a check with ACTION 3001 for the row's emsId before opening the wireless cell screen.
     * On result code 1 the screen opens. Code 2 shows the returned text in a dialog whose confirm
     * does nothing. Any other code only closes the progress dialog. On a network failure the
     * progress dialog is closed and a toast is shown.
     */
    public void requestWirelessCell(IpranListResponseObject ipranResponseBody) {

        Dialog dialog = DialogFactoryUtil.showTextDialog(this, "正在执行..", false);
        PageLoader dialogHelper = new PageLoader(this);
        dialogHelper.addParam("METHOD", "19");
        dialogHelper.addParam("ACTION", "3001");
        final String emsId = ipranResponseBody.emsId;
        dialogHelper.addParam("ID", emsId);
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(false);
        requestConfig.setRefreshing(false);
        // The timeout is 35 * 1000 = 35000 milliseconds, the same for all three check requests.
        requestConfig.setTimeout(35 * 1000);
        dialogHelper.request(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object object, int resultCode) {
                dialog.dismiss();
                // The result object is cast to String before the code is checked, so a non-string
                // result fails here.
                String data = (String) object;
                if (resultCode == 1) {
                    jumpToWirelessCell(ResFindManagerActivity.this, emsId);
                } else if (resultCode == 2) {
                    DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
                    alertOptions.cancelOnTouchOutside = false;
                    alertOptions.cancelable = false;
                    alertOptions.message = data;
                    DialogFactoryUtil.showTwoButtonDialog(ResFindManagerActivity.this, alertOptions, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String s) {
                dialog.dismiss();
                Toast.makeText(ResFindManagerActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Follows the same flow as requestWirelessCell, but with ACTION 3007; on code 1 the eNodeB
     * screen opens.
     */
    public void requestENodeB(IpranListResponseObject ipranResponseBody) {
        Dialog dialog = DialogFactoryUtil.showTextDialog(this, "正在执行..", false);
        PageLoader dialogHelper = new PageLoader(this);
        dialogHelper.addParam("METHOD", "19");
        dialogHelper.addParam("ACTION", "3007");
        final String emsId = ipranResponseBody.emsId;
        dialogHelper.addParam("ID", emsId);
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(false);
        requestConfig.setRefreshing(false);
        requestConfig.setTimeout(35 * 1000);
        dialogHelper.request(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object object, int resultCode) {
                dialog.dismiss();
                String data = (String) object;
                if (resultCode == 1) {
                    jumpToENodeB(ResFindManagerActivity.this, emsId);
                } else if (resultCode == 2) {
                    DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
                    alertOptions.cancelOnTouchOutside = false;
                    alertOptions.cancelable = false;
                    alertOptions.message = data;
                    DialogFactoryUtil.showTwoButtonDialog(ResFindManagerActivity.this, alertOptions, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String s) {
                dialog.dismiss();
                Toast.makeText(ResFindManagerActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a message in a two-button dialog that cannot be cancelled by back or an outside touch;
     * confirming does nothing more.
     */
    public void showMessage(String str) {

        DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
        alertOptions.cancelOnTouchOutside = false;
        alertOptions.cancelable = false;
        alertOptions.message = str;
        DialogFactoryUtil.showTwoButtonDialog(this, alertOptions, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }
        });
    }

    /**
     * Follows the same flow as requestWirelessCell, but with ACTION 3003; on code 1 the L-net RRU
     * screen opens.
     */
    public void requestLNetRRU(IpranListResponseObject ipranResponseBody) {
        Dialog dialog = DialogFactoryUtil.showTextDialog(this, "正在执行..", false);
        PageLoader dialogHelper = new PageLoader(this);
        dialogHelper.addParam("METHOD", "19");
        dialogHelper.addParam("ACTION", "3003");
        final String emsId = ipranResponseBody.emsId;
        dialogHelper.addParam("ID", emsId);
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(false);
        requestConfig.setRefreshing(false);
        requestConfig.setTimeout(35 * 1000);
        dialogHelper.request(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object object, int resultCode) {
                dialog.dismiss();
                String data = (String) object;
                if (resultCode == 1) {
                    jumpToLNetRRU(ResFindManagerActivity.this, emsId);
                } else if (resultCode == 2) {
                    DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
                    alertOptions.cancelOnTouchOutside = false;
                    alertOptions.cancelable = false;
                    alertOptions.message = data;
                    DialogFactoryUtil.showTwoButtonDialog(ResFindManagerActivity.this, alertOptions, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String s) {
                dialog.dismiss();
                Toast.makeText(ResFindManagerActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
