/*
 * Checks how far a device, identified by its neip, has got in coming online in the network
 * management system, and submits the IPs of its upstream devices. onCreate sets the layout, then
 * runs initViews to look up and set up the widgets, then bindListeners to attach the click
 * handlers. That order matters because every handler uses fields that initViews assigns. The query
 * button passes the typed neip to forwardNeipQuery, which posts it through PageLoader and hands a
 * successful result to forwardQueryResult to show a status dialog. The submit button checks the
 * first upstream IP and sends both IPs through request.
 */
package cn.com.solvidex.frame.impl.module.grid_auto_find;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.AutoCompletionEditTextFlagEnum;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.blankj.utilcode.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.ModuleApiFactory;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class WgProgressQueryActivity extends QueryBaseActivity {
    /**
     * Every widget field is null until initViews assigns it.
     */
    public InstantAutoComplete neipInput;
    public BootstrapButton queryButton;
    public BootstrapButton logButton;
    public ViewGroup closeButton;
    public BootstrapButton submitButton;
    public InstantAutoComplete ip1Input;
    public InstantAutoComplete ip2Input;

    /**
     * Must run after initViews, because each handler is attached to a field that initViews
     * assigns. Calling it earlier throws a NullPointerException.
     */
    public final void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String neip = neipInput.getText().toString();
                // An empty neip is ignored: no request is sent and no message is shown.
                if (TextUtils.isEmpty(neip))
                    return;
                forwardNeipQuery(neip);
            }
        });

        logButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 设备装机日志
                Intent intent = new Intent(WgProgressQueryActivity.this, OnlineDeviceLogListActivity.class);
                startActivity(intent);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //上传上联信息
                initSoftInputAndStore();
            }
        });
    }

    public final void initViews() {
        ViewGroup header = findViewById(R.id.query_header_back_1);
        final TextView headerTitle = header.findViewById(R.id.header_title);
        headerTitle.setText("网管系统设备上线进度查询");
        closeButton = header.findViewById(R.id.header_close);

        ViewGroup neipToQueryContainer = findViewById(R.id.wg_progress_container);
        // The container's children are taken by position. Child 0 must be the input and child 1
        // the query button, so reordering the layout breaks these casts.
        neipInput = (InstantAutoComplete) neipToQueryContainer.getChildAt(0);
        // The phone input type brings up a numeric dial-pad keyboard for typing the neip.
        neipInput.setInputType(InputType.TYPE_CLASS_PHONE);
        neipInput.setHint("请输入设备neip");
        queryButton = (BootstrapButton) neipToQueryContainer.getChildAt(1);

        // Links the field to the WG_PROGRES_QUERY history, which forwardNeipQuery adds to on every
        // query.
        initAutoCompletion(neipInput, AutoCompletionEditTextFlagEnum.WG_PROGRES_QUERY);

        logButton = findViewById(R.id.wg_log_query);


        ViewGroup deviceIpContainer = (ViewGroup) findViewById(R.id.device_upper_ip_container); // 存储可能存在的上联ip

        // The same positional rule applies here: child 0 is ip1 and child 1 is ip2.
        ip1Input = (InstantAutoComplete) deviceIpContainer.getChildAt(0);
        ip1Input.setHint("上联设备ip1(必填)");

        ip2Input = (InstantAutoComplete) deviceIpContainer.getChildAt(1);
        ip2Input.setHint("上联设备ip2(选填)");

        submitButton = (BootstrapButton) findViewById(R.id.submit); // 提交ip

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wg_progress_query);

        initViews();
        bindListeners();
    }

    // 查询设备neip的上线进度
    public final void forwardNeipQuery(String neip) {
        // The neip is saved to the history before the request is sent, so it is kept even when the
        // request fails.
        saveAutoCompletionText(AutoCompletionEditTextFlagEnum.WG_PROGRES_QUERY, neip);

        String dialogText = "正在请求..";
        // This dialog is dismissed in both callbacks below, so success, server failure and network
        // failure all close it.
        final Dialog dialog = DialogFactoryUtil.showTextDialog(this, dialogText, false);

        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "19");
        loader.addFormParam("ACTION", "702");

        loader.addFormParam("neip", neip);
        PageRequestConfig config = new PageRequestConfig();
        // Both loader flags are switched off, so the dialog above is the progress indicator here.
        config.setShowing(false);
        config.setRefreshing(false);
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(final Object result, int resultCode) {
                dialog.dismiss();
                // resultCode 1 passes the result on for parsing. Any other code only shows the
                // failure toast.
                if (resultCode == 1) {
                    forwardQueryResult(result);
                } else {
                    Toast.makeText(WgProgressQueryActivity.this, "请求网管接口失败！", Toast.LENGTH_SHORT).show();
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String message) {
                dialog.dismiss();
                Toast.makeText(WgProgressQueryActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the neip from the field again instead of taking it as a parameter, so the message
     * shows whatever the field holds when the response arrives.
     */
    public final void forwardQueryResult(final Object result) {
        String neip = neipInput.getText().toString();

        String message = "";
        // The result is cast to a HashMap that should carry a FLAG entry. A null map returns
        // without showing anything.
        Map<?, ?> map = (HashMap<?, ?>) result;
        if (map == null)
            return;
        Object flag = map.get("FLAG");
        if (flag == null) {
            Toast.makeText(this, "无法解析网管返回的信息！", Toast.LENGTH_SHORT).show();
            return;
        }
        // FLAG is compared as a string: 1 means installed, 2 means failed and 3 means still
        // running. Any other value leaves message empty, and the dialog still shows.
        if (flag.toString().equals("1")) {
            message = "您所查询的设备neip为" + neip + ",已成功装机并将数据送给资源系统，现可以离开现场！";
        } else if (flag.toString().equals("2")) {
            Object error = map.get("ERROR");
            if (error != null) {
                message = error.toString();
            }
            // Example: FLAG 2 with ERROR "timeout" gives a message that quotes ‘timeout’ and then
            // asks the user to contact staff. With no ERROR entry, the quotes are empty.
            message = "您所查询的设备neip为" + neip + ",装机失败，网管错误信息：‘"
                    + message + "’，请联系网管工作人员处理！";
        } else if (flag.toString().equals("3")) {
            message = "您所查询的设备neip为" + neip + ",正在执行中，请再耐心等待！";
        }
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        // The confirm handler is empty, so the dialog only informs the user.
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {

            }
        });
    }

    public final void initSoftInputAndStore() {
        //上联ip1 不能为空要判断是否为空

        if (StringUtils.isEmpty(ip1Input.getText().toString())) {
            DialogFactoryUtil.showOneButtonDialog(this, "请填写上联设备ip1", null);
        } else {
            String ip1 = ip1Input.getText().toString();
            String ip2 = ip2Input.getText().toString();
            request(ip1, ip2);
        }
    }


    private void request(String ip1, String ip2) {
        // On success the response's toString is shown in a message dialog; on failure, the error's
        // message is shown the same way.
        ModuleApiFactory.createApiService().postData(this,
                ip1,
                ip2,
                response -> DialogFactoryUtil.showMessageDialog(this, response.toString()),
                error -> DialogFactoryUtil.showMessageDialog(this, error.getMessage())
        );
    }
}
