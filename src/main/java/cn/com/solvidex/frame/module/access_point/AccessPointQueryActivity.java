/*
 * Collects an access point name and code, requires at least one of them, and opens
 * AccessPointListActivity with the search terms. onCreate runs readExtra, initViews and
 * bindListeners in that order: initViews reads queryExtra to label the title and fields, and
 * bindListeners needs the views initViews found. The query button calls initSoftInputAndStore,
 * which normalizes the input, stores it for autocomplete, and forwards a mapped list type together
 * with the query extra's toPage.
 */
package cn.com.solvidex.frame.module.access_point;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.AutoCompletionEditTextFlagEnum;
import cn.com.solvidex.frame.entity.extra.AccessPointListExtraModel;
import cn.com.solvidex.frame.entity.extra.AccessPointQueryExtraModel;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.Locale;

import unnamed.AllCapsTransformation;

public class AccessPointQueryActivity extends QueryBaseActivity implements View.OnClickListener {

    public ViewGroup backButton;
    public InstantAutoComplete nameInput, codeInput;
    public BootstrapButton queryButton = null;
    /**
     * Read from the launch intent. It must be present, because initViews and initSoftInputAndStore
     * read its type without a null check.
     */
    public AccessPointQueryExtraModel queryExtra;

    /**
     * At least one field must be non-empty; otherwise the user gets a prompt and stays here.
     * Values are upper-cased and then trimmed, so " ab " becomes "AB" before being saved for
     * autocomplete and sent. A field of only spaces counts as
     * empty.
     */
    public final void initSoftInputAndStore() {
        String name = nameInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(code)) {
            dismissDialog(progressDialog);
            showToast(getString(R.string.access_point_query_check_prompt));
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, AccessPointListActivity.class);
        AccessPointListExtraModel extra1 = new AccessPointListExtraModel();
        if (!TextUtils.isEmpty(name)) {
            name = name.toUpperCase(Locale.US);
            name = name.trim();
            // The upper-cased form is what gets saved, so later autocomplete suggestions come back
            // in that form.
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.ACCESS_POINT_QUERY_NAME, name);
            extra1.name = name;
        }
        if (!TextUtils.isEmpty(code)) {
            code = code.toUpperCase(Locale.US);
            code = code.trim();
            extra1.code = code;
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.ACCESS_POINT_QUERY_CODE, code);
        }
        // Query TYPE_EDIT maps to list TYPE_DETAIL and query TYPE_DETAIL maps to list TYPE_EDIT,
        // which matches the titles: both screens show access points in the first case and child
        // access points in the second. Any other type leaves extra1.type at the model's default.
        if (queryExtra.type == AccessPointQueryExtraModel.TYPE_EDIT) {
            extra1.type = AccessPointListExtraModel.TYPE_DETAIL;
        } else if (queryExtra.type == AccessPointQueryExtraModel.TYPE_DETAIL) {
            extra1.type = AccessPointListExtraModel.TYPE_EDIT;
        }
        // toPage passes through unchanged; the list screen uses it to choose which screen to open
        // on tap.
        extra1.toPage = queryExtra.toPage;
        intent.putExtra(AccessPointListExtraModel.TAG, extra1);
        startActivity(intent);
    }

    public final void readExtra() {
        queryExtra = (AccessPointQueryExtraModel) getIntent().getSerializableExtra(AccessPointQueryExtraModel.TAG);
    }

    public final void bindListeners() {
        backButton.setOnClickListener(this);
        queryButton.setOnClickListener(this);
    }

    public final void initViews() {
        // The title bar, name row and code row are found by container id. In each row the label is
        // child 0 and the input is child 1, so the layout must keep that order for the casts to
        // hold.
        ViewGroup otsContainer = findViewById(R.id.query_title);
        backButton = otsContainer.findViewById(R.id.ll_back_container);
        TextView titleTx = otsContainer.findViewById(R.id.dev_title);
        if (queryExtra.type == AccessPointQueryExtraModel.TYPE_EDIT) {
            titleTx.setText("接入点查询");
        } else if (queryExtra.type == AccessPointQueryExtraModel.TYPE_DETAIL) {
            titleTx.setText("子接入点查询");
        }
        ViewGroup nameContainer = findViewById(R.id.access_point_name_container);
        TextView nameTx = (TextView) nameContainer.getChildAt(0);
        if (queryExtra.type == AccessPointQueryExtraModel.TYPE_EDIT) {
            nameTx.setText("接入点名称");
        } else if (queryExtra.type == AccessPointQueryExtraModel.TYPE_DETAIL) {
            nameTx.setText("子接入点名称");
        }
        nameInput = (InstantAutoComplete) nameContainer.getChildAt(1);
        ViewGroup codeContainer = findViewById(R.id.site_code_info_container);
        TextView codeTx = (TextView) codeContainer.getChildAt(0);
        if (queryExtra.type == AccessPointQueryExtraModel.TYPE_EDIT) {
            codeTx.setText("接入点编码");
        } else if (queryExtra.type == AccessPointQueryExtraModel.TYPE_DETAIL) {
            codeTx.setText("子接入点编码");
        }
        codeInput = (InstantAutoComplete) codeContainer.getChildAt(1);
        queryButton = findViewById(R.id.access_point_query_button);
        // A transformation method changes only the displayed text, so the stored input keeps its
        // typed case, which is why initSoftInputAndStore upper-cases it before use.
        nameInput.setTransformationMethod(new AllCapsTransformation());
        codeInput.setTransformationMethod(new AllCapsTransformation());
        // Each field draws suggestions from its own key, the same keys initSoftInputAndStore
        // writes to.
        initAutoCompletion(nameInput, AutoCompletionEditTextFlagEnum.ACCESS_POINT_QUERY_NAME);
        initAutoCompletion(codeInput, AutoCompletionEditTextFlagEnum.ACCESS_POINT_QUERY_CODE);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backButton)) {
            finish();
        } else if (v.equals(queryButton)) {
            initSoftInputAndStore();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_point_query);
        readExtra();
        initViews();
        bindListeners();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
