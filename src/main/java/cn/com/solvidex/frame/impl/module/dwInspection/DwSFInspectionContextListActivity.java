/*
 * Loads the inspection items of one task and shows them as rows: an item that has a `context`
 * array becomes a dropdown, and any other item becomes a text field that is also kept in
 * `inspectionItems`. A dropdown choice either opens `DwInspectionImageActivity` (for the three
 * statuses checked in `onDataLoaded`) or is sent to the server at once through `submitItemResult`.
 * Save and end both gather the non-blank text values into a name-to-value map and send it as JSON;
 * end also requires every text field to be filled and then calls `finishInspection`. Photos go
 * from a chooser to the camera or `PhotoSelectorActivity`, then to `ImageUploadActivity`, and a
 * local broadcast reports when the upload is done. Every request reads `queryExtra.dWTaskId`, so
 * `queryExtra` must arrive in the launching intent.
 */
package cn.com.solvidex.frame.impl.module.dwInspection;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.local.CameraDisplayModel;
import cn.com.solvidex.frame.entity.local.DwInspectionExtraModel;
import cn.com.solvidex.frame.entity.local.PhotoModel;
import cn.com.solvidex.frame.entity.local.RoomInspectionImageExtraModel;
import cn.com.solvidex.frame.entity.response.DwInspectionContextResponseObject;
import cn.com.solvidex.frame.impl.module.image.PhotoSelectorActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.DwBaseListActivity;
import cn.com.solvidex.frame.ui.activities.ImageUploadActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PhotoUtils;
import unnamed.PageRequestConfig;
import unnamed.CommonUtils;

public class DwSFInspectionContextListActivity extends DwBaseListActivity{

	/**
	 * Copied from `queryExtra` in `preInit`; passed on to the image screen and to the finish
	 * request.
	 */
	public String skipType=null;
	
	/**
	 * Read from the intent in `preInit`; its `dWTaskId` is the task id in every request this
	 * screen sends.
	 */
	public IGResChangeQueryExtra queryExtra = null;
	/**
	 * Only handed back to `DwInspectionListActivity` in `onBackPressed`, so the list screen gets
	 * its extra again.
	 */
	public DwInspectionExtraModel extraModel = null;
	
	public ViewGroup backLayout2;
	public ViewGroup photoButton;
	
	public BroadcastReceiver uploadReceiver;

	/**
	 * Every loaded item, dropdown and text alike, in load order. It is created in `preInit`, so
	 * `onDataLoaded` can append to it.
	 */
	public List<DwInspectionContextResponseObject> resultList;
	/**
	 * Only the text-entry items. Save and end read their values and use the count to check that
	 * every field is filled.
	 */
	public List<DwInspectionContextResponseObject> inspectionItems = new ArrayList<DwInspectionContextResponseObject>();
	/**
	 * Left pointing at the last item after a load.
	 */
	public DwInspectionContextResponseObject currentItem;
	/**
	 * Rebuilt each time the photo chooser opens, so its entries never pile up.
	 */
	public List<String> dialogItems = new ArrayList<String>();

	@Override
	public void onClick(View view) {
		super.onClick(view);
	}

	@Override
	public void bindListeners() {
		super.bindListeners();

		// The header's own back button takes the same route as the system back key, back to the
		// task list.
		backLayout2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				DwSFInspectionContextListActivity.this.onBackPressed();
			}
		});

		photoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				showPhotoChooser();
			}
		});

	}

	/**
	 * A progress or chooser dialog held in `progressDialog` is closed when the configuration
	 * changes.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	@Override
	public void onDestroy() {
		// Pairs with `registerUploadReceiver` in `preInit`, so the receiver is not left registered
		// after the activity is gone.
		unregisterUploadReceiver();
		super.onDestroy();
	}

	@Override
	public void findViews() {
		super.findViews();
		// Both header buttons are looked up inside the header layout, not the whole window;
		// `bindListeners` relies on these fields being set first.
		ViewGroup inflate = (ViewGroup) findViewById(R.id.view_gz_header_layout);
		backLayout2 = (ViewGroup) inflate
				.findViewById(R.id.button_gz_header_back);
		photoButton = (ViewGroup) inflate
				.findViewById(R.id.button_gz_header_photo);

	}

	@Override
	public String getHeaderTitle() {
		return "室分-巡检项列表";
	}

	@Override
	public void onCancelClicked() {
		onEndInspectClick();
	}
	
	/**
	 * Sends whatever text values are filled in, without requiring all of them. For example, three
	 * fields with two filled send a map of two entries. If every field is blank, nothing is sent
	 * and no message appears.
	 */
	@Override
	public void onSaveClicked() {
		if(inspectionItems!=null && inspectionItems.size()>0) {
			Map<String, String> storeMap = new HashMap<String, String>();
			for (DwInspectionContextResponseObject object : inspectionItems) {
				// A blank or whitespace-only value is treated as not entered and left out of the
				// map.
				String value = getTextEditContent(object.name, object.num);
				if(value==null||"".equals(value.trim())) {
					continue;
				}
				
				// Items that share a name go under one key, and the later value wins.
				storeMap.put(object.name, value);
			}
			if(storeMap.size()==0) {
				return;
			}
			
			// Missing user fields become empty strings, so the form never carries a null.
			String userId = (getUserInfo().getUserId() != null) ? getUserInfo().getUserId(): "";
			String loginName = (getUserInfo().getLoginName() != null) ? getUserInfo().getLoginName(): "";
			String loginCode = (getUserInfo().getLoginCode() != null) ? getUserInfo().getLoginCode(): "";
			String phone = (getUserInfo().getPhone() != null) ? getUserInfo().getPhone(): "";
			String shardingId = (getUserInfo().getShardingId() != null) ? getUserInfo().getShardingId(): "";
			
			PageLoader loader = new PageLoader(this);
			loader.addFormParam("METHOD", "69");
			loader.addFormParam("ACTION", "1809");
			loader.addFormParam("taskId", queryExtra.dWTaskId);
			loader.addFormParam("userId", userId);
			loader.addFormParam("loginname", loginName);
			loader.addFormParam("logincode", loginCode);
			loader.addFormParam("ic_phone", phone);
			loader.addFormParam("shardingId", shardingId);
			
			final Gson gson = new Gson();
			final String json = gson.toJson(storeMap);
			
			loader.addFormParam("MAP", json);
			
			PageRequestConfig config = new PageRequestConfig();
			
			// This dialog is closed in both callbacks, so it cannot stay on screen after the
			// request ends.
			final Dialog dialog = DialogFactoryUtil.showMessageDialog(
					DwSFInspectionContextListActivity.this, "正在发送请求...");
			
			loader.loadWithConfig(config, new PageLoader.ResultCallback() {

				@Override
				public void onResult(Object object, int state) {
					dialog.dismiss();
					// The screen stays open after a save; only a network failure leads back to the
					// list.
					if (state == 1) {
						showMessage("巡检项数据保存成功");
					} else {
						showMessage("巡检项数据保存失败，请稍后重试！");
					}
				}
			}, new PageLoader.StringCallback() {

				@Override
				public void onResponse(String errorMessage) {
					dialog.dismiss();
					showMessageAndBack(DwSFInspectionContextListActivity.this
							.getString(R.string.message_network_error));
				}
			});
		}
	}

	/**
	 * Ends the inspection in two steps: save the text values, then, only if that succeeds, ask the
	 * server to finish. With no text items, it goes straight to the finish request.
	 */
	@Override
	public void onEndInspectClick() {
		// The dialog is shown before validation, so every exit below must dismiss it or pass it to
		// `finishInspection`, which dismisses it.
		final Dialog dialog = DialogFactoryUtil.showMessageDialog(
				DwSFInspectionContextListActivity.this, "巡检项提交中...");
		if(inspectionItems!=null && inspectionItems.size()>0) {
			Map<String, String> storeMap = new HashMap<String, String>();
			for (DwInspectionContextResponseObject object : inspectionItems) {
				String value = getTextEditContent(object.name, object.num);
				if(value==null||"".equals(value.trim())) {
					continue;
				}
				
				storeMap.put(object.name, value);
			}
			// Every text field must hold a value. Three fields with two filled give 3 > 2, and the
			// user is told that starred fields are required. Two filled fields that share a name
			// also fail, because they collapse into one map entry.
			if(storeMap.size()==0 || inspectionItems.size()>storeMap.size()) {
				dialog.dismiss();
				showMessage("带星号的为必填项，请检查！");
				return;
			}
			
			String userId = (getUserInfo().getUserId() != null) ? getUserInfo().getUserId(): "";
			String loginName = (getUserInfo().getLoginName() != null) ? getUserInfo().getLoginName(): "";
			String loginCode = (getUserInfo().getLoginCode() != null) ? getUserInfo().getLoginCode(): "";
			String phone = (getUserInfo().getPhone() != null) ? getUserInfo().getPhone(): "";
			String shardingId = (getUserInfo().getShardingId() != null) ? getUserInfo().getShardingId(): "";
			
			PageLoader loader = new PageLoader(this);
			loader.addFormParam("METHOD", "69");
			loader.addFormParam("ACTION", "1809");
			loader.addFormParam("taskId", queryExtra.dWTaskId);
			loader.addFormParam("userId", userId);
			loader.addFormParam("loginname", loginName);
			loader.addFormParam("logincode", loginCode);
			loader.addFormParam("ic_phone", phone);
			loader.addFormParam("shardingId", shardingId);
			
			final Gson gson = new Gson();
			final String json = gson.toJson(storeMap);
			
			loader.addFormParam("MAP", json);
			
			PageRequestConfig config = new PageRequestConfig();
			loader.loadWithConfig(config, new PageLoader.ResultCallback() {

				@Override
				public void onResult(Object object, int state) {
					if (state == 1) {
						// The dialog stays open and is closed by `finishInspection` when the
						// second request returns.
						finishInspection(dialog);
					} else {
						dialog.dismiss();
						showMessage("巡检项数据保存失败，请稍后重试！");
					}
				}
			}, new PageLoader.StringCallback() {

				@Override
				public void onResponse(String errorMessage) {
					dialog.dismiss();
					showMessageAndBack(DwSFInspectionContextListActivity.this
							.getString(R.string.message_network_error));
				}
			});
			
		} else {
			finishInspection(dialog);
		}
		
	}
	
	/**
	 * Request codes for `startActivityForResult`. `onActivityResult` tells results apart by these
	 * values, so they must stay distinct.
	 */
	private final static int REQUEST_SELECT_PHOTO = 0; // 相册选取照片
	private final static int REQUEST_TAKE_PHOTO2 = 1; // 拍照文件存到SDCARD

	private final static int REQUEST_SELECT_IMAGE3 = 5;
	private final static int REQUEST_SELECT_IMAGE4 = 2;
	private final static int REQUEST_TAKE_IMAGE4 = 3;

	/**
	 * Result of `ImageUploadActivity`; a success here starts the upload progress dialog.
	 */
	private final static int REQUEST_UPLOAD_IMAGE = 4;
	
	/**
	 * Set by `createTempImageFile`; the camera branch checks it before uploading.
	 */
	public File tempImageFile;
	/**
	 * Set when an upload screen returns OK and cleared by a failure broadcast; it decides whether
	 * `onUploadFinished` reports success.
	 */
	public boolean imageUploaded = false;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(logTag, CommonUtils.currentCodeLocation() + " requestCode "
				+ requestCode);
		switch (requestCode) {
		case REQUEST_TAKE_PHOTO2: {
			// A missing temp file shows the invalid-file toast even when the camera was cancelled.
			// An existing file is uploaded only on `RESULT_OK`.
			if (tempImageFile != null && tempImageFile.exists()) {
				if (resultCode == RESULT_OK) {
					// compress & upload to server
					uploadPhotoFile(tempImageFile);
				}
			} else {
				Toast.makeText(this, getString(R.string.error_invalid_file),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}

		case REQUEST_SELECT_IMAGE3: {
			if (resultCode == RESULT_OK) {
				// `PhotoSelectorActivity` returns the chosen photos as a serialized list under
				// `IMAGES_MODLE`. Without that extra, nothing happens.
				if (data.getExtras().getSerializable("IMAGES_MODLE") != null) {
					startImageUpload((ArrayList<PhotoModel>) data.getExtras()
							.getSerializable("IMAGES_MODLE"));
				}
			} else {
				Toast.makeText(this, getString(R.string.error_invalid_file),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case REQUEST_SELECT_IMAGE4: {
			if (resultCode == RESULT_OK) {
				data.getStringExtra("path");
			}

			break;
		}
		case REQUEST_TAKE_IMAGE4: {
			if (resultCode == RESULT_OK) {
				data.getStringExtra("path");
			}
			break;
		}

		case REQUEST_UPLOAD_IMAGE: {
			if (resultCode == RESULT_OK) {
				// The progress dialog stays open until the upload broadcast reaches
				// `onUploadFinished`.
				progressDialog = DialogFactoryUtil.showTextDialog(this,
						"照片上传中...", true);
				imageUploaded = true;
			}

			break;
		}

		case REQUEST_SELECT_PHOTO: {
			if (data == null) {
				break;
			}
			if (resultCode != RESULT_OK) {
				break;
			}
			if (data.getData() == null) {
				break;
			}
			// Turns the returned content URI into a file path through the media store's `DATA`
			// column.
			Cursor cursor = this.managedQuery(data.getData(), new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor == null) {
				break;
			}
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				PhotoUtils.isLargeEnough(PhotoUtils.decodeFile(cursor.getString(column_index)));
			}

			break;
		}
		default: {
			break;
		}
		}
	}
	
	/**
	 * Does nothing when the display model has no id, which happens when `queryExtra.dWTaskId` is
	 * null.
	 */
	public void startImageUpload(ArrayList<PhotoModel> models) {
		Intent intent = new Intent(this, ImageUploadActivity.class);
		CameraDisplayModel dModel = getDisplayModel();
		if (dModel != null && dModel.id != null) {
			intent.putExtra("ENTITY_ID", dModel.id);
			intent.putExtra("PHOTO_MODELS", models);
			startActivityForResult(intent, REQUEST_UPLOAD_IMAGE);
		}
	}
	
	public CameraDisplayModel displayModel = null;

	/**
	 * Created lazily, but its id is refreshed from the current task on every call.
	 */
	public CameraDisplayModel getDisplayModel() {
		if (displayModel == null) {
			displayModel = new CameraDisplayModel();
		}
		displayModel.id = queryExtra.dWTaskId;
		return displayModel;
	}

	/**
	 * `powerTaskId` receives the task id passed by the caller. `selectType` and `skipType` go
	 * along as plain extras.
	 */
	public void openInspectionImage(DwInspectionContextResponseObject object, String selectType, String powerTaskId) {
		Intent intent = new Intent();
		intent.setClass(this, DwInspectionImageActivity.class);
		RoomInspectionImageExtraModel imageExtra = new RoomInspectionImageExtraModel();
		imageExtra.name = object.name;
		imageExtra.powerTaskId = powerTaskId;
		imageExtra.queryType = RoomInspectionImageExtraModel.defaultQueryType;
		intent.putExtra(RoomInspectionImageExtraModel.TAG, imageExtra);
		intent.putExtra("selectType", selectType);
		intent.putExtra("skipType", skipType);
		startActivity(intent);
	}
	
	/**
	 * Sends one dropdown choice for one item, identified by item name and task. A successful save
	 * gives no feedback.
	 */
	public void submitItemResult(DwInspectionContextResponseObject object, String selectType, String taskId) {
		String userId = (getUserInfo().getUserId() != null) ? getUserInfo().getUserId(): "";
		String loginName = (getUserInfo().getLoginName() != null) ? getUserInfo().getLoginName(): "";
		String loginCode = (getUserInfo().getLoginCode() != null) ? getUserInfo().getLoginCode(): "";
		String phone = (getUserInfo().getPhone() != null) ? getUserInfo().getPhone(): "";
		String shardingId = (getUserInfo().getShardingId() != null) ? getUserInfo().getShardingId(): "";
		
		PageLoader loader = new PageLoader(this);
		loader.addFormParam("METHOD", "69");
		loader.addFormParam("ACTION", "1806");
		loader.addFormParam("taskId", taskId);
		loader.addFormParam("name", object.name);
		loader.addFormParam("userId", userId);
		loader.addFormParam("loginname", loginName);
		loader.addFormParam("logincode", loginCode);
		loader.addFormParam("ic_phone", phone);
		loader.addFormParam("shardingId", shardingId);
		loader.addFormParam("selectType", selectType);
		
		PageRequestConfig config = new PageRequestConfig();
		// A failed single choice is reported with a message. A network failure is reported and
		// leaves the screen.
		loader.loadWithConfig(config, new PageLoader.ResultCallback() {

			@Override
			public void onResult(Object object, int state) {
				if (state != 1) {
					showMessage("巡检项数据保存失败，请稍后重试！");
				}
			}
		}, new PageLoader.StringCallback() {

			@Override
			public void onResponse(String errorMessage) {
				showMessageAndBack(DwSFInspectionContextListActivity.this
						.getString(R.string.message_network_error));
			}
		});
	}
	
	

	@Override
	public ListDataAdapter initToast() {
		return new DevBaseListAdapter(this);
	}

	/**
	 * Non-cancelable, so the user must confirm, which then returns to the task list through
	 * `onBackPressed`.
	 */
	public void showMessageAndBack(String message) {
		DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
		alertOptions.cancelable = false;
		alertOptions.cancelOnTouchOutside = false;
		alertOptions.message = message;
		DialogFactoryUtil.showTwoButtonDialog(this, alertOptions,
				new DialogFactoryUtil.ConfirmListener() {

					@Override
					public void onConfirm() {
						DwSFInspectionContextListActivity.this.onBackPressed();
					}
				});
	}
	
	/**
	 * Non-cancelable notice whose confirm button only closes it.
	 */
	public void showMessage(String message) {
		DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
		alertOptions.cancelable = false;
		alertOptions.cancelOnTouchOutside = false;
		alertOptions.message = message;
		DialogFactoryUtil.showTwoButtonDialog(this, alertOptions,
				new DialogFactoryUtil.ConfirmListener() {

					@Override
					public void onConfirm() {
					}
				});
	}
	
    /**
     * Unlike `showMessageAndBack`, this closes the screen with `finish()` and does not relaunch
     * the list.
     */
    public void showMessageAndFinish(String message) {
        DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
        alertOptions.cancelable = false;
        alertOptions.cancelOnTouchOutside = false;
        alertOptions.message = message;
        DialogFactoryUtil.showTwoButtonDialog(this, alertOptions,
                new DialogFactoryUtil.ConfirmListener() {

                    @Override
                    public void onConfirm() {
                        DwSFInspectionContextListActivity.this.finish();
                    }
                });
    }

	@Override
	public void preInit() {
		super.preInit();

		Intent intent = getIntent();
		queryExtra = (IGResChangeQueryExtra) intent
				.getSerializableExtra(IGResChangeQueryExtra.TAG);
		extraModel = (DwInspectionExtraModel) intent
				.getSerializableExtra(DwInspectionExtraModel.TAG);
		// Without `queryExtra`, `skipType` stays null. Later requests still dereference
		// `queryExtra`.
		if (queryExtra != null) {
			skipType=queryExtra.skipType; 
		}
		resultList = new ArrayList<DwInspectionContextResponseObject>();

		// Registered here rather than on demand, so the receiver is listening before any upload
		// screen can broadcast.
		registerUploadReceiver();
	}

	@Override
	public void postInit() {
		super.postInit();
		// Loads the item list once base setup has finished and the fields from `preInit` are in
		// place.
		refreshList();
	}

	@Override
	public void onDataLoaded(Object data) {
		// The server answers with this plain text when the task has already been inspected. The
		// screen then closes after confirmation instead of parsing JSON.
		if("已巡检，无需再次巡检！".equals(data.toString())) {
			showMessageAndFinish(data.toString());
			return;
		}
		
		try {
			// The anonymous `TypeToken` subclass keeps the generic element type, so Gson builds
			// `DwInspectionContextResponseObject` instances rather than maps.
			Type listType = new TypeToken<List<DwInspectionContextResponseObject>>() {
			}.getType();
			List<DwInspectionContextResponseObject> resList = new Gson().fromJson(data.toString(), listType);
			if (resList == null) {
				return;
			}

			// Items are appended, so a second load would add rows after the earlier ones.
			resultList.addAll(resList);

			int size = resList.size();
			for (int i = 0; i < size; i++) {
				if (currentItem == null) {
					currentItem = new DwInspectionContextResponseObject();
				}
				currentItem = resList.get(i);
				if (currentItem.context != null) {
					addDropdownItem(currentItem.num, currentItem.name, currentItem.inceptionContext, currentItem.context, 0, true, new DevBaseListAdapter.ItemSelectListener() {
						
						@Override
						public void onItemSelectedWithValue(int item, int position) {
							// Looks up `resultList` by the position passed in. This relies on
							// `position` matching the item's index in load order, since text items
							// are stored there too.
							DwInspectionContextResponseObject temp = resultList.get(position);
							String selectType = "";
							// The chosen index picks the label from the item's `context` array.
							// For example, `context` {"正常","异常"} with item 1 gives "异常", which
							// opens the image screen. Any item above 2 leaves the status empty.
							if (item == 0) {
								selectType = temp.context[0];
							} else if (item == 1) {
								selectType = temp.context[1];
							} else if (item == 2) {
								selectType = temp.context[2];
							}
							
							String status=selectType;
							// These three statuses need photos, so they go to the image screen;
							// every other choice is saved immediately.
							if("异常".equals(status) || "未完成".equals(status) || "有".equals(status)) {
								openInspectionImage(temp,status,queryExtra.dWTaskId);
							} else {
								submitItemResult(resultList.get(position), status, queryExtra.dWTaskId);
							}
							
						}
						
						@Override
						public void onItemSelected(int item) {
							
						}
					},false);
				} else {
					String sNum = currentItem.name;
					addTextEditDwItem(currentItem.num, sNum,
							currentItem.RESULT, true, false, false, true, false, 0, null);
					// Only text rows are tracked here, which is what save and end validate
					// against.
					inspectionItems.add(currentItem);
				}
			}

			// The bottom buttons appear only after a response has been parsed. The early returns
			// above leave them hidden.
			super.setBottomVisibility(true);
		} catch (Exception ex) {
			ex.printStackTrace();
			// A malformed response is reported like a network error, and confirming it goes back
			// to the list.
			showMessageAndBack(DwSFInspectionContextListActivity.this
					.getString(R.string.message_network_error));
		}
	}

	/**
	 * Wraps one file as a single-element photo list, so camera shots follow the same upload path
	 * as picked photos.
	 */
	public final void uploadPhotoFile(File file) {
		PhotoModel photoModel = new PhotoModel(file.getName(),
				file.getAbsolutePath(), true);
		List<PhotoModel> models = new ArrayList<PhotoModel>();
		models.add(photoModel);
		startImageUpload((ArrayList<PhotoModel>) models);
	}

	/**
	 * Supplies the list request's form. Unlike the other requests, `userId` is passed without the
	 * empty-string fallback.
	 */
	@Override
	public void startRequest(PageLoader loader, PageRequestConfig config) {
		String loginName = (getUserInfo().getLoginName() != null) ? getUserInfo().getLoginName(): "";
		String loginCode = (getUserInfo().getLoginCode() != null) ? getUserInfo().getLoginCode(): "";
		String phone = (getUserInfo().getPhone() != null) ? getUserInfo().getPhone(): "";
		String shardingId = (getUserInfo().getShardingId() != null) ? getUserInfo().getShardingId(): "";
		
		config.setRefreshState(true, true);
		loader.addFormParam("METHOD", "69");
		loader.addFormParam("ACTION", "1804");
		loader.addFormParam("taskId", queryExtra.dWTaskId);
		loader.addFormParam("userId", getUserInfo().getUserId());
		loader.addFormParam("loginname", loginName);
		loader.addFormParam("logincode", loginCode);
		loader.addFormParam("ic_phone", phone);
	}

	public void dismissUploadDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * The whole list arrives in one response, so no further pages are requested.
	 */
	@Override
	public boolean hasMore() {
		return false;
	}

	/**
	 * The temp file is created under a fixed folder on external storage, and the camera result
	 * branch later checks that it exists.
	 */
	public final void createTempImageFile() {
		tempImageFile = PhotoUtils.takePhotoToFile(
				"/sdcard/ossmobile/tmpimg/", this);
	}

	public void showPhotoChooser() {
		dialogItems.clear();
		dialogItems.add(getString(R.string.button_take_photo));
		dialogItems.add(getString(R.string.button_select_photo2));
		dialogItems.add(getString(R.string.button_cancel));

		// The chooser is stored in `progressDialog`, so choosing cancel closes it through
		// `dismissUploadDialog`.
		progressDialog = DialogFactoryUtil.showStringListDialog(this,
				dialogItems, new DialogFactoryUtil.ItemSelectListener() {

					@Override
					public void onItemSelected(int index) {
						switch (index) {
						case 0: {
							// 1. create temp image file
							createTempImageFile();
							break;
						}
						case 1: {
							startPhotoSelector();
							break;
						}
						// Index 2, the cancel entry, and any other index just close the chooser.
						default: {
							dismissUploadDialog();
						}
						}
					}
				});
	}

	public final void startPhotoSelector() {

		Intent intent = new Intent(this, PhotoSelectorActivity.class);
		intent.putExtra("KEY_MAX", 3);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// The selection comes back to the `REQUEST_SELECT_IMAGE3` branch of `onActivityResult`.
		startActivityForResult(intent, REQUEST_SELECT_IMAGE3);
	}

	public final void registerUploadReceiver() {
		uploadReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Broadcasts without `UPLOAD_STATE` are ignored, which keeps the `equals` calls
				// below off null.
				if (intent == null || intent.getStringExtra("UPLOAD_STATE") == null) {
					return;
				}
				Log.d(logTag, CommonUtils.currentCodeLocation() + " onReceive "
						+ intent.getStringExtra("UPLOAD_STATE"));
				final String uploadState = intent.getStringExtra("UPLOAD_STATE");
				// Only `SUCCESS` and `FIAL` end the upload; any other state leaves the progress
				// dialog open.
				if (uploadState.equals("SUCCESS")
						|| uploadState.equals("FIAL")) {
					if (uploadState.equals("FIAL")) {
						imageUploaded = false;
					}
					onUploadFinished();
				}
			}
		};

		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_IMAGE_UPLOAD");
		// `LocalBroadcastManager` delivers only broadcasts sent inside this app's process.
		LocalBroadcastManager.getInstance(this).registerReceiver(
				uploadReceiver, filter);
	}
	
	public final void unregisterUploadReceiver() {
		// The null check covers the case where `preInit` never registered a receiver.
		if (uploadReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					uploadReceiver);
		}
	}

	public void onUploadFinished() {
		// uploadDialog is cleared after dismissing, so a second broadcast does nothing. The
		// success message appears only once an upload was started through REQUEST_UPLOAD_IMAGE
		// and did not end in the failure state.
		if (progressDialog != null) {
			progressDialog.dismiss();
			if (imageUploaded) {
				showMessage("图片上传成功！");
			}
			progressDialog = null;
		}
	}
	
	/**
	 * Always reopens `DwInspectionListActivity`. `CLEAR_TOP` with `SINGLE_TOP` reuses an existing
	 * list instance and drops the screens above it, and the list gets its extra model back before
	 * this screen finishes.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(this, DwInspectionListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(DwInspectionExtraModel.TAG, this.extraModel);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Receives the progress dialog from `onEndInspectClick` and dismisses it on every outcome. The
	 * server's state picks the message: 1 means done and back to the list; 0, -2 and -3 each
	 * explain a reason the inspection cannot end; anything else gives a general hint.
	 */
	public void finishInspection(final Dialog dialog) {
		PageLoader loader = new PageLoader(this);
		loader.addFormParam("METHOD", "69");
		loader.addFormParam("ACTION", "1807");
		loader.addFormParam("taskId", queryExtra.dWTaskId);
		// `skipType` may be null when `queryExtra` was absent.
		loader.addFormParam("skipType", skipType);
		
		loader.loadWithConfig(new PageRequestConfig(), new PageLoader.ResultCallback() {

			@Override
			public void onResult(Object object, int state) {
				dialog.dismiss();
				if (state == 1) {
					showMessageAndBack("巡检已完成！");
				} else if (state == 0) {
					showMessage("温馨提示：巡检提交必须要拍照上传，请上传照片后再结束巡检！");
				} else if (state == -2) {
					showMessage("温馨提示：您开始巡检的时间与结束巡检的时间小于5分钟，不允许结束巡检，请再次确认后进行结束巡检！");
				} else if (state == -3) {
					showMessage("温馨提示：巡检项未全部巡检，请核查巡检项后重新结束巡检！");
				} else {
					showMessage("巡检未完成，请检查是否有未巡检的巡检项或巡检时间未超过5分钟！");
				}
			}
		}, new PageLoader.StringCallback() {

			@Override
			public void onResponse(String errorMessage) {
				dialog.dismiss();
				showMessageAndBack(DwSFInspectionContextListActivity.this
						.getString(R.string.message_network_error));
			}
		});
	}
}
