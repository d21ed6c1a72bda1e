/*
 * Interface for two requests: search the people who can be assigned, and assign an order to one of
 * them.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * 工程工单指派（10016/…）
 */
public interface DisassembleApi {
    void queryAssignees(String keyword, ResponseCallback<List<String>> callback, VolleyErrorCallback errorCallback);

    /**
     * The Context is used to show a progress dialog while the assignment is submitted.
     */
    void assignOrder(Context context, String person, String orderCode, ResponseCallback<Boolean> callback, VolleyErrorCallback errorCallback);
}
