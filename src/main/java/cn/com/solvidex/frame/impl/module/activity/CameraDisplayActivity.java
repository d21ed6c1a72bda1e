/*
 * Base screen that lets a subclass attach photos to an entity and upload them. onCreate builds the
 * three-entry menu and registers a local receiver for ACTION_IMAGE_UPLOAD. showImageSourceDialog
 * offers taking a photo or picking up to three from the album, and those results come back through
 * onActivityResult under request codes 1 and 5. Both paths end in startUpload, which hands a
 * PhotoModel list and the id from getDisplayModel to ImageUploadActivity under request code 4. The
 * single progressDialog2 field is shared by the menu dialog, the uploading text dialog and the
 * result tip dialog.
 */
package cn.com.solvidex.frame.impl.module.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.local.CameraDisplayModel;
import cn.com.solvidex.frame.entity.local.PhotoModel;
import cn.com.solvidex.frame.impl.module.image.PhotoSelectorActivity;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.ui.activities.ImageUploadActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.PhotoUtils;
import unnamed.CommonUtils;

/**
 * 照相机
 *
 */
public abstract class CameraDisplayActivity extends BaseActivity {

	/**
	 * Built from the runtime class, so log lines name the concrete subclass rather than this base
	 * class.
	 */
	public final  String logTag=getClass().getSimpleName();
	
	/**
	 * Label order matters: positions 0, 1 and 2 are what the item listener in
	 * showImageSourceDialog switches on.
	 */
	public List<String> menuItems=new ArrayList<>();
	public BroadcastReceiver uploadReceiver;
	/**
	 * Holds whichever dialog is current. clearProgressDialog dismisses and nulls it, while
	 * dismissProgressDialog only dismisses and keeps the reference.
	 */
	public Dialog progressDialog2=null;
	/**
	 * 照相
	 */
	public File photoFile;


	/**
	 * Appends to menuItems on every call, so a second call would duplicate the three entries;
	 * onCreate calls it once.
	 */
	private void initMenuItems(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int W= dm.widthPixels;
		int H= dm.heightPixels;
		menuItems.add(getString(R.string.take_photo));
		menuItems.add(getString(R.string.choose_from_album));
		menuItems.add(getString(R.string.cancel));
	}

	/**
	 * startUpload returns without doing anything when this returns null or a model whose id is
	 * null.
	 */
	public abstract CameraDisplayModel getDisplayModel();

	/**
	 * The file returned here is kept in photoFile so that the request-code-1 branch of
	 * onActivityResult can check that it exists and then upload it.
	 */
	public final void initToast(){
		photoFile=PhotoUtils.takePhotoToFile("/sdcard/ossmobile/tmpimg/",this);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initMenuItems();
		registerUploadReceiver();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	public void clearProgressDialog(){
		if (progressDialog2!=null){
			progressDialog2.dismiss();
			progressDialog2=null;
		}
	}
	public void dismissProgressDialog(){
		if (progressDialog2!=null){
			progressDialog2.dismiss();
		}
	}
	public void showImageSourceDialog(){
		// Position 0 takes a photo and position 1 opens the album selector; position 2 and any
		// other value only dismiss the menu.
		progressDialog2= DialogFactoryUtil.showStringListDialog(this, menuItems, new DialogFactoryUtil.ItemSelectListener() {
			@Override
			public void onItemSelected(int position) {
				switch (position){
					case 0:
						initToast();
						break;
					case 1:
						openPhotoSelector();
						break;
					case 2:
					default:
						dismissProgressDialog();
						break;
				}
			}
		});
	}

	public final void registerUploadReceiver() {
		uploadReceiver= new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only intents carrying an UPLOAD_STATE extra are handled; anything else on the
				// same action is ignored.
				if (intent!=null&&(intent.getStringExtra("UPLOAD_STATE")!=null)){//上传数据结果
					Log.d(logTag, CommonUtils.currentCodeLocation()+" onReceive "+intent.getStringExtra("UPLOAD_STATE"));
					String state=intent.getStringExtra("UPLOAD_STATE");
					// For either end state the current dialog is replaced by a tip showing the
					// MESSAGE extra, and the posted runnable clears whatever dialog is current
					// 2000 ms later.
					if (state.equals("SUCCESS")||state.equals("FIAL")){//图片上传完毕
						CameraDisplayActivity.this.clearProgressDialog();
						CameraDisplayActivity.this.progressDialog2= DialogFactoryUtil.showTipDialog(CameraDisplayActivity.this,intent.getStringExtra("MESSAGE"));
						new Handler().postDelayed(new Runnable() {
							public void run() {
								CameraDisplayActivity.this.clearProgressDialog();
							}
						}, 2000);
					}

				}
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_IMAGE_UPLOAD");
		// Registered with LocalBroadcastManager, so only broadcasts sent in this process arrive;
		// onDestroy unregisters it.
		LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver,
				intentFilter);
	}
	public final void unregisterUploadReceiver(){
		if (this.uploadReceiver !=null){
			LocalBroadcastManager.getInstance(this).unregisterReceiver(this.uploadReceiver);
		}
	}
	/**
	 * The result of this launch comes back as request code 4, which swaps in the "uploading" text
	 * dialog.
	 */
	public void startUpload(ArrayList<PhotoModel> models) {
		//图片上传
		Intent intent=new Intent(CameraDisplayActivity.this,ImageUploadActivity.class);
		CameraDisplayModel displayModel=getDisplayModel();
		if (displayModel==null||displayModel.id==null) return;
		intent.putExtra("ENTITY_ID",displayModel.id);
		intent.putExtra("PHOTO_MODELS",models);
		startActivityForResult(intent, 4);
	}

	public final void uploadPhotoFile(File tempFile) {
		// Wraps the single file as a one-element list so it goes through the same startUpload path
		// as album picks.
		PhotoModel photoModel=new PhotoModel(tempFile.getName(),tempFile.getAbsolutePath(),true);
		ArrayList<PhotoModel> models=new ArrayList<>();
		models.add(photoModel);
		startUpload(models);
	}

	/**
	 * 开启多个图片选择界面
	 */
	public final void openPhotoSelector(){
		Intent intent = new Intent(this, PhotoSelectorActivity.class);
		intent.putExtra("KEY_MAX",3);//添加需要显示的个数
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);// 跳转时不要动画
		// The selector's result returns under request code 5, where the IMAGES_MODLE extra is
		// read.
		startActivityForResult(intent, 5);
	}
	@Override
	public void onDestroy() {
		// Unregistered before super.onDestroy so the receiver cannot fire on a screen that is
		// being torn down.
		unregisterUploadReceiver();
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(logTag, CommonUtils.currentCodeLocation()+" requestCode "+requestCode);
		// Request codes used here: 1 for the camera, 5 for the album selector and 4 for the upload
		// screen.
		switch (requestCode) {
			case 0 :{
				if (data==null){
					return;
				}
				switch (resultCode) {
					case Activity.RESULT_OK: {
						if (data.getData() == null) {
							/** 本地图库
							 * 地址
							 */
							return;
						} else {
							// Resolves the returned content URI to a file path through the
							// MediaStore DATA column; a null cursor or empty result stops here.
							Cursor cursor = managedQuery(data.getData(),
									new String[] { MediaStore.Images.Media.DATA },
									null, null, null);
							if (cursor == null) {
								return;
							}
							int column_index = cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							if (cursor.getCount() > 0 && cursor.moveToFirst()) {
								String path = cursor.getString(column_index);
								PhotoUtils.isLargeEnough(PhotoUtils.decodeFile(path));
							}
						}
						break;
					}
				}
				break;
			}
			case 5:{
				if (resultCode == Activity.RESULT_OK){

					// 处理返回值
					Bundle bundle = data.getExtras();
					// The extra is cast to ArrayList<PhotoModel> and the whole list is forwarded
					// to startUpload.
					if (bundle.getSerializable("IMAGES_MODLE")!=null){
						ArrayList<PhotoModel> photoModles = (ArrayList<PhotoModel>) bundle.getSerializable("IMAGES_MODLE");// 调用自己定义的类序列化


						startUpload(photoModles);
					}

				}else {
					// Any non-OK result from the selector, including a cancel, shows the no-photo
					// toast.
					Toast.makeText(this, getString(R.string.no_photo), Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case 4: {
				// The previous dialog is cleared first so that only one dialog is held in
				// progressDialog2; the receiver later replaces this one with the tip dialog.
				if (resultCode == Activity.RESULT_OK){//图片上传中...
					//处理图片上传
					clearProgressDialog();
					progressDialog2= DialogFactoryUtil.showTextDialog(this,"照片上传中...", true);
				}
				break;
			}
			case 2:{
				if (resultCode == Activity.RESULT_OK){
					String path=data.getStringExtra("path");

				}
				break;
			}
			case 3:{
				if (resultCode == Activity.RESULT_OK){
					String path=data.getStringExtra("path");
				}
				break;
			}
			case 1: { //照相
				// Checked before resultCode, so a capture that left no file shows the toast
				// whatever the result was; an existing file with a non-OK result reaches the
				// default case and nothing happens.
				if (photoFile ==null||!photoFile.exists()) {//拍照失败
					Toast.makeText(this, getString(R.string.no_photo), Toast.LENGTH_SHORT).show();
					break;
				}
				switch (resultCode) {
					case Activity.RESULT_OK: {
						uploadPhotoFile(photoFile);
						break;
					}
					default: {

						break;
					}
				}
				break;
			}
		}
	}
	@Override
	public void onConfigurationChanged(Configuration paramConfiguration) {
		super.onConfigurationChanged(paramConfiguration);
		// Dismisses without nulling, so a later clearProgressDialog still finds the reference,
		// dismisses it again and nulls it.
		if (this.progressDialog2 != null)
			this.progressDialog2.dismiss();
	}
}
