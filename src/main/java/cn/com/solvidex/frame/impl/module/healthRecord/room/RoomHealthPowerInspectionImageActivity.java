/*
 * Shows, read-only, the abnormal note and image recorded for one power inspection item. onCreate
 * sets the layout, then readIntent reads the task extra and the INFO text and sends a request with
 * both; initViews then sets the title and a disabled text box. When the server replies with code 1
 * and a non-empty string, the callback splits it into a note and an image id, fills the box and
 * adds a NetImageLayout to the content area. getDisplayModel returns a reused model that holds the
 * image id from the latest reply.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.room;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.solvidex.frame.entity.local.CameraDisplayModel;
import cn.com.solvidex.frame.entity.local.RoomInspectionImageExtraModel;
import cn.com.solvidex.frame.impl.module.activity.CameraDisplayActivity;
import cn.com.solvidex.frame.ui.layouts.NetImageLayout;

import cn.com.solvidex.frame.R;

import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class RoomHealthPowerInspectionImageActivity extends CameraDisplayActivity implements View.OnClickListener {
    public ViewGroup backView;

    /**
     * The inspection item, read from intent extra INFO and sent with the task id.
     */
    public String inspectionContent;

    public RoomInspectionImageExtraModel imageExtra;

    public EditText abnormalInfoEdit;

    public NetImageLayout imageLayout;

    public CameraDisplayModel displayModel = null;

    /**
     * Stays null until a reply containing a comma arrives; getDisplayModel reads it.
     */
    public String imageId = null;

    /**
     * Needs imageExtra and inspectionContent already set, which is why readIntent calls it only
     * after reading the intent.
     */
    public final void initMenuItems() {
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "14");
        loader.addFormParam("ACTION", "1504");

        loader.addFormParam("taskId", imageExtra.powerTaskId);
        loader.addFormParam("inspectionContent", inspectionContent);
        loader.loadWithConfig(new PageRequestConfig(), new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object object, int resultCode) {
                // Any reply other than code 1 with a non-empty String leaves the box showing its
                // hint and adds no image layout.
                if (resultCode != 1) {
                    return;
                }
                if (object == null || !(object instanceof String)) {
                    return;
                }
                String content = (String) object;
                if (content.equals("")) {
                    return;
                }
                String authUserId = RoomHealthPowerInspectionImageActivity.this.getContexts().getUserId();
                // For example, the reply "note,12" fills the text box with "note" and loads image
                // id "12".
                // The image id follows the last comma, so a note that holds commas stays whole.
                int index = content.lastIndexOf(',');
                abnormalInfoEdit.setText(index < 0 ? content : content.substring(0, index));
                imageId = index < 0 ? null : content.substring(index + 1);

                // Without an image id, a layout is still created, with an empty id, and added.
                if (imageId == null) {
                    imageLayout = new NetImageLayout(RoomHealthPowerInspectionImageActivity.this, "", authUserId);
                } else {
                    imageLayout = new NetImageLayout(RoomHealthPowerInspectionImageActivity.this, imageId, authUserId);
                }
                // findViewById here needs the content view to be set already, which onCreate does
                // before readIntent.
                ViewGroup source = (ViewGroup) findViewById(R.id.content);
                source.addView(imageLayout);
                imageLayout.initAndRefresh();
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            this.finish();
            return;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_room_health_power_inspection_abnormal_info_edit);
        readIntent();
        initViews();
        initUser();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public final void readIntent() {
        Intent mIntent = this.getIntent();
        imageExtra = (RoomInspectionImageExtraModel) mIntent.getSerializableExtra(RoomInspectionImageExtraModel.TAG);
        // The INFO extra is cast to String, so a value of another type would throw here.
        inspectionContent = (String) mIntent.getSerializableExtra("INFO");

        // 查询并，初始化图片
        initMenuItems();
    }

    public final void initUser() {
        String authUserId = this.getContexts().getUserId();
    }

    /**
     * 初始化 相关控件
     */
    public final void initViews() {

        ViewGroup source;
        source = (ViewGroup) this.findViewById(R.id.header_layout);
        TextView titleView = (TextView) source.findViewById(R.id.ui_title_layout_display_res_layout_title_id);
        titleView.setText("‘" + imageExtra.name + "’机房的异常详情");

        // 异常信息提示标题
        TextView infoView = (TextView) this.findViewById(R.id.abnormal_info_txt);
        // TextView.setHeight takes pixels, so this sets a height of 10 pixels.
        infoView.setHeight(10);
        infoView.setText("异常信息及图片如下：");

        // 异常信息输入框 abnormal_edit_info
        abnormalInfoEdit = (EditText) this.findViewById(R.id.abnormal_edit_info);
        abnormalInfoEdit.setHint("未查询到异常信息！！！");
        // Disabled so the note is display-only. The hint remains until a reply fills the box.
        abnormalInfoEdit.setEnabled(false);

        backView = (ViewGroup) source.findViewById(R.id.back);
        // 展示不需要保存按钮和拍照
        View pageView = source.findViewById(R.id.next_page);
        pageView.setVisibility(View.GONE);
        View img = this.findViewById(R.id.more_display);
        img.setVisibility(View.GONE);
        backView.setOnClickListener(this);
    }


    @Override
    public CameraDisplayModel getDisplayModel() {
        // Created once and reused. Each call refreshes its id from imageId, which may be null.
        if (displayModel == null) {
            displayModel = new CameraDisplayModel();
        }
        displayModel.id = this.imageId;
        return displayModel;
    }
}
