/*
 * Shows a device code and a run of terminals passed in by intent extra, reads a cable name, and
 * submits all of them as one JSON request through PageLoader. A successful reply goes to
 * handleSubmitResult, which either confirms and finishes with result 1 or opens
 * AddLinkSelectActivity with request code 1. onActivityResult passes that screen's result 1 back
 * to this screen's caller. linkExtraModel is set in initViews and read again by submitAddLink and
 * handleSubmitResult, so initViews must run first.
 */
package cn.com.solvidex.frame.impl.module.port;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.Constant;
import cn.com.solvidex.frame.entity.extra.cdtDz.CdtDzAddLinkExtraModel;
import cn.com.solvidex.frame.entity.extra.cdtDz.CdtDzAddLinkListExtraModel;
import cn.com.solvidex.frame.entity.request.CdtAddLinkCdReq;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class AddLinkActivity extends QueryBaseActivity implements View.OnClickListener {

    public final String TAG = AddLinkActivity.class.getSimpleName();
    public ViewGroup backLayout;
    /**
     * Read only at submit time; its trimmed text becomes net_name in the request and in the
     * success message.
     */
    public InstantAutoComplete netNameInput = null;
    public BootstrapButton submitButton;
    /**
     * Comes from the intent extra keyed by CdtDzAddLinkExtraModel.TAG. initViews reads dev_code
     * and the first item of addLinkDzList at once, so a missing extra or an empty list throws when
     * the screen opens.
     */
    public CdtDzAddLinkExtraModel linkExtraModel;
    /**
     * Kept as a field so the confirm listener in the multi-match branch can read the parsed reply
     * after handleSubmitResult has returned.
     */
    public List<CdtAddLinkCdReq> responseList;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_link);
        initData();
        // initViews assigns backLayout and submitButton, so it has to run before
        // bindClickListeners, which would otherwise register on null views.
        initViews();
        bindClickListeners();
        initExtra();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The returned text is used only as the title bar caption, set in initViews.
     */
    public String initSoftInputAndStore() {
        return "添加局向光纤";
    }

    public void initData() {

    }

    public void initViews() {
        ViewGroup myTitleBar = (ViewGroup) findViewById(R.id.include_title_bar);
        backLayout = (ViewGroup) myTitleBar.findViewById(R.id.include_left_layout);
        TextView softInputTextView = (TextView) myTitleBar.findViewById(R.id.include_title_text);
        softInputTextView.setText(initSoftInputAndStore());

        linkExtraModel = (CdtDzAddLinkExtraModel) getIntent().getSerializableExtra(CdtDzAddLinkExtraModel.TAG);
        // A null dev_code is shown as an empty string, but the request in submitAddLink still
        // sends the raw value.
        String devCode = null == linkExtraModel.dev_code ? "" : linkExtraModel.dev_code;
        TextView devCodeTextView = (TextView) findViewById(R.id.tv_add_link_code);
        devCodeTextView.setText(devCode);
        // The list's first and last items give the range shown. For example, seqs 5, 6, 7 show 5
        // as the start and 7 as the end, and a one-item list shows the same seq twice.
        String startSeq = linkExtraModel.addLinkDzList.get(0).seq;

        TextView startSeqTextView = (TextView) findViewById(R.id.tv_add_link_start_seq);
        startSeqTextView.setText(startSeq);
        int last = linkExtraModel.addLinkDzList.size();
        String endSeq = linkExtraModel.addLinkDzList.get(last - 1).seq;
        TextView endSeqTextView = (TextView) findViewById(R.id.tv_add_link_quantity);
        endSeqTextView.setText(endSeq);

        TextView netNameText = (TextView) findViewById(R.id.add_link_tv_net_name);
        netNameInput = (InstantAutoComplete) findViewById(R.id.add_link_edt_net_name);

        netNameText.setText("光缆名称");
        netNameText.setTextColor(ColorConstant.RED);
        netNameText.getPaint().setFakeBoldText(true);
        netNameInput.setHintTextColor(ColorConstant.GRAY);

        submitButton = (BootstrapButton) findViewById(R.id.add_link_btn_submit);
    }

    public void initListeners() {

    }

    public final void initExtra() {

    }


    public void bindClickListeners() {
        backLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with result 1 is handled; it comes from the selection screen. The
        // data is passed on unchanged and this screen closes. Any other result leaves the screen
        // open.
        if (requestCode == 1 && resultCode == 1) {//跳转页面回调
            setResult(1, data);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Only backLayout and submitButton have this listener, so every click that is not on
        // backLayout is a submit.
        if (view.equals(backLayout)) {
            finish();
        } else {
            submitAddLink();
        }

    }

    public void submitAddLink() {
        Log.d(TAG, CommonUtils.currentCodeLocation() + "submitAddLinkCd!");
        // A new loader is made for each submit, so its parameters never carry over from an earlier
        // tap.
        final PageLoader dialogHelper = new PageLoader(this);
        // progressDialog is an inherited field. Both callbacks below dismiss it, whichever one the
        // loader calls.
        progressDialog = DialogFactoryUtil.showMessageDialog(this, getString(R.string.strLoadingDialog));
        final CdtAddLinkCdReq cdtReq = new CdtAddLinkCdReq();
        cdtReq.cdtId = getContexts().getUserId();
        cdtReq.cdtName = getContexts().getLoginName();
        cdtReq.dev_id = linkExtraModel.dev_id;
        cdtReq.dev_code = linkExtraModel.dev_code;
        cdtReq.dev_name = linkExtraModel.dev_name;
        cdtReq.user_id = getContexts().getUserId();
        cdtReq.username = getContexts().getUserName();
        cdtReq.net_name = netNameInput.getText().toString().trim();
        // The request holds the same list object as linkExtraModel, not a copy. The endpoints
        // below are the same ones initViews displayed.
        cdtReq.cdDzList = linkExtraModel.addLinkDzList;
        // Captured as final locals so the anonymous callback can build the success message after
        // the request returns.
        final String startSeq = cdtReq.cdDzList.get(0).seq;
        int last = cdtReq.cdDzList.size();
        final String endSeq = cdtReq.cdDzList.get(last - 1).seq;
        final PageRequestConfig config = new PageRequestConfig();
        config.setRefreshState(false, true);
        config.setTimeout(Constant.SUBMIT_TIMEOUT_MILL);
        dialogHelper.addParam("METHOD", "63");
        dialogHelper.addParam("ACTION", "904");
        // The whole request object is serialised by Gson into the MODEL parameter, along with the
        // METHOD and ACTION codes.
        dialogHelper.addParam("MODEL",
                new Gson().toJson(cdtReq));
        dialogHelper.request(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int what) {
                dismissDialog(progressDialog);
                // what == 1 means success. Any other value shows the text that config.getKeyword()
                // returns instead of parsing the reply.
                if (what == 1) {//请求成功调用
                    // With cable "A1", device "D1" and seqs 3 to 8, the message names A1, D1 and
                    // the range 3 to 8 as added. handleSubmitResult may append more to it.
                    String successMsg = "您输入的光缆：\"" + cdtReq.net_name + "\"在" + cdtReq.dev_code + "的"
                            + startSeq + "到" + endSeq
                            + "号端子申请添加局向光纤成功！";
                    handleSubmitResult(result, successMsg);
                } else {//请求失败
                    showMessageDialog(config.getKeyword());
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String msg) {
                dismissDialog(progressDialog);
            }
        });

    }

    /**
     * The reply is read as a list of matches. Empty or missing closes after confirm. One match
     * names both ends and closes. More than one opens the selection screen. A parse error or an
     * empty cdDzList is printed, the success message is shown and the result is set to 1.
     */
    public void handleSubmitResult(Object result, String successMsg) {
        try {
            Gson gson = new Gson();
            // The reply text is parsed as a JSON array of the request type. A null result or text
            // that is not JSON throws here and goes to the catch block.
            responseList = gson.fromJson(result.toString(),
                    new TypeToken<List<CdtAddLinkCdReq>>() {
                    }.getType());
            //返回列表为空时直接弹出提示对话框
            if (responseList == null || responseList.size() < 1) {
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.message = successMsg;
                // Only confirm is acted on: it sets result 1 with an empty intent and closes, so
                // the caller can tell that a submit went through.
                DialogFactoryUtil.showTwoButtonDialog(AddLinkActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent();
                        setResult(1, intent);
                        finish();
                    }
                });
            } else if (responseList.size() == 1) {//如果返回结果只有一个，直接弹出对话框让用户确定
                // The single match is the far end. For local D1 seqs 1 to 4 and a match on D2 with
                // seqs 10 to 13, the message reads D1(1-4) and D2(10-13). An empty cdDzList on the
                // match throws at get(0).
                CdtAddLinkCdReq req = responseList.get(0);
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.message = new StringBuffer(successMsg)
                        .append("\n根据您输入的光缆成功找到头尾设备和端子，成功添加").append(linkExtraModel.dev_code).append("(")
                        .append(linkExtraModel.addLinkDzList.get(0).seq)
                        .append("-")
                        .append(linkExtraModel.addLinkDzList.get(linkExtraModel.addLinkDzList.size() - 1).seq)
                        .append(")")
                        .append("号端子与").append(req.dev_code).append("(")
                        .append(req.cdDzList.get(0).seq)
                        .append("-")
                        .append(req.cdDzList.get(req.cdDzList.size() - 1).seq)
                        .append(")")
                        .append("号端子之间的局向光纤!")
                        .toString();
                DialogFactoryUtil.showTwoButtonDialog(AddLinkActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent();
                        setResult(1, intent);
                        finish();
                    }
                });
            } else if (responseList.size() > 1) {
                // Several matches mean the two ends could not be paired automatically. After
                // confirm, the user picks the range on AddLinkSelectActivity.
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.message = new StringBuffer(successMsg)
                        .append("\n根据您输入的光缆成功找到头尾设备和端子，但由于头尾端子数量不对等，需要您手动选择成端范围!")
                        .toString();
                DialogFactoryUtil.showTwoButtonDialog(AddLinkActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(AddLinkActivity.this, AddLinkSelectActivity.class);
                        CdtDzAddLinkListExtraModel model = new CdtDzAddLinkListExtraModel();
                        int size = responseList.size();
                        for (int i = 0; i < size; i++) {
                            // Each match is copied field by field; only cdDzList, dev_code and
                            // net_name go into the item model for the selection screen.
                            CdtDzAddLinkExtraModel itemModel = new CdtDzAddLinkExtraModel();
                            itemModel.addLinkDzList = responseList.get(i).cdDzList;
                            itemModel.dev_code = responseList.get(i).dev_code;
                            itemModel.net_name = responseList.get(i).net_name;
                            model.ddtDzAddLinkExtraModelList.add(itemModel);
                        }
                        intent.putExtra("mResponseModel", model);
                        // Request code 1 is the value onActivityResult checks to pass the
                        // selection screen's result 1 back.
                        startActivityForResult(intent, 1);
                    }
                });
            }
        } catch (Exception excp) {
            // Unlike the branches above, this path does not finish. It sets result 1 so the caller
            // still gets 1 when the user leaves, and shows the plain success message.
            excp.printStackTrace();
            showMessageDialog(successMsg);
            setResult(1, new Intent());
        }
    }

}
