/*
 * Lets the user build a grid of photos for one entity and hand them to FileUploadService for
 * upload. The shared photoModels list holds, at index 0, a placeholder PhotoModel whose original
 * path is "add"; the adapter draws it as the add button. removeAddButton strips the placeholder
 * whenever the list leaves the activity (to the selector or the upload service), and addAddButton
 * puts it back. onCreate must run initData before initViews, because the adapter takes photoModels
 * and the grid takes columnCount. Long-pressing a real photo enters delete mode (static
 * selectMode), where a tap removes photos and the back and submit buttons behave differently.
 */
package cn.com.solvidex.frame.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.constant.Constant;
import cn.com.solvidex.frame.entity.local.PhotoModel;
import cn.com.solvidex.frame.impl.module.image.PhotoSelectorActivity;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.service.FileUploadService;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.ActionPopupWindow;
import unnamed.ImageGridAdapter;
import unnamed.PhotoUtils;

public class ImageUploadActivity extends BaseActivity implements
		View.OnClickListener {
	public final String logTag = ImageUploadActivity.class.getSimpleName();

	public ViewGroup titleBar;
	public ViewGroup backButton;
	public ViewGroup submitButton;
	public GridView imageGrid;
	public ImageGridAdapter imageAdapter;
	public ActionPopupWindow popupWindow = null;
	/**
	 * Holds the menu dialog returned by showMenuDialog so the cancel choice can dismiss it; it
	 * stays null until the menu is first shown.
	 */
	public Dialog dialog = null;
	/**
	 * Filled by initData with camera, album and cancel in that order, which the indices 0, 1 and
	 * any other value in showMenuDialog's switch rely on.
	 */
	public List<String> menuItems = new ArrayList<String>();
	/**
	 * 3 in portrait, 4 in landscape; set in initData and applied to the grid in initViews.
	 */
	public int columnCount = 3;

	public String entityId;
	public String shardingId;

	public File cameraFile;
	/**
	 * Backs the grid adapter directly, so every change must be followed by notifyDataSetChanged;
	 * index 0 is the "add" placeholder while the screen is shown.
	 */
	public ArrayList<PhotoModel> photoModels = null;
	/**
	 * Static, so it is shared by every instance of this activity; initData resets it so a new
	 * screen opens out of delete mode.
	 */
	public static Boolean selectMode = false;

	// 拍照，照片保存到临时目录
	public final void initToast() {
		// Keeps the target file so onActivityResult can check under request code 1 that it exists
		// before adding it.
		cameraFile = PhotoUtils.takePhotoToFile("/sdcard/ossmobile/tmpimg/",
				ImageUploadActivity.this);

	}

	public void dismissDialog() {
		// No-op if the menu was never shown.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void showMenuDialog() {
		dialog = DialogFactoryUtil.showStringListDialog(this, menuItems,
				new DialogFactoryUtil.ItemSelectListener() {

					@Override
					public void onItemSelected(int i) {
						// Index 2 (cancel) and any other index fall to default and only close the
						// dialog.
						switch (i) {
						case 0:
							prepareTempFileFromActivity(ImageUploadActivity.this);
							break;
						case 1:
							openPhotoSelectorFromActivity(ImageUploadActivity.this);
							break;
						default:
							dismissDialog();
							break;
						}
					}
				});
	}

	/**
	 * Removes the placeholder first so the selector receives only real photos; request code 5 in
	 * onActivityResult re-adds it on both the OK and the cancel path.
	 */
	public final void openPhotoSelector() {
		Intent intent = new Intent(this, PhotoSelectorActivity.class);
		intent.putExtra("KEY_MAX", 3);
		removeAddButton(photoModels);
		intent.putExtra("IMAGES_MODLE", photoModels);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		this.startActivityForResult(intent, 5);
	}

	public final void initData() {
		// 菜单项：拍照、从相册选取、取消
		menuItems.add(getString(R.string.photo_option_camera));
		menuItems.add(getString(R.string.photo_option_album));
		menuItems.add(getString(R.string.photo_option_cancel));

		photoModels = new ArrayList<PhotoModel>();
		// Must be reset here because the field is static and would otherwise carry delete mode
		// over from an earlier screen.
		selectMode = false;

		Intent intent = getIntent();

		if (intent.getStringExtra("ENTITY_ID") != null) {
			entityId = intent.getStringExtra("ENTITY_ID");
		}

		if (intent.getStringExtra("SHARDING_ID") != null) {
			shardingId = intent.getStringExtra("SHARDING_ID");
		}

		// Photos passed in by the caller are copied into this activity's own list, and the
		// placeholder is then put in front of them.
		if (intent.getSerializableExtra("PHOTO_MODELS") != null) {
			@SuppressWarnings("unchecked")
			ArrayList<PhotoModel> photoModels = (ArrayList<PhotoModel>) intent
					.getSerializableExtra("PHOTO_MODELS");

			this.photoModels.addAll(photoModels);
		}

		addAddButton(this.photoModels);

		if (CommonUtils.isPortrait(this))
			columnCount = 3;
		else
			columnCount = 4;
	}

	public final void bindListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping the placeholder first leaves delete mode, then opens the camera/album
				// menu.
				boolean isAddActionBtn = photoModels.get(position)
						.getOriginalPath().equals("add");

				if (isAddActionBtn) {
					if (selectMode) {
						selectMode = false;
						imageAdapter.notifyDataSetChanged();
					}
					showMenuDialog();
				} else {
					// Outside delete mode, a tap on a real photo does nothing.
					if (selectMode) {
						photoModels.remove(position);
						imageAdapter.notifyDataSetChanged();
						// 如果只剩下添加按钮就不再显示删除按钮
						if (photoModels.size() == 1) {
							selectMode = false;
						}
					}
				}
			}

		});

		imageGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				boolean isAddActionBtn = photoModels.get(position)
						.getOriginalPath().equals("add");

				// Returning false leaves the long press on the placeholder unconsumed, so it never
				// starts delete mode.
				if (isAddActionBtn) {
					return false;
				} else {
					selectMode = true;
					imageAdapter.notifyDataSetChanged();
				}

				return true;
			}

		});
	}

	/**
	 * Relies on initData having set columnCount and photoModels.
	 */
	public final void initViews() {
		/*----------------------------------------------------------*/
		
		titleBar = (ViewGroup) findViewById(R.id.top_head);

		((TextView) titleBar.findViewById(R.id.head_title))
				.setText(R.string.title_image_upload);
		backButton = (ViewGroup) titleBar.findViewById(R.id.dev_rack_select_query_back_button);
		submitButton = (ViewGroup) titleBar
				.findViewById(R.id.send_right);

		/*----------------------------------------------------------*/
		
		imageGrid = ((GridView) findViewById(R.id.grid_view));
		imageGrid.setNumColumns(columnCount);
		imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		imageAdapter = new ImageGridAdapter(this);
		imageAdapter.setItemSize(CommonUtils.getScreenWidth(this), 3);
		imageAdapter.setItems(photoModels);
		imageGrid.setAdapter(imageAdapter);

		/*----------------------------------------------------------*/
	}

	/**
	 * Strips the placeholder so only real photos, each tagged with the entity and sharding ids,
	 * reach the service; the activity then finishes with RESULT_OK and no data.
	 */
	public final void submitPhotos() {
		removeAddButton(photoModels);

		for (PhotoModel photoModel : photoModels) {
			photoModel.setEntityId(entityId);
			photoModel.setShardingId(shardingId);
			// Every photo gets the entity and sharding ids and the uploading status before it is
			// handed over.
			photoModel.setUploadStatus(Constant.IMAGE_UPLOAD_STATUS_UPLOADING);
		}

	    /* 上传图片服务 */
		Intent fileUploadService = new Intent(this,
				FileUploadService.class);
		fileUploadService.putExtra("PHOTO_MODELS", photoModels);
		startService(fileUploadService);

		this.setResult(RESULT_OK, null);
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 1:
			// The "file not found" toast is shown whenever the file is missing, whatever the
			// result code.
			if (cameraFile != null && cameraFile.exists()) {
				if (resultCode == RESULT_OK) {
					addCapturedPhoto(cameraFile);
				}
			} else {
				Toast.makeText(this,
						getString(R.string.photo_file_not_found),
						Toast.LENGTH_SHORT).show();
			}

			break;
		case 0:
			if (data == null)
				return;
			switch (resultCode) {
			case RESULT_OK:
				if (data.getData() == null)
					return;

				// Resolves the returned content URI to a file path through the MediaStore DATA
				// column, reading only the first row.
				Cursor cursor = managedQuery(data.getData(),
						new String[] { MediaStore.Images.Media.DATA }, null,
						null, null);
				if (cursor != null) {
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					if (cursor.getCount() > 0 && cursor.moveToFirst()) {
						String path = cursor.getString(column_index);
						PhotoUtils.isLargeEnough(PhotoUtils.decodeFile(path));
					}
				}
				break;
			}
			break;
		case 2:
			switch (resultCode) {
			case RESULT_OK:
				data.getStringExtra("path");
				break;
			}
			break;
		case 3:
			switch (resultCode) {
			case RESULT_OK:
				data.getStringExtra("path");
				break;
			}
			break;
		case 5:
			if (resultCode == RESULT_OK) {
				// 先加回添加图片按钮；有选择结果时再替换为所选图片并重新添加按钮
				addAddButton(photoModels);

				// On RESULT_OK the code assumes data carries extras.
				Bundle bundle = data.getExtras();
				if (bundle.getSerializable("IMAGES_MODLE") != null) {
					@SuppressWarnings("unchecked")
					ArrayList<PhotoModel> mSelectors = (ArrayList<PhotoModel>) bundle
							.getSerializable("IMAGES_MODLE");

					photoModels.clear();
					Log.i(logTag,
							CommonUtils.currentCodeLocation()
									+ " mSelectors size " + mSelectors.size());
					photoModels.addAll(mSelectors);

					addAddButton(photoModels);
					imageAdapter.notifyDataSetChanged();
				}
			} else {
				// On cancel the placeholder removed in openPhotoSelector is restored so the grid
				// keeps its add button.
				addAddButton(photoModels);
				imageAdapter.notifyDataSetChanged();
				Toast.makeText(this,
						getString(R.string.photo_file_not_found),
						Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// In delete mode, back only leaves the mode; otherwise it closes the screen.
		case R.id.dev_rack_select_query_back_button:
			if (selectMode) {
				selectMode = false;
				imageAdapter.notifyDataSetChanged();
			} else {
				finish();
			}

			break;
		case R.id.send_right:
			// Submitting is ignored while delete mode is on.
			if (!selectMode) {
				submitPhotos();
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_upload);

		// Order matters: data first, then views that read it, then listeners that need the views.
		initData();
		initViews();
		bindListeners();
	}

	@Override
	public void onDestroy() {
		Log.i(logTag, CommonUtils.currentCodeLocation() + " onDestroy ");

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeat count 0 ignores auto-repeat from a held back key; the same delete-mode rule as
		// the title-bar back button applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (selectMode) {
				selectMode = false;
				imageAdapter.notifyDataSetChanged();
			} else {
				finish();
			}
		}

		return false;
	}

	// 菜单选择拍照时调用
	public static void prepareTempFileFromActivity(ImageUploadActivity activity) {
		activity.initToast();
	}

	// 菜单选择从相册选取时调用
	public static void openPhotoSelectorFromActivity(
			ImageUploadActivity activity) {
		activity.openPhotoSelector();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	// 添加PhotoSelector按钮
	public final void addAddButton(ArrayList<PhotoModel> photos) {
		// Inserts unconditionally at index 0, so callers must make sure no placeholder is already
		// present or there will be two.
		photos.add(0, new PhotoModel("add"));
	}

	// 移除PhotoSelector按钮
	public final void removeAddButton(ArrayList<PhotoModel> photos) {
		// Removes only a placeholder at index 0; a null or empty list is left alone.
		if (photos != null && photos.size() > 0
				&& photos.get(0).getOriginalPath().equals("add")) {
			photos.remove(0);
		}
	}

	// 添加拍摄的相片
	public final void addCapturedPhoto(File photoFile) {
		// Does nothing before initViews has built the adapter; appending at the end keeps the
		// placeholder first.
		if (photoFile != null && imageAdapter != null) {
			PhotoModel photo = new PhotoModel();
			photo.setOriginalPath(photoFile.getAbsolutePath());
			photo.setName(photoFile.getName());
			photoModels.add(photo);
			imageAdapter.notifyDataSetChanged();
		}
	}
}
