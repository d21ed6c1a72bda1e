/*
 * Collects a glu code, zx code or pre-label from three input rows and starts the matching result
 * screen. onCreate inflates the layout, wires the rows into fields in initViews, registers this
 * activity as click listener and then, if a GluExtraModel was passed in, fills the glu code and
 * triggers a search. doQuery checks the inputs in priority order, glu code first, then zx code,
 * then pre-label, and passes on the actionType of any incoming IGResChangeQueryExtra. The two scan
 * buttons return through onActivityResult, which writes the scanned value back and runs the
 * search.
 */
package cn.com.solvidex.frame.impl.module.gl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.AutoCompletionEditTextFlagEnum;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.extra.glu.GluExtraModel;
import cn.com.solvidex.frame.entity.local.DevGluExtraModel;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.Locale;

import unnamed.AllCapsTransformation;

public class GluQueryActivity extends QueryBaseActivity implements View.OnClickListener {

    /**
     * Set in initViews; every view field stays null until then, so bindClickListeners and doQuery
     * must run after it.
     */
    public InstantAutoComplete gluCodeInput = null;

    public Button gluCodeButton = null;

    public InstantAutoComplete zxCodeInput = null;

    public InstantAutoComplete preLabelInput;

    public Button preLabelButton;

    public BootstrapButton searchButton = null;

    public ViewGroup titleBar;

    /**
     * Runs on each search tap, so both extras are read from the intent afresh every time.
     */
    public final void doQuery() {
        String glCode = gluCodeInput.getText().toString();
        String zxCode = zxCodeInput.getText().toString();
        String preLabel = preLabelInput.getText().toString();

        IGResChangeQueryExtra iGResChangeQueryExtra = (IGResChangeQueryExtra) getIntent().getSerializableExtra(IGResChangeQueryExtra.TAG);
        GluExtraModel extraModel = (GluExtraModel) getIntent().getSerializableExtra("GluExtraModel");

        // When all three inputs are empty, the glu code input takes the focus, a toast is shown
        // and nothing is started.
        if (TextUtils.isEmpty(glCode) && TextUtils.isEmpty(zxCode) && TextUtils.isEmpty(preLabel)) {
            onEmptyQuery(gluCodeInput);
            showToast("请先输入需要查询的内容，再点击查询按钮！");
            return;
        }

        // When the screen was opened with a GluExtraModel whose flag is set, a non-empty glu code
        // skips the list and opens GluDisplayActivity with the model's module value, not the typed
        // text; the flag is then cleared on the object read here.
        if (!TextUtils.isEmpty(glCode) && extraModel != null && extraModel.flag) {
            Intent intent = new Intent(this, cn.com.solvidex.frame.impl.module.gl.GluDisplayActivity.class);
            DevGluExtraModel devGluExtraModel = new DevGluExtraModel();
            devGluExtraModel.gluCode = extraModel.module;
            extraModel.flag = false;
            intent.putExtra(DevGluExtraModel.TAG, devGluExtraModel);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(glCode)) {


            // The history entry is upper-cased because a transformation method only changes what
            // is displayed, so getText still returns the case that was typed.
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.GLU_QUERY_GLU_CODE, glCode.toUpperCase(Locale.US));

            Intent intent = new Intent(this, cn.com.solvidex.frame.impl.module.gl.GluListActivity.class);
            IGResChangeQueryExtra iGResChangeQueryExtra1 = new IGResChangeQueryExtra();
            // The value sent on is also trimmed, e.g. " ab12 " becomes "AB12", while the saved
            // history entry keeps the spaces.
            iGResChangeQueryExtra1.gluCode = glCode.toUpperCase(Locale.US).trim();
            iGResChangeQueryExtra1.querytype = IGResChangeQueryExtra.QUERY_TYPE_BY_GLU_CODE;
            // Without an incoming extra, actionType keeps its default value in the new extra.
            if (iGResChangeQueryExtra != null) {
                iGResChangeQueryExtra1.actionType = iGResChangeQueryExtra.actionType;
            }
            intent.putExtra(IGResChangeQueryExtra.TAG, iGResChangeQueryExtra1);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(zxCode)) {

            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.GLU_QUERY_ZX_CODE, zxCode.toUpperCase(Locale.US));

            Intent intent = new Intent(this, cn.com.solvidex.frame.impl.module.gl.GluListActivity.class);
            IGResChangeQueryExtra iGResChangeQueryExtra1 = new IGResChangeQueryExtra();
            // The zx code travels in the same gluCode field; only querytype tells it apart from a
            // glu code search.
            iGResChangeQueryExtra1.gluCode = zxCode.toUpperCase(Locale.US).trim();
            iGResChangeQueryExtra1.querytype = IGResChangeQueryExtra.QUERY_TYPE_BY_ZX_CODE;
            if (iGResChangeQueryExtra != null) {
                iGResChangeQueryExtra1.actionType = iGResChangeQueryExtra.actionType;
            }
            intent.putExtra(IGResChangeQueryExtra.TAG, iGResChangeQueryExtra1);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(preLabel)) {

            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.GLU_QUERY_PRE_LABEL, preLabel.toUpperCase(Locale.US));

            // A pre-label search goes to GluListByPreLabelActivity, which reads preLabel and
            // actionType from this DevGluExtraModel.
            Intent intent = new Intent(this, cn.com.solvidex.frame.impl.module.gl.GluListByPreLabelActivity.class);
            DevGluExtraModel devGluExtraModel = new DevGluExtraModel();
            devGluExtraModel.preLabel = preLabel.toUpperCase(Locale.US).trim();

            if (iGResChangeQueryExtra != null) {
                devGluExtraModel.actionType = iGResChangeQueryExtra.actionType;
            }

            intent.putExtra(DevGluExtraModel.TAG, devGluExtraModel);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode,
                                    Intent data) {
        // Cancelled or failed scans are ignored and the inputs stay as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request code 1 comes from the glu code scan button; the search runs through the
            // callback given to handleScanCode rather than directly here.
            case 1:
                String scanResult = data.getExtras().get("data")
                        .toString();// 扫码结果
                handleScanCode(gluCodeInput, scanResult, new ResultCallback() {
                    @Override
                    public void callback() {
                        getSearchButton(GluQueryActivity.this).performClick();
                    }
                });
                break;
            // Request code 2 comes from the pre-label scan button: the scanned text replaces the
            // pre-label input and the search runs at once; falling through to default adds
            // nothing.
            case 2:
                CharSequence cs = (CharSequence) data.getExtras().get("data");
                preLabelInput.setText(cs);
                searchButton.performClick();
            default:
                break;
        }
    }

    /**
     * Static accessor the scan callback uses to reach this activity's search button.
     */
    public static BootstrapButton getSearchButton(final GluQueryActivity gluQueryActivity) {

        return gluQueryActivity.searchButton;
    }

    @Override
    public void onClick(View v) {
        // One listener serves all four clickable views, told apart by comparing the clicked view
        // with each field.
        if (v.equals(titleBar)) {
            finish();
        } else if (v.equals(gluCodeButton)) {
            startScanCode(this, 1);
        } else if (v.equals(preLabelButton)) {
            startScanCode(this, 2);
        } else if (v.equals(searchButton)) {
            doQuery();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before initViews looks views up, listeners
        // need the fields initViews sets, and fillFromExtra clicks search, which only reaches
        // doQuery once listeners are bound.
        super.onCreate(savedInstanceState);
        setContentView(initSoftInputAndStore());

        initViews();

        bindClickListeners();

        fillFromExtra();
    }

    public final void fillFromExtra() {
        // The key "GluExtraModel" is the same one doQuery reads, so when flag is set the prefilled
        // search goes through the direct display branch there.
        GluExtraModel extraModel = (GluExtraModel) getIntent().getSerializableExtra("GluExtraModel");
        if (extraModel != null) {
            gluCodeInput.setText(extraModel.module);
            // performClick goes through onClick, so this starts doQuery straight from onCreate.
            searchButton.performClick();
        }
    }

    public final void bindClickListeners() {
        titleBar.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        gluCodeButton.setOnClickListener(this);
        preLabelButton.setOnClickListener(this);
    }

    public final void initViews() {
        titleBar = (ViewGroup) findViewById(R.id.label_linear);
        ((TextView) titleBar.findViewById(R.id.tv_title)).setText(getTitleString());

        // 光路码
        ViewGroup luduanCodeGroup = (ViewGroup) findViewById(R.id.ll_glu_code);

        // Each row must hold a label, an input and a button as its first three children, in that
        // order, or these casts fail.
        TextView luduanCodeLabel = (TextView) luduanCodeGroup.getChildAt(0);
        gluCodeInput = (InstantAutoComplete) luduanCodeGroup.getChildAt(1);
        gluCodeButton = (Button) luduanCodeGroup.getChildAt(2);
        luduanCodeLabel.setText("光路编码");
        gluCodeInput.setHint("模糊查询");
        gluCodeInput.setHintTextColor(ColorConstant.GRAY);
        // 专线
        ViewGroup zhuanxianCodeGroup = (ViewGroup) findViewById(R.id.linear_zhuanxian_code);
        TextView zhuanxianCodeLabel = (TextView) zhuanxianCodeGroup.getChildAt(0);
        zxCodeInput = (InstantAutoComplete) zhuanxianCodeGroup.getChildAt(1);
        Button button2 = (Button) zhuanxianCodeGroup.getChildAt(2);
        // The zx row has no scan action, so its button is hidden but still keeps its space in the
        // row.
        button2.setVisibility(View.INVISIBLE);
        zhuanxianCodeLabel.setText("专线编码");
        zxCodeInput.setHint("精确查询");
        // 预制标签

        ViewGroup preLableGroup = (ViewGroup) findViewById(
                R.id.ll_pre_lable);
        TextView maoduanACodeLabel = (TextView) preLableGroup
                .getChildAt(0);
        preLabelInput = (InstantAutoComplete) preLableGroup
                .getChildAt(1);
        preLabelButton = (Button) preLableGroup
                .getChildAt(2);

        maoduanACodeLabel.setText("预制标签");
        preLabelInput.setHint("精确查询");


        gluCodeInput.setHintTextColor(ColorConstant.GRAY);


        // 查询按钮
        searchButton = (BootstrapButton) findViewById(R.id.btn_glu_search);

        // All three inputs display capitals, matching the upper-cased values doQuery saves and
        // sends.
        gluCodeInput
                .setTransformationMethod(new AllCapsTransformation());
        zxCodeInput
                .setTransformationMethod(new AllCapsTransformation());
        preLabelInput
                .setTransformationMethod(new AllCapsTransformation());

        // Each input gets its own history key, the same keys doQuery saves under.
        initAutoCompletion(gluCodeInput,
                AutoCompletionEditTextFlagEnum.GLU_QUERY_GLU_CODE);
        initAutoCompletion(zxCodeInput,
                AutoCompletionEditTextFlagEnum.GLU_QUERY_ZX_CODE);
        initAutoCompletion(preLabelInput,
                AutoCompletionEditTextFlagEnum.GLU_QUERY_PRE_LABEL);
    }

    /**
     * Returns the layout resource that onCreate passes to setContentView.
     */
    public int initSoftInputAndStore() {
        return R.layout.activity_dev_glu_query_layout;
    }

    /**
     * 查询内容为空时，焦点回到查询输入框
     */
    public final void onEmptyQuery(View view) {
        view.requestFocus();
    }

    public String getTitleString() {
        return getResources().getString(R.string.string_network_line_click_title_glu_query_activity);
    }
}
