/*
 * Base screen that subclasses extend to run server lookups from typed or scanned labels and codes,
 * fill input fields with the results, and keep a per-field input history. Each lookup builds a
 * PageLoader with METHOD and ACTION form parameters, shows a progress dialog held in the shared
 * progressDialog field, and dismisses it in whichever callback returns. The location flow chains
 * requests: queryResource routes by return code to queryDeviceById or submitEntityQuery, and the
 * device position is checked against a server-given distance before submitting, with
 * OnDoneCallback reporting the end. Auto-completion history lives in a HistoryManager built in
 * onCreate, and shake detection needs bindShakeListener before the lifecycle start and stop calls
 * do anything.
 */
package cn.com.solvidex.frame.module.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.constant.AutoCompletionEditTextFlagEnum;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.response.DevEntityLocationResponseModel;
import cn.com.solvidex.frame.entity.response.IResAccessCodeResponseModel;
import cn.com.solvidex.frame.entity.response.IResGluCodeResponseModel;
import cn.com.solvidex.frame.entity.response.QrGLResponseModel;
import cn.com.solvidex.frame.entity.response.QrXgTypeResponseModel;
import cn.com.solvidex.frame.entity.response.QrYwResponseModel;
import cn.com.solvidex.frame.impl.module.healthRecord.room.RoomHealthQueryActivity;
import cn.com.solvidex.frame.impl.module.room.RoomQueryActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.amap.api.maps2d.model.LatLng;
import com.dradatro.common.scan.impl.ScanCodeActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.AutoCompleteEntry;
import unnamed.CommonUtils;
import unnamed.CoordinateConverter;
import unnamed.EnterKeyListener;
import unnamed.HistoryManager;
import unnamed.AutoCompleteEntryAdapter;
import unnamed.PageLoader;
import unnamed.KeyValueParser;
import unnamed.PageRequestConfig;
import unnamed.ShakeDetector;

public class QueryBaseActivity extends BaseActivity {
    /**
     * getClass() is resolved at run time, so log lines carry the subclass's simple name, not
     * QueryBaseActivity.
     */
    public final String tag = getClass().getSimpleName();
    /**
     * 二维码通过二维码ID数据更新输入输入框 监听事件
     */
    public interface ResultCallback {
        /**
         * Invoked by the scan handlers right after the EditText gets its final value: either a
         * code resolved by the server, or the scan itself when it starts with E or F. Fallback
         * paths that put the raw scan in the field after a failed request do not invoke it.
         */
        void callback();
    }

    /**
     * 隐藏软键盘同时记录AutoCompletionEditText 下拉列表
     */
    private void initSoftInputAndStore() {
        // 隐藏软键盘
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The history store is created only here, during onCreate; the watcher in
        // initAutoCompletion and saveAutoCompletionText both dereference it, so they must run
        // after super.onCreate.
        autoCompleteStore = new HistoryManager(this);
    }


    /**
     * 备注:初始化下拉列表
     *
     * @param auto 绑定操作的输入框
     * @param flag 输入框标识
     */
    public void initAutoCompletion(final InstantAutoComplete auto,
                                   final AutoCompletionEditTextFlagEnum flag) {
        // One adapter per bound field; the watcher below refills it from history on every text
        // change.
        final AutoCompleteEntryAdapter adapter = new AutoCompleteEntryAdapter(this,
                R.layout.query_auto_complete_item);
        Log.d(tag, CommonUtils.currentCodeLocation()
                + " initAutoCompletionEditText flag " + flag.ordinal());
        auto.setThreshold(0);
        auto.setAdapter(adapter);
        auto.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Log.d(tag, CommonUtils.currentCodeLocation()
                        + " onTextChanged flag " + flag.ordinal());
                // Suggestions are looked up by the flag's ordinal as a string, not by the typed
                // text, so the list shows that field's whole history; reordering the enum
                // constants would attach stored history to different fields.
                ArrayList<AutoCompleteEntry> suggestion = autoCompleteStore
                        .query(String.valueOf(flag.ordinal()));
                // Clearing before adding replaces the previous suggestion set instead of appending
                // to it.
                adapter.clear();
                adapter.addAll(suggestion);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * 保存输入记录
     *
     * @param flag
     * @param content
     */
    public void saveAutoCompletionText(AutoCompletionEditTextFlagEnum flag,
                                       String content) {
        // Null, empty and whitespace-only input is not stored; the first check also keeps the trim
        // call below from running on null.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        Log.d(tag, CommonUtils.currentCodeLocation()
                + " saveAutoCompletionText flag " + flag.ordinal());
        AutoCompleteEntry item = new AutoCompleteEntry();
        item.setContent(content);
        item.setFlag(String.valueOf(flag.ordinal()));
        autoCompleteStore.insert(item);
        List<AutoCompleteEntry> lstFinded = autoCompleteStore.query(String.valueOf(flag.ordinal()));
        // A null result ends the save with the new entry kept and nothing trimmed.
        if (lstFinded == null) {
            return;
        }
        // Trimming rule: once the query for this flag returns more than 5 + 3 = 8 entries, the one
        // at index 5 is deleted. For example, if a save makes the query return nine entries,
        // lstFinded.get(5) is removed and eight remain; if it returns eight, all are kept. At most
        // one entry is removed per save.
        int IdxSave = 5;
        if (lstFinded.size() > (IdxSave + 3)) {
            // 删除旧数据
            autoCompleteStore.delete(lstFinded.get(IdxSave).getId());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store must exist before subclasses bind fields, so a subclass that binds fields in
        // its own onCreate must call super.onCreate first.
        initSoftInputAndStore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Both helpers do nothing until bindShakeListener has created the detector. Detection
        // stops on pause and starts again on resume.
        shakePaused = true;
        stopShakeDetection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before starting, so later delayed restarts after a shake resume listening again.
        shakePaused = false;
        startShakeDetection();
    }

    /**
     * 标签查询资源
     *
     * @param label
     */
    public void queryByLabel(final String label) {
        // The dialog is stored in the shared progressDialog field, which each callback below
        // dismisses; another request started before this one returns replaces the reference held
        // there.
        progressDialog = DialogFactoryUtil.showTextDialog(this,
                getString(R.string.querying_wait), false);
        PageLoader pageLoader = new PageLoader(this);
        pageLoader.addFormParam("METHOD", "19");
        pageLoader.addFormParam("ACTION", "721");
        pageLoader.addFormParam("LABEL", label);
        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setShowing(true);
        pageConfig.setRefreshing(false);
        pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object response, int retCode) {
                dismissDialog(progressDialog);
                // Every failure path, a code other than 1, a null or unparsable body, a null
                // model, and the second callback, falls back to showScanResult with the raw label;
                // only a parsed model reaches onQrYwResult.
                if (retCode != 1) {
                    // 显示扫描结果
                    showScanResult(label);
                    return;
                }
                if (response == null) {
                    // 显示扫描结果
                    showScanResult(label);
                    return;
                }
                Gson gson = new Gson();
                QrYwResponseModel resource = null;
                try {
                    resource = gson.fromJson(response.toString(),
                            QrYwResponseModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    // 显示扫描结果
                    showScanResult(label);
                    return;
                }

                if (resource == null) {
                    // 显示扫描结果
                    showScanResult(label);
                    return;
                }
                // onQrYwResult is empty in this class, so a subclass has to override it to act on
                // a found resource.
                onQrYwResult(resource, label);
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                dismissDialog(progressDialog);
                // 显示扫描结果
                showScanResult(label);
            }
        });
    }

    /**
     * 标签查询业务结果回调
     *
     * @param qrYwResponseModel 服务器返回的 资源数据
     * @param label             查询的标签
     */
    public void onQrYwResult(QrYwResponseModel qrYwResponseModel,
                             String label) {

    }

    public interface VibrateCallback {

        /**
         * Runs about two seconds after a shake, once the vibration has been cancelled and
         * listening has been resumed (unless the screen is paused).
         */
        void onShaken();
    }

    /**
     * Creates a new detector and vibrator each time it is called. Binding inside a subclass's
     * onCreate lets the first onResume start detection; onResume's start call only reaches a
     * detector that exists at that moment, so binding later needs an explicit startShakeDetection
     * call.
     */
    public void bindShakeListener(final VibrateCallback callback) {

        vibrator = (Vibrator) getApplication().getSystemService(
                Context.VIBRATOR_SERVICE);
        shakeDetector = new ShakeDetector(this);
        shakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {

            @Override
            public void onShake() {
                shakeDetector.stop();// 取消监听

                // Per Vibrator's pattern format the first value is an off delay: wait 500 ms,
                // vibrate 200 ms, wait 500 ms, vibrate 200 ms, 1400 ms in all, and repeat index -1
                // plays it once; the 2000 ms delay below outlasts the pattern.
                vibrator.vibrate(new long[]{500, 200, 500, 200}, -1); //开启震动

                // The no-argument Handler binds to the looper of the thread that delivers onShake,
                // and the runnable runs on that thread after 2000 ms.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        vibrator.cancel();// 关闭震动
                        // Listening is resumed before the caller's callback runs, so a callback
                        // that stops detection itself still takes effect. A paused screen resumes
                        // listening in onResume instead.
                        if (!shakePaused) {
                            shakeDetector.start();// 开启监听摇晃
                        }
                        callback.onShaken();
                    }

                }, 2000);

            }
        });
    }

    /**
     * 开启摇晃监听
     */
    public final void startShakeDetection() {
        if (shakeDetector != null) {
            shakeDetector.start();// 开启监听摇晃
        }
    }

    /**
     * 停止摇晃监听
     */
    public final void stopShakeDetection() {
        if (shakeDetector != null) {
            shakeDetector.stop();// 取消监听
        }

    }

    /**
     * Per-field input history keyed by flag ordinal, created in onCreate; used by
     * initAutoCompletion and saveAutoCompletionText.
     */
    public HistoryManager autoCompleteStore;

    /**
     * Loader and options for the PREFAB_LABEL branch of handleScanCode, created on first use and
     * reused by later scans; the options' keyword is the message shown when that lookup returns a
     * code other than 1.
     */
    public PageLoader prefabRequest = null;

    public PageRequestConfig prefabRequestOptions = null;

    /**
     * Same pattern for handleAccessCodeScan: created on the first scan, reused afterwards, and the
     * keyword feeds its failure dialog.
     */
    public PageLoader qrRequest = null;
    public PageRequestConfig qrRequestOptions = null;
    /**
     * Both stay null until bindShakeListener runs.
     */
    public ShakeDetector shakeDetector = null;
    public Vibrator vibrator;
    /**
     * True between onPause and onResume; read by the delayed runnable in bindShakeListener to
     * decide whether to restart detection.
     */
    private boolean shakePaused = false;
    /**
     * 请求流程信息，按返回码分发后续处理
     */
    public void queryResource(final String entityId, final String parentSpecId, final OnDoneCallback callback) {
        // Only the return code of this request is used: dispatchQuery sends code 1 to
        // queryDeviceById and any other code to submitEntityQuery, passing the ids and callback
        // through. The body is ignored, and the second callback only dismisses the dialog, so
        // callback is not reached on that path.
        progressDialog = DialogFactoryUtil.showTextDialog(this,
                getString(R.string.querying_wait), false);
        PageLoader pageLoader = new PageLoader(this);
        pageLoader.addFormParam("METHOD", "64");
        pageLoader.addFormParam("ACTION", "1000");

        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setRefreshState(false, false);
        pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object response, int retCode) {
                dismissDialog(progressDialog);
                dispatchQuery(QueryBaseActivity.this, entityId, parentSpecId, retCode, callback);

            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                dismissDialog(progressDialog);
            }
        });
    }

    /**
     * 我要提交实体流程
     *
     * @param entityId 实体ID
     */
    public final void submitEntityQuery(final String entityId, final String parentSpecId, final OnDoneCallback callback) {
        // DATA is one JSON object built from a HashMap, so its key order is not fixed; user
        // identity and sharding come from getContexts(), and position comes from getAppComponent()
        // at the moment of sending.
        progressDialog = DialogFactoryUtil.showTextDialog(QueryBaseActivity.this,
                getString(R.string.querying_wait), false);
        PageLoader pageLoader = new PageLoader(QueryBaseActivity.this);
        pageLoader.addFormParam("METHOD", "19");
        pageLoader.addFormParam("ACTION", "672");
        // 设置数据
        HashMap<String, String> value = new HashMap<>();
        value.put("ENTITY_ID", entityId);
        value.put("PARENT_SEPC_ID", parentSpecId);
        value.put("USER_ID", getContexts().getUserId());// 用户ID
        value.put("USERNAME", getContexts().getUsername());
        value.put("NAME", getContexts().getName());
        // Coordinates are sent as String.valueOf of the doubles, so a longitude of 116.4 goes out
        // as the text 116.4.
        value.put("USER_LONGITUDE",
                String.valueOf(getAppComponent().getLongitude()));// 当前用户经度
        value.put("USER_LATITUDE",
                String.valueOf(getAppComponent().getLatitude()));// 当前用户维度
        value.put("ALTITUDE", String.valueOf(getAppComponent().getAltitude()));  //当前高度
        value.put("SHARDING_ID", getContexts().getShardingId());

        Gson gson = new Gson();
        String json = gson.toJson(value);
        pageLoader.addFormParam("DATA", json);

        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setRefreshState(false, false);
        pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object response, int retCode) {
                dismissDialog(progressDialog);
                // onDone runs for any result code, so callers learn that the flow ended, not that
                // the submission succeeded; the second callback does not call it.
                callback.onDone();

            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                dismissDialog(progressDialog);
            }
        });

    }

    /**
     * 通过设备ID查询设备经纬度
     *
     * @param devId 设备ID
     */
    public final void queryDeviceById(final String devId, final String parentSpecId, final OnDoneCallback callback) {
        // Both the return code and the body go to dispatchLocation, which compares the device
        // position with the user's before deciding whether to submit.
        progressDialog = DialogFactoryUtil.showTextDialog(this,
                getString(R.string.querying_wait), false);
        PageLoader pageLoader = new PageLoader(this);
        pageLoader.addFormParam("METHOD", "19");
        pageLoader.addFormParam("ACTION",
                "671");// 获取标签的经纬度
        pageLoader.addFormParam("ID", devId);// 设备ID
        // 加载框
        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setRefreshState(false, true);
        pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object response, int retCode) {
                dismissDialog(progressDialog);
                dispatchLocation(QueryBaseActivity.this, devId, parentSpecId, retCode, response, callback);

            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                dismissDialog(progressDialog);

            }
        });

    }


    /**
     * 查询设备状态
     *
     * @param devId 设备ID
     * @param cb    查询结果回调
     */
    public void queryDeviceStatus(final String devId,
                                  final OnResultListener cb) {

        progressDialog = DialogFactoryUtil.showTextDialog(QueryBaseActivity.this,
                getString(R.string.querying_wait), false);
        PageLoader pageLoader = new PageLoader(QueryBaseActivity.this);
        pageLoader.addFormParam("METHOD", "19");
        pageLoader.addFormParam("ACTION", "1050");// 查询设备状态
        pageLoader.addFormParam("DEVID", devId);
        // 加载框
        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setShowing(true);
        pageConfig.setRefreshing(false);
        pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object response, int retCode) {
                // The listener receives the code unchanged and String.valueOf(response), so a null
                // body arrives as the text "null"; the second callback never reaches the listener.
                dismissDialog(progressDialog);
                // 返回原始信息
                cb.onResult(retCode, String.valueOf(response));
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                dismissDialog(progressDialog);

            }
        });

    }

    /**
     * 通过二维码查询接入码并填入输入框
     *
     * @param editText   填入结果的输入框
     * @param qrCode     扫码结果数据
     * @param qrListener 填入后的回调
     */
    public void handleAccessCodeScan(final EditText editText, final String qrCode, final ResultCallback qrListener) {
        // Null, empty or blank codes return at once, with no dialog, request or callback.
        if (!TextUtils.isEmpty(qrCode) && !TextUtils.isEmpty(qrCode.trim())) {
            if (qrRequest == null)
                qrRequest = new PageLoader(this);
            if (qrRequestOptions == null) {
                qrRequestOptions = new PageRequestConfig();
                qrRequestOptions.setRefreshState(false, true);
            }
            progressDialog = DialogFactoryUtil.showTextDialog(QueryBaseActivity.this, "解析数据中···", false);
            qrRequest.addFormParam("METHOD", "11");
            qrRequest.addFormParam("ACTION", "641");
            qrRequest.addFormParam("QR_CODE", qrCode);
            qrRequest.addFormParam("SHARDING_ID", getContexts().getShardingId());
            qrRequest.addFormParam("USERNAME", getContexts().getUsername());
            qrRequest.loadWithConfig(qrRequestOptions,
                    new PageLoader.ResultCallback() {
                        @Override
                        public void onResult(Object response, int retCode) {
                            dismissDialog(progressDialog);
                            // A code other than 1 leaves the raw scan in the field and shows the
                            // options' keyword as the dialog message, without calling qrListener.
                            if (retCode != 1) {
                                editText.setText(qrCode);
                                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                                options.message = qrRequestOptions
                                        .getKeyword();
                                progressDialog = DialogFactoryUtil
                                        .showTwoButtonDialog(QueryBaseActivity.this, options,
                                                (DialogFactoryUtil.ConfirmListener) null);
                                return;
                            }
                            if (response == null) {
                                editText.setText(qrCode);
                                return;
                            }
                            // If parsing fails or the model is null, reading accessCode throws and
                            // the exception is only printed: the field keeps its previous text and
                            // qrListener is not called.
                            try {
                                IResAccessCodeResponseModel resource = new Gson()
                                        .fromJson(response.toString(),
                                                IResAccessCodeResponseModel.class);
                                editText.setText(resource.accessCode);
                                if (qrListener != null)
                                    qrListener.callback();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new PageLoader.StringCallback() {
                        @Override
                        public void onResponse(String response) {
                            dismissDialog(progressDialog);
                            // The second callback also falls back to the raw scan and skips
                            // qrListener.
                            editText.setText(qrCode);
                        }
                    });
        }
    }

    /**
     * 处理扫码结果（资源标签、设备标签）
     *
     * @param firstCodeInfo 扫码结果数据
     */
    public void handleScanCode(final EditText editText, final String firstCodeInfo, final ResultCallback qrListener) {
        // Scans take one of three routes by content. Codes starting with E or F are used as they
        // are. Codes holding an ID key and the literal SPEC_ID:1130000000 are resolved through a
        // server lookup by ID. All other codes are sent as a PREFAB_LABEL and resolved to a
        // gluCode. Blank input returns before any of these.
        if (TextUtils.isEmpty(firstCodeInfo) || TextUtils.isEmpty(firstCodeInfo.trim())) {
            return;
        }
        final String code = firstCodeInfo;//第一重二维码字符串
        System.out.println("二维码数据为：" + code);
        String title = "二维码：";
        Log.d(title, code);
        // substring(0, 1) cannot throw here because the blank check above guarantees at least one
        // character.
        String first = code.substring(0, 1);
        // For instance a scan of "E0042" is written to the field unchanged and qrListener runs at
        // once, with no request sent.
        if (first.equals("E") || first.equals("F")) {
            editText.setText(code);

            if (qrListener != null)
                qrListener.callback();

            return;

        }
        // The SPEC_ID test below does not use the parser: it is a plain substring match on
        // SPEC_ID, a colon and the value, with nothing between them.
        boolean isNew = KeyValueParser.containsKey(code, "ID");
        KeyValueParser.containsKey(code, "SPEC_ID");
        if (isNew && code.contains("SPEC_ID" + ":" + "1130000000")) {
            final String groupCode = KeyValueParser.getValueForKey(code, "ID");
            progressDialog = DialogFactoryUtil.showTextDialog(QueryBaseActivity.this, "正在解析中···", false);
            PageLoader pageLoader = new PageLoader(QueryBaseActivity.this);
            pageLoader.addFormParam("METHOD",
                    "19");
            pageLoader.addFormParam("ACTION",
                    "722");
            pageLoader.addFormParam("ID",
                    groupCode);
            //加载框
            PageRequestConfig pageConfig = new PageRequestConfig();
            pageConfig.setShowing(true);
            pageConfig.setRefreshing(false);
            pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
                @Override
                public void onResult(Object response, int retcode) {
                    dismissDialog(progressDialog);
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    // The same not-found message is prepared up front and used on every path that
                    // yields no gl_code.
                    options.message = "温馨提示：“"
                            + code
                            + "”；未查询到该二维码对应的信息，请你知晓！";

                    // Success needs code 1, a non-null body and a non-empty gl_code. A parsed body
                    // without a gl_code shows the not-found dialog with no confirm listener, while
                    // other codes show it with an empty one.
                    if (retcode == 1 && response != null) {

                        QrGLResponseModel resource = new Gson()
                                .fromJson(response.toString(),
                                        QrGLResponseModel.class);
                        if (resource != null) {
                            String gl_code = resource.gl_code;
                            // Uppercasing with Locale.US keeps the result independent of the
                            // device language; under a Turkish locale a lowercase i would
                            // otherwise map to a dotted capital.
                            if (!TextUtils.isEmpty(gl_code)) {
                                // 标签 插入框
                                editText.setText(gl_code.toUpperCase(Locale.US));

                                //查询资源信息
                                if (qrListener != null)
                                    qrListener.callback();

                                return;
                            }
                        }
                        progressDialog = DialogFactoryUtil
                                .showTwoButtonDialog(QueryBaseActivity.this, options,
                                        (DialogFactoryUtil.ConfirmListener) null);
                    } else {
                        DialogFactoryUtil.showTwoButtonDialog(QueryBaseActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }
                        });
                    }
                }
            }, new PageLoader.StringCallback() {
                @Override
                public void onResponse(String response) {
                    // 做正常提示
                    dismissDialog(progressDialog);
                    // The second callback shows the same not-found dialog but leaves the field
                    // untouched.
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.message = "温馨提示：“"
                            + code
                            + "”；未查询到该二维码对应的信息，请你知晓！";
                    DialogFactoryUtil.showTwoButtonDialog(QueryBaseActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });

                }
            });
        } else {
            //标签 预埋ID 查询
            if (prefabRequest == null)
                prefabRequest = new PageLoader(this);
            // Created once and kept across scans, as in handleAccessCodeScan.
            if (prefabRequestOptions == null) {
                prefabRequestOptions = new PageRequestConfig();
                prefabRequestOptions.setRefreshState(false, true);
            }
            progressDialog = DialogFactoryUtil.showTextDialog(QueryBaseActivity.this, "解析数据中...", false);
            prefabRequest.addFormParam("METHOD",
                    "11");
            prefabRequest.addFormParam("ACTION",
                    "642");
            prefabRequest.addFormParam("PREFAB_LABEL", code);
            prefabRequest
                    .addFormParam("SHARDING_ID", getContexts().getShardingId());
            prefabRequest.loadWithConfig(prefabRequestOptions,
                    new PageLoader.ResultCallback() {
                        @Override
                        public void onResult(Object response, int retCode) {
                            dismissDialog(progressDialog);
                            // Failure handling mirrors handleAccessCodeScan: the raw code goes
                            // into the field, and a non-1 code also shows the options' keyword.
                            if (retCode != 1) {
                                // 标签 插入框
                                editText.setText(code);
                                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                                options.message = prefabRequestOptions
                                        .getKeyword();
                                progressDialog = DialogFactoryUtil
                                        .showTwoButtonDialog(QueryBaseActivity.this, options,
                                                (DialogFactoryUtil.ConfirmListener) null);
                                return;
                            }
                            if (response == null) {
                                // 标签 插入框
                                editText.setText(code);
                                return;
                            }
                            // A parse failure or a null model is only printed; the field and the
                            // listener are left alone.
                            try {
                                IResGluCodeResponseModel resource = new Gson()
                                        .fromJson(response.toString(),
                                                IResGluCodeResponseModel.class);
                                // 标签 插入框
                                editText.setText(resource.gluCode);
                                if (qrListener != null)
                                    qrListener.callback();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new PageLoader.StringCallback() {
                        @Override
                        public void onResponse(String response) {
                            dismissDialog(progressDialog);
                            // 标签 插入框
                            editText.setText(code);

                        }
                    });
        }

    }

    /**
     * 调用原生扫码功能
     *
     * @param context     上下文
     * @param requestCode 请求码
     */
    public void startScanCode(Context context, int requestCode) {
        // The context only supplies the package for the explicit intent; the result comes back to
        // this activity's onActivityResult under requestCode.
        Intent intent = new Intent();
        intent.setClass(context, ScanCodeActivity.class);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 调用房间查询页面
     *
     * @param context     上下文
     * @param requestCode 请求码
     */
    public void startRoomQuery(Context context, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, RoomQueryActivity.class);
        // Both room screens get the same extra, TYPE_SELECT_ROOM under EXTRA_KEY; putExtra accepts
        // the model only because it is Serializable or Parcelable.
        DevRoomExtraModel devRoomExtraModel = new DevRoomExtraModel();
        devRoomExtraModel.type = DevRoomExtraModel.TYPE_SELECT_ROOM;
        intent.putExtra(DevRoomExtraModel.EXTRA_KEY, devRoomExtraModel);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 调用机房检查页面
     *
     * @param context     上下文
     * @param requestCode 请求码
     */
    public void startRoomHealthQuery(Context context, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, RoomHealthQueryActivity.class);
        DevRoomExtraModel devRoomExtraModel = new DevRoomExtraModel();
        devRoomExtraModel.type = DevRoomExtraModel.TYPE_SELECT_ROOM;
        intent.putExtra(DevRoomExtraModel.EXTRA_KEY, devRoomExtraModel);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 根据返回码判断是查询设备经纬度还是我要提交
     *
     * @param retCode 请求返回码
     */
    public static void dispatchQuery(QueryBaseActivity queryBaseActivity, String entityId, String parentId, int retCode, OnDoneCallback callback) {
        // Static entry used from the request callbacks; it only forwards to the final instance
        // method, so subclasses cannot override the routing.
        queryBaseActivity.routeQuery(entityId, parentId, retCode, callback);
    }

    public final void routeQuery(String entityId, String parentId, int retCode, OnDoneCallback callback) {
        // Example: a queryResource reply with code 1 leads to a location check before any
        // submission, while any other code, errors included, goes straight to submitEntityQuery.
        if (retCode == 1) {
            queryDeviceById(entityId, parentId, callback);
        } else {
            // 实体和资源走我要提交
            submitEntityQuery(entityId, parentId, callback);
        }
    }

    /**
     * 处理扫码结果流程 获取设备相关的经纬度
     *
     * @param response 设备经纬度数据
     */
    public static void dispatchLocation(QueryBaseActivity queryBaseActivity, String devId, String devSpecId, int retCode, Object response, final OnDoneCallback callback) {
        // Forwards to handleLocationResponse on the given instance, which is final like
        // routeQuery.
        queryBaseActivity.handleLocationResponse(devId, devSpecId, retCode, response, callback);
    }

    public final void handleLocationResponse(String devId, String devSpecId, int retCode, Object response, final OnDoneCallback callback) {
        // A non-1 code shows the response as a toast, so a null response shows "null"; callback is
        // not called on this path or on the null-body path.
        if (retCode != 1) {
            showToast(response + "");
            return;
        }
        if (response == null) {
            showToast("获取设备经纬度失败！");
            return;
        }
        try {
            DevEntityLocationResponseModel resource = new Gson().fromJson(response.toString(),
                    DevEntityLocationResponseModel.class);
            // x is the longitude and y the latitude: the device point is built as LatLng(y, x)
            // next to the user's LatLng(latitude, longitude). If parsing or converting any of
            // these values throws, the catch below only prints it and callback is not called.
            double x = Double.valueOf(resource.x);
            double y = Double.valueOf(resource.y);
            double distance = Double.valueOf(resource.distance);
            // Either coordinate being exactly 0 counts as no position and leads to the
            // non-cancelable notice below.
            if (x != 0 && y != 0) {
                int distanceMi = CoordinateConverter.distanceBetween(new LatLng(
                                getAppComponent().getLatitude(), getAppComponent()
                                .getLongitude()),
                        new LatLng(y, x));
                // distanceMi is an int compared against the server's limit. With a limit of 500, a
                // user 620 away gets the notice and onDone on confirm, while one 300 away goes on
                // to submitEntityQuery, whose result then calls onDone.
                if (distanceMi > distance) {
                    DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
                    alertOptions.message = "您当前距离扫描资源的距离（"
                            + distanceMi
                            + "米）超过限定距离（"
                            + distance
                            + "米），无法给扫描资源打上二维码已粘贴的标记！只有在限定距离（500米）范围内扫描资源二维码，才能给资源打上二维码已粘贴的标记，请您知晓！";
                    DialogFactoryUtil.showTwoButtonDialog(this, alertOptions,
                            new DialogFactoryUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    callback.onDone();
                                }
                            });
                    return;
                } else {
                    // 实体和资源走我要提交
                    submitEntityQuery(devId, devSpecId, callback);
                }
            } else {
                DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
                // The notice cannot be dismissed by back or an outside touch, so it closes through
                // its buttons, and confirming calls onDone.
                alertOptions.cancelOnTouchOutside = false;
                alertOptions.cancelable = false;
                alertOptions.message = "无法获取资源坐标信息！";
                DialogFactoryUtil.showTwoButtonDialog(this, alertOptions,
                        new DialogFactoryUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                callback.onDone();
                            }
                        });
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 我要提交或查询完成回调
     */
    public interface OnDoneCallback {

        /**
         * Signals that a queryResource or submit flow reached an end point: after the submission
         * returns, or after the user confirms a distance or missing-coordinate notice.
         */
        void onDone();
    }

    /**
     * XgType 数据查询结果回调
     */
    public interface OnXgTypeListener {

        /**
         * Called by queryXgType only for code 1 with a non-null body that Gson has parsed.
         */
        void onXgTypeLoaded(QrXgTypeResponseModel xgTypeData);
    }

    /**
     * 查询结果回调
     */
    public interface OnResultListener {

        /**
         * Used by queryDeviceStatus with the raw code and body text, leaving all interpretation to
         * the caller.
         */
        void onResult(int retCode, String result);
    }

    public void queryXgType(final String label, final OnXgTypeListener listener) {
        progressDialog = DialogFactoryUtil.showTextDialog(this,
                getString(R.string.querying_wait), false);
        // The label is split at its last '/': "A/B/C" sends PRE_LABEL "A/B" and END_LABEL "C". A
        // label with no '/' makes lastIndexOf return -1 and substring(0, -1) throw before any
        // request is sent.
        String preLbl = label.substring(0, label.lastIndexOf("/"));
        String afterLbl = label.substring(label.lastIndexOf("/") + 1);
        PageLoader pageLoader = new PageLoader(this);
        pageLoader.addFormParam("METHOD", "19");
        pageLoader.addFormParam("ACTION", "720");
        pageLoader.addFormParam("PRE_LABEL", preLbl);
        pageLoader.addFormParam("END_LABEL", afterLbl);
        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setRefreshState(false, false);
        pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object response, int retCode) {
                dismissDialog(progressDialog);
                try {
                    // Failure codes and null bodies show a message dialog with the label; the
                    // listener runs only for a parsed body, and an exception, including one thrown
                    // by the listener, is printed and swallowed.
                    if (retCode != 1) {
                        showMessageDialog(label);
                        return;
                    }
                    if (response == null) {
                        showMessageDialog(label);
                        return;
                    }
                    QrXgTypeResponseModel xgTypeData = new Gson().fromJson(response.toString(), QrXgTypeResponseModel.class);
                    listener.onXgTypeLoaded(xgTypeData);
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

    /**
     * 输入框按下搜索、发送、完成或回车键时回调
     *
     * @param editText 绑定的输入框
     * @param listener 回调
     */
    public void bindEditorAction(EditText editText, final EnterKeyListener listener) {
        // The condition groups as SEND or DONE or SEARCH or (non-null event and Enter key and
        // ACTION_DOWN), since && binds tighter than ||; requiring ACTION_DOWN keeps one hardware
        // Enter press from firing again on key-up.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    listener.onEnter();
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // for the action still runs after listener.onEnter.
                return false;
            }
        });
    }
}
