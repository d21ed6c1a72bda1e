/*
 * Shows the photos uploaded for one work order and lets the reviewer either pass the order on or
 * send it back. onCreate runs a fixed order: loadDetails reads the order from the intent and
 * builds the image layout, and setupViews places that layout and the two buttons. loadImages then
 * fills the layout, and bindButtonListeners wires the buttons. Both buttons post action 1111 with
 * the order code and user id, differing only in sign. A response of 1 opens a dialog whose confirm
 * returns to the order's detail screen and closes this one.
 */
package cn.com.solvidex.frame.module.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.solvidex.frame.entity.local.CameraDisplayModel;
import cn.com.solvidex.frame.entity.response.ProjectDetailsResp;
import cn.com.solvidex.frame.impl.module.activity.CameraDisplayActivity;
import cn.com.solvidex.frame.ui.layouts.NetImageLayout;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;

import cn.com.solvidex.frame.R;

import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 查看工单审核的照片
 */
public class ProjectplatCommitLookImageActivity extends CameraDisplayActivity implements View.OnClickListener
{
    /**
     * Back button view inside the top bar; its id is the one onClick checks.
     */
    public ViewGroup backView;
    /**
     * Order read from the intent in loadDetails; its orderCode and id feed the title, the requests
     * and the image layout.
     */
    public ProjectDetailsResp details;
    //照片
    public NetImageLayout imageLayout;
    public ViewGroup buttonBar;
    /**
     * Child 1 of the inflated nav layout; a click sends the commit request.
     */
    public BootstrapButton commitButton = null;
    /**
     * Child 0 of the nav layout; a click sends the order back.
     */
    public BootstrapButton returnButton = null;

    /**
     * 显示模态框
     */
    public void showResultDialog(String msg){
        // On confirm, opens the detail screen for the same order code and finishes this activity.
        final DialogFactoryUtil.DialogOptions ao = new DialogFactoryUtil.DialogOptions();
        ao.cancelOnTouchOutside = false;
        ao.cancelable = false;
        ao.message = msg;
        DialogFactoryUtil.ConfirmListener callback = new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                intent.setClass(ProjectplatCommitLookImageActivity.this,ProjectWorkOrderDetailsActivity.class);
                intent.putExtra("code",details.orderCode);
                ProjectplatCommitLookImageActivity.this.startActivity(intent);
                finish();
            }
        };

        DialogFactoryUtil.showTwoButtonDialog( this, ao, callback );
    }

    /**
     * 工单回退
     */
    public final void initMenuItems(){
        //工单回退，发送请求。
        PageLoader pageLoader = new PageLoader(this);
        // This sends the order back: action 1111 with sign "back". Only a response of 1 shows the
        // result dialog. Any other response does nothing; the failure callback shows a short message.
        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setShowing(false);
        pageConfig.setRefreshing(false);
        pageLoader.addFormParam("METHOD","65");
        pageLoader.addFormParam("ACTION","1111");
        pageLoader.addFormParam("code",details.orderCode);
        pageLoader.addFormParam("userId",ProjectplatCommitLookImageActivity.this.getContexts().getUserId());
        pageLoader.addFormParam("sign","back");

        pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int response) {
                if (response == 1){
                    showResultDialog("工单回退成功!");
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                Toast.makeText(ProjectplatCommitLookImageActivity.this, "工单回退失败!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Only the top bar's back button is handled here; the two action buttons have their own
     * listeners from bindButtonListeners.
     */
    @Override
    public void onClick( View v )
    {
        if ( v.getId() == R.id.dev_rack_select_query_back_button )
        {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        setContentView( R.layout.activity_projectplat_commit_look_image );

        // loadDetails must run first, because setupViews reads details.orderCode and adds
        // imageLayout, and loadImages refreshes that layout.
        loadDetails();					//读取数据
        setupViews();					//设置界面
        loadImages();					//加载图片
        bindButtonListeners();
    }

    /**
     * 发送请求，流转到下一节点。
     */
    public final void sendCommitRequest(){
        // Same request as the send-back one but with sign "commit". Only a response of 1 shows the
        // success dialog; other responses change nothing, and the failure callback shows a short
        // toast.
        PageLoader pageLoader = new PageLoader(this);
        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setShowing(false);
        pageConfig.setRefreshing(false);
        pageLoader.addFormParam("METHOD","65");
        pageLoader.addFormParam("ACTION","1111");
        pageLoader.addFormParam("code",details.orderCode);
        pageLoader.addFormParam("userId",ProjectplatCommitLookImageActivity.this.getContexts().getUserId());
        pageLoader.addFormParam("sign","commit");

        pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int response) {
                if (response == 1){
                    showResultDialog("工单流转到资料待录入环节成功!");
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                Toast.makeText(ProjectplatCommitLookImageActivity.this, "工单流转失败!", Toast.LENGTH_SHORT).show();
            }
        });

    }



    /**
     * 获取信息
     */
    public final void loadDetails()
    {
        // Requires the ProjectDetailsResp extra; without it details is null and building the image
        // layout throws.
        Intent intent = this.getIntent();
        details = ( ProjectDetailsResp ) intent.getSerializableExtra( ProjectDetailsResp.extra );
        String userId = this.getContexts().getUserId();
        imageLayout = new NetImageLayout( ProjectplatCommitLookImageActivity.this, details.id,userId );
    }

    public final void loadImages(){
        // Loads the photos for the order id given to the layout in loadDetails.
        imageLayout.initAndRefresh();
        this.getContexts().getUserId();
    }

    public final void setupViews(){
        ViewGroup topBar  = ( ViewGroup ) findViewById( R.id.top_head );
        buttonBar = (ViewGroup)findViewById( R.id.inner_list2_bottom_container );
        buttonBar.setVisibility(View.VISIBLE);

        TextView title = (TextView) topBar.findViewById( R.id.head_title );
        String order = details.orderCode;
        String subName = "‘"+order+"’的照片审核";
        title.setText( subName );

        backView = ( ViewGroup ) topBar.findViewById( R.id.dev_rack_select_query_back_button );
        backView.setOnClickListener( this );
        //布局
        ViewGroup root = ( ViewGroup ) this.findViewById( R.id.content );
        // The image layout goes into the inflated layout's content slot, between the top bar and
        // the button bar.
        root.addView( imageLayout );

        //添加过工单流转按钮。
        ViewGroup navLayout = (ViewGroup) View.inflate(this, R.layout.layout_nav_buttons, null);
        // The nav layout's second child is used as the commit button and its first as the
        // send-back button, so that layout's child order must stay as it is.
        commitButton = (BootstrapButton)navLayout.getChildAt(1);
        commitButton.setVisibility( View.VISIBLE );
        commitButton.setText("审核通过流转");
        returnButton = (BootstrapButton) navLayout.getChildAt(0);
        returnButton.setText("工单回退");
        returnButton.setVisibility(View.VISIBLE);

        buttonBar.addView( navLayout );

        buttonBar.setVisibility(View.VISIBLE);
    }

    public void bindButtonListeners(){
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectplatCommitLookImageActivity.this.sendCommitRequest();

            }
        });
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectplatCommitLookImageActivity.this.initMenuItems();
            }
        });
    }
    /**
     * No display model is supplied; the photos come from imageLayout.
     */
    @Override
    public CameraDisplayModel getDisplayModel() {
        return null;
    }
}
