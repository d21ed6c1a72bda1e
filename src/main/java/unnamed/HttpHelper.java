/*
 * Wraps one xUtils send call; the token given at construction decides the final URL of every
 * request.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Sends a multipart upload with xUtils, adding the session token to the query string.
 */
public class HttpHelper {

    public String token;

    public HttpHelper(Context context, String token) {
        this.token = token;
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestParams params, Callback callback) {
        String target = url;
        if (token != null) {
            target = Uri.parse(url).buildUpon().appendQueryParameter("token", token).build().toString();
        }
        // A new HttpUtils is made for each call, and the result arrives later on the callback.
        new HttpUtils().send(method, target, params, callback);
    }

    /**
     * Fixes the response type of xUtils RequestCallBack to String.
     */
    public abstract static class Callback extends RequestCallBack<String> {
    }
}
