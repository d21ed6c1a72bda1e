/*
 * Drives an optical network check screen with three lookups: main optical path, SN and branch
 * optical path, each filled by typing or by a barcode scan. Scan buttons launch ScanCodeActivity
 * with request codes 1, 2 and 3, and onActivityResult routes each scanned string to the matching
 * validator, which fills the field only when the prefix rules pass. Query buttons normalize the
 * text and send a form request through PageLoader. An errCode of 1 counts as success and leads to
 * GetNetManageOLTInfoActivity after a confirmation, or straight to GetSingleWgInfoActivity.
 * currentGluCode is written by queryMainPath and read by the later confirmation and navigation
 * steps, and the inherited progressDialog field is shared by every request and dialog.
 */
package cn.com.solvidex.frame.module.ftth;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.AutoCompletionEditTextFlagEnum;
import cn.com.solvidex.frame.constant.FirstMenuEnum;
import cn.com.solvidex.frame.constant.SecondMenuEnum;
import cn.com.solvidex.frame.entity.local.OptNetCheckExtraModel;
import cn.com.solvidex.frame.entity.local.SingleOptNetCheckExtraModel;
import cn.com.solvidex.frame.entity.response.IResGluCodeResponseModel;
import cn.com.solvidex.frame.entity.response.OptNetCheckSnResponseObject;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.dradatro.common.scan.impl.ScanCodeActivity;
import com.google.gson.Gson;

import java.util.Locale;

import unnamed.AllCapsTransformation;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 光网核查，单点击分发
 */

public class OptNetCheckActivity extends QueryBaseActivity implements View.OnClickListener {

    /**
     * These view references stay null until initViews assigns them, so nothing may touch them
     * before onCreate has run it.
     */
    public ViewGroup titleBar;
    public InstantAutoComplete mainPathInput;
    public BootstrapButton mainPathButton;
    public Button mainScanButton;
    public InstantAutoComplete snInput;
    public BootstrapButton snButton;
    public Button snScanButton;
    public InstantAutoComplete branchInput;
    public BootstrapButton branchButton;
    public Button branchScanButton;

    // 主光路编码 workflow state
    public String currentGluCode;

    /**
     * 自动提示标识
     */
    public AutoCompletionEditTextFlagEnum[] flags = new AutoCompletionEditTextFlagEnum[]{
            AutoCompletionEditTextFlagEnum.OPT_CHECK_ZHU_GL_QUERY,
            AutoCompletionEditTextFlagEnum.OPT_CHECK_SN_QUERY,
            AutoCompletionEditTextFlagEnum.OPT_CHECK_ZI_GL_QUERY
    };

    /**
     * These are created on the first prefab-label scan in handleScanCode and then reused for every
     * later scan. The locals of the same name in queryBranchSn and checkSn shadow them and leave
     * them untouched.
     */
    public PageLoader prefabRequest2 = null;
    public PageRequestConfig prefabParams = null;

    /**
     * Each fetchMainPath call replaces these with a new loader and config. The callback reads
     * mainPathParams through the field, so it sees the config of the latest call.
     */
    public PageLoader mainPathRequest = null;
    public PageRequestConfig mainPathParams = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // initViews must run before bindClickListeners, because the listeners are set on the
        // fields it assigns; reversing the two would dereference null views.
        initViews();
        bindClickListeners();
    }

    /**
     * The layout id comes through this overridable method, so a subclass may supply another layout
     * as long as it keeps the view ids that initViews looks up.
     */
    public int getLayoutId() {
        return R.layout.optnet_check_activity;
    }

    /**
     * initViews shows this text in the title bar, and because the method is final, subclasses
     * cannot change it.
     */
    public final CharSequence getTitleText() {
        return "光网核查";
    }

    /**
     * Routes activity results to the appropriate input handler.
     *
     * @param requestCode identifies which scan target the result belongs to
     * @param resultCode  result code from child activity
     * @param data        scanned barcode payload
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed scans are ignored, and request codes other than 1, 2 and 3 fall
        // through the switch with no effect.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    // The scanner returns its text under the "data" extra, and the request code
                    // picks the target field. For the main path, the validator may also resolve a
                    // prefab label over the network.
                    String code = data.getExtras().get("data").toString();
                    handleScanCode(mainPathInput, code, null);
                    break;
                }
                case 2: {
                    String sn = data.getExtras().get("data").toString();
                    // SN and branch scans are only checked locally, and no request is sent for
                    // them.
                    validateSnInput(snInput, sn, null);
                    break;
                }
                case 3: {
                    String branch = data.getExtras().get("data").toString();
                    validateBranchInput(branchInput, branch, null);
                    break;
                }
            }
        }
    }

    /**
     * Dispatches UI click events.
     *
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {
        // Each branch compares against a field from initViews. The three scan buttons reuse one
        // scanner activity and differ only by request code, which must stay in step with the cases
        // in onActivityResult.
        if (v.equals(titleBar)) {
            finish();
        } else if (v.equals(mainScanButton)) {
            Intent intent = new Intent(this, ScanCodeActivity.class);
            startActivityForResult(intent, 1);
        } else if (v.equals(mainPathButton)) {
            queryMainPath();
        } else if (v.equals(snScanButton)) {
            Intent intent = new Intent(this, ScanCodeActivity.class);
            startActivityForResult(intent, 2);
        } else if (v.equals(snButton)) {
            queryBySn();
        } else if (v.equals(branchScanButton)) {
            Intent intent = new Intent(this, ScanCodeActivity.class);
            startActivityForResult(intent, 3);
        } else if (v.equals(branchButton)) {
            queryBranchPath();
        }
    }

    /**
     * Initializes view bindings, input transformations and auto-completion.
     */
    public final void initViews() {
        // The title bar is a container: its inner mainTitleTextView gets the title, and the whole
        // bar acts as a back button through onClick.
        titleBar = findViewById(R.id.title);
        ((TextView) titleBar.findViewById(R.id.mainTitleTextView)).setText(getTitleText());
        mainPathInput = findViewById(R.id.optNetCheckMainPathEditText);
        mainPathButton = findViewById(R.id.optNetCheckMainPathBtn);
        mainScanButton = findViewById(R.id.optNetCheckMainPathIb);
        snInput = findViewById(R.id.optNetCheckSnEditText);
        snButton = findViewById(R.id.optNetCheckSnBtn);
        snScanButton = findViewById(R.id.optNetCheckSnIb);
        branchInput = findViewById(R.id.optNetCheckBranchPathEditText);
        branchButton = findViewById(R.id.optNetCheckBranchPathBtn);
        branchScanButton = findViewById(R.id.optNetCheckBranchPathIb);

        // AllCapsTransformation only changes how the text is displayed, so the query methods still
        // uppercase the text themselves before using it.
        mainPathInput.setTransformationMethod(new AllCapsTransformation());
        snInput.setTransformationMethod(new AllCapsTransformation());
        branchInput.setTransformationMethod(new AllCapsTransformation());

        // Index 0 of flags is the main path, 1 is the SN and 2 is the branch. The same indexes are
        // used when saving history, so the array order and these calls must match.
        initAutoCompletion(mainPathInput, flags[0]);
        initAutoCompletion(snInput, flags[1]);
        initAutoCompletion(branchInput, flags[2]);
    }

    /**
     * Registers click listeners in one place.
     */
    public final void bindClickListeners() {
        // Every listener is this activity, and onClick tells the views apart by comparing them
        // with the fields.
        titleBar.setOnClickListener(this);
        mainPathButton.setOnClickListener(this);
        mainScanButton.setOnClickListener(this);
        snButton.setOnClickListener(this);
        snScanButton.setOnClickListener(this);
        branchButton.setOnClickListener(this);
        branchScanButton.setOnClickListener(this);
    }

    /**
     * Normalizes branch optical path input and forwards it to queryBranchSn.
     */
    public final void queryBranchPath() {
        String branchGluCode = branchInput.getText().toString().trim().toUpperCase(Locale.US);

        if (TextUtils.isEmpty(branchGluCode)) {
            showToast(getString(R.string.optnet_check_input_tip));
            return;
        }

        // Only the '-' separator is required here; the "E" prefix is checked only for scanned
        // branch codes in validateBranchInput.
        if (!branchGluCode.contains("-")) {
            showToast("您输入的不是子光路，请重新输入！");
            return;
        } else {

            if (branchGluCode.contains("@")) {
                // Everything up to and including the first '@' is cut, so "X@E123-4" becomes
                // "E123-4"; a code without '@' is passed on unchanged.
                branchGluCode = branchGluCode.substring(branchGluCode.indexOf("@") + 1, branchGluCode.length());
            }
            queryBranchSn(branchGluCode);
        }
    }

    /**
     * Normalizes SN text and delegates to checkSn.
     */
    public final void queryBySn() {
        // The SN is trimmed here but uppercased only when passed on, so the empty check sees the
        // trimmed text as typed.
        String sn = snInput.getText().toString().trim();
        if (TextUtils.isEmpty(sn)) {
            showToast(getString(R.string.optnet_check_input_tip));
            return;
        }

        // Unlike scanned SNs, typed SNs are not checked for the "57" prefix before being sent.
        checkSn(sn.toUpperCase(Locale.US));
    }

    /**
     * Applies length, prefix, and '@'/'-' suffix rules before checking the
     * main optical path with the backend.
     */
    public final void queryMainPath() {
        // The field is overwritten at once, even if validation below fails, so a rejected attempt
        // still replaces the code left by an earlier query.
        currentGluCode = mainPathInput.getText().toString().trim();

        // 对当前输入信息进行校验
        if (TextUtils.isEmpty(currentGluCode)) {
            showToast(getString(R.string.optnet_check_input_tip));
            return;
        }

        // The length rule applies to the trimmed raw input before '@' and '-' stripping, so a code
        // that is shorter after stripping can still reach the request.
        if (currentGluCode.length() < 11) {
            showToast(getString(R.string.prefab_label_length_warn));
            return;
        }

        // History keeps the full uppercased input, including any '@' part and '-' suffix, not the
        // stripped code sent to the server.
        saveAutoCompletionText(flags[0], currentGluCode.toUpperCase(Locale.US));
        currentGluCode = currentGluCode.toUpperCase(Locale.US);

        // Traced through: "ab@e1234567890-01" is uppercased to "AB@E1234567890-01", cut after '@'
        // to "E1234567890-01", then cut before '-' to "E1234567890", which starts with "E" and is
        // sent.
        if (currentGluCode.contains("@")) {
            currentGluCode = currentGluCode.substring(currentGluCode.indexOf("@") + 1, currentGluCode.length());
        }
        if (currentGluCode.contains("-")) {
            currentGluCode = currentGluCode.substring(0, currentGluCode.indexOf("-"));
        }

        // After stripping, only codes starting with "E" count as main paths; anything else is
        // rejected with a toast and no request is made.
        if (currentGluCode.startsWith("E")) {
            fetchMainPath(currentGluCode);
        } else {
            showToast("请输入主光路！");
        }
    }

    /**
     * Checks the main optical path with the backend before offering to open the
     * network-management screen.
     *
     * @param mainPath normalized main optical path code
     */
    public final void fetchMainPath(final String mainPath) {
        // Each call builds a new loader and config, and CODE carries the stripped main path.
        mainPathRequest = new PageLoader(this);
        mainPathParams = new PageRequestConfig();
        mainPathParams.setRefreshState(false, true);

        mainPathRequest.addFormParam("METHOD", "62");
        mainPathRequest.addFormParam("ACTION", "665");
        mainPathRequest.addFormParam("CODE", mainPath);

        // On success the user first sees a confirmation dialog, and only its positive button opens
        // the network-management screen.
        mainPathRequest.loadWithConfig(mainPathParams, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int errCode) {
                // 关闭 progressDialog
                dismissDialog(progressDialog);

                // 判断是否出错，出错则显示错误信息
                if (errCode != 1) {
                    // Any errCode other than 1 is shown in a dialog whose text is the config's
                    // keyword. Storing it in progressDialog lets the next dismissDialog call close
                    // it.
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.message = mainPathParams.getKeyword();
                    progressDialog = DialogFactoryUtil.showTwoButtonDialog(OptNetCheckActivity.this, options, null);
                } else if (errCode == 1) {
                    // 提示用户，确认后进入网管信息页面
                    initSoftInputAndStore();
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                // The string callback closes the same shared dialog, so either callback path
                // clears it.
                dismissDialog(progressDialog);
            }
        });
    }

    /**
     * Accepts a scanned main optical path code directly, or resolves a prefab
     * label to its main optical path code.
     *
     * @param editText the main optical path input
     * @param prefab   scanned text, either a path code or a prefab label
     * @param callback fired after the input has been filled
     */
    @Override
    public void handleScanCode(final EditText editText, final String prefab, final QueryBaseActivity.ResultCallback callback) {
        // Null, empty and whitespace-only scans are dropped with no message.
        if (!TextUtils.isEmpty(prefab) && !TextUtils.isEmpty(prefab.trim())) {

            // 1. 判断前缀
            final String prefix = prefab.substring(0, 1);
            // The first character of the untrimmed scan decides the path, case-sensitively. "E"
            // fills the field as scanned, "F" is rejected, and anything else is treated as a
            // prefab label and looked up.
            if (prefix.equals("E")) {
                // 2.1 如果前缀合法，直接按原来的进行赋值
                editText.setText(prefab);
                if (callback != null) {
                    callback.callback();
                }
                return;
            } else if (prefix.equals("F")) {
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.message = "该光路" + prefab + "不是主光路,请重新扫描！";
                DialogFactoryUtil.showTwoButtonDialog(this, options, null);
                return;
            }

            // The loader and config are created on the first label lookup and reused afterwards,
            // so repeated scans go through the same objects.
            if (prefabRequest2 == null) {
                prefabRequest2 = new PageLoader(this);
            }
            if (prefabParams == null) {
                prefabParams = new PageRequestConfig();
                prefabParams.setRefreshState(false, true);
            }

            // 2.2 如果前缀不合法，通过预制标签去查询对应的信息
            progressDialog = DialogFactoryUtil.showTextDialog(this, "解析数据中...", false);

            // The label lookup shows a loading dialog held in progressDialog, and both callbacks
            // dismiss it.
            prefabRequest2.addFormParam("METHOD", "11");
            prefabRequest2.addFormParam("ACTION", "642");
            prefabRequest2.addFormParam("PREFAB_LABEL", prefab);
            // SHARDING_ID, taken from the base class context, is sent along with the label.
            prefabRequest2.addFormParam("SHARDING_ID", getContexts().getShardingId());

            prefabRequest2.loadWithConfig(prefabParams, new PageLoader.ResultCallback() {
                @Override
                public void onResult(Object result, int errCode) {
                    // 关闭 progressDialog
                    dismissDialog(progressDialog);

                    // 判断是否出错，出错则显示错误信息
                    if (errCode != 1) {
                        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                        options.message = prefabParams.getKeyword();
                        progressDialog = DialogFactoryUtil.showTwoButtonDialog(OptNetCheckActivity.this, options, null);
                    }

                    if (result == null) {
                        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                        options.message = "根据该预制标签" + prefab + ",未获取光路信息,请重新扫描！";
                        DialogFactoryUtil.showTwoButtonDialog(OptNetCheckActivity.this, options, null);
                    }

                    // 成功则展示，解析数据
                    try {
                        // Gson parses the response text, and its gluCode becomes the field text;
                        // the optional callback runs only after the field is set. A parse failure
                        // is printed and leaves the field as it was.
                        IResGluCodeResponseModel model = new Gson().fromJson(result.toString(), IResGluCodeResponseModel.class);
                        editText.setText(model.gluCode);
                        if (callback != null) {
                            callback.callback();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new PageLoader.StringCallback() {
                @Override
                public void onResponse(String response) {
                    dismissDialog(progressDialog);
                }
            });
        }
    }

    /**
     * Validates scanned SN input by its expected "57" prefix.
     *
     * @param editText target SN input
     * @param sn       candidate SN text
     * @param callback invoked when prefix validation succeeds
     */
    public final void validateSnInput(final EditText editText, final String sn, final QueryBaseActivity.ResultCallback callback) {
        // Blank scans are ignored without a dialog.
        if (!TextUtils.isEmpty(sn) && !TextUtils.isEmpty(sn.trim())) {

            // 1. 判断前缀
            if (sn.startsWith("57")) {
                // Only a raw scan starting with "57" is accepted: "57ABC" fills the field, while
                // "ABC57" gets a rescan dialog. The text is not trimmed or uppercased here.
                editText.setText(sn);
                if (callback != null) {
                    callback.callback();
                }
                return;
            } else {
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.message = "该扫描信息" + sn + "不是SN号,请重新扫描！";
                DialogFactoryUtil.showTwoButtonDialog(this, options, null);
                return;
            }
        }
    }

    /**
     * Validates a scanned branch optical path by its "E" prefix and '-' separator.
     *
     * @param editText       branch input field
     * @param branchGluCode  candidate branch path
     * @param resultCallback executed when prefix checks out
     */
    public final void validateBranchInput(final EditText editText, final String branchGluCode, final QueryBaseActivity.ResultCallback resultCallback) {
        if (!TextUtils.isEmpty(branchGluCode) && !TextUtils.isEmpty(branchGluCode.trim())) {

            // 1. 判断前缀
            if (branchGluCode.startsWith("E") && branchGluCode.contains("-")) {
                // A scan is accepted only when it both starts with "E" and contains '-'. "E123-4"
                // passes, while "E1234" or "F123-4" get a rescan dialog.
                editText.setText(branchGluCode);
                if (resultCallback != null) {
                    resultCallback.callback();
                }
                return;
            } else {
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.message = "该扫描信息" + branchGluCode + "不是子光路,请重新扫描！";
                DialogFactoryUtil.showTwoButtonDialog(this, options, null);
                return;
            }
        }
    }

    /**
     * Logs the menu usage and navigates to the network-management screen for the
     * current main optical path.
     */
    public final void openNetManageActivity() {
        // Usage is logged under the main-path query menu entry before the screen is started.
        logMenuUsage(FirstMenuEnum.OPTNET_CHECK, SecondMenuEnum.GLBM_QUERY);
        Intent intent = new Intent(OptNetCheckActivity.this, GetNetManageOLTInfoActivity.class);
        OptNetCheckExtraModel model = new OptNetCheckExtraModel();
        // The code passed on is the stripped value set by queryMainPath; gluId is sent empty and
        // last_query as null.
        model.gluCode = currentGluCode;
        model.gluId = "";
        model.last_query = null;
        intent.putExtra(OptNetCheckExtraModel.TAG, model);
        startActivity(intent);
    }

    /**
     * Shows the waiting notice and opens the network-management screen once the
     * user confirms.
     */
    public final void initSoftInputAndStore() {

        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        // The message embeds currentGluCode, so queryMainPath must have set it before this dialog
        // is shown.
        options.message = "温馨提示：正在努力获取主光路" + currentGluCode + "对应PON口在网管系统中所有业务信息，由于网管接口返回信息较慢，请您耐心等待！";
        // The dialog is kept in progressDialog. Only the positive button navigates; the negative
        // handler does nothing.
        progressDialog = DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {
                openNetManageActivity();
            }

            @Override
            public void onNegativeClick() {
                // do nothing
            }
        });
    }

    /**
     * Looks up the SN bound to a branch optical path and opens the single-SN
     * detail screen.
     *
     * @param sn branch optical path code without any '@' prefix
     */
    public final void queryBranchSn(final String sn) {
        // The local loader and config shadow the fields of the same name, so this lookup shares no
        // state with handleScanCode. The argument sn holds the branch path code from
        // queryBranchPath.
        PageLoader prefabRequest2 = new PageLoader(this);
        PageRequestConfig prefabParams = new PageRequestConfig();
        prefabParams.setRefreshState(false, true);

        prefabRequest2.addFormParam("METHOD", "62");
        prefabRequest2.addFormParam("ACTION", "667");
        prefabRequest2.addFormParam("CODE", sn);

        // A separate request dialog is held in a final local so both callbacks can close it; the
        // shared progressDialog is closed as well.
        final Dialog progressDialogForRequest = DialogFactoryUtil.showMessageDialog(this, "正在发送请求...");
        prefabRequest2.loadWithConfig(prefabParams, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int errCode) {
                // 关闭 progressDialog
                progressDialogForRequest.dismiss();
                dismissDialog(progressDialog);

                // 判断是否出错，出错则显示错误信息
                if (errCode != 1) {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.message = prefabParams.getKeyword();
                    progressDialog = DialogFactoryUtil.showTwoButtonDialog(OptNetCheckActivity.this, options, null);
                } else if (errCode == 1) {
                    // A success with no body means no SN was found for the branch path: a tip
                    // dialog is shown and nothing is saved or opened.
                    if (result == null) {
                        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                        options.message = "温馨提示：根据子光路 " + sn + " 未找到SN号！";
                        progressDialog = DialogFactoryUtil.showTwoButtonDialog(OptNetCheckActivity.this, options, null);
                        return;
                    }
                    // The SN forwarded comes from the parsed response, not from the branch code
                    // that was sent.
                    OptNetCheckSnResponseObject singleModel = new Gson().fromJson(result.toString(), OptNetCheckSnResponseObject.class);

                    // The branch code goes into history only after a successful lookup that
                    // returned data.
                    saveAutoCompletionText(flags[2], sn.toUpperCase(Locale.US));
                    logMenuUsage(FirstMenuEnum.OPTNET_CHECK, SecondMenuEnum.SINGLE_SN_CHECK);

                    Intent intent = new Intent(OptNetCheckActivity.this, GetSingleWgInfoActivity.class);
                    SingleOptNetCheckExtraModel model = new SingleOptNetCheckExtraModel();
                    model.sn = singleModel.sn;
                    model.last_query = null;
                    intent.putExtra(SingleOptNetCheckExtraModel.TAG, model);
                    startActivity(intent);
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                progressDialogForRequest.dismiss();
                dismissDialog(progressDialog);
            }
        });
    }

    /**
     * Checks the user-entered SN with the backend while showing a waiting dialog,
     * then opens the single-SN detail screen.
     *
     * @param sn SN string submitted by operator
     */
    public final void checkSn(final String sn) {
        // The request has the same shape as in queryBranchSn, but ACTION differs and CODE holds
        // the uppercased SN from queryBySn.
        PageLoader prefabRequest2 = new PageLoader(this);
        PageRequestConfig prefabParams = new PageRequestConfig();
        prefabParams.setRefreshState(false, true);

        prefabRequest2.addFormParam("METHOD", "62");
        prefabRequest2.addFormParam("ACTION", "666");
        prefabRequest2.addFormParam("CODE", sn);

        final Dialog progressDialogForRequest = DialogFactoryUtil.showMessageDialog(this, "正在发送请求...");
        prefabRequest2.loadWithConfig(prefabParams, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int errCode) {
                // 关闭 progressDialog
                progressDialogForRequest.dismiss();
                dismissDialog(progressDialog);

                // 判断是否出错，出错则显示错误信息
                if (errCode != 1) {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.message = prefabParams.getKeyword();
                    progressDialog = DialogFactoryUtil.showTwoButtonDialog(OptNetCheckActivity.this, options, null);
                } else if (errCode == 1) {
                    // History saving and usage logging happen only on success. The SN forwarded is
                    // the submitted value, since the response body is not read.
                    saveAutoCompletionText(flags[1], sn.toUpperCase(Locale.US));
                    logMenuUsage(FirstMenuEnum.OPTNET_CHECK, SecondMenuEnum.SINGLE_SN_CHECK);

                    Intent intent = new Intent(OptNetCheckActivity.this, GetSingleWgInfoActivity.class);
                    SingleOptNetCheckExtraModel model = new SingleOptNetCheckExtraModel();
                    model.sn = sn;
                    model.last_query = null;
                    intent.putExtra(SingleOptNetCheckExtraModel.TAG, model);
                    startActivity(intent);
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                // Both dialogs are closed here as well, matching onResult.
                progressDialogForRequest.dismiss();
                dismissDialog(progressDialog);
            }
        });
    }
}
