/*
 * Takes one query string, typed or scanned, and opens HistoryListActivity for it. onCreate builds
 * the views, and setupListeners then wires the title bar, scan and search buttons and binds the
 * autocomplete suggestions kept through a HistoryManager. search upper-cases the input, rejects
 * blank text, records the text as a history entry and sends a QueryMetaObject to the list. A scan
 * result fills the input. An OK result from the list is handed back to this activity's caller, and
 * this activity then finishes.
 */
package cn.com.solvidex.frame.impl.module.history;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.local.QueryMetaObject;
import cn.com.solvidex.frame.impl.module.activity.QueryUiActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.dradatro.common.scan.impl.ScanCodeActivity;

import java.util.Locale;

import unnamed.AllCapsTransformation;
import unnamed.CommonUtils;
import unnamed.HistoryManager;
import unnamed.AutoCompleteEntryAdapter;

/**
 * @description 查询系统前置界面
 */
public class HistoryMetaActivity extends QueryUiActivity implements View.OnClickListener {

    public final String TAG = HistoryMetaActivity.class.getSimpleName();

    public InstantAutoComplete queryInput;
    public BootstrapButton searchButton;
    public Button scanButton;

    // Header
    public ViewGroup titleBar;

    public HistoryManager queryHelper = null;
    public AutoCompleteEntryAdapter suggestionAdapter;

    /**
     * Hands the given extras back to the caller under result code 2 rather than RESULT_OK, then
     * closes.
     */
    public void setResultAndFinish(Bundle data) {
        Intent intent = new Intent();
        intent.putExtras(data);
        setResult(2, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history_meta);

        initViews();
        setupListeners();
    }

    public final void initViews() {
        titleBar = (ViewGroup) findViewById(R.id.vgHeaderBar);
        ((TextView)titleBar.findViewById(R.id.tvHeaderTitle)).setText(R.string.historyMetaActivity);

        queryInput = (InstantAutoComplete) findViewById(R.id.historyQueryInput);
        // A transformation only changes how the text is displayed, so search still upper-cases the
        // real text itself.
        queryInput.setTransformationMethod(new AllCapsTransformation());

        scanButton = (Button)findViewById(R.id.scanFlag);

        ViewGroup footer = (ViewGroup) findViewById(R.id.historyQueryFooter);
        searchButton = (BootstrapButton) footer.findViewById(R.id.historyQueryButton);
        searchButton.setText(getResources().getString(R.string.entrySearch));
    }

    public final void setupListeners() {
        titleBar.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        queryHelper = new HistoryManager(this);
        suggestionAdapter = new AutoCompleteEntryAdapter(this, R.layout.item_text);
        // Suggestions are bound with the "180" string that search also passes to
        // createHistoryItem, so saved entries and suggestions use the same value.
        bindAutoComplete(queryInput, queryHelper, suggestionAdapter, "180");
    }

    public final void search() {
        String input = queryInput.getText().toString();

        // Locale.US keeps the casing the same whatever the device language; under a Turkish
        // locale, for example, i would become a dotted capital İ.
        input = input.toUpperCase(Locale.US);

        // Blank or whitespace-only input only shows a hint toast; nothing is recorded and no list
        // is opened.
        if (CommonUtils.isEmpty(input.trim())) {
            Toast.makeText(this, R.string.historyQueryInputHint, Toast.LENGTH_SHORT).show();
            Log.i(TAG, CommonUtils.currentCodeLocation() + " 请输入一个查询条件!");
        } else {

            // 保存历史记录
            if (!TextUtils.isEmpty(input)) {
                // Records the query through the same helper and adapter that feed the suggestions,
                // before the list is opened.
                recordHistory(createHistoryItem(input, "180"), queryHelper, suggestionAdapter);
            }

            Bundle bundle = new Bundle();
            QueryMetaObject queryMetaObject = new QueryMetaObject();
            // The same upper-cased text serves as both code and name, and fuzzy is set to false.
            queryMetaObject.setMCode(input);
            queryMetaObject.setMName(input);

            queryMetaObject.setMMethod("20");
            queryMetaObject.setFuzzy(false);

            bundle.putSerializable("EXTRAS", queryMetaObject);
            openHistoryList(bundle);
        }
    }

    public final void openHistoryList(final Bundle bundle) {
            Intent intent = new Intent();
        intent.setClass(this, HistoryListActivity.class);
            intent.putExtras(bundle);
            // Request code 1 identifies the list screen in onActivityResult.
            startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so a cancelled list or scan screen changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                // Passes whatever extras the list screen returned straight on to this screen's
                // caller.
                setResultAndFinish(data.getExtras());
                    break;

                case 4:
                    Bundle scanResult = data.getExtras();
                    // The scanner returns its text under the "data" key. That text is put into the
                    // input, but no search starts automatically.
                    CharSequence barcode = (CharSequence) scanResult.get("data");
                    queryInput.setText(barcode);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The whole header bar acts as the back control here.
            case R.id.vgHeaderBar:
                finish();
                break;

            case R.id.scanFlag:
                Intent scan = new Intent(this, ScanCodeActivity.class);
                // Request code 4 brings the scanned code back through onActivityResult.
                startActivityForResult(scan, 4);
                break;

            case R.id.historyQueryButton:
                search();
                break;
        }
    }
}
