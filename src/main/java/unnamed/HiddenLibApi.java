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
 * Every call is void and reports its outcome only through the passed ResultCallback or
 * ErrorCallback.
 */
public interface HiddenLibApi {

    /**
     * The submission methods take a Context. The query methods below do not.
     */
    void addHiddenLib(Context context, QualityControlAddHiddenLibReq addHiddenLibReq, ResultCallback<String> callback,
            ErrorCallback errorCallback);

    /**
     * The operation enum selects which no-pass action the description and process images are
     * submitted under.
     */
    void submitNoPassCheck(Context context, String id, HiddenLibNoPassCheckOperationEnum operationEnum,
            String checkDesc, List<String> processImages, ResultCallback<String> callback,
            ErrorCallback errorCallback);

    void submitHandleRecord(Context context, String id, String handler, String handleRecord, String exist,
            String notExistReason, ResultCallback<String> callback, ErrorCallback errorCallback);

    void submitHandleInfo(Context context, String id, String handlerId, String handlerName,
            ResultCallback<String> callback, ErrorCallback errorCallback);

    void submitHandlers(Context context, String id, List<String> handlers, ResultCallback<String> callback,
            ErrorCallback errorCallback);

    void queryHandlerList(String id, String keywords, ResultCallback<List<HiddenLibHandlerListResp>> callback,
            ErrorCallback errorCallback);

    void checkHandleStatus(String id, ResultCallback<HiddenLibHandleCheckResp> callback, ErrorCallback errorCallback);

    void queryBusinessUnits(ResultCallback<List<QualityControlBusinessUnitResp>> callback,
            ErrorCallback errorCallback);

    void queryHandleResult(String id, ResultCallback<HiddenLibHandleResp> callback, ErrorCallback errorCallback);

    void queryHiddenLibDetails(String id, ResultCallback<QualityControlHiddenLibDetailsResp> callback,
            ErrorCallback errorCallback);

    void queryNoPassCheckResult(String id, ResultCallback<HiddenLibNoPassCheckResp> callback,
            ErrorCallback errorCallback);

    void queryInputCheckResult(String id, ResultCallback<HiddenLibInputCheckResp> callback,
            ErrorCallback errorCallback);
}
