/*
 * Contract for calls to a uri that fetch a string, fetch a list of strings or post params, with
 * results sent to one callback and errors to another.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface ApiService {
    void requestData(Context context, String uri, String params, ResponseCallback<String> callback, VolleyErrorCallback exceptionCallback);

    void requestList(Context context, String uri, ResponseCallback<List<String>> callback, VolleyErrorCallback exceptionCallback);

    void postData(Context context, String uri, String params,  ResponseCallback<String> callback, VolleyErrorCallback exceptionCallback);
}
