/*
 * Records and manages one inspection item's exception note and its photos. On create it reads the
 * intent extras and asks the server for an already saved description and record id; if one comes
 * back, it fills the edit box and attaches a NetImageLayout for that id. Saving posts the typed
 * note and stores the returned id, which then enables photo upload through the inherited camera
 * flow. A local broadcast receiver waits for upload results and then runs a server check, closing
 * the screen when that check returns type 1. The shared field inspectionId gates the whole flow:
 * null means no record, which blocks uploading, makes the save button post, and lets back close
 * the screen at once.
 */
package cn.com.solvidex.frame.impl.module.dwInspection;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.solvidex.frame.entity.local.CameraDisplayModel;
import cn.com.solvidex.frame.entity.local.RoomInspectionImageExtraModel;
import cn.com.solvidex.frame.impl.module.activity.CameraDisplayActivity;
import cn.com.solvidex.frame.ui.layouts.NetImageLayout;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;

import cn.com.solvidex.frame.R;

import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class DwInspectionImageActivity extends CameraDisplayActivity implements View.OnClickListener{

	public Dialog loadingDialog = null;
	public CameraDisplayModel cameraModel = null;
	public EditText descriptionEdit;
	/**
	 * Server id of the saved exception record; it stays null until saveExceptionInfo or
	 * loadInspectionInfo sets it, and it is also copied into the camera model.
	 */
	public String inspectionId = null;
	public RoomInspectionImageExtraModel extraModel;
	public BootstrapButton saveButton = null;
	public String selectType="";
	public ViewGroup cancelLayout;
	public ViewGroup uploadLayout;
	public BroadcastReceiver uploadReceiver2;
	public NetImageLayout imageLayout;

	@Override
	public CameraDisplayModel getDisplayModel() {
		if (cameraModel == null) {
			cameraModel = new CameraDisplayModel();
		}
		cameraModel.id = inspectionId;
		return cameraModel;
	}
	// 校验异常照片是否已上传，已上传则关闭页面
	public final void initMenuItems(){
		dismissDialog(loadingDialog);
		PageLoader loader = new PageLoader(DwInspectionImageActivity.this);
		loader.addFormParam("METHOD", "14");
		loader.addFormParam("ACTION", "1505");
		loader.addFormParam("id", inspectionId);
		loader.loadWithConfig(new PageRequestConfig(), new PageLoader.ResultCallback() {
			@Override
			public void onResult(Object result, int type) {
				if (type == 1) {
					DwInspectionImageActivity.this.finish();
				}else if(type == (-1)){
					showMessageDialog2("温馨提示：此巡检项没有上传异常照片，请上传图片！");
				}
			}
		}, new PageLoader.StringCallback() {
			public void onResponse(String response) {
				showMessageDialog2(getString(R.string.request_failed_retry));
			}

		});
	}
	/*
	 * 接收图片上传广播
	 */
	private void registerUploadReceiver2() {
		uploadReceiver2 = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent != null && intent.getStringExtra("UPLOAD_STATE") != null) {
					String uploadState = intent.getStringExtra("UPLOAD_STATE");
					// Only these two states end an upload; each clears the progress dialog, shows
					// the optional message and reruns the server check. Other states are ignored.
					if (uploadState.equals("SUCCESS") || uploadState.equals("FIAL")) {
						clearProgressDialog();
						String uploadMessage = intent.getStringExtra("MESSAGE");
						if (!TextUtils.isEmpty(uploadMessage))
							showToast(uploadMessage);
						initMenuItems();
					}
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_IMAGE_UPLOAD");
		// Registered through LocalBroadcastManager, so only broadcasts sent inside this app reach
		// it; onDestroy unregisters it.
		LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver2, intentFilter);
	}
	private void unregisterUploadReceiver2() {
		// The receiver is null if registration never ran.
		if (uploadReceiver2 != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver2);
		}
	}
	//点击事件的集合
	@Override
	public void onClick(View v) {
		// With no description typed, or no record saved yet, back just closes the screen. Otherwise
		// the record is deleted first, and the screen closes only if the delete succeeds.
		if(v.equals(cancelLayout)){
			String note ;
			if(descriptionEdit.getText()==null){
				note = null;
			}else{
				note =descriptionEdit.getText().toString();
			}
			if(note.equals("") || inspectionId == null){
				finish();
			}else{
				deleteExceptionInfo();
			}
		}else if(v.equals(uploadLayout)){
			// Photos are tied to the record id carried by the camera model, so uploading needs a
			// saved record first.
			if(inspectionId!=null){
				showImageSourceDialog();
			}else{
				showMessageDialog2("温馨提示：需先提交异常信息，才能上传异常图片！！！");
			}
		}else if(v.equals(saveButton)){
			saveExceptionInfo();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dw_inspection_image);
		// readIntentExtras must come first, because it sets extraModel, which the lookup request
		// reads. initViews binds descriptionEdit, which the lookup callback fills.
		readIntentExtras();
		initViews();
		initData();
	}
	@Override
	public void onDestroy() {
		// Unregister before the base class tears down, so no upload broadcast reaches a destroyed
		// screen.
		unregisterUploadReceiver2();
		super.onDestroy();
	}

	public final void readIntentExtras() {
		Intent intent = getIntent();
		selectType=intent.getStringExtra("selectType");
		intent.getStringExtra("skipType");
		// extraModel's powerTaskId and name key both the lookup request and the save request.
		extraModel = (RoomInspectionImageExtraModel) intent.getSerializableExtra(RoomInspectionImageExtraModel.TAG);
		loadInspectionInfo();
	}
	public final void initData() {
		getContexts().getUserId();
		// The receiver is registered only after the views exist, because its handler shows dialogs
		// and toasts.
		registerUploadReceiver2();
	}
	public final void initViews() {
		ViewGroup root = (ViewGroup) findViewById(R.id.layout_top_header); // 获取头控件布局
		TextView titleTextView = (TextView) root.findViewById(R.id.top_center_textview); // 顶部标题块
		titleTextView.setText("异常情况及照片");
		
		 descriptionEdit =(EditText)findViewById(R.id.edt_prompt);
		 saveButton = (BootstrapButton) findViewById(R.id.btn_save);
		 cancelLayout = (ViewGroup) root.findViewById(R.id.layout_top_left); // 获取顶部返回块
		 uploadLayout = (ViewGroup) root.findViewById(R.id.layout_top_right_2); // 获取顶部上传图片块
		 cancelLayout.setOnClickListener(this);
		 uploadLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);

	}
	/*
	 * 首次保存异常描述
	 *
	 */
	public final void saveExceptionInfo(){
		// Only the first save posts. Once an id exists, pressing save does nothing.
		if(inspectionId==null){
			String note ;
			if(descriptionEdit.getText()==null){
				note = null;
			}else{
				note =descriptionEdit.getText().toString();
			}
			if(note.equals("")){
				showMessageDialog2("温馨提示：您没有输入异常信息，请您重新输入！！！");
				return;
			}else{
				// Missing session values are sent as empty strings rather than null.
				String userId=getContexts().getUserId()!=null?getContexts().getUserId():"";
				String loginName=getContexts().getLoginName()!=null?getContexts().getLoginName():"";
				String loginCode=getContexts().getLoginCode()!=null?getContexts().getLoginCode():"";
				// The device id from TelephonyManager is sent as ic_phone, or an empty string when
				// it is null.
				String deviceId=((android.telephony.TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
				String IMEI=deviceId!=null?deviceId:"";
				String shard = getContexts().getShardingId() != null ? getContexts().getShardingId() : "";
				PageLoader loader = new PageLoader(DwInspectionImageActivity.this);
				loader.addFormParam("METHOD", "69");
				loader.addFormParam("ACTION", "1805");
				loader.addFormParam("userId", userId);
				loader.addFormParam("loginname", loginName);
				loader.addFormParam("logincode", loginCode);
				loader.addFormParam("ic_phone", IMEI);
				loader.addFormParam("shardingId", shard);
				loader.addFormParam("taskId", extraModel.powerTaskId);
				loader.addFormParam("inspectionContent", extraModel.name);
				loader.addFormParam("context", note);
				loader.addFormParam("selectType", selectType);
				loader.loadWithConfig(new PageRequestConfig(), new PageLoader.ResultCallback() {
					@Override
					public void onResult(Object result, int type) {
						// A String result is the new record id. Storing it enables upload, and the
						// prompt's confirm opens the image source chooser.
						if (type == 1 && result != null && result instanceof String) {
							inspectionId = (String) result;
							showUploadPrompt("已保存" + extraModel.name + "的异常问题信息,请点击“确定”上传异常问题图片！");
						}
					}
				}, new PageLoader.StringCallback() {
					public void onResponse(String response) {
						showMessageDialog2(getString(R.string.request_failed_retry));
					}

				});
			}
		}
	}
	/*
	 * 获取已保存的异常描述及编号
	 */
	public final void loadInspectionInfo() {

		PageLoader loader = new PageLoader(DwInspectionImageActivity.this);
		loader.addFormParam("METHOD", "69");
		loader.addFormParam("ACTION", "1808");
		loader.addFormParam("taskId", extraModel.powerTaskId);
		loader.addFormParam("inspectionContent", extraModel.name);
		loader.loadWithConfig(new PageRequestConfig(), new PageLoader.ResultCallback() {
			@Override
			public void onResult(Object result, int type) {
				if (type == 1 && result != null && result instanceof String) {
					String inspectionInfo = (String) result;
					if(!inspectionInfo.equals("") ){
						String userId = getContexts().getUserId();
						// The server packs "description,id". Splitting at the last comma keeps
						// commas inside the description. Example: "leak, near pipe,42" gives the
						// description "leak, near pipe" and the id "42".
						int sep = inspectionInfo.lastIndexOf(',');
						descriptionEdit.setText(inspectionInfo.substring(0, sep));
						inspectionId = inspectionInfo.substring(sep + 1);
						if(inspectionId==null){
							imageLayout = new NetImageLayout(cn.com.solvidex.frame.impl.module.dwInspection.DwInspectionImageActivity.this, "", userId);
						}else{
							imageLayout = new NetImageLayout(cn.com.solvidex.frame.impl.module.dwInspection.DwInspectionImageActivity.this, inspectionId, userId);
						}
						((ViewGroup) findViewById(R.id.content)).addView(imageLayout);
						imageLayout.initAndRefresh();
					}
				}
			}
		}, new PageLoader.StringCallback() {
			// A failed lookup is silently ignored and leaves the form blank.
			public void onResponse(String response) {
			}
		});
	}
	/*
	 * 删除异常描述
	 */
	public final void deleteExceptionInfo(){

		// Sends METHOD 14 / ACTION 1515 for the current id. Only type 1 closes the screen; any
		// other result keeps it open and tells the user to upload photos or delete the note.
		PageLoader loader = new PageLoader(DwInspectionImageActivity.this);
		loader.addFormParam("METHOD", "14");
		loader.addFormParam("ACTION", "1515");
		loader.addFormParam("id", inspectionId);
		loader.loadWithConfig(new PageRequestConfig(), new PageLoader.ResultCallback() {
			@Override
			public void onResult(Object result, int type) {
				if (type == 1) {
					DwInspectionImageActivity.this.finish();
				} else {
					showMessageDialog2("温馨提示：您巡检的这条巡检项已经填写异常信息，未上传图片，请上传照片或删除异常信息！");
				}
			}
		}, new PageLoader.StringCallback() {
			public void onResponse(String response) {
				showMessageDialog2(getString(R.string.request_failed_retry));
			}

		});
	}
	/**
	 * 对话框
	 * @param prompt
	 */
	public void showMessageDialog2(String prompt) {
		// The dialog cannot be cancelled by a back press or an outside touch; its confirm listener
		// does nothing of its own.
		DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
		options.cancelOnTouchOutside = false;
		options.cancelable = false;
		options.message = prompt;

		DialogFactoryUtil.showTwoButtonDialog(DwInspectionImageActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
			@Override
			public void onConfirm() {
			}
		});
	}
	public void showUploadPrompt(String prompt) {
		DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
		options.cancelOnTouchOutside = false;
		options.cancelable = false;
		options.message =prompt;

		DialogFactoryUtil.showTwoButtonDialog(DwInspectionImageActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
			@Override
			public void onConfirm() {
				// Confirming moves the user straight to choosing an image source.
				showImageSourceDialog();
			}
		});
	}
}
