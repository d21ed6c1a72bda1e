/*
 * Shows a plan design form with a connection type, three fiber action dropdowns and a device code
 * field that can't be edited by hand. The entity query button opens the device query list. When a
 * device is chosen there, this activity receives its code through onNewIntent and writes it into
 * the device code field. initViews fills each dropdown and assigns the fields that setListeners
 * then uses, so it must run first; each dropdown is bound to the same array its data came from.
 */
package cn.com.solvidex.frame.module.yw_dispatch;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.YwDispatchTypeEnum;
import cn.com.solvidex.frame.entity.local.YwDispatchExtraModel;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;

public class YwDispatchDkxTaskFangAnDesignActivity extends QueryBaseActivity implements View.OnClickListener {
    public Button entityQueryButton;

    public BootstrapDropDown connectionTypeDropdown;

    public BootstrapDropDown fiberAction1Dropdown;
    public BootstrapDropDown fiberAction2Dropdown;
    public BootstrapDropDown fiberAction3Dropdown;

    public InstantAutoComplete deviceCodeInput = null;

    /**
     * The first entry is the initial connection type shown.
     */
    public String[] connectionTypes = {
            "FTTH",
            "FTTB",
            "普通光路",
    };
    /**
     * Shared by the three fiber action dropdowns, which start with no item shown.
     */
    public String[] actionTypes = {
            "无",
            "装",
            "拆",
            "移",
    };

    public ViewGroup backLayout;
    public BootstrapButton submitButton;
    public BootstrapButton clearButton;

    /**
     * Selecting an item writes items[position] into the label, so items must be the array passed
     * to setDropdownData for that dropdown.
     */
    public final void bindDropdown(final BootstrapDropDown dropdown, final String[] items) {
        dropdown.setOnDropDownItemClickListener(
                new BootstrapDropDown.OnDropDownItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View v, int position) {
                        dropdown.setText(items[position]);
                    }
                });
    }

    /**
     * The chosen device comes back through onNewIntent, because the query screen starts this class
     * again with CLEAR_TOP and SINGLE_TOP.
     */
    public final void openEntityQuery() {
        Intent intent = new Intent();
        intent.setClass(this, YwDispatchDkxTaskEntityQueryListActivity.class);
        startActivity(intent);
    }

    public final void setListeners() {
        backLayout.setOnClickListener(this);
        entityQueryButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        bindDropdown(connectionTypeDropdown, connectionTypes);
        bindDropdown(fiberAction1Dropdown, actionTypes);
        bindDropdown(fiberAction2Dropdown, actionTypes);
        bindDropdown(fiberAction3Dropdown, actionTypes);

    }

    /**
     * Expects the row's label at child 0; callers take the dropdown from child 1 and pass it in.
     * defaultItem only sets the displayed text.
     */
    public final void setupRow(ViewGroup leftRightLayout, String key, int labelColor, BootstrapDropDown dropdown, String[] items, String defaultItem) {
        TextView keyText = (TextView) leftRightLayout.getChildAt(0);
        keyText.setText(key);
        keyText.setTextColor(labelColor);
        dropdown.setDropdownData(items);
        dropdown.setText(defaultItem);
    }

    public final void initViews() {
        // The whole header layout acts as the back target, since onClick finishes the activity
        // when this view is clicked.
        backLayout = (ViewGroup) findViewById(R.id.head_layout);
        TextView titleText = (TextView) backLayout.findViewById(R.id.title_text);
        titleText.setText(getPageTitle());

        ViewGroup connectionTypeLayout = (ViewGroup) findViewById(R.id.connection_type_layout);
        connectionTypeDropdown = (BootstrapDropDown) connectionTypeLayout.getChildAt(1);
        setupRow(connectionTypeLayout, "接入方式    ",
                ColorConstant.RED, connectionTypeDropdown, connectionTypes, connectionTypes[0]);

        ViewGroup fiberAction1Layout = (ViewGroup) findViewById(R.id.fiber_action_1_layout);
        fiberAction1Dropdown = (BootstrapDropDown) fiberAction1Layout.getChildAt(1);
        setupRow(fiberAction1Layout, "光路一动作",
                ColorConstant.RED, fiberAction1Dropdown, actionTypes, "");

        ViewGroup fiberAction2Layout = (ViewGroup) findViewById(R.id.fiber_action_2_layout);
        fiberAction2Dropdown = (BootstrapDropDown) fiberAction2Layout.getChildAt(1);
        setupRow(fiberAction2Layout, "光路二动作",
                ColorConstant.BLACK, fiberAction2Dropdown, actionTypes, "");

        ViewGroup fiberAction3Layout = (ViewGroup) findViewById(R.id.fiber_action_3_layout);
        fiberAction3Dropdown = (BootstrapDropDown) fiberAction3Layout.getChildAt(1);
        setupRow(fiberAction3Layout, "光路三动作",
                ColorConstant.BLACK, fiberAction3Dropdown, actionTypes, "");

        ViewGroup deviceCodeLayout = (ViewGroup) findViewById(R.id.device_code_layout);
        TextView deviceCodeLabel = (TextView) deviceCodeLayout.getChildAt(0);
        deviceCodeLabel.setText("设备编码     ");

        deviceCodeInput = (InstantAutoComplete) deviceCodeLayout.getChildAt(1);
        // Disabled so the code is set from the entity query result in onNewIntent rather than
        // typed in.
        deviceCodeInput.setEnabled(false);
        deviceCodeInput.setHint("请通过右侧搜索按钮查询");
        deviceCodeInput.setHintTextColor(ColorConstant.GRAY);
        // Child 2 of the device code row is the button that opens the entity query screen.
        entityQueryButton = (Button) deviceCodeLayout.getChildAt(2);

        EditText fiberIdInput = (EditText) findViewById(R.id.fiber_id_input);

        submitButton = (BootstrapButton) findViewById(R.id.submit_button);
        clearButton = (BootstrapButton) findViewById(R.id.clear_button);
    }

    public String getPageTitle() {
        return "方案设计";
    }

    @Override
    public void onClick(View view) {
        if (view.equals(backLayout)) {
            finish();
        } else if (view.equals(entityQueryButton)) {
            openEntityQuery();
        } else if (view.equals(submitButton)) {

        } else if (view.equals(clearButton)) {

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initSoftInputAndStore only returns the layout id; the content must be set before
        // initViews looks up views.
        setContentView(initSoftInputAndStore());
        initViews();
        setListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Intents without the extra are ignored, which leaves the device code field unchanged.
            if (null == intent.getSerializableExtra(YwDispatchExtraModel.TAG)) {
                return;
            }
            YwDispatchExtraModel extra =
                    (YwDispatchExtraModel) intent.getSerializableExtra(YwDispatchExtraModel.TAG);
            // Only GET_ENTITY_CODE extras are handled, and a null devCode clears the field to an
            // empty string.
            if (YwDispatchTypeEnum.GET_ENTITY_CODE.equals(extra.ywDispatchType)) {
                String deviceCode = "";
                if (null != extra.devCode) {
                    deviceCode = extra.devCode;
                }
                deviceCodeInput.setText(deviceCode);
            }
        } catch (Exception e) {
            // An extra of another type fails the cast and is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public int initSoftInputAndStore() {
        return R.layout.activity_yw_dispatch_dkx_task_fang_an_design;
    }
}
