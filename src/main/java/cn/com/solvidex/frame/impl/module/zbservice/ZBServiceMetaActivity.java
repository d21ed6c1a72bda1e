/*
 * Search form for these service records. The user enters a number and/or a name, picks a type from
 * a drop-down, sets a fuzzy-match checkbox and submits. submit builds a ZBServiceMetaObject,
 * records each non-empty input in history under its own tag, and opens ZBServiceQueryListActivity
 * with the object in the extras. The same tags are used both when binding auto-completion and when
 * recording history: "150" for the number and "151" for the name. As a result, each field suggests
 * only its own past entries.
 */
package cn.com.solvidex.frame.impl.module.zbservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.local.ZBServiceMetaObject;
import cn.com.solvidex.frame.impl.module.activity.QueryUiActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;

import java.util.Locale;

import unnamed.AllCapsTransformation;
import unnamed.HistoryManager;
import unnamed.AutoCompleteEntryAdapter;

public  class ZBServiceMetaActivity extends QueryUiActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Suggestion adapters for the number and name fields, fed from resultAdapter.
     */
    private AutoCompleteEntryAdapter numberHelper;
    private AutoCompleteEntryAdapter nameHelper;

    private ViewGroup titleBar;
    private InstantAutoComplete nameInput;
    private InstantAutoComplete numberInput;
    private BootstrapDropDown dropDown;
    private BootstrapButton queryButton;
    private CheckBox checkBox;

    /**
     * Mirrors the fuzzy checkbox and stays true until its first change.
     */
    private boolean checked = true;
    private String[] typeNames = null;
    /**
     * Query codes index-aligned with typeNames from the resource array; the drop-down's item id
     * picks the entry, so id 2 sends "80207114".
     */
    private String[] typeCodes = {"NO", "ALL", "80207114", "80207115", "80207116"};
    /**
     * Starts at 0 to match typeNames[0], which initViews shows before the user picks anything.
     */
    private int selectedIndex = 0;

    private HistoryManager resultAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zb_service_meta);
        initViews();
        initListeners();
    }

    private void initListeners() {
        checkBox.setOnCheckedChangeListener(this);

        titleBar.setOnClickListener(this);
        queryButton.setOnClickListener(this);

        // Created here so that both the auto-completion bindings below and submit can use it;
        // submit relies on initListeners having run.
        resultAdapter = new HistoryManager(this);

        numberHelper = new AutoCompleteEntryAdapter(this, R.layout.menu_list_popup);
        nameHelper = new AutoCompleteEntryAdapter(this, R.layout.menu_list_popup);
        bindAutoComplete(numberInput, resultAdapter, numberHelper, "150");
        bindAutoComplete(nameInput, resultAdapter, nameHelper, "151");

        dropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View v, int id) {
                // The item id is used directly as the index into typeNames and typeCodes.
                selectedIndex = id;
                dropDown.setText(typeNames[id]);
            }
        });

    }

    private void initViews() {

        titleBar = findViewById(R.id.app_title_container);
        TextView titleText = titleBar.findViewById(R.id.app_title_name_txt);
        titleText.setText(R.string.title_zbservice_query);

        nameInput = findViewById(R.id.fragment_zb_service_meta_name_autoEditText);
        // This is a display transformation only; submit upper-cases just the number before
        // sending, so the name is sent as typed.
        nameInput.setTransformationMethod(new AllCapsTransformation());

        numberInput = findViewById(R.id.fragment_zb_service_meta_number_autoEditText);
        numberInput.setTransformationMethod(new AllCapsTransformation());

        dropDown = findViewById(R.id.fragment_zb_service_meta_type_spinner);
        typeNames = getResources().getStringArray(R.array.zb_query_service_types);
        dropDown.setText(typeNames[0]);

        checkBox = findViewById(R.id.fragment_zb_service_meta_fuzzy_check_box);

        ViewGroup buttonGroup = findViewById(R.id.fragment_zb_service_meta_query_button);
        // The query button sits inside an included group, so onClick matches it by its inner id
        // l_m_button.
        queryButton = buttonGroup.findViewById(R.id.l_m_button);
        queryButton.setText(getString(R.string.submit));
    }

    private void submit() {

        String nameText = nameInput.getText().toString();
        String numberText = numberInput.getText().toString();

        // Proceeds when at least one field has non-blank text; whitespace in both fields shows the
        // no-conditions toast instead.
        if (!TextUtils.isEmpty(numberText.trim())
                || !TextUtils.isEmpty(nameText.trim())) {

            ZBServiceMetaObject metaObject = new ZBServiceMetaObject();

            if (!TextUtils.isEmpty(numberText)) {
                // Locale.US keeps the upper-casing independent of the device locale.
                numberText = numberText.toUpperCase(Locale.US);
                recordHistory(createHistoryItem(numberText, "150"), resultAdapter, numberHelper);
                metaObject.setMLineCode(numberText);
            }
            if (!TextUtils.isEmpty(nameText)) {
                recordHistory(createHistoryItem(nameText, "151"), resultAdapter, nameHelper);
                metaObject.setMLinkName(nameText);
            }

            // Bounds check on the selection; if it fails, the level is left unset.
            if (selectedIndex >= 0 && selectedIndex < typeNames.length) {
                metaObject.setMLevel(typeCodes[selectedIndex]);
            }

            // Fixed request codes for this query, with the fuzzy flag taken from the checkbox.
            metaObject.setMMethod("37");
            metaObject.setQuery_type("169");
            metaObject.setFuzzy(checked);

            Bundle bundle = new Bundle();
            // The object goes to the list screen as a Serializable under "ZB_SERVICE_META".
            bundle.putSerializable("ZB_SERVICE_META", metaObject);
            openQueryList(bundle);

        } else {
            Toast.makeText(this, R.string.msg_no_conditions, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the title bar closes the form.
            case R.id.app_title_container:
                finish();
                break;
            case R.id.l_m_button:
                submit();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        checked = isChecked;
    }

    private void openQueryList(final Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, ZBServiceQueryListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
