/*
 * Shows a work order's photos, lets the user add more, and then confirms moving the order on to
 * document review. onCreate runs three steps in order: initOrderDetails reads the order from the
 * intent and builds the image layout, initViews places that layout and builds the title bar and
 * transfer button, and loadData refreshes the images and opens the photo-source dialog. The
 * transfer path goes from the button to a confirm dialog, then to initMenuItems, which posts
 * METHOD 65 / ACTION 1111 with the order code, the user id and sign "into". A result of 1 opens a
 * success dialog whose confirm opens the order details by code and closes this screen; the error
 * callback shows a failure toast.
 */
package cn.com.solvidex.frame.module.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.com.solvidex.frame.entity.local.CameraDisplayModel;
import cn.com.solvidex.frame.entity.response.ProjectDetailsResp;
import cn.com.solvidex.frame.impl.module.activity.CameraDisplayActivity;
import cn.com.solvidex.frame.ui.layouts.NetImageLayout;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;

import cn.com.solvidex.frame.R;

import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class ProjectplatUpdateImageActivity extends CameraDisplayActivity implements View.OnClickListener {
    public BootstrapButton transferButton = null;
    public ProjectDetailsResp orderDetails;
    public NetImageLayout imageLayout;
    public ViewGroup backButton;
    /**
     * Created on first use; its id is reset from orderDetails on every getDisplayModel call.
     */
    public CameraDisplayModel cameraModel = null;
    public ViewGroup imageContainer;
    public ViewGroup cameraButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_projectplat_update_image);
        initOrderDetails();
        initViews();
        loadData();
    }
    public final void initOrderDetails() {
        // The intent must carry a ProjectDetailsResp under its extra key, because the next lines
        // and initViews read it.
        orderDetails = (ProjectDetailsResp) getIntent().getSerializableExtra(ProjectDetailsResp.extra);
        String u = getContexts().getUserId();
        // Built here rather than in initViews because initViews adds it to the content view.
        imageLayout = new NetImageLayout(this, orderDetails.id, u);
    }

    public final void loadData() {
        imageLayout.initAndRefresh();
        // The photo-source dialog opens as soon as the screen loads, the same one the camera area
        // opens.
        showImageSourceDialog();
        String user=getContexts().getUserId();
    }
    public final void initViews() {
        ViewGroup basic_title = (ViewGroup) findViewById(R.id.top_head);
        imageContainer = (ViewGroup) findViewById(R.id.inner_list2_bottom_container);
        imageContainer.setVisibility(View.VISIBLE);
        TextView titleText = (TextView) basic_title.findViewById(R.id.head_title);
        // The title wraps the order code in quotes, e.g. code A1 gives ‘A1’的照片.
        titleText.setText("‘" + orderDetails.orderCode + "’的照片");
        backButton = (ViewGroup) basic_title.findViewById(R.id.dev_rack_select_query_back_button);
        cameraButton = (ViewGroup) basic_title.findViewById(R.id.refresh_button);
        backButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        ((ViewGroup) findViewById(R.id.content)).addView(imageLayout);

        ViewGroup menuContainer = (ViewGroup) View.inflate(this, R.layout.layout_one_bootstrap_button, null);
        // The inflated layout's first child is taken to be the button.
        transferButton = (BootstrapButton) menuContainer.getChildAt(0);
        transferButton.setText("工单确认流转");//工单确认流转
        transferButton.setVisibility(View.VISIBLE);
        imageContainer.addView(menuContainer);
        bindTransferButton();
    }

    @Override
    public CameraDisplayModel getDisplayModel() {
        if (cameraModel == null) {
            cameraModel = new CameraDisplayModel();
        }
        // The id is reassigned on each call so the model always matches the current order.
        cameraModel.id = orderDetails.id;
        return cameraModel;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // back area in the title bar
            case R.id.dev_rack_select_query_back_button:
                finish();
                break;
            // camera area in the title bar
            case R.id.refresh_button:
                showImageSourceDialog();
                break;
        }
    }
    public void bindTransferButton() {
        transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg =
                        "上传页面下滑查看是否上传成功，" + "确定施工图纸已经上传？";
                showConfirmDialog(msg);
            }
        });
    }

    public void showConfirmDialog(final String message) {
        DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
        // Neither an outside touch nor the back key closes the dialog, so the user must choose one
        // of its buttons.
        dialogOptions.cancelOnTouchOutside = false;
        dialogOptions.cancelable = false;
        dialogOptions.title = "温馨提示：";
        dialogOptions.message = message;
        DialogFactoryUtil.showConfigDialog(ProjectplatUpdateImageActivity.this, dialogOptions, new DialogFactoryUtil.TwoButtonListener() {

            @Override
            public void onPositiveClick() {
                startTransfer(ProjectplatUpdateImageActivity.this);
            }

            // The negative callback is empty, so declining starts no request.
            @Override
            public void onNegativeClick() {
            }

        });
    }
    public void showTransferSuccess(String message){
        DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
        dialogOptions.cancelOnTouchOutside = false;
        dialogOptions.cancelable = false;
        dialogOptions.message = message;

        DialogFactoryUtil.showTwoButtonDialog(this, dialogOptions, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                intent.setClass(ProjectplatUpdateImageActivity.this, ProjectWorkOrderDetailsActivity.class);
                // The order code is passed under "code" so the details screen can find the order.
                intent.putExtra("code", getOrderDetails(ProjectplatUpdateImageActivity.this).orderCode);
                startActivity(intent);
                // Closes this screen so Back does not return to the photo page after the transfer.
                finish();
            }
        });
    }

    public static void startTransfer(ProjectplatUpdateImageActivity activity) {
        activity.initMenuItems();
    }

    // Sends the work order on to the document review step
    public final void initMenuItems(){
        PageLoader pageLoader1=new PageLoader(this);
        PageRequestConfig requestConfig22=new PageRequestConfig();
        // The request runs with both the showing and the refreshing flags set to false.
        requestConfig22.setShowing(false);
        requestConfig22.setRefreshing(false);
        pageLoader1.addFormParam("METHOD", "65");
        pageLoader1.addFormParam("ACTION", "1111");
        String code=orderDetails.orderCode;
        pageLoader1.addFormParam("code", code);
        pageLoader1.addFormParam("userId", getContexts().getUserId());
        pageLoader1.addFormParam("sign", "into");
        pageLoader1.loadWithConfig(requestConfig22, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object o, int i) {
                // Only a result of 1 shows the success dialog; any other value does nothing.
                if(i==1){
                    showTransferSuccess("工单已经成功流转到资料审核！");
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String s) {
                // The failure toast is shown whatever the response text is.
                showToast("工单流转失败!");
            }
        });
    }

    public static ProjectDetailsResp getOrderDetails(ProjectplatUpdateImageActivity activity) {
        return activity.orderDetails;
    }
}
