/*
 * Shows the inspection photos of one item passed in by extra. onCreate sets a title-less window
 * and layout, then calls initMenuItems, initImageViews and loadImages in that order. The later two
 * need the extraModel and imageLayout that initMenuItems creates, so the order must hold.
 * getDisplayModel reuses one CameraDisplayModel, keyed by the extra's id.
 */
package cn.com.solvidex.frame.impl.module.roomInspection;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.com.solvidex.frame.entity.local.CameraDisplayModel;
import cn.com.solvidex.frame.entity.local.RoomInspectionImageExtraModel;
import cn.com.solvidex.frame.impl.module.activity.CameraDisplayActivity;
import cn.com.solvidex.frame.ui.layouts.NetImageLayout;

import cn.com.solvidex.frame.R;

/**
 * 展示现场巡检照片
 */
public class RoomInspectionImageActivity extends CameraDisplayActivity implements View.OnClickListener {

    public ViewGroup backButton, refreshButton;
    public RoomInspectionImageExtraModel extraModel;
    public CameraDisplayModel cameraModel = null;
    public NetImageLayout imageLayout;

    @Override
    public CameraDisplayModel getDisplayModel() {
        if (cameraModel == null) {
            cameraModel = new CameraDisplayModel();
        }

        // The id is copied from the extra on every call, even when the cached model is reused.
        cameraModel.id = extraModel.id;

        return cameraModel;
    }

    /**
     * 读取传入参数并创建照片布局
     */
    public final void initMenuItems() {
        extraModel = (RoomInspectionImageExtraModel) this.getIntent().getSerializableExtra(RoomInspectionImageExtraModel.TAG);

        String userId = getContexts().getUserId();
        // The image layout is tied to the item id and the current user id.
        imageLayout = new NetImageLayout(this, extraModel.id, userId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_button:
                // The refresh button opens showImageSourceDialog, and the back button closes the
                // screen.
                showImageSourceDialog();
                break;
            case R.id.dev_rack_select_query_back_button:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_port_image);

        initMenuItems();
        initImageViews();
        loadImages();
    }

    public final void loadImages() {
        imageLayout.initAndRefresh();

        // Only when queryType equals defaultQueryType does the source dialog open at once after
        // the first refresh.
        if (extraModel.queryType == RoomInspectionImageExtraModel.defaultQueryType) {
            showImageSourceDialog();
        }

        String userId = getContexts().getUserId();
    }

    public final void initImageViews() {
        ViewGroup actionBarVG = (ViewGroup) findViewById(R.id.top_head);

        TextView titleTV = (TextView) actionBarVG.findViewById(R.id.head_title);
        // For example, inspectionType "机房" and name "A1" give the title "机房‘A1’的照片".
        titleTV.setText(extraModel.inspectionType + "‘" + extraModel.name + "’的照片");

        backButton = (ViewGroup) actionBarVG.findViewById(R.id.dev_rack_select_query_back_button);
        refreshButton = (ViewGroup) actionBarVG.findViewById(R.id.refresh_button);

        backButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

        ViewGroup listContainerVG = (ViewGroup) this.findViewById(R.id.content);

        // The layout built in initMenuItems is added into the content container here.
        listContainerVG.addView(imageLayout);
    }

}
