/*
 * Declares the asynchronous calls the quality-control screens rely on: task lists and counts,
 * inspection items, hidden-library lists and menu access, plus the calls that submit or change
 * task and item state. Two methods depart from the callback pattern. openTask takes no callback at
 * all, and queryMyTaskCount has no error callback. Every method that reports a Boolean outcome
 * also takes an Android Context. Most pure queries need no Context.
 */
package unnamed;

import android.content.Context;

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

import java.util.HashSet;
import java.util.List;

/**
 * Every method returns void and reports through callbacks: results go to ResponseCallback and
 * failures to VolleyErrorCallback where one is taken.
 */
public interface QualityControlApi {

    /**
     * Takes a request object and yields the matching tasks as a list; queryMyTasksByUser returns
     * the same TechnicalOperationTaskResp element type, and openTask accepts it.
     */
    void queryMyTaskList(QualityControlMyTaskQueryListReq req, ResponseCallback<List<TechnicalOperationTaskResp>> responseCb, VolleyErrorCallback errorCb);

    /** 查询待质检任务数量 */
    void queryPendingTaskCount(String stateId, String stateTx, ResponseCallback<QualityControlPendingTaskCountResp> responseCallback, VolleyErrorCallback errorCallback);

    /** 查询质检项列表  */
    void queryInspItems(String taskId, QualityControlTaskTypeEnum taskTypeEnum, QualityControlResTypeEnum resTypeEnum, ResponseCallback<List<QualityControlInspItemResp>> responseCb, VolleyErrorCallback errorCb);

    /** 更新质检项状态 */
    void updateInspItemState(Context context, String id, String taskId, String taskTypeEnum, QualityControlInspItemStateEnum qualityControlInspItemStateEnum, ResponseCallback<Boolean> responseCb, VolleyErrorCallback errorCb);

    /**
     * Identifies the task only by a state id String and reports a Boolean, so the caller learns
     * whether it succeeded but receives no updated record.
     */
    void updateTaskStatus(Context context, String stateId, ResponseCallback<Boolean> responseCallback, VolleyErrorCallback errorCallback);

    /**
     * Sends one overall result together with a list of inspection item Strings; the task and
     * resource types arrive as enums here.
     */
    void submitInspectionResult(Context context, String taskId, QualityControlTaskTypeEnum taskTypeEnum, QualityControlResTypeEnum resTypeEnum,
                                String result, List<String> inspItemList, ResponseCallback<Boolean> responseCallback, VolleyErrorCallback errorCallback);

    /**
     * Narrower than submitInspectionResult: one itemId with its result instead of a list,
     * identified by the same pair of enums.
     */
    void submitResourceInspection(Context context, String taskId, String itemId, String result, QualityControlTaskTypeEnum taskTypeEnum,
                                  QualityControlResTypeEnum resTypeEnum, ResponseCallback<Boolean> responseCallback, VolleyErrorCallback errorCallback);

    /**
     * Has no callback, so any outcome of opening the task is not reported back through this
     * interface.
     */
    void openTask(Context context, TechnicalOperationTaskResp task, QualityControlTaskTypeEnum taskTypeEnum, QualityControlTaskListTypeEnum taskListTypeEnum);

    void queryMyTasksByUser(String userName, QualityControlMyTaskListReq req, ResponseCallback<List<TechnicalOperationTaskResp>> responseCallback, VolleyErrorCallback errorCallback);

    /**
     * Task and resource types are plain Strings here, unlike the enum parameters of
     * queryInspItems, so the signature does not restrict their values.
     */
    void confirmTaskOperation(Context context, String taskId, String taskTypeEnum, String resTypeEnum,
                              ResponseCallback<Boolean> responseCallback, VolleyErrorCallback errorCallback);

    /**
     * queryHiddenLibList, queryHiddenLibPage, exportHiddenLibList and queryHiddenLibSummary share
     * one shape: a BasePageReq goes in and a list of QualityControlHiddenLibListResp comes out.
     * Only queryHiddenLibListWithFilter takes the richer request type.
     */
    void queryHiddenLibList(BasePageReq basePageReq, ResponseCallback<List<QualityControlHiddenLibListResp>> responseCb, VolleyErrorCallback errorCb);

    /** 查询菜单访问权限 */
    void loadMenuControl(Context context, ResponseCallback<MenuControlResp> responseCb, VolleyErrorCallback errorCb);

    /**
     * Reduces to a single Integer, whereas queryPendingTaskCount also needs the state text and
     * returns a structured count response.
     */
    void countTasks(String stateId, ResponseCallback<Integer> responseCallback, VolleyErrorCallback errorCallback);

    /** 查询质检任务数量  */
    void queryMyTaskCount(ResponseCallback<QualityControlMyTaskCountResp> responseCb);

    /**
     * Takes both a single taskId and a taskIdList, with types as Strings; one Boolean covers the
     * whole batch, not one per entry.
     */
    void batchUpdateInspItems(Context context, String taskId, String taskTypeEnum, String resTypeEnum, List<String> taskIdList, ResponseCallback<Boolean> responseCallback, VolleyErrorCallback errorCallback);

    /**
     * spareField and remarkField are free-form Strings sent alongside the identifiers;
     * confirmTaskOperation takes the same identifiers without them.
     */
    void submitTaskOperation(Context context, String taskId, String taskTypeEnum, String resTypeEnum, String spareField,
                             String remarkField, ResponseCallback<Boolean> responseCallback, VolleyErrorCallback errorCallback);

    /**
     * Needs both an appNo and a userName besides the Context.
     */
    void queryGjPortCount(Context context, String appNo, String userName,
                          ResponseCallback<QualityControlInspGjPortCountResp> responseCb, VolleyErrorCallback errorCb);

    /** 查询隐藏库列表 */
    void queryHiddenLibListWithFilter(QualityControlHiddenLibListReq req, ResponseCallback<List<QualityControlHiddenLibListResp>> responseCb, VolleyErrorCallback errorCb);

    /**
     * Entries arrive as a HashSet, so duplicates are collapsed before the call and their order is
     * not kept.
     */
    void setHiddenLibItems(Context context, String taskId, HashSet<String> hiddenLibItems, ResponseCallback<Boolean> responseCallback, VolleyErrorCallback errorCallback);

    void queryHiddenLibPage(BasePageReq basePageReq, ResponseCallback<List<QualityControlHiddenLibListResp>> responseCallback, VolleyErrorCallback errorCallback);

    void exportHiddenLibList(BasePageReq req, ResponseCallback<List<QualityControlHiddenLibListResp>> responseCallback, VolleyErrorCallback errorCallback);

    void queryHiddenLibSummary(BasePageReq req, ResponseCallback<List<QualityControlHiddenLibListResp>> responseCallback, VolleyErrorCallback errorCallback);
}
