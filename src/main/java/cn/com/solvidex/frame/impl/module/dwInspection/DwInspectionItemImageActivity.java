/*
 * Shows one inspection item's exception read-only, reusing the editing screen's layout. It
 * disables the description box, hides the upload and save controls, and shows the saved
 * description with a NetImageLayout keyed by the item's id. All data comes from the serialized
 * item in the intent. onCreate must read that item before initViews, which ends by calling
 * initMenuItems to fill the views.
 */
package cn.com.solvidex.frame.impl.module.dwInspection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.solvidex.frame.entity.local.CameraDisplayModel;
import cn.com.solvidex.frame.entity.local.DwInspectionItemListObject;
import cn.com.solvidex.frame.impl.module.activity.CameraDisplayActivity;
import cn.com.solvidex.frame.ui.layouts.NetImageLayout;

import cn.com.solvidex.frame.R;

public class DwInspectionItemImageActivity extends CameraDisplayActivity implements View.OnClickListener{

	public CameraDisplayModel cameraModel = null;
	public EditText descriptionEdit;
	public String inspectionId = null;
	public DwInspectionItemListObject itemObject;
	public ViewGroup backButton;
	public NetImageLayout imageLayout;

	@Override
	public CameraDisplayModel getDisplayModel() {
		if (cameraModel == null) {
			cameraModel = new CameraDisplayModel();
		}
		cameraModel.id = inspectionId;
		return cameraModel;
	}
	/**
	 * Needs itemObject and descriptionEdit, both set earlier in the onCreate sequence. A null item
	 * id gives the image layout an empty-string id.
	 */
	public final void initMenuItems(){
		String userId=getContexts().getUserId();
		String description=itemObject.detailed_description;
		descriptionEdit.setText(description);
		inspectionId = itemObject.id;
		if(inspectionId==null){
			imageLayout=new NetImageLayout(cn.com.solvidex.frame.impl.module.dwInspection.DwInspectionItemImageActivity.this, "", userId);
		}else{
			imageLayout=new NetImageLayout(cn.com.solvidex.frame.impl.module.dwInspection.DwInspectionItemImageActivity.this, inspectionId, userId);
		}
		((ViewGroup) findViewById(R.id.content)).addView(imageLayout);
		imageLayout.initAndRefresh();
	}

	@Override
	public void onClick(View v) {
		// Matches by view id rather than by reference; the back block is the only listened view.
		if(v.getId()==R.id.layout_top_left){
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pans the window instead of resizing it when the keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		setContentView(R.layout.activity_dw_inspection_image);
		// The item must be read before initViews, because initViews ends by filling the views from
		// it.
		readIntentItem();
		initViews();
		initData();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public final void readIntentItem() {
		Intent intent = getIntent();
		itemObject = (DwInspectionItemListObject) intent.getSerializableExtra(DwInspectionItemListObject.TAG);
	}
	public final void initData() {
		
	}
	public final void initViews() {
		ViewGroup root = (ViewGroup) findViewById(R.id.layout_top_header); // 获取头控件布局
		TextView titleTextView = (TextView) root.findViewById(R.id.top_center_textview); // 顶部标题块
		titleTextView.setText("异常详情");
		
		TextView promptTextView =(TextView)findViewById(R.id.txt_tips);
		// Sets a fixed 10-pixel height on the tip text view.
		promptTextView.setHeight(10);
		promptTextView.setText("异常信息及图片如下：");
		
		 descriptionEdit =(EditText)findViewById(R.id.edt_prompt);
		 // The hint is visible only when the item's description is empty.
		 descriptionEdit.setHint("未查询到异常信息！！！");
		 descriptionEdit.setEnabled(false);
		 backButton = (ViewGroup) root.findViewById(R.id.layout_top_left); // 获取顶部返回块
		 // Hiding upload and save keeps this screen view-only.
		 root.findViewById(R.id.layout_top_right_2).setVisibility(View.GONE); // 隐藏顶部上传图片块
		findViewById(R.id.btn_save).setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		initMenuItems();
	}
}
