package unnamed;

import android.content.Context;

import java.util.List;

/**
 * 工程工单指派（10016/…）
 */
public interface DisassembleApi {
    void queryAssignees(String keyword, ResponseCallback<List<String>> callback, ErrorCallback2 errorCallback);

    void assignOrder(Context context, String person, String orderCode, ResponseCallback<Boolean> callback, ErrorCallback2 errorCallback);
}
