/*
 * Routes a scanned or long-pressed device to the right inspection details screen. For a scan, the
 * text is first turned into a device id and spec id. Next, the device's room is looked up over the
 * network. The room is then checked against the inspection's room, or, when no room is given, the
 * user's permission for the device's room is checked. Only after that does the details activity
 * open. Special devices, recognised by their spec id, use their own room lookup endpoint and their
 * own details activity.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.constant.InspTypeEnum;
import cn.com.solvidex.frame.entity.dev_insp.DevInsp_RoomIdNameResp;
import cn.com.solvidex.frame.module.dev_insp.DevInsp_DetailsActivity;
import cn.com.solvidex.frame.module.dev_insp.DevInsp_SpecDevDetailsActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * 设备巡检二维码匹配（10020/…）：扫到的设备须在巡检的机房内，匹配后打开设备或特殊设备的巡检详情
 */
public class QrMatchHelper {

    /**
     * Created lazily by getInstance. The class keeps no per-call state in fields.
     */
    public static QrMatchHelper instance = null;

    public static QrMatchHelper getInstance() {
        if (instance == null) {
            instance = new QrMatchHelper();
        }
        return instance;
    }

    /**
     * 扫码巡检。roomId 为空时（从查询页扫码）按设备所属机房查巡检权限，否则设备须属于 roomId 的机房
     */
    public void submitScanResult(final Context context, final String scanText, final String roomId, String userId,
                                 final String taskId, final String ownerName, final String ownerId) {
        // The handler chosen for scanText reports the device id and spec id through the lambda. An
        // empty devId means the text could not be parsed, and the raw text is shown in the error.
        StrategyFactory.createResIdHandler(context, scanText).fillSpecId((devId, specId) -> {
            if (TextUtils.isEmpty(devId)) {
                DialogFactoryUtil.showOneButtonDialog(context, "解析错误：" + scanText, (DialogFactoryUtil.ConfirmListener) null);
                return;
            }
            // equals is called on the enum's spec id, so a null specId yields false rather than an
            // exception.
            final boolean specDev = DevTypeEnum.SPEC_DEVICE.getSpecId().equals(specId);
            queryDevRoom(context, devId, specDev, room -> {
                // An empty roomId means there is no current inspection room, so permission for the
                // device's own room decides. In that case the owner name comes from the permission
                // response, not from the ownerName argument.
                if (TextUtils.isEmpty(roomId)) {
                    ModuleApiFactory.createDevInspApi().hasInspPermission(context, room.id,
                            resp -> openDetails(context, devId, specDev, room.id, taskId, resp.ownerName, ownerId, InspTypeEnum.SCAN_INSP),
                            e -> DialogFactoryUtil.showOneButtonDialog(context, e.getMessage(), (DialogFactoryUtil.ConfirmListener) null));
                } else if (roomId.equals(room.id)) {
                    openDetails(context, devId, specDev, roomId, taskId, ownerName, ownerId, InspTypeEnum.SCAN_INSP);
                } else {
                    // Otherwise the device belongs to another room: the user sees that room's name
                    // and no screen opens.
                    DialogFactoryUtil.showOneButtonDialog(context, "扫描的设备属于机房“" + room.name + "”，不是本次巡检的机房！", (DialogFactoryUtil.ConfirmListener) null);
                }
            });
        });
    }

    /**
     * 不扫码确认巡检（长按列表中的设备），只能提交有异常
     */
    public void submitDeviceMatch(Context context, String devId, String specId, String roomId, String userId,
                                  String taskId, String ownerName, String ownerId) {
        // This uses the same special-device test as the scan path but makes no room lookup or
        // check. The caller's roomId is passed through with the long-click inspection type.
        boolean specDev = DevTypeEnum.SPEC_DEVICE.getSpecId().equals(specId);
        openDetails(context, devId, specDev, roomId, taskId, ownerName, ownerId, InspTypeEnum.LONG_CLICK_INSP);
    }

    public final void openDetails(Context context, String devId, boolean specDev, String roomId, String taskId,
                                  String ownerName, String ownerId, InspTypeEnum inspType) {
        // Only the target activity differs between the two branches; every other argument passes
        // through unchanged.
        if (specDev) {
            DevInsp_SpecDevDetailsActivity.startSpecDevDetails(context, devId, roomId, taskId, ownerName, ownerId, inspType);
        } else {
            DevInsp_DetailsActivity.start(context, devId, roomId, taskId, ownerName, ownerId, inspType);
        }
    }

    /**
     * 设备所属机房（特殊设备另有接口），查不到时提示错误
     */
    public final void queryDevRoom(final Context context, String devId, boolean specDev, final ResponseCallback<DevInsp_RoomIdNameResp> callback) {
        // The progress dialog is shown before the request and dismissed on each outcome: response,
        // error, or an exception while building the request.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.operate_msg_get_data));
        try {
            JSONObject reqObj = new JSONObject();
            reqObj.put("devId", devId);
            // Special devices query 10020/3 and others query 10020/2, both with the same devId
            // body and response type.
            new GsonRequest<DevInsp_RoomIdNameResp>(CommonUtils.getApiUrl(specDev ? "10020/3" : "10020/2"), reqObj, new VolleyResponseListener<DevInsp_RoomIdNameResp>() {
                @Override
                public void onResponse(DevInsp_RoomIdNameResp response) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    // The dialog is closed before handing over, so the next step starts without
                    // the progress dialog showing.
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    // On error the callback is not called and the message is shown here instead,
                    // so callers continue only on success.
                    DialogFactoryUtil.showOneButtonDialog(context, error.getMessage(), (DialogFactoryUtil.ConfirmListener) null);
                }
            }).execute();
        } catch (Exception e) {
            // An exception while building the request closes the dialog and is only printed; the
            // callback does not run.
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }
}
