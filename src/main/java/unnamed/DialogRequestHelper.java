/*
 * Runs a request whose JSON answer is parsed into type T while a waiting dialog is shown. The
 * dialog is created before the request and closed in both listener branches. After that, control
 * passes to the caller's result or error callback.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * 网络异步请求
 */

public class DialogRequestHelper {
    /**
     * 发送一个带进度提示的请求
     *
     * @param context        上下文
     * @param dialogMsg      等待对话框提示信息
     * @param url            请求路径
     * @param requestObj     请求内容
     * @param resultCallback 结果回调
     * @param errorCallback  错误回调
     * @param <T>            返回实体类型
     */
    public <T> void sendRequestWithDialog(Context context, String dialogMsg, String url, JSONObject requestObj, final ResponseCallback<T> resultCallback, final VolleyErrorCallback errorCallback) {
        //显示等待窗体
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, dialogMsg);
        //创建请求
        GsonRequest<T> request = new GsonRequest<T>(CommonUtils.getApiUrl(url), requestObj, new VolleyResponseListener<T>() {
            @Override
            public void onResponse(T obj) {
                // Closing the dialog before the caller's callback runs means the dialog is already
                // gone when user code starts.
                DialogFactoryUtil.dismissDialog(dialog);
                resultCallback.onResponse(obj);   //返回结果给用户
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialogFactoryUtil.dismissDialog(dialog);
                errorCallback.onErrorResponse(volleyError);
            }
        });
        // Nothing waits here; the listener methods run when the answer or the error arrives.
        request.execute();

    }
}
