/*
 * Collects reply text, posts it to the forum dispatch endpoint and returns the server's reply to
 * the caller. The back controls finish without a result. The right title-bar text checks that
 * content is non-empty and calls submitResponse. Its success callback sets RESULT_OK with the
 * reply and closes the screen, while an error only shows a toast and keeps the screen open.
 */
package cn.com.solvidex.frame.impl.module.forum;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.com.solvidex.frame.module.base.BaseActivity;

import com.android.volley.VolleyError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.TitleBarHelper;
import unnamed.CommonUtils;
import unnamed.JsonUtils;
import unnamed.NetworkHelper;

public class ResponseActivity extends BaseActivity implements View.OnClickListener {


    private int requestCode = 100;

    /**********************************控件声明**************************************/
    private EditText contentEdit;
    /**********************************控件声明**************************************/
    private Bundle extras;

    private void initViews() {
        contentEdit = (EditText) findViewById(R.id.forum_response_content);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_response);
        TitleBarHelper builder = new TitleBarHelper(this);
        builder.setLeftIcon(R.drawable.titlebar_back_icon);
        builder.setTitle("回复");
        builder.setOnBackClickListener(this);
        builder.setOnCancelClickListener(this);
        builder.setRightText("发送");
        builder.setOnRightTextClickListener(ResponseActivity.this);
        initViews();
        // Read after initViews, but before any click can reach submitResponse, which needs the
        // "id" and "specId" extras.
        extras = getIntent().getExtras();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_iv_left:
            case R.id.titlebar_tv_left:
                this.finish();
                break;
            case R.id.titlebar_tv_right:
                final String content = contentEdit.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    toastObject("内容不能为空!");
                    return;
                }
                submitResponse(content);
                break;
            default:
                break;

        }
    }
    /**
     * Sends METHOD 41 and ACTION 187 with the content, the current user name, and the parent and
     * spec ids taken from the extras. The result is delivered asynchronously to the listener
     * below.
     */
    private void submitResponse(String content) {
        String url = CommonUtils.getApiBaseUrl(this) + "bbs/dispatch.json?";
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("METHOD", "41");
        params.put("CONTENTS", content);
        params.put("USERNAME", getContexts().getUserName());
        params.put("ACTION", "187");
        params.put("PARENT_ID", extras.getString("id"));
        params.put("SPEC_ID", extras.getString("specId"));
        NetworkHelper.postJsonWithToken(url, params, new NetworkHelper.JsonListener() {
            @Override
            public void onResponse(JSONObject json) {
                // The response's "data" object is taken as the new reply. It is wrapped in a
                // one-element list and stored as "DATA" in the result Bundle, passed through the
                // Serializable cast.
                Map<String, Object> data = JsonUtils.toMap(json);
                Map<String, String> reply = (Map<String, String>) data.get("data");
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                list.add(reply);
                Bundle bundle = new Bundle();
                bundle.putSerializable("DATA", (Serializable) list);
                Intent mIntent = new Intent();
                ResponseActivity.this.setResult(RESULT_OK, mIntent.putExtras(bundle));
                ResponseActivity.this.finish();
            }

            @Override
            public void onError(VolleyError error) {
                // On failure only a toast is shown, and the typed content stays so the user can
                // send again.
                showMessage(ResponseActivity.this, "失败");
            }
        }, this);


    }

    /**
     * Static helper that shows a toast through the given activity's toastObject.
     */
    public static void showMessage(ResponseActivity activity,Object message){
        activity.toastObject(message);
    }

    /**
     * 结果回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            // 获取语音的路径
            data.getStringExtra("mRecordPath");
        }
    }
}
