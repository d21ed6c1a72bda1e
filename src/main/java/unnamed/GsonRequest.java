/*
 * Volley request that posts a form-encoded body built from a JSONObject, sends a token header, and
 * turns the server's status envelope into a typed result. A caller builds it with a listener, may
 * set a timeout, then calls execute, which attaches a no-retry policy and queues the request.
 * parseNetworkResponse unwraps the envelope's data and converts it with Gson to clazz, or else to
 * the type read from the listener's generic superclass. deliverError sends session-expiry failures
 * to the login screen.
 */
package unnamed;

import cn.com.solvidex.frame.module.base.MyApplication;
import cn.com.solvidex.frame.network.ResultModel;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用的json gsonRequest
 */
public class GsonRequest<T> extends JsonRequest<T> {
    public Gson gson = new Gson();
    /**
     * Target type read from the listener in the five-argument constructor; used only when clazz is
     * null.
     */
    public Type type;
    public Class<T> clazz = null;
    /**
     * Form fields for getBody; the super constructor gets a null body string, so this is the only
     * source of the POST body.
     */
    public JSONObject requestBody;
    /**
     * Socket timeout in milliseconds, applied in execute; 20 seconds unless setTimeoutMs changes
     * it.
     */
    public int timeoutMs = 20000;

    /**
     * 构造函数，请求方式为post
     * @param clazz  返回的参数封装类
     * @param url  地址
     * @param requestBody 请求body
     * @param listener  请求回调
     */
   public GsonRequest(Class<T> clazz, String url, JSONObject requestBody, VolleyResponseListener<T> listener){
       // Delegating first captures type from the listener, which serves as both success and error
       // listener; clazz is set afterwards and takes precedence over type during parsing.
       this(Method.POST,url,null,listener,listener);
       this.clazz = clazz;
       this.requestBody = requestBody;
    }

    /**
     * Without clazz, the result type comes only from the listener's generic superclass, so the
     * listener's class must directly extend a parameterized type or type stays null.
     */
    public GsonRequest(String url, JSONObject requestBody, VolleyResponseListener<T> listener){
        this(Method.POST,url,null,listener,listener);
        this.requestBody = requestBody;
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {
        String responseResult=null;
        try {
             // Decodes as UTF-8, falling back to the platform default charset if that charset name
             // is rejected.
             responseResult = new String(response.data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            responseResult = new String(response.data);
        }

        try {
            ResultModel resultObject = gson.fromJson(responseResult, ResultModel.class);
            // Any status other than 1 becomes an error carrying the server's error text, even on
            // HTTP success. 403 (the session has expired) is an AuthFailureError, which deliverError
            // turns into the login page.
            if(resultObject.status != 1){
                return Response.error(resultObject.status == 403 ? new AuthFailureError(resultObject.error) : new VolleyError(resultObject.error));
            }else{
                // Re-serializing data to a JSON string lets Gson convert whatever it first parsed
                // data into to the concrete target, e.g. a data array of objects into a List of
                // response objects when type is that List type.
                String json = gson.toJson(resultObject.data);
                T model = null;
                if(clazz != null){
                    model  =  gson.fromJson(json,clazz);
                    return Response.success(model,HttpHeaderParser.parseCacheHeaders(response));
                }else {
                    model =  gson.fromJson(json,type);
                    return Response.success( model,HttpHeaderParser.parseCacheHeaders(response));
                }

            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // Malformed JSON in either the envelope or the data becomes an error carrying the raw
            // response text.
            return Response.error(new VolleyError("响应数据解析错误："+responseResult));
        }

    }

    public GsonRequest(int method, String url, String reqBody, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, reqBody, listener, errorListener);
        // Runs for every constructor and reads the type argument from the listener's runtime
        // class.
        type = getTypeArgument(listener.getClass());

    }

    /**
     * An expired session goes back to the login page from the top screen instead of reaching the
     * screen's error listener.
     */
    @Override
    public void deliverError(VolleyError error) {
        // Returning early means the request's error listener is never called for an
        // AuthFailureError.
        if (error instanceof AuthFailureError) {
            new LoginRedirector().navigateToLogin(ActivityUtils.getTopActivity());
            return;
        }
        super.deliverError(error);
    }

    public GsonRequest setTimeoutMs(int timeoutMs){

        this.timeoutMs = timeoutMs;
        // Clamps to a 2000 ms floor: setTimeoutMs(500) stores 2000, and larger values are kept. It
        // returns this for chaining and only matters if called before execute, which reads the
        // value.
        if(this.timeoutMs < 2000){
            this.timeoutMs = 2000;
        }
      return this;
    }

    @Override
    public byte[] getBody(){
        StringBuilder builder = new StringBuilder();
        try {
            // No fields means no body at all rather than an empty string.
            if(requestBody==null){
                return null;
            }

            // Builds key=value pairs joined by '&' in the order requestBody.keys() yields them,
            // URL-encoding both sides with PROTOCOL_CHARSET. For example, code "A 1" and type "x"
            // give code=A+1&type=x. Values go through toString, so numbers such as a latitude are
            // sent as their decimal text.
            for (Iterator iterator = requestBody.keys();iterator.hasNext();) {
                String key = (String) iterator.next();
                String value = requestBody.get(key).toString();
                builder.append(URLEncoder.encode(key, PROTOCOL_CHARSET));
                builder.append("=");
                builder.append(URLEncoder.encode(value, PROTOCOL_CHARSET));
                if(iterator.hasNext()){
                    builder.append("&");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            return builder.toString().getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            VolleyLog.wtf("Unsupported Encoding while trying to getTag the bytes of %s using %s", new Object[]{this.requestBody, "utf-8"});
            return null;
        }

    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new LinkedHashMap<>();

        // Content-Type matches the form encoding produced by getBody; X-Token carries the token
        // held by the application's contexts object.
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        String token = MyApplication.getInstance().getContexts().getToken();
        headers.put("X-Token", token);
        return headers;
    }

    /**
     * 通过获取泛型type的方式来动态解析
     */
    public static Type getTypeArgument(Class<?> cls) {
        // If the class directly extends a parameterized type, such as an anonymous subclass of a
        // generic class with argument List<X>, then List<X> is returned; a non-parameterized
        // superclass yields null.
        Type tp = cls.getGenericSuperclass();
        System.out.println("clazz.getGenericSuperclass() " + tp);
        if (tp instanceof ParameterizedType) {
            Type[] trueGenericType = ((ParameterizedType) tp).getActualTypeArguments();
            if (trueGenericType != null && trueGenericType.length > 0) return trueGenericType[0];
        }
        return null;
    }

    public void execute() {

        // Uses a timeout of timeoutMs, zero retries and a backoff multiplier of 1, so a timed-out
        // request fails once without being resent.
        setRetryPolicy(new DefaultRetryPolicy(timeoutMs,0,1f));
        VolleyManager.getInstance().addToQueue(this);
    }

    public void send() {
        // Alias of execute.
        execute();
    }


}
