/*
 * Screen for entering or scanning a pre-made tag code and sending it to the server, either to
 * replace an existing tag or as a new submission. The two static openers start it with a grid id,
 * a grid name and either a link id or a dz id as intent extras, which submitTag later forwards.
 * Clicks route through onClick. The scan button starts ScanCodeActivity with request code 1, and
 * onActivityResult copies its "data" string into tagInput. The submit button picks updateTag or
 * submitTag by whether a "tag_id" extra is present, and both check that the text is non-empty and
 * that its length fits the current sharding id before building a PageLoader request.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.Constant;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.dradatro.common.scan.impl.ScanCodeActivity;

import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class UpdateTagActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts the screen for a link: gridName goes under "grbm" and linkId under "linkid". No
     * "dzId" extra is set, so submitTag later sends a null dzId.
     */
    public static void openWithLinkId(Context context, String gridId, String gridName, String linkId) {

        Intent intent = new Intent(context, UpdateTagActivity.class);
        intent.putExtra("grid", gridId);
        intent.putExtra("grbm", gridName);
        intent.putExtra("linkid", linkId);
        context.startActivity(intent);
    }

    /**
     * Same as openWithLinkId, but puts dzId under "dzId" and sets no "linkid", so submitTag sends
     * a null linkId.
     */
    public static void openWithDzId(Context context, String gridId, String gridName, String dzId) {

        Intent intent = new Intent(context, UpdateTagActivity.class);
        intent.putExtra("grid", gridId);
        intent.putExtra("grbm", gridName);
        intent.putExtra("dzId", dzId);
        context.startActivity(intent);
    }

    /**
     * View references filled by initViews; initToast and onClick compare against and dereference
     * them, so initViews must run first.
     */
    public InstantAutoComplete tagInput;
    public BootstrapButton scanButton;
    public BootstrapButton submitButton;
    public ViewGroup backView;

    @SuppressLint("ShowToast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_tag);

        // initViews must run before initToast, since initToast attaches listeners to the views
        // that initViews looks up.
        initViews();
        initToast();
    }

    /**
     * Only registers this activity as the click listener for back, scan and submit; onClick tells
     * them apart by reference.
     */
    public final void initToast() {

        backView.setOnClickListener(this);

        scanButton.setOnClickListener(this);

        submitButton.setOnClickListener(this);
    }

    public final void initViews() {

        tagInput = (InstantAutoComplete) findViewById(R.id.tag_input);

        scanButton = (BootstrapButton) findViewById(R.id.scan_btn);
        submitButton = (BootstrapButton) findViewById(R.id.submit_btn);

        ViewGroup topbar = (ViewGroup) findViewById(R.id.topbar_layout);
        // The title and back area are looked up inside the included top bar, not in the whole
        // layout.
        TextView mTopbarTv = (TextView) (topbar.findViewById(R.id.topbar_title));
        mTopbarTv.setText("更新预制标签");

        backView = (ViewGroup) topbar.findViewById(R.id.back_layout);
    }

    /**
     * Returns false and shows a dialog when the tag length breaks the rule for the current
     * sharding id: SHARDING_ID_TZ needs exactly 16 characters, SHARDING_ID_NB exactly 15, and
     * SHARDING_ID_JH 15 or 16, while any other sharding id accepts every length. Example: under
     * SHARDING_ID_JH a 14-character tag fails the third check and returns false, while a
     * 16-character tag passes all three.
     */
    public final boolean isTagLengthValid(String tag) {
        String shardingId = getContexts().getShardingId();

        if (shardingId.equals(Constant.SHARDING_ID_TZ) && tag.length() != 16) {
            showMessageDialog("您手动输入/扫描的预制标签长度不是16位，不满足台州预制标签的规范（长度必须是16位），无法更新预制标签！");
            return false;
        }
        if (shardingId.equals(Constant.SHARDING_ID_NB) && tag.length() != 15) {
            showMessageDialog("您手动输入/扫描的预制标签长度不是15位，不满足宁波预制标签的规范（长度必须是15位），无法更新预制标签！");
            return false;
        }
        if (shardingId.equals(Constant.SHARDING_ID_JH) && tag.length() != 15 && tag.length() != 16) {
            showMessageDialog("您手动输入/扫描的预制标签长度不是 15 或者 16 位，不满足金华预制标签的规范（长度必须是 15 或者 16 位），无法更新预制标签！");
            return false;
        }
        return true;
    }

    /**
     * Replaces an existing tag by sending ACTION 577 with the "tag_id" extra and the entered text,
     * after the same empty and length checks as submitTag.
     */
    public final void updateTag() {
        if (TextUtils.isEmpty(tagInput.getText())) {
            showToast("请输入预制标签！");
            return;
        }
        if (!isTagLengthValid(tagInput.getText().toString())) {
            return;
        }

        // Non-cancelable progress dialog; each callback dismisses it before showing anything else.
        final Dialog dialog = DialogFactoryUtil.showTextDialog(UpdateTagActivity.this, "正在请求", false);
        PageLoader helper = new PageLoader(this);


        helper.addParam("METHOD", "11");
        helper.addParam("ACTION", "577");

        helper.addParam("TAG_ID", getIntent().getStringExtra("tag_id"));
        // 预制标签信息
        final String tag = tagInput.getText().toString();
        // tag is captured as final so the callbacks can read it, and the success message quotes
        // the value that was sent even if the field changes while the request runs.
        helper.addParam("TAG", tag);

        final PageRequestConfig config = new PageRequestConfig();
        // Showing and refreshing are turned off on the config; progress here comes from the dialog
        // created above.
        config.setShowing(false);
        config.setRefreshing(false);

        helper.request(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int flag) {
                dialog.dismiss();
                // flag 1 takes the success path. Confirming sets RESULT_OK before finishing, so a
                // caller that used startActivityForResult can tell that a replacement happened.
                if (flag == 1) {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = "预制标签：" + tag + "替换成功！";
                    DialogFactoryUtil.showTwoButtonDialog(UpdateTagActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } else {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    // Any other flag shows config.getKeyword() as the message, read once the
                    // request has answered, and confirming closes the screen without setting a
                    // result.
                    options.message = config.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(UpdateTagActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                }
            }
        }, new PageLoader.StringCallback() {
            // On a transport failure the progress dialog is closed and a toast is shown, but the
            // screen stays open so the user can try again.
            @Override
            public void onResponse(String error) {
                dialog.dismiss();
                showToast(getString(R.string.network_error));
            }
        });
    }

    /**
     * Submits a new tag with ACTION 574, sending the grid code and id, linkId and dzId from the
     * intent, the tag, the current position and a fixed source label.
     */
    public final void submitTag() {
        if (TextUtils.isEmpty(tagInput.getText())) {
            showToast("请输入预制标签！");
            return;
        }
        if (!isTagLengthValid(tagInput.getText().toString())) {
            return;
        }

        final Dialog dialog = DialogFactoryUtil.showTextDialog(UpdateTagActivity.this, "正在请求", false);
        PageLoader helper = new PageLoader(this);


        helper.addParam("METHOD", "11");
        helper.addParam("ACTION", "574");

        helper.addParam("glCode", getIntent().getStringExtra("grbm"));
        helper.addParam("glId", getIntent().getStringExtra("grid"));

        helper.addParam("linkId", getIntent().getStringExtra("linkid"));
        helper.addParam("dzId", getIntent().getStringExtra("dzId"));

        // 预制标签信息
        final String tag = tagInput.getText().toString();
        helper.addParam("tag", tag);

        // x、y坐标信息
        helper.addParam("x", getAppComponent().getLongitude() + "");
        // The longitude is sent as x on the line above and the latitude as y, both turned into
        // text by string concatenation.
        helper.addParam("y", getAppComponent().getLatitude() + "");

        // 从哪里扫描的预制标签
        helper.addParam("comeFrom", "掌上综资扫描");

        final PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        config.setRefreshing(false);

        helper.request(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int flag) {
                dialog.dismiss();
                // Unlike updateTag, success finishes without calling setResult, so a caller
                // receives the default canceled result.
                if (flag == 1) {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = "预制标签：" + tag + "扫描提交成功！";
                    DialogFactoryUtil.showTwoButtonDialog(UpdateTagActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                } else {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = config.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(UpdateTagActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String error) {
                dialog.dismiss();
                showToast(getString(R.string.network_error));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the scan started in onClick; a canceled scan or a missing "data"
        // extra leaves the current text untouched.
        if (resultCode == RESULT_OK && requestCode == 1) {
            String code = data.getStringExtra("data");
            if (code != null) {
                tagInput.setText(code);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            finish();
        } else if (v == scanButton) {
            startActivityForResult(new Intent(this, ScanCodeActivity.class), 1);
        } else if (v == submitButton) {
            // An existing tag id means the tag is replaced, otherwise a new tag is submitted
            if (getIntent().getStringExtra("tag_id") != null) {
                updateTag();
            } else {
                submitTag();
            }
        }
    }
}
