/*
 * Implements QualityControlApi as a set of independent calls to the quality-control backend. All
 * fixed paths use the 10009 prefix, except menu control under 10003, and queryMyTasksByUser takes
 * its path from the caller. Several methods show a modal message dialog before building the
 * request and dismiss it on every exit, whether that is a reply, a Volley error or an exception.
 * The rest run with no UI of their own. openTask sends nothing and only picks a details screen by
 * resource type, and the class holds no fields, so each call stands alone on the client side.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import cn.com.solvidex.frame.entity.common.BasePageReq;
import cn.com.solvidex.frame.entity.common.MenuControlResp;
import cn.com.solvidex.frame.entity.quality_control.QualityControlHiddenLibListReq;
import cn.com.solvidex.frame.entity.quality_control.QualityControlHiddenLibListResp;
import cn.com.solvidex.frame.entity.quality_control.QualityControlInspGjPortCountResp;
import cn.com.solvidex.frame.entity.quality_control.QualityControlInspItemResp;
import cn.com.solvidex.frame.entity.quality_control.QualityControlInspItemStateEnum;
import cn.com.solvidex.frame.entity.quality_control.QualityControlMyTaskCountResp;
import cn.com.solvidex.frame.entity.quality_control.QualityControlMyTaskListReq;
import cn.com.solvidex.frame.entity.quality_control.QualityControlMyTaskQueryListReq;
import cn.com.solvidex.frame.entity.quality_control.QualityControlPendingTaskCountResp;
import cn.com.solvidex.frame.entity.quality_control.QualityControlResTypeEnum;
import cn.com.solvidex.frame.entity.quality_control.QualityControlTaskListTypeEnum;
import cn.com.solvidex.frame.entity.quality_control.QualityControlTaskTypeEnum;
import cn.com.solvidex.frame.entity.response.quality_control.TechnicalOperationTaskResp;
import cn.com.solvidex.frame.module.base.MyApplication;
import cn.com.solvidex.frame.module.quality_control.QualityControlGxDetailsActivity;
import cn.com.solvidex.frame.module.quality_control.QualityControlRoomDetailsActivity;
import cn.com.solvidex.frame.module.quality_control.QualityControlSfDetailsActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method here builds a JSON body, posts it to an ApiUrl path through GsonRequest, and
 * passes the parsed reply straight to the caller's callbacks. If building or starting the request
 * throws, the exception is only printed and neither callback runs, so callers cannot count on
 * always hearing back. A null value given to JSONObject.put removes that name, so null arguments
 * are left out of the body rather than sent as null.
 */
public class QualityControlApiImpl implements QualityControlApi {
    /**
     * Asks 10009/19 for port counts of one device within one task, sending taskId and devId, while
     * a data-loading dialog is shown.
     */
    @Override
    public void queryGjPortCount(Context context, String taskId, String devId, final ResponseCallback<QualityControlInspGjPortCountResp> resultCallback, final VolleyErrorCallback errorCallback) {
        // The dialog is created before the try block, so the success, error and exception paths
        // each have to dismiss it, and dropping any one of them leaves it on screen. Unlike the
        // later methods, this one calls dialog.dismiss() directly instead of
        // DialogFactoryUtil.dismissDialog.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.operate_msg_get_data));
        try {
            JSONObject param = new JSONObject();
            param.put("taskId", taskId);
            param.put("devId", devId);

            // The listener's type argument must match the ResponseCallback type, because the parsed
            // response is handed on unchanged.
            final GsonRequest<QualityControlInspGjPortCountResp> jsonApiRequest =
                    new GsonRequest<>(CommonUtils.getApiUrl("10009/19"), param, new VolleyResponseListener<QualityControlInspGjPortCountResp>() {
                @Override
                public void onResponse(QualityControlInspGjPortCountResp response) {
                    // The dialog is closed before the caller's callback runs, so the callback
                    // never sees the loading dialog still open.
                    dialog.dismiss();
                    resultCallback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    errorCallback.onErrorResponse(error);
                }
            });
            jsonApiRequest.execute();
        }catch (Exception ex){
            // Reached when building the body or starting the request throws. The dialog is closed,
            // but neither callback runs.
            dialog.dismiss();
            ex.printStackTrace();
        }
    }

    /**
     * Fetches one page of entries from 10009/34, and the body holds only page and pageSize. A null
     * basePageReq throws inside the try, so the exception is printed and no callback runs.
     */
    @Override
    public void queryHiddenLibPage(BasePageReq basePageReq, final ResponseCallback<List<QualityControlHiddenLibListResp>> resultCallback, final VolleyErrorCallback errorCallback) {
        try {
            JSONObject param = new JSONObject();
            // Both paging values are copied as they are, with no bounds check, so a zero or
            // negative page reaches the server unchanged.
            param.put("page", basePageReq.page);
            param.put("pageSize", basePageReq.pageSize);
            final GsonRequest<List<QualityControlHiddenLibListResp>> jsonApiRequest =
                    new GsonRequest<>(CommonUtils.getApiUrl("10009/34"), param, new VolleyResponseListener<List<QualityControlHiddenLibListResp>>() {
                        @Override
                        public void onResponse(List<QualityControlHiddenLibListResp> response) {
                            resultCallback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            errorCallback.onErrorResponse(error);
                        }
                    });
            jsonApiRequest.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the same page and pageSize body as queryHiddenLibPage, but to 10009/26, and parses the
     * reply as the same list type.
     */
    @Override
    public void exportHiddenLibList(BasePageReq basePageReq, final ResponseCallback<List<QualityControlHiddenLibListResp>> resultCallback, final VolleyErrorCallback errorCallback) {
        try {
            JSONObject param = new JSONObject();
            param.put("page", basePageReq.page);
            param.put("pageSize", basePageReq.pageSize);
            final GsonRequest<List<QualityControlHiddenLibListResp>> jsonApiRequest =
                    new GsonRequest<>(CommonUtils.getApiUrl("10009/26"), param, new VolleyResponseListener<List<QualityControlHiddenLibListResp>>() {
                        @Override
                        public void onResponse(List<QualityControlHiddenLibListResp> response) {
                            resultCallback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            errorCallback.onErrorResponse(error);
                        }
                    });
            jsonApiRequest.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the same paging-only body to 10009/25 and parses the reply as a list of the same entry
     * type.
     */
    @Override
    public void queryHiddenLibSummary(BasePageReq basePageReq, final ResponseCallback<List<QualityControlHiddenLibListResp>> resultCallback, final VolleyErrorCallback errorCallback) {
        try {
            JSONObject param = new JSONObject();
            param.put("page", basePageReq.page);
            param.put("pageSize", basePageReq.pageSize);
            final GsonRequest<List<QualityControlHiddenLibListResp>> jsonApiRequest =
                    new GsonRequest<>(CommonUtils.getApiUrl("10009/25"), param, new VolleyResponseListener<List<QualityControlHiddenLibListResp>>() {
                        @Override
                        public void onResponse(List<QualityControlHiddenLibListResp> response) {
                            resultCallback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            errorCallback.onErrorResponse(error);
                        }
                    });
            jsonApiRequest.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches the current user's task list from 10009/13. The request carries the device position,
     * paging, three optional text filters and two required enum names.
     */
    @Override
    public void queryMyTaskList(QualityControlMyTaskQueryListReq qualityControlMyTaskQueryListReq,final ResponseCallback<List<TechnicalOperationTaskResp>> resultCallback, final VolleyErrorCallback errorCallback) {
        try {
            JSONObject param = new JSONObject();
            // The position is read from the application-wide app manager at call time. String
            // concatenation turns each coordinate into text, so both are sent as JSON strings
            // rather than numbers.
            String longitude = MyApplication.getInstance()
                    .getAppManager().getLongitude() + "";

            String latitude = MyApplication
                    .getInstance().getAppManager().getLatitude() + "";
            param.put("longitude", longitude);
            param.put("latitude", latitude);
            param.put("page", qualityControlMyTaskQueryListReq.page);
            param.put("pageSize", qualityControlMyTaskQueryListReq.pageSize);
            // TextUtils.isEmpty is true for null and for a zero-length string. An unset or blank
            // filter is therefore left out of the body instead of being sent as an empty value.
            if (!TextUtils.isEmpty(qualityControlMyTaskQueryListReq.code))
            {param.put("code", qualityControlMyTaskQueryListReq.code);}
            if (!TextUtils.isEmpty(qualityControlMyTaskQueryListReq.name)) {
                param.put("name", qualityControlMyTaskQueryListReq.name);
            }
            if (!TextUtils.isEmpty(qualityControlMyTaskQueryListReq.substation)) {
                param.put("substation", qualityControlMyTaskQueryListReq.substation);
            }
            // Both enums are required. A null taskTypeEnum or resTypeEnum makes getName throw
            // inside the try, which prints the exception, sends nothing and calls no callback.
            param.put("taskType", qualityControlMyTaskQueryListReq.taskTypeEnum.getName());
            param.put("resType", qualityControlMyTaskQueryListReq.resTypeEnum.getName());
            final GsonRequest<List<TechnicalOperationTaskResp>> jsonApiRequest =
                    new GsonRequest<>(CommonUtils.getApiUrl("10009/13"), param, new VolleyResponseListener<List<TechnicalOperationTaskResp>>() {
                        @Override
                        public void onResponse(List<TechnicalOperationTaskResp> response) {
                            resultCallback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            errorCallback.onErrorResponse(error);
                        }
                    });
            jsonApiRequest.execute();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Searches entries at 10009/22 with up to nine optional filters plus paging.
     */
    @Override
    public void queryHiddenLibListWithFilter(QualityControlHiddenLibListReq hiddenLibListReq, final ResponseCallback<List<QualityControlHiddenLibListResp>> resultCallback, final VolleyErrorCallback errorCallback) {
        try {
            JSONObject param = new JSONObject();
            // Each filter is added only when non-empty, so the body carries just the criteria that
            // were set. For example, with only code set to A1 the body is
            // {"code":"A1","page":...,"pageSize":...} and the other eight names are absent.
            if (!TextUtils.isEmpty(hiddenLibListReq.getWorkType())) {
                param.put("workType", hiddenLibListReq.getWorkType());
            }
            if (!TextUtils.isEmpty(hiddenLibListReq.getCode())) {
                param.put("code", hiddenLibListReq.getCode());
            }
            if (!TextUtils.isEmpty(hiddenLibListReq.getDescribe())) {
                param.put("describe", hiddenLibListReq.getDescribe());
            }
            if (!TextUtils.isEmpty(hiddenLibListReq.getCreator())) {
                param.put("creator", hiddenLibListReq.getCreator());
            }
            if (!TextUtils.isEmpty(hiddenLibListReq.getModifier())) {
                param.put("modifier", hiddenLibListReq.getModifier());
            }
            if (!TextUtils.isEmpty(hiddenLibListReq.getSingleLinkId())) {
                param.put("singleLinkId", hiddenLibListReq.getSingleLinkId());
            }
            if (!TextUtils.isEmpty(hiddenLibListReq.getRegionId())) {
                param.put("regionId", hiddenLibListReq.getRegionId());
            }
            // startDate and endDate are passed on as the strings the request object holds. No date
            // parsing or start-before-end check is done here.
            if (!TextUtils.isEmpty(hiddenLibListReq.getStartDate())) {
                param.put("startDate", hiddenLibListReq.getStartDate());
            }
            if (!TextUtils.isEmpty(hiddenLibListReq.getEndDate())) {
                param.put("endDate", hiddenLibListReq.getEndDate());
            }
            // Paging is always sent, whether or not any filter was set, so an all-empty filter
            // still returns a page of results.
            param.put("page", hiddenLibListReq.page);
            param.put("pageSize", hiddenLibListReq.pageSize);
            final GsonRequest<List<QualityControlHiddenLibListResp>> jsonApiRequest =
                    new GsonRequest<>(CommonUtils.getApiUrl("10009/22"), param, new VolleyResponseListener<List<QualityControlHiddenLibListResp>>() {
                        @Override
                        public void onResponse(List<QualityControlHiddenLibListResp> response) {
                            resultCallback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            errorCallback.onErrorResponse(error);
                        }
                    });
            jsonApiRequest.execute();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Sends page and pageSize to 10009/24. The four paging-only entry queries in this class differ
     * from each other only in their path.
     */
    @Override
    public void queryHiddenLibList(BasePageReq basePageReq, final ResponseCallback<List<QualityControlHiddenLibListResp>> resultCallback, final VolleyErrorCallback errorCallback) {
        try {
            JSONObject param = new JSONObject();
            param.put("page", basePageReq.page);
            param.put("pageSize", basePageReq.pageSize);
            final GsonRequest<List<QualityControlHiddenLibListResp>> jsonApiRequest =
                    new GsonRequest<>(CommonUtils.getApiUrl("10009/24"), param, new VolleyResponseListener<List<QualityControlHiddenLibListResp>>() {
                        @Override
                        public void onResponse(List<QualityControlHiddenLibListResp> response) {
                            resultCallback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            errorCallback.onErrorResponse(error);
                        }
                    });
            jsonApiRequest.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The caller supplies path and it goes to CommonUtils.getApiUrl unchanged, so this one method
     * serves more than one task-list endpoint. Only the coordinates and the paging fields of
     * basePageReq are sent.
     */
    @Override
    public void queryMyTasksByUser(String path,QualityControlMyTaskListReq basePageReq,final ResponseCallback<List<TechnicalOperationTaskResp>> resultCallback, final VolleyErrorCallback errorCallback) {
        try {
            JSONObject param = new JSONObject();
            // Coordinates are read and stringified the same way as in queryMyTaskList, so both
            // task-list calls report the position in the same format.
            String longitude = MyApplication.getInstance()
                    .getAppManager().getLongitude() + "";

            String latitude = MyApplication
                    .getInstance().getAppManager().getLatitude() + "";
            param.put("longitude", longitude);
            param.put("latitude", latitude);
            param.put("page", basePageReq.page);
            param.put("pageSize", basePageReq.pageSize);
            final GsonRequest<List<TechnicalOperationTaskResp>> jsonApiRequest =
                    new GsonRequest<>(CommonUtils.getApiUrl(path), param, new VolleyResponseListener<List<TechnicalOperationTaskResp>>() {
                        @Override
                        public void onResponse(List<TechnicalOperationTaskResp> response) {
                            resultCallback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            errorCallback.onErrorResponse(error);
                        }
                    });
            jsonApiRequest.execute();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Asks 10009/16 for a count tied to one device. devId is the only field sent, and the reply is
     * parsed as an Integer and handed to countCallback.
     */
    @Override
    public void countTasks(String devId, final ResponseCallback<Integer> countCallback, final VolleyErrorCallback errorCallback) {
        try {
            JSONObject param = new JSONObject();
            param.put("devId", devId);
            final GsonRequest<Integer> jsonApiRequest =
                    new GsonRequest<>(CommonUtils.getApiUrl("10009/16"), param, new VolleyResponseListener<Integer>() {
                        @Override
                        public void onResponse(Integer response) {
                            countCallback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            errorCallback.onErrorResponse(error);
                        }
                    });
            jsonApiRequest.execute();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Sends an empty JSON object to 10009/5, so the request carries no filter or paging, and the
     * parsed count object goes to resultCallback. There is no progress dialog and no error
     * callback parameter.
     */
    @Override
    public void queryMyTaskCount(final ResponseCallback<QualityControlMyTaskCountResp> resultCallback) {
        try{
            JSONObject param = new JSONObject();
            final GsonRequest<QualityControlMyTaskCountResp> jsonApiRequest =
                    new GsonRequest<>(CommonUtils.getApiUrl("10009/5"), param, new VolleyResponseListener<QualityControlMyTaskCountResp>() {
                        @Override
                        public void onResponse(QualityControlMyTaskCountResp response) {
                            resultCallback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
            jsonApiRequest.execute();
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Opens the details screen that matches the task's insp_type without any network call. The
     * room, gj and dvs names select QualityControlRoomDetailsActivity,
     * QualityControlGxDetailsActivity and QualityControlSfDetailsActivity respectively.
     */
    @Override
    public void openTask(Context context, TechnicalOperationTaskResp technicalOperationTaskResp, QualityControlTaskTypeEnum taskTypeEnum, QualityControlTaskListTypeEnum taskListTypeEnum) {
        // equals is called on the enum's name rather than on insp_type, so a null insp_type
        // compares as false instead of throwing.
        if (QualityControlResTypeEnum.room.getName().equals(technicalOperationTaskResp.insp_type)) {
            // Each details activity gets the same values: the context, the task's entity_id and
            // id, and the caller's two enums unchanged.
            QualityControlRoomDetailsActivity.start(context, technicalOperationTaskResp.entity_id,
                    technicalOperationTaskResp.id, taskTypeEnum, taskListTypeEnum);
        } else if (QualityControlResTypeEnum.gj.getName().equals(technicalOperationTaskResp.insp_type)) {
            QualityControlGxDetailsActivity.start(context, technicalOperationTaskResp.entity_id,
                    technicalOperationTaskResp.id, taskTypeEnum, taskListTypeEnum);
        } else if (QualityControlResTypeEnum.dvs.getName().equals(technicalOperationTaskResp.insp_type)) {
            // This is the last branch. An insp_type that matches none of the three names falls
            // through, and the method returns without starting anything or reporting it.
            QualityControlSfDetailsActivity.start(context, technicalOperationTaskResp.entity_id,
                    technicalOperationTaskResp.id, taskTypeEnum, taskListTypeEnum);
        }
    }

    /**
     * Submits an inspection result with photo paths to 10009/7 while a submit-progress dialog is
     * shown.
     */
    @Override
    public void submitInspectionResult(Context context, String taskId, QualityControlTaskTypeEnum qualityControlTaskTypeEnum, QualityControlResTypeEnum resTypeEnum, String result, List<String> photoPaths, final ResponseCallback<Boolean> resultCallback, final VolleyErrorCallback errorCallback) {

        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.operate_msg_submit));
        try {
            JSONObject param = new JSONObject();
            // taskId and the two enum names identify which inspection the result belongs to. A
            // null enum throws at getName, which the catch turns into a closed dialog and a
            // printed trace with no callback.
            param.put("taskId", taskId);
            param.put("resType", resTypeEnum.getName());
            param.put("taskType", qualityControlTaskTypeEnum.getName());
            // The result argument is sent under the name fileName, not result, and photoPaths goes
            // under photosPath.
            param.put("fileName", result);
            param.put("photosPath", photoPaths);
            final GsonRequest<Boolean> jsonApiRequest =
                    new GsonRequest<>(CommonUtils.getApiUrl("10009/7"), param, new VolleyResponseListener<Boolean>() {
                        @Override
                        public void onResponse(Boolean response) {
                            // DialogFactoryUtil.dismissDialog is used on every exit path here, so
                            // the reply, error and exception paths all close the dialog first.
                            DialogFactoryUtil.dismissDialog(dialog);
                            resultCallback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            errorCallback.onErrorResponse(error);
                        }
                    });
            jsonApiRequest.execute();
        } catch (Exception ex) {
            // An exception while building or starting the request closes the dialog but calls
            // neither callback, so the caller gets no result for this submit.
            DialogFactoryUtil.dismissDialog(dialog);
            ex.printStackTrace();
        }
    }

    /**
     * Sends only taskId to 10009/12 and shows no progress dialog, unlike the other submit-style
     * calls that take a Context.
     */
    @Override
    public void updateTaskStatus(Context context, String taskId, final ResponseCallback<Boolean> resultCallback, final VolleyErrorCallback errorCallback) {
        try {
            JSONObject param = new JSONObject();
            param.put("taskId", taskId);
            final GsonRequest<Boolean> jsonApiRequest =
                    new GsonRequest<>(CommonUtils.getApiUrl("10009/12"), param, new VolleyResponseListener<Boolean>() {
                        @Override
                        public void onResponse(Boolean response) {
                            resultCallback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            errorCallback.onErrorResponse(error);
                        }
                    });
            jsonApiRequest.execute();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Reports that one resource within a task has been inspected. It posts the resource id and
     * name, the task id and both enum names to 10009/11 behind a submit dialog.
     */
    @Override
    public void submitResourceInspection(Context context, String resId, String resName, String taskId, QualityControlTaskTypeEnum qualityControlTaskTypeEnum, QualityControlResTypeEnum resTypeEnum, final ResponseCallback<Boolean> resultCallback, final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.operate_msg_submit));
        try {
            JSONObject param = new JSONObject();
            param.put("resId", resId);
            param.put("resName", resName);
            param.put("taskId", taskId);
            // A null resTypeEnum or qualityControlTaskTypeEnum throws here. The catch closes the
            // dialog and prints the exception, and no callback runs.
            param.put("resType", resTypeEnum.getName());
            param.put("taskType", qualityControlTaskTypeEnum.getName());
            final GsonRequest<Boolean> jsonApiRequest =
                    new GsonRequest<>(CommonUtils.getApiUrl("10009/11"), param, new VolleyResponseListener<Boolean>() {
                        @Override
                        public void onResponse(Boolean response) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            resultCallback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            errorCallback.onErrorResponse(error);
                        }
                    });
            jsonApiRequest.execute();
        } catch (Exception ex) {
            DialogFactoryUtil.dismissDialog(dialog);
            ex.printStackTrace();
        }
    }

    /**
     * Posts a task id together with a set of strings to 10009/17 while a submit dialog is shown.
     */
    @Override
    public void setHiddenLibItems(Context context, String taskId, HashSet<String> freeDzSet, final ResponseCallback<Boolean> resultCallback, final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.operate_msg_submit));
        try {
            JSONObject param = new JSONObject();
            param.put("taskId", taskId);
            // Gson turns the set into JSON text, which is stored as a string value, so the body
            // holds an escaped string rather than a nested array. For a set holding a and b the
            // value is the text ["a","b"], in HashSet iteration order. An empty set gives [] and a
            // null set gives the text null.
            param.put("freeDzSet", new Gson().toJson(freeDzSet));
            final GsonRequest<Boolean> jsonApiRequest =
                    new GsonRequest<>(CommonUtils.getApiUrl("10009/17"), param, new VolleyResponseListener<Boolean>() {
                        @Override
                        public void onResponse(Boolean response) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            resultCallback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            errorCallback.onErrorResponse(error);
                        }
                    });
            jsonApiRequest.execute();
        } catch (Exception ex) {
            DialogFactoryUtil.dismissDialog(dialog);
            ex.printStackTrace();
        }
    }

    /**
     * Posts one port-level operation for a task to 10009/18. All five values are plain strings
     * sent as given, with no checks here.
     */
    @Override
    public void submitTaskOperation(Context context, String taskId, String portId, String result, String siteGlCode, String details, final ResponseCallback<Boolean> resultCallback, final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.operate_msg_submit));
        try {
            JSONObject param = new JSONObject();
            param.put("taskId", taskId);
            param.put("portId", portId);
            param.put("result", result);
            param.put("siteGlCode", siteGlCode);
            param.put("details", details);
            final GsonRequest<Boolean> jsonApiRequest =
                    new GsonRequest<>(CommonUtils.getApiUrl("10009/18"), param, new VolleyResponseListener<Boolean>() {
                        @Override
                        public void onResponse(Boolean response) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            resultCallback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            errorCallback.onErrorResponse(error);
                        }
                    });
            jsonApiRequest.execute();
        } catch (Exception ex) {
            DialogFactoryUtil.dismissDialog(dialog);
            ex.printStackTrace();
        }
    }

    /**
     * Updates the inspection items of a task in one call to 10009/10, sending the item name, the
     * result text and the photo paths.
     */
    @Override
    public void batchUpdateInspItems(Context context, String taskId, String inspName, String result, List<String> photoPaths, final ResponseCallback<Boolean> resultCallback, final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.operate_msg_submit));
        try {
            JSONObject param = new JSONObject();
            param.put("taskId", taskId);
            param.put("inspName", inspName);
            // As in submitInspectionResult, result travels under fileName and photoPaths under
            // photosPath.
            param.put("fileName", result);
            param.put("photosPath", photoPaths);
            final GsonRequest<Boolean> jsonApiRequest =
                    new GsonRequest<>(CommonUtils.getApiUrl("10009/10"), param, new VolleyResponseListener<Boolean>() {
                        @Override
                        public void onResponse(Boolean response) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            resultCallback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            errorCallback.onErrorResponse(error);
                        }
                    });
            jsonApiRequest.execute();
        } catch (Exception ex) {
            DialogFactoryUtil.dismissDialog(dialog);
            ex.printStackTrace();
        }
    }

    /**
     * Loads the inspection items for one task from 10009/8 without a dialog. Both enums are
     * required, since getName on a null one throws inside the try and no callback follows.
     */
    @Override
    public void queryInspItems(String taskId, QualityControlTaskTypeEnum taskType, QualityControlResTypeEnum resType, final ResponseCallback<List<QualityControlInspItemResp>> resultCallback, final VolleyErrorCallback errorCallback) {
        try {
            JSONObject param = new JSONObject();
            param.put("taskId", taskId);
            param.put("resType", resType.getName());
            param.put("taskType", taskType.getName());
            final GsonRequest<List<QualityControlInspItemResp>> jsonApiRequest =
                    new GsonRequest<>(CommonUtils.getApiUrl("10009/8"), param, new VolleyResponseListener<List<QualityControlInspItemResp>>() {
                        @Override
                        public void onResponse(List<QualityControlInspItemResp> response) {
                            resultCallback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            errorCallback.onErrorResponse(error);
                        }
                    });
            jsonApiRequest.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the state of one named inspection item through 10009/4 while a submit dialog is shown.
     */
    @Override
    public void updateInspItemState(Context context, String taskId, String inspectName, String spDescribe, QualityControlInspItemStateEnum stateEnum, final ResponseCallback<Boolean> resultCallback, final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.operate_msg_submit));
        try {
            JSONObject param = new JSONObject();
            param.put("taskId", taskId);
            param.put("inspectName", inspectName);
            // The state enum's name is sent as resultNumberId and spDescribe as
            // detailedDescription, so the body names differ from the parameter names.
            param.put("resultNumberId", stateEnum.getName());
            param.put("detailedDescription", spDescribe);
            final GsonRequest<Boolean> jsonApiRequest =
                    new GsonRequest<>(CommonUtils.getApiUrl("10009/4"), param, new VolleyResponseListener<Boolean>() {
                        @Override
                        public void onResponse(Boolean response) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            resultCallback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            errorCallback.onErrorResponse(error);
                        }
                    });
            jsonApiRequest.execute();
        } catch (Exception ex) {
            DialogFactoryUtil.dismissDialog(dialog);
            ex.printStackTrace();
        }
    }

    /**
     * Confirms an operation for one named inspection item at 10009/9, with the result text sent
     * under result.
     */
    @Override
    public void confirmTaskOperation(Context context, String taskId, String inspectName, String result, final ResponseCallback<Boolean> resultCallback, final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.operate_msg_submit));
        try {
            JSONObject param = new JSONObject();
            param.put("taskId", taskId);
            param.put("inspectName", inspectName);
            param.put("result", result);
            final GsonRequest<Boolean> jsonApiRequest =
                    new GsonRequest<>(CommonUtils.getApiUrl("10009/9"), param, new VolleyResponseListener<Boolean>() {
                        @Override
                        public void onResponse(Boolean response) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            resultCallback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            errorCallback.onErrorResponse(error);
                        }
                    });
            jsonApiRequest.execute();
        } catch (Exception ex) {
            DialogFactoryUtil.dismissDialog(dialog);
            ex.printStackTrace();
        }
    }

    /**
     * Fetches a MenuControlResp from 10003/7, the only fixed path here outside the 10009 prefix,
     * while a data-loading dialog is shown.
     */
    @Override
    public void loadMenuControl(Context context, final ResponseCallback<MenuControlResp> resultCallback, final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.operate_msg_get_data));
        try {
            // The call takes no inputs, so an empty JSON object is posted as the body.
            JSONObject param = new JSONObject();
            final GsonRequest<MenuControlResp> jsonApiRequest =
                    new GsonRequest<>(CommonUtils.getApiUrl("10003/7"), param, new VolleyResponseListener<MenuControlResp>() {
                        @Override
                        public void onResponse(MenuControlResp response) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            resultCallback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            errorCallback.onErrorResponse(error);
                        }
                    });
            jsonApiRequest.execute();
        } catch (Exception ex) {
            DialogFactoryUtil.dismissDialog(dialog);
            ex.printStackTrace();
        }
    }

    /**
     * Asks 10009/37 for pending-task counts, sending userId and userCName as given and showing no
     * dialog.
     */
    @Override
    public void queryPendingTaskCount(String userId, String userCName, final ResponseCallback<QualityControlPendingTaskCountResp> resultCallback, final VolleyErrorCallback errorCallback) {

        // The body is created outside the try block, and only its puts and the request are inside
        // it.
        JSONObject param = new JSONObject();
        try {
            param.put("userId", userId);
            param.put("userCName", userCName);
            final GsonRequest<QualityControlPendingTaskCountResp> jsonApiRequest = new GsonRequest<>(
                    CommonUtils.getApiUrl("10009/37"), param, new VolleyResponseListener<QualityControlPendingTaskCountResp>() {
                @Override
                public void onResponse(QualityControlPendingTaskCountResp res) {
                    resultCallback.onResponse(res);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    errorCallback.onErrorResponse(error);
                }
            });
            jsonApiRequest.execute();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
