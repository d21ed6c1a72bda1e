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
    void getSfList(SfListReq req, ResponseCallback<List<SfListResp>> callback, ErrorCallback2 errorCallback);

    void deleteSfItem(Context context, String devId, String facilityId, String devCode, ResponseCallback<Boolean> callback, ErrorCallback2 errorCallback);

    void updateFieldsTriple(Context context, String devId, String facilityId, String devName, ResponseCallback<Boolean> callback, ErrorCallback2 errorCallback);

    void updateFieldPair(Context context, String devId, String facilityId, ResponseCallback<Boolean> callback, ErrorCallback2 errorCallback);

    void updateEditField(Context context, SfEditFieldTypeEnum type, String devId, String content, ResponseCallback<Boolean> callback, ErrorCallback2 errorCallback);

    void updateFieldsBatch(Context context, String devId, String attributeCode, String id, String ids, String jsonInfo, ResponseCallback<Boolean> callback, ErrorCallback2 errorCallback);

    void getDictionaryList(Context context, SfDictionaryTypeEnum type, ResponseCallback<List<SfDictionaryListResp>> callback, ErrorCallback2 errorCallback);

    void getAllDictionaries(Context context, ResponseCallback<List<SfDictionaryListResp>> callback, ErrorCallback2 errorCallback);

    void updateFieldList(Context context, String devId, List<String> valueList, ResponseCallback<Boolean> callback, ErrorCallback2 errorCallback);
}
