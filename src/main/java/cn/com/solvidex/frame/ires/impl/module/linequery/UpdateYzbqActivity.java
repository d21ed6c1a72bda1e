/*
 * Screen that sends a replacement pre-made tag for the record identified by lyId, which is read
 * from an IGResChangeQueryExtra passed in the intent. onCreate reads that id, looks up the views
 * and then binds clicks. onClick trims the input and calls submitYzbq, which posts ACTION 145 and
 * shows a dialog chosen by the "result" value in the reply map.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.HashMap;

import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class UpdateYzbqActivity extends BaseActivity implements View.OnClickListener {

    public String lyId;
    public ViewGroup backLayout;
    public InstantAutoComplete tagInput;
    public BootstrapButton submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_yzbq);

        // initToast only reads the intent, so it can run first; initViews must come before
        // bindClickListeners, which dereferences the views it finds.
        initToast();

        initViews();

        bindClickListeners();
    }

    public final void onLoadingHidden() {
    }

    /**
     * Leaves lyId null when there is no intent or no IGResChangeQueryExtra under its key;
     * submitYzbq then sends the request without GRID and YZBQ.
     */
    public final void initToast() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if (intent.getSerializableExtra(IGResChangeQueryExtra.EXTRA_KEY) == null) {
            return;
        }
        lyId = ((IGResChangeQueryExtra) intent.getSerializableExtra(IGResChangeQueryExtra.EXTRA_KEY)).lyId;
    }

    public final void bindClickListeners() {
        backLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    public final void initViews() {

        // backLayout is the top bar layout itself, and the title is looked up inside it.
        backLayout = findViewById(R.id.topbar_layout);
        ((TextView) backLayout.findViewById(R.id.topbar_title)).setText("更新预制标签");
        tagInput = findViewById(R.id.yzbq_input);
        submitButton = findViewById(R.id.btn_update_yzbq);
    }

    @Override
    public void onClick(View v) {

        if (v.equals(backLayout)) {
            finish();
        } else if (v.equals(submitButton)) {

            // Because the text is trimmed, input of only spaces counts as empty and shows the hint
            // toast instead of sending a request.
            String tagStr = tagInput.getText().toString().trim();

            if (TextUtils.isEmpty(tagStr)) {
                showToast(getString(R.string.rear_unput_correct_yzbq_hint));
            } else {
                submitYzbq(lyId, tagStr);
            }
        }
    }

    public final void submitYzbq(String id, String tag) {

        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        final PageLoader mHelper = new PageLoader(this);
        mHelper.addParam("METHOD", "11");
        mHelper.addParam("ACTION", "145");
        // Both parameters are added only when id and tag are non-null; with a null lyId the
        // request goes out with just METHOD and ACTION.
        if (id != null && tag != null) {
            mHelper.addParam("GRID", id);
            mHelper.addParam("YZBQ", tag);
        }
        mHelper.request(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int flag) {

                onLoadingHidden();

                // Only flag 1 is handled, and any other flag ends without feedback; a null result
                // shows the submit_error toast instead.
                if (flag == 1) {
                    if (result != null) {
                        HashMap<?, ?> item = (HashMap<?, ?>) result;

                        // The reply's "result" entry picks the message: "2" means the tag already
                        // exists, "1" success and "0" failure. Any other value leaves the message
                        // unset, but the dialog is still shown.
                        String flag2 = item.get("result").toString();
                        DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
                        if (flag2.equals("2")) {
                            dialogOptions.message = "该预制标签已存在，请重新输入更新的预制标签";
                        } else if (flag2.equals("1")) {
                            dialogOptions.message = "预制标签更新成功";
                        } else if (flag2.equals("0")) {
                            dialogOptions.message = "预制标签更新失败";
                        }
                        DialogFactoryUtil.showTwoButtonDialog(UpdateYzbqActivity.this, dialogOptions, null);
                    } else {
                        showToast(UpdateYzbqActivity.this.getString(R.string.submit_error));
                    }
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String error) {
                onLoadingHidden();
                showToast(UpdateYzbqActivity.this.getString(R.string.network_error));
            }
        });
    }
}
