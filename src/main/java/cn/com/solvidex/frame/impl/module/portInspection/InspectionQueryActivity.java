/*
 * Lets the user look up optical devices by name or code within a chosen device type, search nearby
 * by shaking the phone, or open a map screen, and shows the number of unfinished inspection tasks
 * on a button that opens InspectionMyTaskListActivity. onCreate runs initRequests, initViews,
 * bindListeners and initData in that order, because the type names and the count loader must exist
 * before the views and the count load use them. Typed searches go to the ODF list for two of the
 * seven types and to InspectionDevListActivity for the rest, while the shake search turns the
 * selected type into a spec id. A scan result comes back through onActivityResult into the name
 * field.
 */
package cn.com.solvidex.frame.impl.module.portInspection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.AutoCompletionEditTextFlagEnum;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.entity.local.port_inspection.InspectionDevListEnum;
import cn.com.solvidex.frame.entity.local.port_inspection.InspectionDevListExtra;
import cn.com.solvidex.frame.entity.response.PortInspectionMyInsTaskCountResponseModel;
import cn.com.solvidex.frame.impl.module.map.AroundSearchActivity;
import cn.com.solvidex.frame.impl.module.map.MapExtraObject;
import cn.com.solvidex.frame.impl.module.odf.OdfListActivity;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.google.gson.Gson;

import java.util.Locale;

import unnamed.AllCapsTransformation;
import unnamed.PageLoader;
import unnamed.EnterKeyListener;
import unnamed.LocationTracker;
import unnamed.PageRequestConfig;

public class InspectionQueryActivity extends QueryBaseActivity implements View.OnClickListener {

    public InstantAutoComplete nameInput = null;
    public InstantAutoComplete codeInput = null;
    public BootstrapButton myTaskButton = null;

    public Button scanButton = null;
    public BootstrapButton searchButton = null;
    public BootstrapDropDown typeDropDown;
    public ViewGroup headerLayout;
    public Button mapButton;
    /**
     * Labels for the type drop-down; an item id indexes this array, search() compares against two
     * of these labels and searchNearby switches on all seven, so a label edited here must be
     * changed in both methods too.
     */
    public String[] typeNames = null;

    public PageLoader taskCountRequest = null;
    public PageRequestConfig taskCountOptions = null;

    /**
     * Static accessors through which the anonymous listeners in bindListeners reach these fields.
     */
    public static String[] getTypeNames(InspectionQueryActivity activity) {
        return activity.typeNames;
    }

    public static BootstrapDropDown getTypeDropDown(InspectionQueryActivity activity) {
        return activity.typeDropDown;
    }

    public static BootstrapButton getSearchButton(InspectionQueryActivity activity) {
        return activity.searchButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_inspection);

        initRequests();
        initViews();
        bindListeners();
        initData();
    }

    public final void initRequests() {
        // Index 0 becomes the default selection in initViews.
        typeNames = new String[]{"光交接箱", "光配线架", "综合配线箱", "光分纤箱", "分光器", "光终端盒", "光纤总配线架"};

        // The count request gets its form fields once here and is only sent later, by
        // initSoftInputAndStore.
        taskCountRequest = new PageLoader(this);
        taskCountRequest.addFormParam("METHOD", "18");
        taskCountRequest.addFormParam("ACTION", "620");
        taskCountRequest.addFormParam("USER_ID", getContexts().getUserId());

        taskCountOptions = new PageRequestConfig();
        taskCountOptions.setRefreshState(false, true);
    }

    public final void initViews() {
        ViewGroup headerView = findViewById(R.id.master_header);
        headerLayout = headerView.findViewById(R.id.back_layout);
        TextView title = headerView.findViewById(R.id.header_textview);
        mapButton = headerView.findViewById(R.id.btn_map);
        mapButton.setVisibility(View.VISIBLE);

        mapButton.setBackgroundResource(R.drawable.ic_map);
        title.setText("光端子巡检");

        ViewGroup nameGroup = findViewById(R.id.layout_ins_dev_name);
        // Each input row is read by child position (0 label, 1 input, 2 extra control); a
        // reordered layout would make these casts throw ClassCastException.
        TextView nameText = (TextView) nameGroup.getChildAt(0);
        nameInput = (InstantAutoComplete) nameGroup.getChildAt(1);
        scanButton = (Button) nameGroup.getChildAt(2);
        scanButton.setVisibility(View.GONE);
        nameText.setText("设备名称");
        nameInput.setHintTextColor(ColorConstant.GRAY);

        ViewGroup codeGroup = findViewById(R.id.layout_ins_dev_code);
        TextView codeText = (TextView) codeGroup.getChildAt(0);
        codeInput = (InstantAutoComplete) codeGroup.getChildAt(1);
        View codeLayout = codeGroup.getChildAt(2);
        codeLayout.setVisibility(View.GONE);
        codeText.setText("设备编码");
        codeInput.setHintTextColor(ColorConstant.GRAY);

        searchButton = findViewById(R.id.btn_search);
        typeDropDown = findViewById(R.id.dropdown_type);
        typeDropDown.setDropdownData(typeNames);
        typeDropDown.setText(typeNames[0]);
        // The transformation only changes how the code is displayed; the stored text keeps its
        // case, which is why search() upper-cases it before use.
        codeInput.setTransformationMethod(new AllCapsTransformation());

        initAutoCompletion(nameInput, AutoCompletionEditTextFlagEnum.INS_DEV_QUERY_NAME);
        initAutoCompletion(codeInput, AutoCompletionEditTextFlagEnum.INS_DEV_QUERY_CODE);
        // A shake runs searchNearby with the current drop-down selection, regardless of what is in
        // the text fields.
        bindShakeListener(new VibrateCallback() {
            @Override
            public void onShaken() {
                searchNearby();
            }
        });
        myTaskButton = (BootstrapButton) findViewById(R.id.mytask_button);
    }

    public final void bindListeners() {
        headerLayout.setOnClickListener(this);
        mapButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        typeDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View v, int id) {
                // id is the index of the picked item; the label set here is the text that search
                // and searchNearby read later.
                InspectionQueryActivity.getTypeDropDown(InspectionQueryActivity.this)
                        .setText(InspectionQueryActivity.getTypeNames(InspectionQueryActivity.this)[id]);
            }
        });

        myTaskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InspectionQueryActivity.this, InspectionMyTaskListActivity.class);
                startActivity(intent);
            }
        });

        // Pressing enter in either field clicks the search button, so keyboard and button share
        // one path through onClick to search().
        bindEditorAction(nameInput, new EnterKeyListener() {
            @Override
            public void onEnter() {
                InspectionQueryActivity.getSearchButton(InspectionQueryActivity.this).performClick();
            }
        });

        bindEditorAction(codeInput, new EnterKeyListener() {
            @Override
            public void onEnter() {
                InspectionQueryActivity.getSearchButton(InspectionQueryActivity.this).performClick();
            }
        });
    }

    public final void initData() {
        initSoftInputAndStore();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. Request code 1 matches the startScanCode call
        // in onClick, and the text under the "data" extra goes into the name field, not the code
        // field.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case 1:
                CharSequence result = (CharSequence) data.getExtras().get("data");
                nameInput.setText(result);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched against the stored fields; a click from any other view does nothing.
        if (v.equals(headerLayout)) {
            finish();
        } else if (v.equals(scanButton)) {
            startScanCode(this, 1);
        } else if (v.equals(searchButton)) {
            search();
        } else if (v.equals(mapButton)) {
            LocationTracker g = getAppComponent();
            MapExtraObject m = new MapExtraObject();
            // The current location from the app component is handed to the around-search screen
            // inside the map extra.
            m.latitude = g.getLatitude();
            m.longitude = g.getLongitude();
            m.needGaodeToGoogle = false;
            m.type = MapExtraObject.TYPE_AROUND_SEARCH;

            Intent intent = new Intent(this, AroundSearchActivity.class);
            intent.putExtra("MapExtraObject", m);
            startActivity(intent);
        }
    }

    public final void search() {
        String name = nameInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        // Emptiness is tested after trimming, so input of only spaces is treated as empty.
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(code)) {
            vibrate(vibrator);
            showToast(getString(R.string.exception001));
            return;
        }

        String devType = typeDropDown.getText().toString();
        // These two labels go to OdfListActivity with a DevOdfQueryExtra; every other type,
        // including an unmatched label, goes to InspectionDevListActivity with the label as
        // specName.
        if (devType.equals("光配线架") || devType.equals("光纤总配线架")) {
            Intent intent;
            DevOdfQueryExtra m = new DevOdfQueryExtra();
            if (!TextUtils.isEmpty(name)) {
                name = name.trim();
                // Each non-empty value is saved for auto-completion under its own field's flag
                // before being sent, so later suggestions are the cleaned values.
                saveAutoCompletionText(AutoCompletionEditTextFlagEnum.INS_DEV_QUERY_NAME, name);
                m.devName = name;
            }
            if (!TextUtils.isEmpty(code)) {
                // Locale.US keeps upper-casing independent of the device locale, so a code typed
                // as "gj-01" is sent and saved as "GJ-01".
                code = code.toUpperCase(Locale.US).trim();
                saveAutoCompletionText(AutoCompletionEditTextFlagEnum.INS_DEV_QUERY_CODE, code);
                m.devCode = code;
            }
            intent = new Intent(this, OdfListActivity.class);
            intent.putExtra(DevOdfQueryExtra.TAG, m);
            startActivity(intent);
        } else {
            InspectionDevListExtra m = new InspectionDevListExtra();
            // DZ_INPUT marks a typed search; searchNearby sends DZ_NEARBY_SEARCH with coordinates
            // instead of name and code.
            m.type = InspectionDevListEnum.DZ_INPUT;
            m.specName = devType;
            if (!TextUtils.isEmpty(name)) {
                name = name.trim();
                saveAutoCompletionText(AutoCompletionEditTextFlagEnum.INS_DEV_QUERY_NAME, name);
                m.name = name;
            }
            if (!TextUtils.isEmpty(code)) {
                code = code.toUpperCase(Locale.US).trim();
                saveAutoCompletionText(AutoCompletionEditTextFlagEnum.INS_DEV_QUERY_CODE, code);
                m.code = code;
            }
            InspectionDevListActivity.start(InspectionQueryActivity.this, m);
        }
    }

    public void searchNearby() {
        //获取位置信息
        double latitude = getAppComponent().getLatitude();
        double longitude = getAppComponent().getLongitude();

        //获取搜索范围
        int distance = getContexts().getDistance();

        //位置验证
        if (latitude > 3.51 && latitude < 53.33 && longitude > 73.33 && longitude < 135.05) {
            String specId = "";
            // Maps the selected label to its spec id; a label outside the seven cases leaves
            // specId empty.
            switch (typeDropDown.getText().toString()) {
                case "光交接箱":
                    specId = DevTypeEnum.GJ.getSpecId();
                    break;
                case "光配线架":
                    specId = DevTypeEnum.ODF.getSpecId();
                    break;
                case "综合配线箱":
                    specId = DevTypeEnum.ZHX.getSpecId();
                    break;
                case "光分纤箱":
                    specId = DevTypeEnum.GF.getSpecId();
                    break;
                case "分光器":
                    specId = DevTypeEnum.OBD.getSpecId();
                    break;
                case "光终端盒":
                    specId = DevTypeEnum.GB.getSpecId();
                    break;
                case "光纤总配线架":
                    specId = DevTypeEnum.MODF.getSpecId();
                    break;
                default:
                    break;
            }

            InspectionDevListExtra m = new InspectionDevListExtra();
            m.type = InspectionDevListEnum.DZ_NEARBY_SEARCH;
            m.specId = specId;
            m.latitude = latitude;
            m.longitude = longitude;
            // The range read from the user context is passed on unchanged.
            m.distance = distance;
            InspectionDevListActivity.start(InspectionQueryActivity.this, m);
        } else {
            showToast(getResources().getString(R.string.range_abort));
        }
    }

    public final void initSoftInputAndStore() {
        // Sends the prebuilt count request; only a status-1 reply reaches showTaskCount, so on
        // failure the button keeps its current text.
        taskCountRequest.loadWithConfig(taskCountOptions, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object response, int status) {
                // only status 1 carries a usable result
                if (status != 1) {
                    return;
                }
                InspectionQueryActivity.forwardTaskCount(InspectionQueryActivity.this, response);
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String message) {
            }
        });
    }

    public static void forwardTaskCount(final InspectionQueryActivity that, Object response) {
        that.showTaskCount(response);
    }

    public final void showTaskCount(Object response) {
        try {
            PortInspectionMyInsTaskCountResponseModel r = new Gson().fromJson(response.toString(), PortInspectionMyInsTaskCountResponseModel.class);
            if (r == null) {
                return;
            }

            // Only the unfinished count is shown here: noFinishCount 5 gives "我的巡检任务(5)". A null
            // parse result leaves the button unchanged, and parse errors are only printed.
            String countText = "我的巡检任务(" + r.noFinishCount + ")";
            myTaskButton.setText(countText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 震动提示
     */
    public final void vibrate(Vibrator vibrator) {
        // In an Android vibration pattern the first value is a delay and later values alternate on
        // and off, and repeat index -1 plays it once: wait 500 ms, buzz 200 ms, pause 500 ms, buzz
        // 200 ms.
        vibrator.vibrate(new long[]{500, 200, 500, 200}, -1);
    }
}
