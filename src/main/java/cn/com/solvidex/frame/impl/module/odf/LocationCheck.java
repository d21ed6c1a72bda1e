/*
 * Handles the reply to the ACTION 671 request. It dismisses the loading dialog, reads the
 * resource's "x" and "y" coordinates and compares them with the device location. If the
 * coordinates are present and usable and within 500, it posts the scan record through
 * postOdfEntityQuery. If they are zero or unparsable, a dialog with RetryCallback is shown. If
 * they lie beyond the limit, a dialog with ContinueCallback is shown. Both dialog listeners read
 * this object's activity, id and type after the request has finished.
 */
package cn.com.solvidex.frame.impl.module.odf;

import android.app.Dialog;

import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.amap.api.maps2d.model.LatLng;

import java.util.HashMap;

import unnamed.CoordinateConverter;
import unnamed.PageLoader;

public class LocationCheck implements PageLoader.ResultCallback {

	public final OdfQueryActivity activity;

	public final Dialog dialog;

	public final String id;

	public final int type;

	public final String parentSpecId;

	public LocationCheck(OdfQueryActivity activity, Dialog loadingDialog, String id, int type, String parentSpecId) {
		this.activity = activity;
		dialog = loadingDialog;
		this.id = id;
		this.type = type;
		this.parentSpecId = parentSpecId;

	}

	@Override
	public void onResult(Object obj, int code) {
		// The dialog is dismissed before the code check, so every result closes it, including
		// results whose code is not 1, which do nothing further.
		dialog.dismiss();
		if (code == 1) {
			if (obj != null) {
				HashMap<String, Object> hashMap = null;
				try {
					// If the cast fails, the exception is only logged and hashMap stays null,
					// which drops through to the post at the end.
					hashMap = (HashMap<String, Object>) obj;
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				if (hashMap != null) {
					Object xobj = hashMap.get("x");
					Object yobj = hashMap.get("y");
					double x = 0.0;
					double y = 0.0;
					// If either key is missing, no distance check runs and the record is posted
					// directly.
					if (xobj != null && yobj != null) {
						String xy = xobj.toString();
						String yx = yobj.toString();
						try {
							x = Double.valueOf(xy);
							y = Double.valueOf(yx);
						} catch (NumberFormatException ex) {
							ex.printStackTrace();
						}

						// A failed parse leaves the 0.0 defaults, so an unparsable coordinate
						// reaches this branch the same way as a real zero.
						if (x == 0.0 || y == 0.0) {
							DialogFactoryUtil.DialogOptions dialogOp = new DialogFactoryUtil.DialogOptions();
							dialogOp.cancelOnTouchOutside = false;
							dialogOp.cancelable = false;
							dialogOp.message = "无法获取资源坐标信息！";
							DialogFactoryUtil.showTwoButtonDialog(activity, dialogOp, new RetryCallback(this));
							return;
						}

						// 资源经纬度
						LatLng resourceLatLong = new LatLng(y, x);
						// 当前经纬度
						LatLng currentLatLong = new LatLng(activity.getAppComponent().getLatitude(),
								activity.getAppComponent().getLongitude());
						// 计算两点间的距离
						int distance = CoordinateConverter.distanceBetween(currentLatLong, resourceLatLong);

						// The resource point is built as LatLng(y, x), so y is the latitude. For
						// example, a distance of 620 shows "620米" and the confirm path skips the
						// post.
						if (distance > 500) {
							DialogFactoryUtil.DialogOptions dialogOp = new DialogFactoryUtil.DialogOptions();
							dialogOp.cancelOnTouchOutside = false;
							dialogOp.cancelable = false;
							dialogOp.message = "您当前距离扫描资源的距离（" + distance
									+ "米）超过限定距离（500米），无法给扫描资源打上二维码已粘贴的标记！" +
									"只有在限定距离（500米）范围内扫描资源二维码，才能给资源打上二维码已粘贴的标记，请您知晓！";
							DialogFactoryUtil.showTwoButtonDialog(activity, dialogOp, new ContinueCallback(this));
							return;

						}
					}
				}
			}
			// Reached when obj is null, the cast failed, a coordinate key is missing or the
			// distance is at most 500.
			activity.postOdfEntityQuery(id, parentSpecId,type);
		}
	}
}
