/*
 * Lets the user pick a rack and a mount height for a device, then hands the choice back to the
 * device display screen. onCreate builds the form and wires the clicks. The select button opens
 * RackQueryActivity with the room from this screen's intent. A later intent that carries a
 * DevDeviceExtraModel makes onNewIntent load that rack with METHOD 21 and ACTION 1617.
 * showRackInfo then fills the read-only fields and stores selectedRack. submitRackPlacement needs
 * that selected rack and a numeric height no larger than the rack height. It then sends the rack
 * id, rack name and typed height to DeviceDisplayActivity.
 */
package cn.com.solvidex.frame.module.device;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.entity.local.DevDeviceExtraModel;
import cn.com.solvidex.frame.entity.local.DevRackExtraModel;
import cn.com.solvidex.frame.entity.response.RackResponseObject;
import cn.com.solvidex.frame.impl.module.rack.RackQueryActivity;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;

import unnamed.NumericStrings;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 上架或换架页面
 *
 */
public class DevRackSelectQueryActivity extends QueryBaseActivity implements View.OnClickListener {
    public ViewGroup backView;

    public InstantAutoComplete rackNameField = null;
    public InstantAutoComplete rackLengthField = null;
    public InstantAutoComplete rackWidthField = null;
    public InstantAutoComplete rackHeightField = null;
    public InstantAutoComplete upHeightField = null;
    public Button rackSelectButton = null;
    public BootstrapButton submitButton = null;

    /**
     * Set only by showRackInfo. submitRackPlacement refuses to continue while it is null.
     */
    public RackResponseObject selectedRack = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_rack_select_query);

        // initViews must run first, because bindClickListeners registers on the views that it
        // assigns.
        initViews();
        bindClickListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(View v) {
        // Identifies the clicked view by comparing it with the stored references. A click on any
        // other view does nothing.
        if (v.equals(backView)) {
            finish();
        } else if (v.equals(submitButton)) {
            submitRackPlacement();
        } else if (v.equals(rackSelectButton)) {
            initSoftInputAndStore();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        DevDeviceExtraModel index = (DevDeviceExtraModel) intent.
                getSerializableExtra(DevDeviceExtraModel.TAG);

        // A new intent without a device extra is ignored, and the form keeps its current rack.
        if (index == null) {
            return;
        }

        PageLoader pl = new PageLoader(this);
        pl.addFormParam("METHOD", "21");
        pl.addFormParam("ACTION", "1617");
        pl.addFormParam("ID", index.rackId);

        PageRequestConfig config = new PageRequestConfig();
        config.setRefreshState(false, true);

        pl.loadWithConfig(config,
                new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object value, int resultCode) {
                        // getLoadingDialog and getErrorDialog both return progressDialog, so both
                        // callbacks close the same dialog.
                        DialogFactoryUtil.dismissDialog(getLoadingDialog(DevRackSelectQueryActivity.this));
                        // Only result code 1 fills the form. Any other code leaves selectedRack
                        // and the fields unchanged.
                        if (resultCode == 1) {
                            updateRackInfo(DevRackSelectQueryActivity.this,
                                    value);
                        }
                    }
                }, new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        DialogFactoryUtil.dismissDialog(getErrorDialog(DevRackSelectQueryActivity.this));
                    }
                });
    }

    /**
     * Static bridge that the anonymous callback uses to reach showRackInfo on the given activity.
     */
    public static void updateRackInfo(DevRackSelectQueryActivity activity, Object value) {
        activity.showRackInfo(value);
    }

    public final void showRackInfo(Object value) {
        try{
            RackResponseObject results = new Gson().
                    fromJson(value.toString(), RackResponseObject.class);

            // selectedRack is assigned before the fields are written. If a later setText throws,
            // the catch only logs it, and the rack stays selected while some fields keep their old
            // text.
            selectedRack = results;
            rackNameField.setText(NumericStrings.toStringSafe(results.name));
            rackLengthField.setText(NumericStrings.toStringSafe(results.length));
            rackWidthField.setText(NumericStrings.toStringSafe(results.width));
            rackHeightField.setText(NumericStrings.toStringSafe(results.height));

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Dialog getErrorDialog(DevRackSelectQueryActivity activity) {
        return activity.progressDialog;
    }

    public static Dialog getLoadingDialog(DevRackSelectQueryActivity activity) {
        return activity.progressDialog;
    }

    public final void bindClickListeners() {
        backView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        rackSelectButton.setOnClickListener(this);
    }

    /**
     * Opens the rack picker with device_change_rack_flag set, so that screen can act on the
     * change-rack case.
     */
    public final void initSoftInputAndStore() {
        Intent intent = new Intent(this, RackQueryActivity.class);

        DevRackExtraModel extra = new DevRackExtraModel();
        extra.device_change_rack_flag = true;

        // Forwards the room that start stored under "belongRoom", now under the key "BELONG_ROOM".
        // A null is forwarded if the extra is absent.
        intent.putExtra("BELONG_ROOM", getIntent().
                getStringExtra("belongRoom"));

        intent.putExtra(DevRackExtraModel.TAG, extra);
        startActivity(intent);
    }

    /**
     * 确认上架或换架，校验上架高度
     */
    public final void submitRackPlacement() {


        // rack must be selected first
        if (selectedRack == null) {
            toastObject("请选择机架！");
            return;
        }

        // Appending "" turns the field's CharSequence into a String.
        String newRackHeight = upHeightField.getText() + "";
        if (TextUtils.isEmpty(newRackHeight)) {
            toastObject("上架高度不能为空！");
            return;
        }

        double upHeight;
        try {
            // Double.parseDouble trims surrounding whitespace, so "  12 " becomes 12.0. A blank "
            // " passes the isEmpty check above and then fails here with the format message.
            upHeight = Double.parseDouble(newRackHeight);
        } catch (NumberFormatException e) {
            toastObject("上架高度格式不正确，请重新输入！");
            return;
        }

        try {
            // Only a value strictly greater than the rack height is rejected. With a rack height
            // of "42", "45" fails while "42" passes. If the rack height does not parse, the catch
            // logs it and submission continues without this check.
            double maxHeight = Double.parseDouble(selectedRack.height);
            if (upHeight > maxHeight) {
                toastObject("上架高度超过所属机架高度，请重新输入！");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(this, DeviceDisplayActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing DeviceDisplayActivity in the task receives
        // this intent through onNewIntent. The screens above it are removed, and no second
        // instance is stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        DevDeviceExtraModel extra = new DevDeviceExtraModel();
        extra.device_change_rack_flag = true;
        extra.rackId = selectedRack.id;
        extra.rackName = selectedRack.name;
        // The height is passed as the raw typed text, not the parsed number, so "12.50" arrives as
        // "12.50".
        extra.upHeight = newRackHeight;

        intent.putExtra(DevDeviceExtraModel.TAG, extra);
        startActivity(intent);
    }

    /**
     * Each form row is a ViewGroup whose child 0 is the label, child 1 the field and child 2 a
     * button. The casts below depend on that layout order.
     */
    public final void initViews() {
        ViewGroup navbar = (ViewGroup) findViewById(R.id.top_head);
        TextView titleTextView = (TextView) navbar.
                findViewById(R.id.head_title);
        titleTextView.setText("上架或换架");

        // 返回
        backView = (ViewGroup) navbar.findViewById(R.id.dev_rack_select_query_back_button);

        // 机架名称
        ViewGroup column0 = (ViewGroup) findViewById(R.id.from_rack);
        TextView rackNameTextView = (TextView) column0.getChildAt(0);
        rackNameTextView.setText("机架名称");
        rackNameField = (InstantAutoComplete) column0.getChildAt(1);
        // The rack fields are disabled, so they change only through showRackInfo. upHeightField is
        // the only field the user can edit.
        rackNameField.setEnabled(false);
        rackSelectButton = (Button) column0.getChildAt(2);

        // 机架长度
        ViewGroup column1 = (ViewGroup) findViewById(R.id.rack_length);
        TextView rackLengthTextView = (TextView) column1.getChildAt(0);
        rackLengthTextView.setText("机架长度");
        rackLengthField = (InstantAutoComplete) column1.getChildAt(1);
        rackLengthField.setEnabled(false);
        // INVISIBLE keeps the hidden button's space, so the fields keep the same width as in the
        // rack name row, which keeps its button.
        column1.getChildAt(2).setVisibility(View.INVISIBLE);

        // 机架宽度
        ViewGroup column2 = (ViewGroup) findViewById(R.id.rack_width);
        TextView rackWidthTextView = (TextView) column2.getChildAt(0);
        rackWidthTextView.setText("机架宽度");
        rackWidthField = (InstantAutoComplete) column2.getChildAt(1);
        rackWidthField.setEnabled(false);
        column2.getChildAt(2).setVisibility(View.INVISIBLE);

        // 机架高度
        ViewGroup column3 = (ViewGroup) findViewById(R.id.rack_height);
        TextView rackHeightTextView = (TextView) column3.getChildAt(0);
        rackHeightTextView.setText("机架高度");
        rackHeightField = (InstantAutoComplete) column3.getChildAt(1);
        rackHeightField.setEnabled(false);
        column3.getChildAt(2).setVisibility(View.INVISIBLE);

        // 上架高度
        ViewGroup column4 = (ViewGroup) findViewById(R.id.column4);
        TextView upHeightTextView = (TextView) column4.getChildAt(0);
        upHeightTextView.setText("上架高度");
        upHeightField = (InstantAutoComplete) column4.getChildAt(1);
        column4.getChildAt(2).setVisibility(View.INVISIBLE);

        submitButton = (BootstrapButton) findViewById(R.id.sure_btn);
    }

    /**
     * Entry point for this screen. It stores belongRoom so that initSoftInputAndStore can later
     * pass it on to the rack picker.
     */
    public static void start(Context context, String belongRoom) {
        Intent intent = new Intent(context, DevRackSelectQueryActivity.class);
        intent.putExtra("belongRoom", belongRoom);
        context.startActivity(intent);
    }
}
