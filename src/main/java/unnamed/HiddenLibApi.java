/*
 * Declares the asynchronous calls for hidden-lib records. Five of them are write calls: they take
 * an Android Context and report a String through ResponseCallback. The other seven are queries
 * that deliver typed response entities and take no Context. Every query except queryBusinessUnits
 * is keyed by a record id. Failures arrive on a separate VolleyErrorCallback.
 */
package unnamed;

import android.content.Context;

import cn.com.solvidex.frame.entity.quality_control.HiddenLibHandleCheckResp;
import cn.com.solvidex.frame.entity.quality_control.HiddenLibHandleResp;
import cn.com.solvidex.frame.entity.quality_control.HiddenLibHandlerListResp;
import cn.com.solvidex.frame.entity.quality_control.HiddenLibInputCheckResp;
import cn.com.solvidex.frame.entity.quality_control.HiddenLibNoPassCheckOperationEnum;
import cn.com.solvidex.frame.entity.quality_control.HiddenLibNoPassCheckResp;
import cn.com.solvidex.frame.entity.quality_control.QualityControlAddHiddenLibReq;
import cn.com.solvidex.frame.entity.quality_control.QualityControlBusinessUnitResp;
import cn.com.solvidex.frame.entity.quality_control.QualityControlHiddenLibDetailsResp;

import java.util.List;

/**
 * Every call is void and reports its outcome only through the passed ResponseCallback or
 * VolleyErrorCallback.
 */
public interface HiddenLibApi {

    void addHiddenLib(Context context, QualityControlAddHiddenLibReq addHiddenLibReq, ResponseCallback<String> callback,
            VolleyErrorCallback errorCallback);

    /**
     * The operation is picked by a HiddenLibNoPassCheckOperationEnum value and travels with a
     * free-text description and a list of image strings.
     */
    void submitNoPassCheck(Context context, String id, HiddenLibNoPassCheckOperationEnum operationEnum,
            String checkDesc, List<String> processImages, ResponseCallback<String> callback,
            VolleyErrorCallback errorCallback);

    /**
     * Every detail is passed as a String, including exist and the notExistReason next to it.
     */
    void submitHandleRecord(Context context, String id, String handler, String handleRecord, String exist,
            String notExistReason, ResponseCallback<String> callback, VolleyErrorCallback errorCallback);

    /**
     * Takes one handler as a separate id and name, whereas submitHandlers takes a whole list of
     * handler strings.
     */
    void submitHandleInfo(Context context, String id, String handlerId, String handlerName,
            ResponseCallback<String> callback, VolleyErrorCallback errorCallback);

    void submitHandlers(Context context, String id, List<String> handlers, ResponseCallback<String> callback,
            VolleyErrorCallback errorCallback);

    /**
     * keywords narrows the handler list for the given record id, and the matches arrive as a list.
     */
    void queryHandlerList(String id, String keywords, ResponseCallback<List<HiddenLibHandlerListResp>> callback,
            VolleyErrorCallback errorCallback);

    void checkHandleStatus(String id, ResponseCallback<HiddenLibHandleCheckResp> callback, VolleyErrorCallback errorCallback);

    /**
     * The only call with no id; it returns a list of business units.
     */
    void queryBusinessUnits(ResponseCallback<List<QualityControlBusinessUnitResp>> callback,
            VolleyErrorCallback errorCallback);

    void queryHandleResult(String id, ResponseCallback<HiddenLibHandleResp> callback, VolleyErrorCallback errorCallback);

    void queryHiddenLibDetails(String id, ResponseCallback<QualityControlHiddenLibDetailsResp> callback,
            VolleyErrorCallback errorCallback);

    void queryNoPassCheckResult(String id, ResponseCallback<HiddenLibNoPassCheckResp> callback,
            VolleyErrorCallback errorCallback);

    void queryInputCheckResult(String id, ResponseCallback<HiddenLibInputCheckResp> callback,
            VolleyErrorCallback errorCallback);
}
