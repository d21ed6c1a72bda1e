/*
 * Implements SfService by posting JSON parameter objects to numbered API paths through GsonRequest
 * and passing the results back through the caller's callbacks. Each method builds its JSONObject,
 * wraps callback and errorCallback in a VolleyResponseListener and calls execute. Every method
 * except getSfList shows a loading dialog first and dismisses it on success, on error and on any
 * exception thrown while building or starting the request. An exception caught here is only
 * printed, so neither callback runs for it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import cn.com.solvidex.frame.entity.sf.SfDictionaryListResp;
import cn.com.solvidex.frame.entity.sf.SfDictionaryTypeEnum;
import cn.com.solvidex.frame.entity.sf.SfEditFieldTypeEnum;
import cn.com.solvidex.frame.entity.sf.SfListReq;
import cn.com.solvidex.frame.entity.sf.SfListResp;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONObject;

public class SfDataRequester implements SfService {
    /**
     * Text filters are added only when TextUtils.isEmpty is false, so null or empty values are
     * left out of the body; no dialog is shown here.
     */
    @Override
    public void getSfList(SfListReq req, final ResponseCallback<List<SfListResp>> callback, final VolleyErrorCallback errorCallback) {
        try {
            JSONObject paramsJson = new JSONObject();
            if (!TextUtils.isEmpty(req.sfName)) {
                paramsJson.put("sfName", req.sfName);
            }
            if (!TextUtils.isEmpty(req.physicalLevel)) {
                paramsJson.put("physicalLevel", req.physicalLevel);
            }
            if (!TextUtils.isEmpty(req.childAccessPoint)) {
                paramsJson.put("childAccessPoint", req.childAccessPoint);
            }
            if (!TextUtils.isEmpty(req.roomName)) {
                paramsJson.put("roomName", req.roomName);
            }
            // Paging keys are always written, even when every text filter was skipped.
            paramsJson.put("page", req.page);
            paramsJson.put("pageSize", req.pageSize);

            // The URL comes from CommonUtils.getApiUrl with a path string; each method in this
            // class uses its own path.
            GsonRequest<List<SfListResp>> gsonRequest = new GsonRequest<>(CommonUtils.getApiUrl("10012/1"),
                    paramsJson, new VolleyResponseListener<List<SfListResp>>() {
                @Override
                public void onResponse(List<SfListResp> response) {
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    errorCallback.onErrorResponse(error);
                }
            });
            gsonRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends devId, facilityId and devCode without the emptiness checks getSfList uses; org.json
     * drops a key whose value is null.
     */
    @Override
    public void deleteSfItem(final Context context, String devId, String facilityId, String devCode,
                             final ResponseCallback<Boolean> callback, final VolleyErrorCallback errorCallback) {
        // The dialog is created outside the try, so a failure in getString or in showing the
        // dialog reaches the caller instead of being swallowed.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.string_loading_get_data));

        try {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("devId", devId);
            paramsJson.put("facilityId", facilityId);
            paramsJson.put("devCode", devCode);

            GsonRequest<Boolean> gsonRequest = new GsonRequest<>(CommonUtils.getApiUrl("10012/3"),
                    paramsJson, new VolleyResponseListener<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    // Dismissing before forwarding keeps the dialog from staying up while the
                    // callback runs, or if the callback throws.
                    DialogFactoryUtil.dismissDialog(dialog);
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    errorCallback.onErrorResponse(error);
                }
            });
            gsonRequest.execute();
        } catch (Exception e) {
            // Closes the dialog for exceptions thrown while the body is built or the request is
            // started; the exception is printed and neither callback runs.
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }

    /**
     * Follows the same dialog and callback flow as deleteSfItem, with devName in place of devCode
     * in the body.
     */
    @Override
    public void updateFieldsTriple(Context context, String devId, String facilityId, String devName,
                                   final ResponseCallback<Boolean> callback, final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.string_loading_get_data));
        try {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("devId", devId);
            paramsJson.put("facilityId", facilityId);
            paramsJson.put("devName", devName);

            GsonRequest<Boolean> gsonRequest = new GsonRequest<>(CommonUtils.getApiUrl("10012/4"),
                    paramsJson, new VolleyResponseListener<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    errorCallback.onErrorResponse(error);
                }
            });
            gsonRequest.execute();
        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }

    /**
     * The body carries only devId and facilityId; otherwise the flow matches updateFieldsTriple.
     */
    @Override
    public void updateFieldPair(Context context, String devId, String facilityId,
                                final ResponseCallback<Boolean> callback, final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.string_loading_get_data));
        try {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("devId", devId);
            paramsJson.put("facilityId", facilityId);

            GsonRequest<Boolean> gsonRequest = new GsonRequest<>(CommonUtils.getApiUrl("10012/5"),
                    paramsJson, new VolleyResponseListener<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    errorCallback.onErrorResponse(error);
                }
            });
            gsonRequest.execute();
        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }

    /**
     * fieldCode comes from the enum's getField, so a null type throws inside the try, which closes
     * the dialog without a callback.
     */
    @Override
    public void updateEditField(Context context, SfEditFieldTypeEnum type, String devId, String content,
                                final ResponseCallback<Boolean> callback, final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.string_loading_get_data));
        try {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("devId", devId);
            paramsJson.put("fieldCode", type.getField());
            paramsJson.put("content", content);

            GsonRequest<Boolean> gsonRequest = new GsonRequest<>(CommonUtils.getApiUrl("10012/10"),
                    paramsJson, new VolleyResponseListener<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    errorCallback.onErrorResponse(error);
                }
            });
            gsonRequest.execute();
        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }

    /**
     * Parameter names differ from body keys: attributeCode is sent as attributeId, ids as oldInfo
     * and jsonInfo as newInfo, while id keeps its name.
     */
    @Override
    public void updateFieldsBatch(Context context, String devId, String attributeCode, String id,
                                  String ids, String jsonInfo,
                                  final ResponseCallback<Boolean> callback, final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.string_loading_get_data));
        try {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("devId", devId);
            paramsJson.put("attributeId", attributeCode);
            paramsJson.put("id", id);
            paramsJson.put("oldInfo", ids);
            paramsJson.put("newInfo", jsonInfo);

            GsonRequest<Boolean> gsonRequest = new GsonRequest<>(CommonUtils.getApiUrl("10012/9"),
                    paramsJson, new VolleyResponseListener<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    errorCallback.onErrorResponse(error);
                }
            });
            gsonRequest.execute();
        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }

    /**
     * Uses the string_loading_gets_data message instead of string_loading_get_data, and builds the
     * body from the enum's attribute and class ids.
     */
    @Override
    public void getDictionaryList(Context context, SfDictionaryTypeEnum type,
                                  final ResponseCallback<List<SfDictionaryListResp>> callback, final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.string_loading_gets_data));
        try {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("attributeId", type.getAttributeId());
            paramsJson.put("classId", type.getClassId());

            GsonRequest<List<SfDictionaryListResp>> gsonRequest = new GsonRequest<>(CommonUtils.getApiUrl("10012/8"),
                    paramsJson, new VolleyResponseListener<List<SfDictionaryListResp>>() {
                @Override
                public void onResponse(List<SfDictionaryListResp> response) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    errorCallback.onErrorResponse(error);
                }
            });
            gsonRequest.execute();
        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty JSON object, so the request carries no filters; the response type matches
     * getDictionaryList.
     */
    @Override
    public void getAllDictionaries(Context context, final ResponseCallback<List<SfDictionaryListResp>> callback,
                                   final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.string_loading_gets_data));
        try {
            JSONObject paramsJson = new JSONObject();

            GsonRequest<List<SfDictionaryListResp>> gsonRequest = new GsonRequest<>(CommonUtils.getApiUrl("10012/6"),
                    paramsJson, new VolleyResponseListener<List<SfDictionaryListResp>>() {
                @Override
                public void onResponse(List<SfDictionaryListResp> response) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    errorCallback.onErrorResponse(error);
                }
            });
            gsonRequest.execute();
        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }

    /**
     * Sends devId and the whole valueList under one key, with the same dialog flow as the other
     * update calls.
     */
    @Override
    public void updateFieldList(Context context, String devId, List<String> valueList,
                                final ResponseCallback<Boolean> callback, final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.string_loading_get_data));
        try {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("devId", devId);
            paramsJson.put("valueList", valueList);

            GsonRequest<Boolean> gsonRequest = new GsonRequest<>(CommonUtils.getApiUrl("10012/7"),
                    paramsJson, new VolleyResponseListener<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    errorCallback.onErrorResponse(error);
                }
            });
            gsonRequest.execute();
        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }
}
