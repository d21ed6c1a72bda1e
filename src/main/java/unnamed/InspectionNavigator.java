/*
 * Implements inspection actions: two list queries, and opening one inspection item in the matching
 * screen. Both queries show a loading dialog and build a JSONObject of optional filters, adding
 * the app's current latitude and longitude when location is allowed. They then post it through
 * GsonRequest, each to a different API path. onErrorResponse only dismisses the dialog, so the
 * caller's callback is reached on success alone. openInspection maps the item's TYPE string to a
 * target activity and the extra it needs, and starts nothing for an unrecognised type.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.local.DwInspectionExtraModel;
import cn.com.solvidex.frame.entity.response.DwInspectionResponseObject;
import cn.com.solvidex.frame.impl.module.dwInspection.DwSFInspectionContextListActivity;
import cn.com.solvidex.frame.impl.module.roomInspection.RoomDetailInspectionActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.DeviceDetailsActivity;
import cn.com.solvidex.frame.module.base.MyApplication;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONObject;

public class InspectionNavigator implements InspectionActions {

    @Override
    public void queryInspections(Context context, boolean canLocate, final ResponseCallback<List<DwInspectionResponseObject>> callBack) {
        // Shown before the try so that the catch block can dismiss it if building or queuing the
        // request throws.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.loading));
        try {
            JSONObject obj = new JSONObject();
            // Coordinates are read from the app manager at call time and sent as plain numbers.
            // Without canLocate the JSONObject stays empty, so GsonRequest sends an empty form
            // string.
            if (canLocate) {
                double latitude = MyApplication.getInstance().getAppManager().getLatitude();
                double longitude = MyApplication.getInstance().getAppManager().getLongitude();
                obj.put("latitude",latitude);
                obj.put("longitude",longitude);
            }
            // No Class is passed, so GsonRequest takes the result type from this anonymous
            // listener's generic superclass.
            GsonRequest<List<DwInspectionResponseObject>> inspectionListInfoRequest = new GsonRequest<>(CommonUtils.getApiUrl("10007/1"), obj, new VolleyResponseListener<List<DwInspectionResponseObject>>() {

                @Override
                public void onResponse(List<DwInspectionResponseObject> list) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    // Dismisses the dialog first, then forwards the parsed list unchanged.
                    callBack.onResponse(list);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failure only closes the dialog; callBack is not told, so a caller waiting on
                    // it gets no signal.
                    DialogFactoryUtil.dismissDialog(dialog);
                }
            });
            inspectionListInfoRequest.execute();

        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }

    @Override
    public void searchInspections(Context context, boolean canLocate, String inspectionCode, String inspectionName, String inspectionType, final ResponseCallback<List<DwInspectionResponseObject>> callBack) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.loading));
        try {
            JSONObject obj = new JSONObject();
            // Each filter is sent only when non-empty, and TextUtils.isEmpty treats null and ""
            // alike. For example, only a code of "X1" yields a body holding just code, plus
            // coordinates if allowed.
            if (!TextUtils.isEmpty(inspectionCode)) {
                obj.put("code", inspectionCode);
            }

            if (!TextUtils.isEmpty(inspectionName)) {
                obj.put("name",inspectionName);
            }

            if (!TextUtils.isEmpty(inspectionType)) {
                obj.put("type",inspectionType);
            }

            if (canLocate) {
                double latitude = MyApplication.getInstance().getAppManager().getLatitude();
                double longitude = MyApplication.getInstance().getAppManager().getLongitude();
                obj.put("latitude",latitude);
                obj.put("longitude",longitude);
            }
            // Same flow as queryInspections, but against path 10007/2.
            GsonRequest<List<DwInspectionResponseObject>> request = new GsonRequest<>(CommonUtils.getApiUrl("10007/2"), obj, new VolleyResponseListener<List<DwInspectionResponseObject>>() {

                @Override
                public void onResponse(List<DwInspectionResponseObject> list) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    callBack.onResponse(list);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(dialog);
                }
            });
            request.execute();

        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }

    @Override
    public void openInspection(Context context, DwInspectionResponseObject item, DwInspectionExtraModel dwTaskExtra) {
        Intent intent = new Intent();
        String type = item.TYPE;
        // Matching calls equals on the literal, so a null TYPE falls through every branch without
        // throwing.
        if ("室分".equals(type)) {
            intent.setClass(context, DwSFInspectionContextListActivity.class);
            intent.putExtra(IGResChangeQueryExtra.TAG, buildQueryExtra(item));
        } else if ("光交接箱".equals(type)){
            intent.setClass(context, DeviceDetailsActivity.class);
            intent.putExtra(IGResChangeQueryExtra.TAG, buildQueryExtra(item));
        } else if ("接入网机房".equals(type) || "塔桅及天馈".equals(type) || "基站".equals(type)) {
            intent.setClass(context, RoomDetailInspectionActivity.class);
            DevRoomExtraModel devRoomExtraModel = new DevRoomExtraModel();
            devRoomExtraModel.actionType = 10;
            devRoomExtraModel.id = item.DEV_ID;
            devRoomExtraModel.integratedTaskId = item.ID;
            devRoomExtraModel.taskId = item.task_id;
            devRoomExtraModel.skipType = type;
            intent.putExtra(DevRoomExtraModel.TAG, devRoomExtraModel);
        }
        // Added for every branch; it has no effect when no branch matched, because nothing is
        // started.
        intent.putExtra(DwInspectionExtraModel.TAG, dwTaskExtra);
        // setClass is the only call that sets a component, so an unmatched type leaves it null and
        // the method returns without navigating.
        if (intent.getComponent() != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Shared by the first two branches. It copies the device id, task id, code and type from the
     * item and fixes dgflag to "1" and actionType to 6.
     */
    public final IGResChangeQueryExtra buildQueryExtra(DwInspectionResponseObject item) {
        IGResChangeQueryExtra igResChangeQueryExtra = new IGResChangeQueryExtra();
        igResChangeQueryExtra.devId = item.DEV_ID;
        igResChangeQueryExtra.dWTaskId = item.ID;
        igResChangeQueryExtra.devCode = item.CODE;
        igResChangeQueryExtra.dgflag = "1";
        igResChangeQueryExtra.skipType = item.TYPE;
        igResChangeQueryExtra.actionType = 6;
        return igResChangeQueryExtra;
    }

}
