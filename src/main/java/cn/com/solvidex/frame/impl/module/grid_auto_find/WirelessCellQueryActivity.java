/*
 * Search form for wireless cells. It collects cell name, cell code, network management code and
 * network management name, and saves each non-empty term to its own autocompletion history. It
 * then opens WirelessCellListActivity with a WirelessCellModel that holds all four terms. onCreate
 * sets the layout, runs initViews to find and set up the fields, then runs initSoftInputAndStore
 * to attach the click listeners. That call must come after initViews because it uses the fields
 * initViews assigns. onClick sends the query button to submitQuery and the back button to finish.
 */
package cn.com.solvidex.frame.impl.module.grid_auto_find;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.AutoCompletionEditTextFlagEnum;
import cn.com.solvidex.frame.entity.local.WirelessCellModel;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.Locale;

import unnamed.AllCapsTransformation;

/**
 * 无线小区查询
 */

public class WirelessCellQueryActivity extends QueryBaseActivity implements View.OnClickListener {
    /**
     * Every widget field is null until initViews assigns it.
     */
    public ViewGroup backButton;
    public InstantAutoComplete cellNameInput = null;
    public InstantAutoComplete cellCodeInput = null;
    public InstantAutoComplete emsCodeInput = null;
    public InstantAutoComplete emsNameInput = null;
    public BootstrapButton queryButton = null;

    /**
     * Attaches this activity as the click listener for both buttons; onClick then tells them apart
     * by reference.
     */
    public final void initSoftInputAndStore() {
        backButton.setOnClickListener(this);
        queryButton.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wireless_cell_query);
        initViews();
        initSoftInputAndStore();
    }

    public final void initViews() {

        ViewGroup queryHeader = (ViewGroup) findViewById(R.id.query_header_back_1);
        backButton = queryHeader.findViewById(R.id.header_close);
        final TextView headerTitle = queryHeader.findViewById(R.id.header_title);
        headerTitle.setText("无线小区查询");

        // Each container is read by position: child 0 is a title TextView, child 1 the input, and
        // child 2 a view that is hidden further down.
        ViewGroup emsCodeInputContainer = (ViewGroup) findViewById(R.id.ems_code_container);
        final TextView emsCodeTitle = (TextView) emsCodeInputContainer.getChildAt(0);
        emsCodeTitle.setText("网管编码");
        emsCodeInput = (InstantAutoComplete) emsCodeInputContainer.getChildAt(1);
        emsCodeInput.setHint("精确查询");
        // The code is displayed in capitals. submitQuery also uppercases the actual text, so what
        // is sent and saved matches what the user sees.
        emsCodeInput.setTransformationMethod(new AllCapsTransformation());

        ViewGroup emsNameInputContainer = (ViewGroup) findViewById(R.id.ems_name_container);
        final TextView emsNameTitle = (TextView) emsNameInputContainer.getChildAt(0);
        emsNameTitle.setText("网管名称");
        emsNameInput = (InstantAutoComplete) emsNameInputContainer.getChildAt(1);
        emsNameInput.setHint("精确查询");

        ViewGroup cellNameInputContainer = (ViewGroup) findViewById(R.id.cell_name_container);
        final TextView cellNameTitle = (TextView) cellNameInputContainer.getChildAt(0);
        cellNameTitle.setText("小区名称");
        cellNameInput = (InstantAutoComplete) cellNameInputContainer.getChildAt(1);
        cellNameInput.setHint("模糊查询");

        ViewGroup cellCodeInputContainer = (ViewGroup) findViewById(R.id.cell_code_container);
        final TextView cellCodeTitle = (TextView) cellCodeInputContainer.getChildAt(0);
        cellCodeTitle.setText("小区编码");
        cellCodeInput = (InstantAutoComplete) cellCodeInputContainer.getChildAt(1);
        cellCodeInput.setHint("模糊查询");
        cellCodeInput.setTransformationMethod(new AllCapsTransformation());

        // The third child of each row is made INVISIBLE, so it still keeps its space in the
        // layout.
        cellNameInputContainer.getChildAt(2).setVisibility(View.INVISIBLE);
        cellCodeInputContainer.getChildAt(2).setVisibility(View.INVISIBLE);
        emsCodeInputContainer.getChildAt(2).setVisibility(View.INVISIBLE);
        emsNameInputContainer.getChildAt(2).setVisibility(View.INVISIBLE);


        queryButton = (BootstrapButton) findViewById(R.id.query_button);

        // Each field gets its own history key, and submitQuery saves to the same key.
        initAutoCompletion(cellNameInput, AutoCompletionEditTextFlagEnum.WIRELESS_QUERY_XQMC);
        initAutoCompletion(cellCodeInput, AutoCompletionEditTextFlagEnum.WIRELESS_QUERY_XQBM);
        initAutoCompletion(emsCodeInput, AutoCompletionEditTextFlagEnum.WIRELESS_QUERY_WGBM);
        initAutoCompletion(emsNameInput, AutoCompletionEditTextFlagEnum.WIRELESS_QUERY_WGMC);

    }

    @Override
    public void onClick(View v) {
        if (v == queryButton) {
            submitQuery();
        } else if (v == backButton) {
            finish();
        }
    }

    public final void submitQuery() {
        String cellName = cellNameInput.getText().toString().trim(); // 小区名称
        // Locale.US gives the same uppercase result whatever the device locale. Example: typing
        // "ab12" sends and saves "AB12".
        String cellCode = cellCodeInput.getText().toString().trim().toUpperCase(Locale.US); // 小区编码
        String emsCode = emsCodeInput.getText().toString().trim().toUpperCase(Locale.US); // 网管编码
        String emsName = emsNameInput.getText().toString().trim(); // 网管名称

        // At least one of the four trimmed terms must be non-empty; input made only of spaces
        // counts as empty.
        if (TextUtils.isEmpty(cellName)
                && TextUtils.isEmpty(cellCode)
                && TextUtils.isEmpty(emsCode)
                && TextUtils.isEmpty(emsName)) {
            showToast("请输入一个查询条件");
            return;
        }

        // Only non-empty terms are saved, so blank fields leave their histories unchanged.
        if (!TextUtils.isEmpty(cellName)) {
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.WIRELESS_QUERY_XQMC, cellName);
        }

        if (!TextUtils.isEmpty(cellCode)) {
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.WIRELESS_QUERY_XQBM, cellCode);
        }

        if (!TextUtils.isEmpty(emsCode)) {
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.WIRELESS_QUERY_WGBM, emsCode);
        }

        if (!TextUtils.isEmpty(emsName)) {
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.WIRELESS_QUERY_WGMC, emsName);
        }

        // The model carries only these four search fields. Blank ones are empty strings, and
        // WirelessCellListActivity sends the whole model as JSON.
        WirelessCellModel model = new WirelessCellModel();
        model.NAME = cellName;
        model.CODE = cellCode;
        model.CODEINEMS = emsCode;
        model.NAMEINEMS = emsName;

        Intent intent = new Intent(this, WirelessCellListActivity.class);
        intent.putExtra(WirelessCellModel.TAG, model);
        startActivity(intent);

    }

}
