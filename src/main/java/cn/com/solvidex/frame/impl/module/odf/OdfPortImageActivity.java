/*
 * Shows and manages the photos of one ODF terminal. onCreate sets the layout, then initMenuItems
 * reads the extra and builds a NetImageLayout for the terminal id dzId and the current user id;
 * initViews sets the title, wires the back and refresh buttons and adds that layout to the content
 * area; refreshImages loads the photos. That order matters, since initViews, refreshImages and
 * getDisplayModel all read the queryExtra or imageLayout that initMenuItems creates. When opened
 * with QUERY_TYPE_DZ, the image source dialog appears right after loading.
 */
package cn.com.solvidex.frame.impl.module.odf;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.com.solvidex.frame.entity.local.CameraDisplayModel;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.impl.module.activity.CameraDisplayActivity;
import cn.com.solvidex.frame.ui.layouts.NetImageLayout;

import cn.com.solvidex.frame.R;

/**
 * ODF对应端子的查看端子照片页面
 */
public class OdfPortImageActivity extends CameraDisplayActivity implements View.OnClickListener {
    public ViewGroup closeButton;
    public ViewGroup actionButton;

    public DevOdfQueryExtra queryExtra;

    public NetImageLayout imageLayout;

    @Override
    public CameraDisplayModel getDisplayModel() {
        // The model is created once and reused, but its id is copied from queryExtra.dzId on every
        // call.
        if (displayModel == null) {
            displayModel = new CameraDisplayModel();
        }
        displayModel.id = queryExtra.dzId;
        return displayModel;
    }

    public CameraDisplayModel displayModel = null;

    public final void initMenuItems() {
        queryExtra = (DevOdfQueryExtra)getIntent().getSerializableExtra(DevOdfQueryExtra.TAG);
        String userId = getContexts().getUserId();
        imageLayout = new NetImageLayout(this, queryExtra.dzId, userId);
    }

    @Override
    public void onClick(View v) {
        // The back button finishes the page; the refresh button opens the inherited image source
        // dialog.
        int id = v.getId();
        // close button
        if (id == R.id.dev_rack_select_query_back_button) {
            finish();
        // action button
        } else if (id == R.id.refresh_button) {
            showImageSourceDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_port_image);
        initMenuItems();
        initViews();
        refreshImages();
    }

    public final void refreshImages() {
        imageLayout.initAndRefresh();
        if (queryExtra.queryType == DevOdfQueryExtra.QUERY_TYPE_DZ) {
            showImageSourceDialog();
        }
    }

    public final void initViews() {
        ViewGroup root = (ViewGroup)findViewById(R.id.top_head);
        TextView titleView = (TextView)root.findViewById(R.id.head_title);
        // The title joins the device code and the terminal name from the extra.
        String title = queryExtra.devCode + "的" + queryExtra.dz + "端子照片";
        titleView.setText(title);
        closeButton = (ViewGroup)root.findViewById(R.id.dev_rack_select_query_back_button);
        actionButton = (ViewGroup)root.findViewById(R.id.refresh_button);
        closeButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);

        ViewGroup content = (ViewGroup) findViewById(R.id.content);
        content.addView(imageLayout);
    }
}
