/*
 * Sends Volley requests for JSON, form posts and images, and each one goes through addRequest.
 * That sets a fixed timeout with no retries and tags the request with the caller's Context, the
 * same kind of object that cancelRequests takes. The token-based posts read the session token from
 * the application instance and put it into the caller's own map before sending. The cookie-based
 * calls send a cookie header in place of the default headers. Results come back through the nested
 * listener interfaces, and JSON replies are screened by their status field before any listener
 * hears of them.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import cn.com.solvidex.frame.DefaultLoginPage;
import cn.com.solvidex.frame.module.base.MyApplication;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NetworkHelper {

    public static String TAG = "NetworkHelper";

    /**
     * This changes the caller's body map. When a token exists it is stored under "token",
     * overwriting any entry of that name, before the map is wrapped in a JSONObject.
     */
    public static void postJsonWithToken(String url, Map<String, Object> body, JsonListener listener, Context appContext) {
        String token = MyApplication.getInstance().getContexts().getToken();
        if(token != null) {
            body.put("token",token);
        }
        requestJson(Request.Method.POST, url, new JSONObject(body), listener, appContext);
    }

    /**
     * Only a reply whose status is neither 403 nor 405 reaches listener.onResponse. Those two
     * statuses are handled here and the listener hears nothing, while Volley transport and HTTP
     * errors go to listener.onError.
     */
    public static void requestJson(int method, String url, JSONObject body, final JsonListener listener, final Context appContext) {
        JsonObjectRequest request = new JsonObjectRequest(method, url, body, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                int status = (int) JsonUtils.toMap(response).get("status");
                if(status == 403) {
                    // Status 403 opens the login page. NEW_TASK is required because appContext
                    // need not be an Activity, and CLEAR_TASK empties the existing back stack
                    // first.
                    Intent intent = new Intent(appContext, DefaultLoginPage.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    appContext.startActivity(intent);
                }else if(status == 405){
                    // Status 405 only shows a short toast, and the request is not retried or
                    // passed on.
                    Toast.makeText(appContext, appContext.getString(R.string.token_expired), Toast.LENGTH_SHORT).show();
                }else{
                    listener.onResponse(response);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        });
        addRequest(appContext, request, 20000);
    }

    /**
     * Both maximum dimensions are 0, so Volley decodes the bitmap at full size. RGB_565 uses two
     * bytes per pixel instead of four for ARGB_8888.
     */
    public static void loadImage(String ur, final ImageListener listener, final ImageCookieCallback callback, final String cookie, Context appContext) {
        ImageRequest request = new ImageRequest(ur, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                listener.onResponse(bitmap);
            }
        }, 0, 0, Bitmap.Config.RGB_565, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        }) {

            @Override
            public Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
                // This runs on Volley's worker thread, so onCookie is invoked off the main thread.
                // Only the first name=value pair is kept: "SID=abc; Path=/" yields "SID=abc", and
                // a header without ';' is passed whole.
                Response<Bitmap> res = super.parseNetworkResponse(response);

                String cookie = response.headers.get("Set-Cookie");
                if(cookie != null) {
                    int index = cookie.indexOf(";");
                    String sessionId = index >= 0 ? cookie.substring(0, index) : cookie;
                    callback.onCookie(sessionId);
                }

                return res;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // This reads the cookie parameter, not the local in parseNetworkResponse. When the
                // parameter is null, Volley's default headers are sent.
                if(cookie != null) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("cookie", cookie);
                    return headers;
                }else {
                    return super.getHeaders();
                }
            }
        };
        addRequest(appContext, request, 20000);
    }

    public static void postFormWithToken(String url, final Map<String, String> params, final StringListener listener,  Context appContext) {
        // The log shows params as given, before the token is added.
        Log.i(TAG, CommonUtils.currentCodeLocation() + " request url " + url + " params " + params);
        String token = MyApplication.getInstance().getContexts().getToken();
        if(token != null) {
            // The token is written into the caller's map, which getParams later returns as the
            // form body, so the caller sees the added entry afterwards.
            params.put("token",token);
        }
        StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onSuccess(response);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onFailure(error);
            }
        }) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        addRequest(appContext, request, 20000);
    }

    /**
     * Unlike postFormWithToken, no token is added here; both the cookie and the timeout come from
     * config.
     */
    public static void postFormWithCookie(String url, final Map<String, String> params, final PageRequestConfig config, final StringListener listener,  Context appContext) {
        Log.i(TAG, CommonUtils.currentCodeLocation() + " request   url:" + url + "     params:" + params);

        StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onSuccess(response);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onFailure(error);
            }
        }) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The cookie is read when Volley asks for headers, so config's value at send time
                // is used rather than its value when this method was called.
                String cookie = config.getMessage();
                if(cookie != null) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("cookie", cookie);
                    return headers;
                }else {
                    return super.getHeaders();
                }
            }
        };
        addRequest(appContext, request, config.getTimeout());
    }

    public static void addRequest(Context appContext, Request<?> request, int timeout) {
        // The first argument is the timeout in milliseconds, with zero retries and a backoff
        // multiplier of 1.0, so each request gets a single attempt. The 20000 passed by the other
        // methods means 20 seconds.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(timeout, 0, (float) 1.0);
        request.setRetryPolicy(policy);
        // The Context becomes the Volley tag, which groups requests per caller.
        request.setTag(appContext);
        VolleyManager.getInstance().addToQueue(request);
    }

    public static void cancelRequests(Context context) {
        VolleyManager.getInstance().cancelRequests(context);
    }


    public interface StringListener {
        void onSuccess(String resposne);
        void onFailure(VolleyError error);
    }

    public interface ImageListener {
        void onResponse(Bitmap bitmap);
        void onError(VolleyError error);
    }

    /**
     * Receives the Set-Cookie value trimmed to its first name=value pair.
     */
    public interface ImageCookieCallback {
        void onCookie(String cookie);
    }

    /**
     * onResponse only receives replies that passed the 403/405 screening in requestJson.
     */
    public interface JsonListener {
        void onResponse(JSONObject response);
        void onError(VolleyError error);
    }
}
