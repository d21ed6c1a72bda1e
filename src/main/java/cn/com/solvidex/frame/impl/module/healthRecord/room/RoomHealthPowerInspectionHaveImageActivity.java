/*
 * Shows the photos of one power inspection task. onCreate reads the RoomInspectionImageExtraModel
 * from the intent and builds a NetImageLayout for its powerTaskId and the current user. It then
 * places that layout in the content area under a titled header and starts the load. The steps must
 * run in this order, because setupViews adds imageLayout and reads imageExtra, and loadImages
 * refreshes the layout that initMenuItems created.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.room;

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

public class RoomHealthPowerInspectionHaveImageActivity extends CameraDisplayActivity implements View.OnClickListener {
    public ViewGroup backView;
    public RoomInspectionImageExtraModel imageExtra;
    public NetImageLayout imageLayout;

    public final void initMenuItems() {
        // The extra must be present under RoomInspectionImageExtraModel.TAG, since setupViews and
        // loadImages use imageExtra and imageLayout without null checks.
        imageExtra = (RoomInspectionImageExtraModel) this.getIntent().getSerializableExtra(RoomInspectionImageExtraModel.TAG);
        String authUserId = this.getContexts().getUserId();
        imageLayout = new NetImageLayout(this, imageExtra.powerTaskId, authUserId);
    }

    @Override
    public void onClick(View v) {

        // Only the back view is registered with this listener, and it closes the screen.
        if (v.getId() == R.id.back) {
            this.finish();
            return;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String infoNo = (String) this.getIntent().getSerializableExtra("INFO");
        // requestWindowFeature runs before setContentView, which Android requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.layout_room_health_power_insprction_have_image);
        initMenuItems();
        setupViews();
        loadImages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载图片
     */
    public final void loadImages() {
        imageLayout.initAndRefresh();
        String user = this.getContexts().getUserId();
    }

    /**
     * 初始化 相关控件
     */
    public final void setupViews() {

        ViewGroup source;
        source = (ViewGroup) this.findViewById(R.id.header_layout);
        TextView titleView = (TextView) source.findViewById(R.id.ui_title_layout_display_res_layout_title_id);
        // Wraps the room name in quotes, so name A1 gives ‘A1’的照片.
        titleView.setText("‘" + imageExtra.name + "’的照片");

        backView = (ViewGroup) source.findViewById(R.id.back);

        View pageView = source.findViewById(R.id.next_page);
        // Hides the next-page control, leaving only back in the header.
        pageView.setVisibility(View.GONE);
        backView.setOnClickListener(this);

        source = (ViewGroup) this.findViewById(R.id.content);
        source.addView(imageLayout);
    }

    @Override
    public CameraDisplayModel getDisplayModel() {
        return null;
    }


}
