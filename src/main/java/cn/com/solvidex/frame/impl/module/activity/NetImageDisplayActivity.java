/*
 * Base screen that takes a photo, shrinks it, uploads it through ImageUploadActivity and hands the
 * uploaded images to subclass callbacks. onCreate parses the EXTRAS JSON from the launching intent
 * into extraParams, whose ID and SHARDING_ID values tag each uploaded image, and fills the menu.
 * onStart calls loadData every time the screen starts. A camera result under request code 1 goes
 * through uploadImageFile to startUpload, which sends an UploadImageList as JSON under request
 * code 4. When that returns OK, the returned list goes to onImagesUploaded and a local receiver is
 * registered, so later ACTION_IMAGE_UPLOAD broadcasts reach onImageUploaded one image at a time.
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
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.ui.activities.ImageUploadActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.JsonMapHolder;
import unnamed.FileHelper;
import unnamed.PhotoUtils;
import unnamed.ImageObject;
import unnamed.UploadImageList;
import unnamed.CommonUtils;

public abstract class NetImageDisplayActivity extends Activity {

	/**
	 * Uses the class literal, so logs carry this base class name even from subclasses.
	 */
	public final String logTag=NetImageDisplayActivity.class.getSimpleName();
	public List<String> menuItems=new ArrayList<String>();
	public BroadcastReceiver uploadReceiver;
	/**
	 * Assigned outside this class if at all; here it is only dismissed on a configuration change.
	 */
	public Dialog progressDialog=null;
	/**
	 * 照相
	 */
	public File imageFile;

	/**
	 * 屏幕宽度
	 */
	public int screenWidth;

	/**
	 * 附加参数
	 */
	public Map<String,Object> extraParams;

	/**
	 * screenWidth stored here is the target width that uploadImageFile passes to scaleBitmap, so
	 * this must run before any photo is uploaded.
	 */
	public final void initMenuItems(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		int H= dm.heightPixels;
		menuItems.add(getString(R.string.take_photo));
		menuItems.add(getString(R.string.choose_from_album));
		menuItems.add(getString(R.string.netbala_check));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		// uploadImageFile later reads ID and SHARDING_ID from this map, so the launching intent
		// has to carry an EXTRAS string that JsonMapHolder can parse.
		extraParams= JsonMapHolder.fromJson2(intent.getStringExtra("EXTRAS")).getMap();
		initMenuItems();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, including when the screen returns from the camera or the upload
		// screen.
		loadData();
	}

	public abstract void loadData();

	public void registerUploadReceiver() {
		// Each OK result under request code 4 calls this method, so the old receiver is removed
		// first and only one stays registered.
		if (uploadReceiver!=null){
			LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver);
		}
		uploadReceiver= new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only broadcasts carrying EXTRAS are handled; that JSON becomes a single
				// ImageObject.
				if (intent.getStringExtra("EXTRAS")!=null){//上传数据结果
					new ImageObject();
					ImageObject imageObject=ImageObject.fromJson3(intent.getStringExtra("EXTRAS"));
					Log.i(logTag, CommonUtils.currentCodeLocation()+" onReceive image "+imageObject.toString());
					onImageReceived(imageObject);
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_IMAGE_UPLOAD");
		LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver,
				intentFilter);
	}

	@Override
	protected void onDestroy() {
		// Nulled after unregistering so that a later registerUploadReceiver does not try to
		// unregister it a second time.
		if (uploadReceiver!=null){
			LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver);
			uploadReceiver=null;
		}
		super.onDestroy();
	}

	/**
	 * By default a broadcast image goes straight to onImageUploaded; a subclass can override this
	 * to handle it first.
	 */
	public void onImageReceived(ImageObject image){
		onImageUploaded(image);
	}

	/**
	 * 图片单选完毕,回调
	 * @param imageObject
	 */
	public abstract void onImageUploaded(ImageObject imageObject);

	/**
	 * 图片多选完毕,回调
	 * @param imageObjects
	 */
	public abstract void onImagesUploaded(LinkedList<ImageObject> imageObjects);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes used here: 1 for the camera and 4 for the upload screen.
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
			case 4: { //图片上传结束
				if (resultCode == Activity.RESULT_OK){//图片上传完成
					Log.i(logTag, CommonUtils.currentCodeLocation()+" IMAGE_UPLOADING ");
					// The upload screen returns the images as UploadImageList JSON under EXTRAS.
					// The receiver is registered before the callback so that broadcasts sent after
					// this point are caught.
					String imagesObject=data.getExtras().getString("EXTRAS");
					LinkedList<ImageObject> uploadImages=UploadImageList.fromJson(imagesObject).getImages();
					registerUploadReceiver();
					onImagesUploaded(uploadImages);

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
				// Checked before resultCode, so a missing file shows the toast even on a cancel;
				// an existing file with a non-OK result does nothing.
				if (imageFile==null||!imageFile.exists()) {//拍照失败
					Toast.makeText(this, getString(R.string.no_photo), Toast.LENGTH_SHORT).show();
					break;
				}
				switch (resultCode) {
					case Activity.RESULT_OK: {
						uploadImageFile(imageFile);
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
	/**
	 * 一个文件都上传
	 * @param tempFile
	 */
	public final void uploadImageFile(File tempFile) {

		// The scaled copy is saved as a new file and the original is deleted, so imageFile ends up
		// pointing at the saved copy. When saveBitmap returns null, nothing is uploaded.
		Bitmap bitmap = PhotoUtils.scaleBitmap(screenWidth, tempFile.getAbsolutePath(), 2);
		/*
		if it exists, delete it from sd card*/
		FileHelper.deleteFile(tempFile);
		imageFile = PhotoUtils.saveBitmap(this, bitmap);
		if (imageFile != null) {
			Log.i(logTag, CommonUtils.currentCodeLocation()+" mImagePath "+imageFile.getAbsolutePath());
			ImageObject imageObject=new ImageObject(imageFile.getAbsolutePath(),true);
			// ID and SHARDING_ID are copied as strings only when present; a missing key leaves
			// that field unset.
			if (extraParams.get("ID")!=null){
				imageObject.setEntityId(extraParams.get("ID").toString());
			}
			if (extraParams.get("SHARDING_ID")!=null){
				imageObject.setShardingId(extraParams.get("SHARDING_ID").toString());
			}
			imageObject.setName(imageFile.getName());
			LinkedList<ImageObject> imageObjects=new LinkedList<>();
			imageObjects.add(imageObject);
			startUpload(imageObjects);
		}
	}
	public void startUpload(LinkedList<ImageObject> imageObjects) {
		//图片上传
		Intent intent=new Intent(NetImageDisplayActivity.this,ImageUploadActivity.class);
		// The list is wrapped and sent as JSON under EXTRAS, the same key that the request-code-4
		// result is read back from.
		UploadImageList uploadImages=new UploadImageList(imageObjects);
		intent.putExtra("EXTRAS",uploadImages.toJson());
		startActivityForResult(intent,4);
	}
	@Override
	public void onConfigurationChanged(Configuration paramConfiguration) {
		super.onConfigurationChanged(paramConfiguration);
		if (this.progressDialog != null)
			this.progressDialog.dismiss();
	}
}
