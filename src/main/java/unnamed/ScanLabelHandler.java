/*
 * Turns the text of a scanned label into a screen to open. The constructor records once which keys
 * the label holds and reads its ID. dispatchLabel, scanInspectionLabel and scanLabel then test
 * those flags and substrings of the label in a fixed order and pick one handler. Handlers either
 * start an activity directly or first send a query, with the shared progressDialog shown until the
 * reply arrives. The rack, room and ODF screens first run the chain locateAndRun →
 * LocateAndRunCallback → checkDeviceMounted → checkAndRunAction, and only then does their
 * CompletionCallback start the activity.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevGluExtraModel;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.entity.local.DevRackExtraModel;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.local.RoomInspectionItemDetailExtraObject;
import cn.com.solvidex.frame.entity.response.QrGLResponseModel;
import cn.com.solvidex.frame.entity.response.QrXgTypeResponseModel;
import cn.com.solvidex.frame.entity.response.QrYwResponseModel;
import cn.com.solvidex.frame.gres.impl.module.query.GResGluListByGlanDuanActivity;
import cn.com.solvidex.frame.impl.module.gl.GluDisplayActivity;
import cn.com.solvidex.frame.impl.module.gl.GluListByPreLabelActivity;
import cn.com.solvidex.frame.impl.module.odf.OdfDisplayActivity;
import cn.com.solvidex.frame.impl.module.rack.RackDisplayActivity;
import cn.com.solvidex.frame.impl.module.room.RoomDisplayActivity;
import cn.com.solvidex.frame.impl.module.roomInspection.RoomInspectionDeviceDetailActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.NumberDetailsActivity;
import cn.com.solvidex.frame.module.base.MyApplication;
import cn.com.solvidex.frame.module.device.SpecialDevDetailsActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.dradatro.common.scan.StateEnum;

public abstract class ScanLabelHandler {
    /**
     * Each has* flag is set once in the constructor and decides which branches dispatchLabel,
     * scanInspectionLabel and scanLabel take; the flags are not refreshed if label is reassigned
     * later.
     */
    public boolean hasId = false;
    public boolean hasName = false;
    public boolean hasRoom = false;
    public boolean hasSpecId = false;
    public boolean hasCodeInEms = false;
    public boolean hasAssetCode = false;
    public boolean hasIpAddress = false;

    /**
     * Value of the ID key, read at construction and used as the device id by most dispatch
     * branches.
     */
    public String id;
    public String label;
    /**
     * Holds at most one progress dialog: showProgress replaces it and dismissProgress clears it.
     */
    public Dialog progressDialog;
    public Context context;

    public ScanLabelHandler(Context context, String label) {
        this.label = label;
        this.context = context;
        // A flag only records that a key is present. SPEC_ID values are matched separately, as raw
        // substrings of the label, in the dispatch methods.
        hasId = KeyValueParser.containsKey(label, "ID");
        hasName = KeyValueParser.containsKey(label, "NAME");
        hasRoom = KeyValueParser.containsKey(label, "ROOM");
        hasSpecId = KeyValueParser.containsKey(label, "SPEC_ID");
        hasCodeInEms = KeyValueParser.containsKey(label, "CODEINEMS");
        hasAssetCode = KeyValueParser.containsKey(label, "ASSET_CODE");
        hasIpAddress = KeyValueParser.containsKey(label, "IPADDRESS_CODE");
        id = KeyValueParser.getValueForKey(label, "ID");
    }

    /**
     * Passes the label's ID and SPEC_ID values to the callback as a pair, with ID first.
     */
    public void fillSpecId(StringPairCallback stringPairCallback) {
        stringPairCallback.accept(id, KeyValueParser.getValueForKey(label, "SPEC_ID"));
    }

    public abstract void handleParsedResult(DeviceEvent deviceEvent);

    // 根据标签内容分发处理
    public void dispatchLabel() {
        // Branches are tested top to bottom and the first match wins. contains("SPEC_ID:102") also
        // matches longer ids with those leading digits, such as SPEC_ID:1020000000. So a label
        // with ID, NAME, CODEINEMS and ASSET_CODE reaches onOtherLabel here before the ODF
        // branches below.
        if (hasId && hasName && hasCodeInEms && hasAssetCode && label.contains("SPEC_ID:102")) {
            onOtherLabel(id);
        } else if (hasId && hasName && hasRoom && label.contains("SPEC_ID:1030000000")) {
            openRackDisplay(id);
        } else if (hasId && hasName && hasRoom && label.contains("SPEC_ID:1020000000")) {
            openOdfDisplay(id);
        } else if (hasId && hasRoom) {
            openRoomDisplay(id);
        } else if (hasName && hasIpAddress && hasId && hasSpecId) {
            onOtherLabel(id);
        } else if (hasId && label.contains("SPEC_ID:1010000000")) {
            openRoomDisplay(id);
        } else if (hasId && label.contains("SPEC_ID:1121000002")) {
            openGluListByDuan(id);
        } else if (hasId && label.contains("SPEC_ID:103")) {
            openRackDisplay(id);
        } else if (hasId && label.contains("SPEC_ID:1020000000")) {
            onOtherLabel(id);
        } else if (hasId && label.contains("SPEC_ID:1130000000")) {
            scanGlLabel(id);
        } else if (hasId && label.contains("SPEC_ID:1000000001")) {
            openSpecialDevDetails(id);
        } else if (label.contains("http://203.0.113.10:18008/recept/BusNavigateBill")) {
            scanBusinessLabel();
        } else if (label.contains("/")) {
            // The text after the first slash becomes the room id; for example "A行/R12" opens room
            // "R12". Any other label containing a slash goes to scanXgLabel.
            if (label.contains("行/")) {
                openRoomDisplay(label.substring(label.indexOf("/") + 1));
            } else {
                scanXgLabel();
            }
        } else {
            // Covers labels with no slash and no matched keys. A leading uppercase E or F sends
            // the whole label to openGluDisplay; anything else goes to scanPreLabel.
            if (label.startsWith("E") || label.startsWith("F")) {
                openGluDisplay(label);
            } else {
                scanPreLabel(label);
            }
        }
    }

    // 机房巡检扫码：解析标签后打开巡检设备详情
    public void scanInspectionLabel(String position) {
        // Only four label forms are handled here, and a label matching none of them produces no
        // screen and no message. The position is passed unchanged to the detail screen.
        if (hasId && hasName && hasCodeInEms && hasAssetCode && label.contains("SPEC_ID:102")) {
            openRoomInspectionDetail(id, position);
        } else if (hasName && hasIpAddress && hasId && hasSpecId) {
            openRoomInspectionDetail(id, position);
        } else if (hasId && label.contains("SPEC_ID:1020000000")) {
            openRoomInspectionDetail(id, position);
        } else if (label.contains("/")) {
            if (label.contains("行/")) {
                openRoomInspectionDetail(label.substring(label.indexOf("/") + 1), position);
            } else {
                // Unlike scanXgLabel, no progress dialog is shown and only type "1" opens a
                // screen; other types are ignored.
                QrRequestHelper.queryXgType(context, label, new XgTypeCallback() {
                    @Override
                    public void onResult(StateEnum stateEnum, QrXgTypeResponseModel model) {
                        if (stateEnum == StateEnum.FAIL) {
                            showErrorDialog("标签扫描失败");
                        } else if (model != null && model.type.equals("1")) {
                            callRoomInspectionDetail(ScanLabelHandler.this, model.id, position);
                        }
                    }
                });
            }
        }
    }

    //定位签到
    //  校验 当前设备 二维码 上架状态
    //未上架 弹窗提示    已上架 显示 打标对话框
    public void locateAndRun(String id, String specId, CompletionCallback actionCallback) {
        // LocateAndRunCallback dismisses this dialog. The chain is location check, then mount check,
        // then mark check, then the action. The request carries the tracker's current coordinates.
        showProgress();
        // The coordinates are read at call time, and checkDistance takes latitude before
        // longitude.
        LocationTracker locationTracker = MyApplication.getInstance().getAppManager();
        double longitude = locationTracker.getLongitude();
        double latitude = locationTracker.getLatitude();

        QrRequestHelper.checkDistance(context, id, latitude, longitude, new LocateAndRunCallback(this, id, specId, actionCallback));
    }


    /**
     * Static forwarders let callback objects such as LocateAndRunCallback and the anonymous query
     * callbacks call instance methods on an explicit receiver.
     */
    public static void callCheckDevice(ScanLabelHandler receiver, String id, String specId, CompletionCallback listener) {
        receiver.checkDeviceMounted(id, specId, listener);
    }

    public static void callOpenRack(ScanLabelHandler receiver, String id) {
        receiver.openRackDisplay(id);
    }

    /**
     * Forwards to openOdfDisplay, so the locate-and-mount chain runs before that screen opens.
     */
    public static void callOpenGlu(ScanLabelHandler receiver, String id) {
        receiver.openOdfDisplay(id);
    }

    public static void callRoomInspectionDetail(ScanLabelHandler receiver, String id, String label) {
        receiver.openRoomInspectionDetail(id, label);
    }

    public static void callOpenGluDisplay(ScanLabelHandler receiver, String label) {
        receiver.openGluDisplay(label);
    }

    public void openSpecialDevDetails(String id) {

        // Both outcome lambdas are empty, so the dispatch result is discarded and the details
        // screen is started right after the call.
        LocationReporterFactory.create().dispatch(id, results -> { }, errorCallback -> { });

        //特殊设备详情
        SpecialDevDetailsActivity.start(context, id);
    }

    // 校验是否可以打标
    public final void checkAndRunAction(String id, String specId, CompletionCallback actionCallback) {
        // Both branches end in actionCallback. When marking is allowed, the scan is recorded
        // first; otherwise the dialog's button runs the action without recording it, so the screen
        // opens either way.
        ApiFactory.createLabelApi().checkCanMark(context, id, aBoolean -> {
            try {
                if (aBoolean) {
                    // 记录扫描操作
                    QrRequestHelper.sendLocationData(context, id, specId);
                    // 执行设备详情页面 的 跳转
                    actionCallback.callback();
                } else {
                    DialogFactoryUtil.showOneButtonDialog(
                            context, "温馨提示：二维码打已扫描标记失败！根据省公司要求，资源必须上传照片后才可打标记，请进入对应的详情界面上传对应的资源照片后重新扫描！", () -> actionCallback.callback()
                    );
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    // 机房二维码标签扫描
    public void scanLabel(RoomNameCallback roomNameCallback) {
        // Accepts three room-label forms that mirror the room branches of dispatchLabel; any other
        // label shows an error instead of sending a query.
        if (hasId && hasRoom) {
            fetchDeviceInfo(id, roomNameCallback);
        } else if (hasId && label.contains("SPEC_ID:1010000000")) {
            fetchDeviceInfo(id, roomNameCallback);
        } else if (label.contains("行/")) {
            fetchDeviceInfo(label.substring(label.indexOf("/") + 1), roomNameCallback);
        } else {
            showErrorDialog("不是机房二维码标签");
        }
    }

    public final void fetchDeviceInfo(String id, RoomNameCallback roomNameCallback) {
        showProgress();
        //查询机房详情
        QrRequestHelper.queryRoomName(context, id, new RoomNameCallback() {
            @Override
            public void onResult(StateEnum stateEnum, String msg) {
                dismissProgress();
                roomNameCallback.onResult(stateEnum, msg);
            }
        });
    }

    public void showProgress() {
        // Closing any earlier dialog first keeps only one dialog shown and referenced, so repeated
        // calls do not leave dialogs behind.
        dismissProgress();
        progressDialog = DialogFactoryUtil.showMessageDialog(context, "解析标签中...");
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes a second dismissProgress call a no-op.
            progressDialog = null;
        }
    }

    // 供子类覆盖
    public void onOtherLabel(String id) {
    }

    // 打开机柜详情
    public final void openRackDisplay(String id) {
        // The activity starts only inside the completion callback. The chain runs that callback
        // after the distance, mount and mark checks, or when the user continues from one of their
        // dialogs. The id is captured for that later call.
        locateAndRun(id, DevTypeEnum.WARE.getSpecId(), new CompletionCallback() {
            @Override
            public void callback() {
                Intent intent = new Intent(context, RackDisplayActivity.class);
                DevRackExtraModel extraModel = new DevRackExtraModel();
                extraModel.id = id;
                intent.putExtra(DevRackExtraModel.TAG, extraModel);
                context.startActivity(intent);
            }
        });
    }

    // 打开机房详情
    public final void openRoomDisplay(String id) {
        // Runs the same chain as openRackDisplay, but with the FACILITY spec id sent with the
        // checks.
        locateAndRun(id, DevTypeEnum.FACILITY.getSpecId(), new CompletionCallback() {
            @Override
            public void callback() {
                Intent intent = new Intent(context, RoomDisplayActivity.class);
                DevRoomExtraModel extraModel = new DevRoomExtraModel();
                extraModel.id = id;
                intent.putExtra(DevRoomExtraModel.TAG, extraModel);
                context.startActivity(intent);
            }
        });
    }

    //光路状态查询
    public final void scanGlLabel(String id) {
        showProgress();
        // On success the screen opens with gl_code from the reply, not the scanned id; a null
        // model only closes the progress dialog.
        QrRequestHelper.queryGlType(context, id, new GlResponseCallback() {
            @Override
            public void onResult(StateEnum stateEnum, QrGLResponseModel qrGLResponseModel) {
                dismissProgress();
                if (stateEnum == StateEnum.FAIL) {
                    showErrorDialog("光路标签扫描失败");
                } else {
                    if (qrGLResponseModel != null) {
                        // 打开光路详情
                        callOpenGluDisplay(ScanLabelHandler.this, qrGLResponseModel.gl_code);
                    }
                }
            }
        });
    }

    // 打开光路段路由的 光路列表
    public final void openGluListByDuan(String id) {
        // 光路段扫描标记
        QrRequestHelper.sendLocationData(context, id, DevTypeEnum.OCABLE_SECTION.getSpecId());

        // Unlike the rack, room and ODF screens, this one skips locateAndRun: the scan is recorded
        // directly above and the list opens without waiting for anything.
        Intent intent = new Intent(context, GResGluListByGlanDuanActivity.class);
        IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
        extra.devId = id;
        intent.putExtra(IGResChangeQueryExtra.TAG, extra);
        context.startActivity(intent);

    }

    // 打开ODF 详情
    public final void openOdfDisplay(String id) {
        // Uses the DEVICE spec id. It is reached from the ODF dispatch branch and from type "3" in
        // scanXgLabel.
        locateAndRun(id, DevTypeEnum.DEVICE.getSpecId(), new CompletionCallback() {
            @Override
            public void callback() {
                Intent intent = new Intent(context, OdfDisplayActivity.class);
                DevOdfQueryExtra extraModel = new DevOdfQueryExtra();
                extraModel.devId = id;
                intent.putExtra(DevOdfQueryExtra.TAG, extraModel);
                context.startActivity(intent);
            }
        });
    }

    // 打开光路详情
    public final void openGluDisplay(String label) {
        // Opens straight away with the given code, with no query and no location check.
        Intent intent = new Intent(context, GluDisplayActivity.class);
        DevGluExtraModel extraModel = new DevGluExtraModel();
        extraModel.gluCode = label;
        intent.putExtra(DevGluExtraModel.TAG, extraModel);
        context.startActivity(intent);
    }

    //业务二维码 扫码
    public final void scanBusinessLabel() {
        showProgress();
        // The whole label text is sent as the query. The reply's service_code becomes the relation
        // code for the number details screen.
        QrRequestHelper.queryYwType(context, label, new YwResponseCallback() {
            @Override
            public void onResult(StateEnum stateEnum, QrYwResponseModel model) {
                dismissProgress();
                if (stateEnum == StateEnum.FAIL) {
                    showErrorDialog("业务标签扫描失败");
                } else {
                    if (model != null) {
                        Intent intent = new Intent(context, NumberDetailsActivity.class);
                        IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                        extra.relaCode = model.service_code;
                        extra.querytype = IGResChangeQueryExtra.QUERY_TYPE_RELA_CODE;
                        intent.putExtra(IGResChangeQueryExtra.TAG, extra);
                        context.startActivity(intent);

                    }
                }
            }
        });
    }

    // 查询标签类型后按类型打开对应详情
    public final void scanXgLabel() {
        showProgress();
        QrRequestHelper.queryXgType(context, label, new XgTypeCallback() {
            @Override
            public void onResult(StateEnum stateEnum, QrXgTypeResponseModel model) {
                dismissProgress();
                if (stateEnum == StateEnum.FAIL) {
                    showErrorDialog("标签扫描失败");
                } else {
                    // Type "1" goes to the onOtherLabel hook, "2" to the rack chain and "3" to the
                    // ODF chain. Any other type, or a null model, only closes the progress dialog.
                    if (model != null) {
                        if (model.type.equals("1")) {
                            onOtherLabel(model.id);
                        } else if (model.type.equals("2")) {
                            callOpenRack(ScanLabelHandler.this, model.id);
                        } else if (model.type.equals("3")) {
                            callOpenGlu(ScanLabelHandler.this, model.id);
                        }
                    }
                }
            }
        });
    }

    // 查询预置标签类型：号码详情或光路列表
    public final void scanPreLabel(String preLabel) {
        showProgress();
        // The scanned text is passed on unchanged in both branches. A type other than SN or GL,
        // including null, only closes the progress dialog, because the constant is on the left of
        // equals.
        QrRequestHelper.queryTypeByCode(context, preLabel, new ResTypeCallback() {
            @Override
            public void onStateChanged(StateEnum stateEnum, String type) {
                dismissProgress();
                if (stateEnum == StateEnum.FAIL) {
                    showErrorDialog("标签扫描失败");
                } else if ("SN".equals(type)) {
                    Intent intent = new Intent(context, NumberDetailsActivity.class);
                    IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                    extra.relaCode = preLabel;
                    extra.querytype = IGResChangeQueryExtra.QUERY_TYPE_RELA_CODE;
                    intent.putExtra(IGResChangeQueryExtra.TAG, extra);
                    context.startActivity(intent);
                } else if ("GL".equals(type)) {
                    Intent intent = new Intent(context, GluListByPreLabelActivity.class);
                    DevGluExtraModel extraModel = new DevGluExtraModel();
                    extraModel.preLabel = preLabel;
                    intent.putExtra(DevGluExtraModel.TAG, extraModel);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Closes any progress dialog first so the error is not hidden behind it. The message joins the
     * label and the error text, and no listener is passed.
     */
    public void showErrorDialog(String errorMsg) {
        dismissProgress();
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.message = "标签信息：" + label + "  提示信息：" + errorMsg;
        DialogFactoryUtil.showTwoButtonDialog(context, options, null);
    }

    // 检查设备是否上架   校验 当前设备 二维码 上架状态  在进行 数据的传输 打标签等一系列操作
    public final void checkDeviceMounted(String id, String specId, CompletionCallback actionCallback) {
        // A mounted device continues to checkAndRunAction. Otherwise a notice is shown, and its
        // button still runs the action while skipping the mark check and the recording.
        ApiFactory.createLabelApi().checkMounted(context, id, aBoolean -> {
            try {
                if (aBoolean) {
                    // true 已经上架的 执行后一步操作
                    checkAndRunAction(id, specId, actionCallback);
                } else {
                    DialogFactoryUtil.showOneButtonDialog(
                            context, "您扫描的设备二维码需要在上架后才可添加已扫描标记，当前扫描不入库，请知晓！", () -> actionCallback.callback()
                    );
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    // 打开机房巡检设备详情
    public final void openRoomInspectionDetail(String id, String label) {
        //跳转到 设备详情 页面
        showProgress();
        // The reply's state is not checked: the intent is built in every case and the spec id only
        // chooses the branch below. The label parameter carries the inspection position, not the
        // scanned label.
        QrRequestHelper.queryDeviceSpec(context, id, new DeviceSpecCallback() {
            @Override
            public void onScanState(StateEnum stateEnum, String specId) {
                dismissProgress();
                Intent intent = new Intent(context, RoomInspectionDeviceDetailActivity.class);
                RoomInspectionItemDetailExtraObject extraObject = new RoomInspectionItemDetailExtraObject();
                extraObject.id = id;
                extraObject.name = "";
                extraObject.globalResource = "GLOBAL";
                extraObject.position = label;
                intent.putExtra(RoomInspectionItemDetailExtraObject.TAG, extraObject);
                if (DevTypeEnum.GF.getSpecId().equals(specId) || DevTypeEnum.GJ.getSpecId().equals(specId)
                        || DevTypeEnum.GB.getSpecId().equals(specId) || DevTypeEnum.ZHX.getSpecId().equals(specId)) {
                    context.startActivity(intent);
                } else if (DevTypeEnum.ODF.getSpecId().equals(specId)) {

                } else {
                    context.startActivity(intent);
                }
            }
        });
    }

}
