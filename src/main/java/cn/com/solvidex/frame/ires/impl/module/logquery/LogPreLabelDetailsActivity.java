/*
 * Shows the details of one prefabricated label, looked up by the id in the launching intent.
 * onCreate sets the layout, copies the id into the request, finds the views and then starts the
 * query through bindListeners. A modal waiting dialog stays up until the success or error callback
 * runs. That callback either fills the text views through showDetails or shows the error message
 * as a toast.
 */
package cn.com.solvidex.frame.ires.impl.module.logquery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import cn.com.solvidex.frame.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solvidex.frame.entity.dev_insp.LogPreLabelDetailsReq;
import cn.com.solvidex.frame.entity.dev_insp.LogPreLabelDetailsResp;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import unnamed.ModuleApiFactory;
import unnamed.TextViewUtils;
import unnamed.ToastUtil;

public class LogPreLabelDetailsActivity extends BaseActivity implements View.OnClickListener {

    public ImageView backButton;
    public TextView titleView;
    public TextView preLabelView;
    public TextView opticalLineView;
    public TextView routeAView;
    public TextView routeZView;
    public TextView portDevView;
    public TextView numberView;
    public TextView scanAccountView;
    public TextView scanPersonView;
    public TextView scanMobileView;
    public TextView scanDateView;

    /**
     * Built once; initRequest fills in the label id before loadDetails sends it.
     */
    public LogPreLabelDetailsReq request = new LogPreLabelDetailsReq();
    /**
     * Intent extra key shared by start, which writes it, and initRequest, which reads it.
     */
    private static final String PARAM_PRE_LABEL_ID = "preLabelId";

    public final void loadDetails() {
        // Each callback dismisses the dialog first, so it closes whether the query succeeds or
        // fails.
        Dialog dialog = DialogFactoryUtil.showMessageDialog(this, getString(R.string.querying_wait));
        ModuleApiFactory.createLogPreLabelApi()
                .queryLogPreLabelDetails(request, response -> {
                    dialog.dismiss();
                    showDetails(response);
                }, (code, msg) -> {
                    dialog.dismiss();
                    ToastUtil.show(msg);
                });
    }

    public final void goBack() {
        finish();
    }

    public final void initRequest() {
        // A missing extra gives a null id in the request.
        String preLabelId = getIntent().getStringExtra(PARAM_PRE_LABEL_ID);
        request.setPreLabelId(preLabelId);
    }

    public final void bindListeners() {
        backButton.setOnClickListener(this);
        // The query starts here, so the views must already be found; onCreate ensures this by
        // calling findViews first.
        loadDetails();
    }

    public final void findViews() {
        backButton = (ImageView) findViewById(R.id.left);
        titleView = (TextView) findViewById(R.id.head_title);
        preLabelView = (TextView) findViewById(R.id.tvPreLabel);
        opticalLineView = (TextView) findViewById(R.id.tvRelateOpticalLine);
        routeAView = (TextView) findViewById(R.id.tvRelateRouteA);
        routeZView = (TextView) findViewById(R.id.tvRelateRouteZ);
        portDevView = (TextView) findViewById(R.id.tvRelatePort);
        numberView = (TextView) findViewById(R.id.tvRelateNumber);
        scanAccountView = (TextView) findViewById(R.id.tvScanAccount);
        scanPersonView = (TextView) findViewById(R.id.tvScanPerson);
        scanMobileView = (TextView) findViewById(R.id.tvScanMobilePhone);
        scanDateView = (TextView) findViewById(R.id.tvScanDate);

        TextViewUtils.setTextOrEmpty(titleView, "预制标签详情");
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow gets a listener, so other ids fall through with no action.
        switch (v.getId()) {
            case R.id.left:
                goBack();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_pre_label_details);
        // Order matters: the id must be in the request and the views found before bindListeners
        // starts the query whose result is written into those views.
        initRequest();
        findViews();
        bindListeners();

    }

    public final void showDetails(LogPreLabelDetailsResp resp) {
        TextViewUtils.setTextOrEmpty(preLabelView, resp.getPreLabel());
        TextViewUtils.setTextOrEmpty(opticalLineView, resp.getRelateOpticalLine());
        // Joins the route and its port; for example, route R1 with port 3 shows A端：R1(3).
        TextViewUtils.setTextOrEmpty(routeAView, "A端：" + resp.getRelateRouteA() + "(" + resp.getRelateRoutePortA() + ")");
        TextViewUtils.setTextOrEmpty(routeZView, "Z端：" + resp.getRelateRouteZ() + "(" + resp.getRelateRoutePortZ() + ")");
        // Same pattern without a prefix: device D with port 5 shows D(5).
        TextViewUtils.setTextOrEmpty(portDevView, resp.getRelatePortDev() + "(" + resp.getRelatePort() + ")");
        TextViewUtils.setTextOrEmpty(numberView, resp.getRelateNumber());
        TextViewUtils.setTextOrEmpty(scanAccountView, resp.getScanAccount());
        TextViewUtils.setTextOrEmpty(scanPersonView, resp.getScanPerson());
        TextViewUtils.setTextOrEmpty(scanMobileView, resp.getScanMobilePhone());
        TextViewUtils.setTextOrEmpty(scanDateView, resp.getScanDate());
    }

    /**
     * Launch helper; id is the label record id that initRequest reads back.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, LogPreLabelDetailsActivity.class);
        intent.putExtra(PARAM_PRE_LABEL_ID, id);
        context.startActivity(intent);
    }

}
