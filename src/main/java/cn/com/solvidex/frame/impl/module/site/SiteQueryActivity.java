/*
 * Entry screen that launches SiteListActivity either with a code/name query typed into two
 * auto-completing fields or, on a shake, with a nearby search around the current coordinates.
 * onCreate sets the layout, then initViews looks up and configures the widgets, then bindListeners
 * attaches the click and shake handlers and reads the "ACTION" int from the intent. When that
 * value is 1 the list is opened for a result with request code 2, and the site it returns is
 * relayed to this screen's caller; otherwise the value is copied into the model as the list's
 * action. Request code 1 belongs to startScanCode, whose "data" text fills the name field.
 */
package cn.com.solvidex.frame.impl.module.site;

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
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevSiteExtraModel;
import cn.com.solvidex.frame.entity.local.NearbySearchModel;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.Locale;

import unnamed.AllCapsTransformation;

/**
 * @classname 局站查改入口类，负责局站信息的查改
 */
public class SiteQueryActivity extends QueryBaseActivity implements
        View.OnClickListener {

    public InstantAutoComplete nameInput = null;
    public Button clearButton = null;
    public InstantAutoComplete codeInput = null;
    public BootstrapButton searchButton = null;
    public ViewGroup titleBar = null;
    // 传递过来的action数值
    public int action = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The returned value is the layout id; its views must be inflated before initViews looks
        // them up.
        int rootViewId = initSoftInputAndStore();
        setContentView(rootViewId);

        initViews();

        // Must follow initViews, since it dereferences the views assigned there.
        bindListeners();
    }

    public int initSoftInputAndStore() {
        return R.layout.activity_site_query;
    }

    public String getTitleText() {
        return "局站查改";
    }

    @Override
    public void onClick(View v) {

        if (v.equals(titleBar)) {
            finish();
        } else if (v.equals(clearButton)) {
            // clearButton, which initViews hides, starts a scan with request code 1;
            // onActivityResult writes its "data" text into nameInput.
            startScanCode(this, 1);
        } else if (v.equals(searchButton)) {
            submitQuery();
        }
    }

    public final void submitQuery() {
        String nameString = nameInput.getText().toString();
        String siteCodeString = codeInput.getText().toString();

        // With both fields empty the progress dialog is dismissed and a tip shown instead of
        // launching the list.
        if (TextUtils.isEmpty(nameString) && TextUtils.isEmpty(siteCodeString)) {
            dismissDialog(progressDialog);
            showToast(getString(R.string.query_tip_1));
            return;
        }

        DevSiteExtraModel model = new DevSiteExtraModel();
        if (!TextUtils.isEmpty(nameString)) {
            // Uppercased in the US locale, then trimmed, so " ab12 " becomes "AB12" before being
            // saved for auto-completion; a field of only spaces passes the empty check and is sent
            // as "".
            nameString = nameString.toUpperCase(Locale.US).trim();
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.SITE_QUERY_NAME, nameString);
            model.name = nameString;
        }

        if (!TextUtils.isEmpty(siteCodeString)) {
            siteCodeString = siteCodeString.toUpperCase(Locale.US).trim();
            // 保存
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.SITE_QUERY_CODE, siteCodeString);
            model.code = siteCodeString;
        }

        model.siteListQueryType = DevSiteExtraModel.SITE_LIST_QUERY_TYPE_DEFAULT;

        Intent intent = new Intent();
        intent.setClass(this, SiteListActivity.class);

        // Action 1 maps to ACTION_ADD and request code 2 so the picked site returns through
        // onActivityResult.
        if (action == 1) {
            model.action = DevSiteExtraModel.ACTION_ADD;
            intent.putExtra(DevSiteExtraModel.TAG, model);
            startActivityForResult(intent, 2);
        } else {
            model.action = action;
            intent.putExtra(DevSiteExtraModel.TAG, model);
            startActivity(intent);
        }
    }

    public void startNearbySearch() {

        double latitude = getAppComponent().getLatitude();
        double longitude = getAppComponent().getLongitude();

        // Both bounds checks below are strict: latitude must lie between 3.51 and 53.33 and
        // longitude between 73.33 and 135.05, so coordinates 0, 0 show coordinate_message_2
        // instead of searching.
        int distance = getContexts().getDistance();

        // 坐标判断，如果在范围内，请求数据
        if (latitude > 3.51
                && latitude < 53.33
                && longitude > 73.33
                && longitude < 135.05) {

            // 对model进行赋值
            NearbySearchModel model = new NearbySearchModel();
            model.setDistance(distance);
            model.setLatitude(latitude);
            model.setLongitude(longitude);
            // specId
            model.setSpecId(DevTypeEnum.SITE.getSpecId());

            // SiteListActivity reads both the query type and nearbySearchModel from this object in
            // startRequest.
            DevSiteExtraModel model1 = new DevSiteExtraModel();
            model1.nearbySearchModel = model;
            model1.siteListQueryType = DevSiteExtraModel.SITE_LIST_QUERY_TYPE_NEARBY;

            Intent intent = new Intent();
            intent.setClass(this, SiteListActivity.class);

            if (action == 1) {
                model1.action = DevSiteExtraModel.ACTION_ADD;
                intent.putExtra(DevSiteExtraModel.TAG, model1);
                startActivityForResult(intent, 2);
            } else {
                model1.action = action;
                intent.putExtra(DevSiteExtraModel.TAG, model1);
                startActivity(intent);
            }
        } else {
            showToast(getResources().getString(R.string.coordinate_message_2));
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled scan or list does nothing.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1: {
                        Bundle bundle = data.getExtras();
                        // Request 1: the scan's "data" extra, cast to CharSequence, becomes the
                        // name text.
                        CharSequence result = (CharSequence) bundle.get("data");
                        nameInput.setText(result);
                    }
                    break;

                    case 2: {
                        // Request 2: the list's intent, carrying "SITE", is passed unchanged to
                        // this screen's caller before closing.
                        setResult(RESULT_OK, data);
                        finish();
                    }
                    break;
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public final void initViews() {
        titleBar = (ViewGroup) findViewById(R.id.title_bar);
        TextView title = (TextView) titleBar.findViewById(R.id.title);
        title.setText(getTitleText());

        // 名称
        ViewGroup nameViewGroup = (ViewGroup) findViewById(R.id.dev_code_query_et_1);
        // Each row's children are cast by position: label, then input, then button, so the layout
        // must keep that order.
        TextView nameIndicator = (TextView) nameViewGroup.getChildAt(0);
        nameInput = (InstantAutoComplete) nameViewGroup.getChildAt(1);
        clearButton = (Button) nameViewGroup.getChildAt(2);
        clearButton.setVisibility(View.GONE);
        nameIndicator.setText("局站名称");
        nameInput.setHint("模糊查询");
        nameInput.setHintTextColor(ColorConstant.GRAY);

        // 编码
        ViewGroup codeViewGroup = (ViewGroup) findViewById(R.id.dev_code_query_et_2);
        TextView codeIndicator = (TextView) codeViewGroup.getChildAt(0);
        codeInput = (InstantAutoComplete) codeViewGroup.getChildAt(1);
        // The code row's button is hidden and gets no listener.
        codeViewGroup.getChildAt(2).setVisibility(View.GONE);

        codeIndicator.setText("局站编码");
        codeInput.setHint("模糊查询");
        codeInput.setHintTextColor(ColorConstant.GRAY);

        searchButton = (BootstrapButton) findViewById(R.id.submit_query_btn);

        // 设置大写转换
        nameInput.setTransformationMethod(new AllCapsTransformation());
        codeInput.setTransformationMethod(new AllCapsTransformation());

        // 初始化自动补全
        initAutoCompletion(nameInput, AutoCompletionEditTextFlagEnum.SITE_QUERY_NAME);
        initAutoCompletion(codeInput, AutoCompletionEditTextFlagEnum.SITE_QUERY_CODE);
    }

    /**
     * bind listeners
     */
    public final void bindListeners() {

        titleBar.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        // A shake runs startNearbySearch, the only trigger for the nearby mode.
        bindShakeListener(new QueryBaseActivity.VibrateCallback() {
            @Override
            public void onShaken() {
                SiteQueryActivity.this.startNearbySearch();
            }
        });

        Intent intent = getIntent();
        action = intent.getIntExtra("ACTION", 0);

    }
}
