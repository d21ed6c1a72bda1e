/*
 * Routes a scanned device label to a display screen chosen by the device's spec id. onOtherLabel
 * hands the id and the DEVICE spec id to the inherited locateAndRun. Its callback shows a progress
 * indicator and asks QrRequestHelper for the spec, and the spec callback picks an activity and
 * starts it from the shared context. The static helpers only forward to the inherited progress and
 * error-dialog methods or return the context field, which lets the anonymous callbacks reach them
 * through DeviceClickHandler.this. Parsed-result events get no handling.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevDeviceExtraModel;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.impl.module.healthRecord.device.DeviceHealthDisplayActivity;
import cn.com.solvidex.frame.impl.module.odf.OdfDisplayActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.DeviceDetailsActivity;

import com.dradatro.common.scan.StateEnum;

public class DeviceClickHandler extends ScanLabelHandler {
    /**
     * Context and ident pass straight to ScanLabelHandler; the context later serves both as the
     * Intent source and as the activity starter.
     */
    public DeviceClickHandler(Context context, String ident) {
        super(context, ident);
    }

    @Override
    public void onOtherLabel(String devId) {
        // The spec lookup runs only inside the CompletionCallback given to locateAndRun, together with the
        // DEVICE spec id.
        locateAndRun(devId, DevTypeEnum.DEVICE.getSpecId(), new CompletionCallback() {
            @Override
            public void callback() {
                // Progress is shown here and hidden as the first step of onScanState, so each spec
                // query that reports back closes it, whatever the outcome.
                showLoading(DeviceClickHandler.this);
                QrRequestHelper.queryDeviceSpec(contextForLoad(DeviceClickHandler.this),
                        devId, new DeviceSpecCallback() {
                        @Override
                        public void onScanState(StateEnum stateType, String message) {
                            // Hiding comes before the state check so that a FAIL result does not
                            // leave the progress indicator on screen.
                            hideLoading(DeviceClickHandler.this);

                            // On FAIL the error dialog shows and no screen opens; any other state
                            // is treated as success, with message holding the spec id.
                            if (stateType == StateEnum.FAIL) {
                                showToast(DeviceClickHandler.this, "获取设备规格失败");
                                return;
                            }

                            // ODF and DDF specs open the ODF display, which receives both devId
                            // and the returned spec id in a DevOdfQueryExtra.
                            if (DevTypeEnum.ODF.getSpecId().equals(message) ||
                                    DevTypeEnum.DDF.getSpecId().equals(message)) {
                                Intent intent = new Intent(contextForOdf(DeviceClickHandler.this), OdfDisplayActivity.class);
                                DevOdfQueryExtra extra = new DevOdfQueryExtra();
                                extra.devId = devId;
                                extra.devSpecId = message;
                                intent.putExtra(DevOdfQueryExtra.TAG, extra);
                                contextForOdfStart(DeviceClickHandler.this).startActivity(intent);
                            } else if (DevTypeEnum.GF.getSpecId().equals(message) ||
                                    DevTypeEnum.GJ.getSpecId().equals(message) ||
                                    DevTypeEnum.GB.getSpecId().equals(message) ||
                                    DevTypeEnum.ZHX.getSpecId().equals(message)) {
                                // GF, GJ, GB and ZHX specs open the details screen, which gets
                                // only devId.
                                Intent intent = new Intent(contextForDetails(DeviceClickHandler.this), DeviceDetailsActivity.class);
                                IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                                extra.devId = devId;
                                intent.putExtra(IGResChangeQueryExtra.TAG, extra);
                                contextForDetailsStart(DeviceClickHandler.this).startActivity(intent);
                            } else {
                                // A spec id that matches none of the six listed above falls
                                // through to the health display, keyed by extra.id.
                                Intent intent = new Intent(contextForHealth(DeviceClickHandler.this), DeviceHealthDisplayActivity.class);
                                DevDeviceExtraModel extra = new DevDeviceExtraModel();
                                extra.id = devId;
                                intent.putExtra(DevDeviceExtraModel.TAG, extra);
                                contextForHealthStart(DeviceClickHandler.this).startActivity(intent);
                            }
                        }
                    });
            }
        });
    }

    public static void showLoading(DeviceClickHandler h) {
        h.showProgress();
    }

    /**
     * Every context helper in this class returns the same context field; they differ only in name.
     */
    public static Context contextForLoad(DeviceClickHandler h) {
        return h.context;
    }

    public static void hideLoading(DeviceClickHandler h) {
        h.dismissProgress();
    }

    /**
     * Forwards s to the inherited showErrorDialog.
     */
    public static void showToast(DeviceClickHandler h, String s) {
        h.showErrorDialog(s);
    }

    public static Context contextForOdf(DeviceClickHandler h) {
        return h.context;
    }

    public static Context contextForOdfStart(DeviceClickHandler h) {
        return h.context;
    }

    public static Context contextForDetails(DeviceClickHandler h) {
        return h.context;
    }

    public static Context contextForDetailsStart(DeviceClickHandler h) {
        return h.context;
    }

    public static Context contextForHealth(DeviceClickHandler h) {
        return h.context;
    }

    public static Context contextForHealthStart(DeviceClickHandler h) {
        return h.context;
    }

    /**
     * The body is empty, so DeviceEvent results passed here are ignored.
     */
    @Override
    public void handleParsedResult(DeviceEvent devEvent) {
    }
}
