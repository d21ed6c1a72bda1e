/*
 * Query form activity with code and name fields that offer history suggestions, a fuzzy-match
 * checkbox, an optional type drop-down, a scan button and an optional extra area. onCreate sets
 * the layout, then initViews finds the views and initListeners wires them, so the listeners need
 * the views first. Submitting builds a QueryMetaObject from upper-cased input, the selected type
 * and getCategory, records history, and passes it under META to openResultPage. When hasExtraArea
 * is set, the detector registered in onStart calls searchNearby, which instead passes a
 * NearbySearchModel under NEARBY_SEARCH_MODEL. Scan results fill the code field, and results for
 * request code 1 are handed back to the caller.
 */
package cn.com.solvidex.frame.impl.module.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.local.NearbySearchModel;
import cn.com.solvidex.frame.entity.local.QueryMetaObject;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.dradatro.common.scan.impl.ScanCodeActivity;

import java.util.Locale;

import unnamed.AllCapsTransformation;
import unnamed.CommonUtils;
import unnamed.HistoryManager;
import unnamed.AutoCompleteEntryAdapter;

public abstract class QueryMetaActivity extends QueryUiActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * 所有模糊查询
     */
    public boolean checkboxChecked;
    /**
     * 代码，名称，【扫一扫】
     */
    public BootstrapButton queryButton;
    public CheckBox checkBox;
    public Button scanButton;
    public InstantAutoComplete codeInput;
    public InstantAutoComplete nameInput;
    /**
     * 选项 {@linkplain BootstrapDropDown}
     */
    public BootstrapDropDown typeDropDown;
    public ViewGroup dropDownContainer;
    public ViewGroup extraContainer;
    public ViewGroup titleBar;
    /**
     * 是否有额外查询
     */
    public boolean hasExtraArea;
    // 提示信息相关
    public String initialCode;
    /**
     * initialCode and initialName are passed both to bindAutoComplete and to createHistoryItem for
     * their field.
     */
    public String initialName;
    public HistoryManager autoCompleteAdapter;
    public AutoCompleteEntryAdapter codeSuggestions;
    public AutoCompleteEntryAdapter nameSuggestions;
    /**
     * 下拉框数据
     */
    public int selectedType;
    /**
     * Never filled here; a subclass that shows the drop-down must supply values in the same order
     * as typeLabels, because submitQuery indexes it with the label position.
     */
    public String[] typeValues;
    public String[] typeLabels;
    public String tag2;
    public String spec;

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        initListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered on every start only when the extra area is on.
        if (hasExtraArea) {
            setupShakeDetector(new DelayedCallback() {
                @Override
                public void run2() {
                    QueryMetaActivity.this.searchNearby();
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopped in every onStop even when it was never started because hasExtraArea is false.
        stopShakeDetector();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results with any other result code are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The extras are passed straight back to this activity's caller with result code
                // 2.
                case 1:// 返回查询结果
                    Bundle bundle = data.getExtras();
                    returnResult(bundle);
                    break;
                // Request code 4 matches the scan request started in onClick.
                case 4:
                    // 处理扫描结果（在界面上显示）
                    Bundle extras = data.getExtras();
                    // The scanner's "data" extra is read as a CharSequence and put into the code
                    // field.
                    CharSequence result = (CharSequence) extras.get("data");
                    // 显示扫描到的内容
                    codeInput.setText(result);

                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        checkboxChecked = isChecked;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar:
                finish();
                break;
            case R.id.scanButton:
                Intent scan = new Intent(this, ScanCodeActivity.class);
                startActivityForResult(scan, 4);
                break;
            case R.id.query_button:
                submitQuery();

                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (codeInput != null) {
            // Open suggestion lists are closed on a configuration change.
            codeInput.dismissDropDown();
        }
        if (nameInput != null) {
            nameInput.dismissDropDown();
        }
    }

    /**
     * 附近搜索
     */
    public void searchNearby() {
        double latitude = getAppComponent().getLatitude();
        double longitude = getAppComponent().getLongitude();
        // Coordinates must fall strictly inside a fixed box, latitude between 3.51 and 53.33 and
        // longitude between 73.33 and 135.05; e.g. 0, 0 fails and shows the GPS error toast.
        int distance = getContexts().getDistance();
        // check latitude, longitude area
        if (latitude > 3.51d && latitude < 53.33d && longitude > 73.33 && longitude < 135.05) {
            Log.d(tag2, CommonUtils.currentCodeLocation() +
                    " latitude " + latitude
                    + " longitude " + longitude);
            NearbySearchModel searchModel = new NearbySearchModel();
            searchModel.setDistance(distance);
            searchModel.setLatitude(latitude);
            searchModel.setLongitude(longitude);
            // spec is never assigned in this class, so a subclass sets it.
            searchModel.setSpecId(spec);
            Bundle bundle = new Bundle();
            bundle.putSerializable("NEARBY_SEARCH_MODEL", searchModel);
            openResultPage(bundle);
        } else {
            this.showToast(getResources().getString(R.string.sys_gpserr));
        }
    }

    public abstract void openResultPage(Bundle bundle);

    public void initViews() {
        titleBar = (ViewGroup) findViewById(R.id.title_bar);
        TextView titleView = (TextView) titleBar.findViewById(R.id.title_text);
        titleView.setText(getTitleText());
        dropDownContainer = (ViewGroup) findViewById(R.id.dropDownContainer);
        codeInput = (InstantAutoComplete) findViewById(R.id.code_input);
        nameInput = (InstantAutoComplete) findViewById(R.id.name_input);
        if (hasTypeDropDown()) {
            dropDownContainer.setVisibility(View.VISIBLE);
            typeDropDown = (BootstrapDropDown) findViewById(R.id.typeDropDown);
            typeLabels = getResources().getStringArray(R.array.typeDropDownLabels);
            // The first label is shown by default, matching the default selectedType of 0.
            typeDropDown.setText(typeLabels[0]);
        }

        checkBox = (CheckBox) findViewById(R.id.fuzzy_query_checkbox);
        scanButton = (Button) findViewById(R.id.scanButton);
        queryButton = (BootstrapButton) findViewById(R.id.query_button);

        if (hasExtraArea) {
            extraContainer = (ViewGroup) findViewById(R.id.extraArea);
            extraContainer.setVisibility(View.VISIBLE);
        }
    }


    public final void initListeners() {
        checkBox.setOnCheckedChangeListener(this);
        titleBar.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        codeInput.setTransformationMethod(new AllCapsTransformation());
        nameInput.setTransformationMethod(new AllCapsTransformation());
        // Both fields share one history manager, and each field has its own suggestion adapter.
        autoCompleteAdapter = new HistoryManager(this);
        codeSuggestions = new AutoCompleteEntryAdapter(this, R.layout.layout_my_menu_item);
        nameSuggestions = new AutoCompleteEntryAdapter(this, R.layout.layout_my_menu_item);
        bindAutoComplete(codeInput, autoCompleteAdapter, codeSuggestions, initialCode);
        bindAutoComplete(nameInput, autoCompleteAdapter, nameSuggestions, initialName);
        if (hasTypeDropDown()) {
            typeDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
                @Override
                public void onItemClick(ViewGroup v, View view, int position) {
                    // Stores the position that submitQuery later uses to index typeValues.
                    selectedType = position;
                    typeDropDown.setText(typeLabels[position]);
                }
            });
        }
    }

    /**
     * 发起查询
     */
    public final void submitQuery() {
        String code = codeInput.getText().toString();
        String name = nameInput.getText().toString();
        // A query needs a code, a name or a type position other than 0; otherwise a toast asks for
        // input.
        if (!TextUtils.isEmpty(code)
                || !TextUtils.isEmpty(name)
                || this.selectedType != 0) {
            QueryMetaObject metaObject = new QueryMetaObject();
            if (!TextUtils.isEmpty(code)) {
                // Upper-cased with the US locale, so the history entry and the query match the
                // capitals the field shows.
                String cuCode = code.toUpperCase(Locale.US);
                recordHistory(createHistoryItem(cuCode, initialCode), autoCompleteAdapter, codeSuggestions);
                metaObject.setMCode(cuCode);
            }
            if (!TextUtils.isEmpty(name)) {
                String cuName = name.toUpperCase(Locale.US);
                recordHistory(createHistoryItem(cuName, initialName), autoCompleteAdapter, nameSuggestions);
                metaObject.setMName(cuName);
            }
            // Once a query is sent, position 0 also sets a level, e.g. when only a code was typed.
            if (hasTypeDropDown()
                    && selectedType >= 0 && selectedType < typeLabels.length) {
                metaObject.setMLevel(typeValues[selectedType]);
            }
            metaObject.setMMethod(getCategory());
            metaObject.setFuzzy(checkboxChecked);

            Bundle bundle = new Bundle();
            bundle.putSerializable("META", metaObject);
            openResultPage(bundle);
        } else {
            showToast(getString(R.string.sys_check_enter));
        }
    }

    /**
     * 返回数据
     *
     * @param bundle bundle
     */
    public void returnResult(Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The result code is 2 and the screen closes, so the caller receives the bundle.
        setResult(2, intent);
        finish();//finishing this activity
    }

    /**
     * @return 标题
     */
    public abstract String getTitleText();

    /**
     * @return 布局
     */
    public int getLayoutId() {
        return R.layout.activity_query;
    }

    /**
     * 导航分类
     *
     * @return 分类
     */
    public abstract String getCategory();

    /**
     * 是否有选型下拉框，默认无
     *
     * @return 是否显示
     */
    public boolean hasTypeDropDown() {
        // Returns false by default; overriding it to return true shows the drop-down and requires
        // typeValues.
        return false;
    }

}
