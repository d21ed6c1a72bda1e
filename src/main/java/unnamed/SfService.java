/*
 * Declares the indoor-distribution operations: listing, deleting, field updates and dictionary
 * lookups. Each method returns nothing, delivers its result through a ResponseCallback and reports
 * errors through a VolleyErrorCallback.
 */
package unnamed;

import android.content.Context;

import cn.com.solvidex.frame.entity.sf.SfDictionaryListResp;
import cn.com.solvidex.frame.entity.sf.SfDictionaryTypeEnum;
import cn.com.solvidex.frame.entity.sf.SfEditFieldTypeEnum;
import cn.com.solvidex.frame.entity.sf.SfListReq;
import cn.com.solvidex.frame.entity.sf.SfListResp;

import java.util.List;

/**
 * 室分（10012/…）
 */
public interface SfService {
    /**
     * The only call without a Context; the request object carries the query.
     */
    void getSfList(SfListReq req, ResponseCallback<List<SfListResp>> callback, VolleyErrorCallback errorCallback);

    /**
     * Delete and update calls report their outcome as a Boolean.
     */
    void deleteSfItem(Context context, String devId, String facilityId, String devCode, ResponseCallback<Boolean> callback, VolleyErrorCallback errorCallback);

    void updateFieldsTriple(Context context, String devId, String facilityId, String devName, ResponseCallback<Boolean> callback, VolleyErrorCallback errorCallback);

    void updateFieldPair(Context context, String devId, String facilityId, ResponseCallback<Boolean> callback, VolleyErrorCallback errorCallback);

    void updateEditField(Context context, SfEditFieldTypeEnum type, String devId, String content, ResponseCallback<Boolean> callback, VolleyErrorCallback errorCallback);

    void updateFieldsBatch(Context context, String devId, String attributeCode, String id, String ids, String jsonInfo, ResponseCallback<Boolean> callback, VolleyErrorCallback errorCallback);

    /**
     * The type selects one dictionary, while getAllDictionaries fetches without a type.
     */
    void getDictionaryList(Context context, SfDictionaryTypeEnum type, ResponseCallback<List<SfDictionaryListResp>> callback, VolleyErrorCallback errorCallback);

    void getAllDictionaries(Context context, ResponseCallback<List<SfDictionaryListResp>> callback, VolleyErrorCallback errorCallback);

    /**
     * valueList holds the new values as strings for one device.
     */
    void updateFieldList(Context context, String devId, List<String> valueList, ResponseCallback<Boolean> callback, VolleyErrorCallback errorCallback);
}
