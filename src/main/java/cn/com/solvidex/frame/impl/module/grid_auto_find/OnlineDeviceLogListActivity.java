/*
 * Lists the devices the current user has installed and lets the user check the install result for
 * any of them. startRequest sends METHOD 19, ACTION 703 with USER_ID. onDataLoaded parses the JSON
 * text into logList and adds one numbered row per entry below the header row. A row tap sends
 * ACTION 702 with that row's neip behind a progress dialog, and the reply's FLAG picks the message
 * shown in a non-cancelable dialog. logList links the loaded rows to the clicks.
 */
package cn.com.solvidex.frame.impl.module.grid_auto_find;

import android.app.Dialog;
import android.widget.Toast;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.response.DeviceInstLogObject;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class OnlineDeviceLogListActivity extends DevBaseListActivity {
    /**
     * Rows are added in the same order as this list, so row position p maps to logList.get(p - 1).
     */
    public List<DeviceInstLogObject> logList;

    @Override
    public void onDataLoaded(Object response) {
        try {
            Gson gson = new Gson();
            // The response text must be a JSON array of objects. On a parse error a toast is
            // shown, nothing is added, and logList keeps whatever it held before.
            logList = gson.fromJson(response.toString(),
                    new TypeToken<List<DeviceInstLogObject>>() {
                    }.getType());
        } catch (Exception e) {
            showToast("解析数据失败！");
            return;
        }

        // A null parse result adds no rows.
        if (logList == null) {
            return;
        }

        for (int index = 0; index < logList.size(); index++) {
            DeviceInstLogObject deviceInstLogObject = logList.get(index);

            String neip = deviceInstLogObject.neip;
            if (neip == null) {
                neip = "";
            }

            String device_name = deviceInstLogObject.device_name;
            if (device_name == null) {
                device_name = "";
            }

            String install_date = deviceInstLogObject.install_date;
            if (install_date == null) {
                install_date = "";
            }

            // The first cell is the 1-based row number. Null neip, device_name or install_date
            // values show as empty text.
            addStyledItem(new String[]{String.valueOf(index + 1), neip, device_name,
                            install_date}, new int[]{ColorConstant.BLACK, ColorConstant.BLACK,
                            ColorConstant.BLACK, ColorConstant.BLACK}, 0,
                    DevBaseListAdapterStyleEnum.FOUR_COL_1222_MID_L);
        }
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);

        // Position 0 is the header row. For example, position 1 reads logList.get(0).
        if (position < 1) {
            return;
        }

        DeviceInstLogObject deviceInstLogObject = logList.get(position - 1);
        String neip = deviceInstLogObject.neip;

        queryInstallStatus(neip);
    }

    @Override
    public void postInit() {
        super.postInit();
        addHeaderRow();
        refreshList();
    }

    public final void addHeaderRow() {
        addStyledItem(new String[]{"序号", "待装设备IP", "设备名称", "安装时间"},
                new int[]{ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK,
                        ColorConstant.BLACK}, 0,
                DevBaseListAdapterStyleEnum.FOUR_COL_1222_MID_L);
    }

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig config) {
        config.setRefreshState(false, true);
        loader.addFormParam("METHOD", "19");
        loader.addFormParam("ACTION", "703");
        String userId = getContexts().getUserId();
        loader.addFormParam("USER_ID", userId);
    }

    @Override
    public String getHeaderTitle() {
        return "已安装设备列表";
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    //==================================================================================================自定义方法

    /**
     * 校验安装结果
     *
     * @param neip 设备neip
     */
    public final void queryInstallStatus(final String neip) {
        // The dialog is shown before the request. Both callbacks below dismiss it, whichever way
        // the request ends.
        final Dialog dialog = DialogFactoryUtil.showTextDialog(this, "正在查询..", false);

        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "19");
        loader.addFormParam("ACTION", "702");
        loader.addFormParam("neip", neip);
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        config.setRefreshing(false);

        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object resultValue, int sourceType) {
                dialog.dismiss();

                // sourceType 1 counts as a usable reply. Any other value shows the gateway-failure
                // toast. The StringCallback below covers a failed network request.
                if (sourceType == 1) {
                    //成功
                    dispatchResult(OnlineDeviceLogListActivity.this,resultValue, neip);
                } else {
                    Toast.makeText(OnlineDeviceLogListActivity.this, "请求网管接口失败！",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                Toast.makeText(OnlineDeviceLogListActivity.this, "网络请求失败！",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 分发安装结果
     *
     * @param resultValue 返回值
     * @param neip        设备ip
     */
    public static void dispatchResult(OnlineDeviceLogListActivity activity, Object resultValue,
                                      String neip) {
        // Forwards to the instance method, which builds and shows the dialog.
        activity.showResultDialog(resultValue, neip);
    }

    /**
     * 显示请求结果信息dialog
     *
     * @param resultValue 返回值
     * @param neip        设备ip
     */
    public final void showResultDialog(Object resultValue, String neip) {
        // The reply must be a HashMap, or the cast throws. A null reply shows nothing.
        HashMap<String, Object> resultData = (HashMap<String, Object>) resultValue;
        if (resultData == null) {
            return;
        }

        Object flag = resultData.get("FLAG");
        if (flag == null) {
            Toast.makeText(this, "无法解析网管返回的信息！", Toast.LENGTH_SHORT).show();
            return;
        }

        String message = "";
        // The FLAG text selects the message: "1" means installed and sent to the resource system,
        // "2" means failed (with the ERROR text), and "3" means still running. Any other value
        // leaves the message empty, yet the dialog is still shown.
        if (flag.toString().equals("1")) {
            //安装成功
            message = "您所查询的设备neip为" + neip + ",已成功装机并将数据送给资源系统，现可以离开现场！";
        } else if (flag.toString().equals("2")) {
            //装机失败
            Object error = resultData.get("ERROR");
            String errorMessage = "";
            if (error != null) {
                errorMessage = error.toString();
            }

            message = "您所查询的设备neip为" + neip + ",装机失败，网管错误信息：‘" + errorMessage + "’，请联系网管工作人员处理！";
        } else if (flag.toString().equals("3")) {
            //正在执行中
            message = "您所查询的设备neip为" + neip + ",正在执行中，请再耐心等待！";
        }

        // The dialog cannot be dismissed by Back or by touching outside it. Its confirm action
        // does nothing extra.
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;

        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                //不做特殊操作
            }
        });
    }
}
