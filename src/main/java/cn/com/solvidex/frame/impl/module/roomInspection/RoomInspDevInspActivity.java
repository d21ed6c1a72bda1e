/*
 * Shows one device's inspection checklist and sends each check result to the server. The list
 * request carries devId and taskId, and onDataLoaded parses the reply into info and draws seven
 * rows; a row starts checked when its flag is "1". Checking a row confirms the current value.
 * Unchecking a row reports an error, either directly, through an edit dialog, or through a query
 * screen whose choice comes back in onNewIntent. The header's next button starts photo capture,
 * and an upload of the returned photos leads back to the resource list. onItemChecked and
 * onNewIntent read info, so both depend on a successful load.
 */
package cn.com.solvidex.frame.impl.module.roomInspection;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.constant.RoomInspFieldTypeEnum;
import cn.com.solvidex.frame.constant.RoomInspResTypeEnum;
import cn.com.solvidex.frame.entity.response.room_inspection.RoomInspDevInspInfoResp;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.network.api.abs.IRoomInspectionApi.FieldNameEnum;
import cn.com.solvidex.frame.network.api.abs.IRoomInspectionApi.InspStateEnum;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.dradatro.common.photo_upload.PhotoType;
import com.dradatro.common.photo_upload.PhotoUploadActivity;
import com.google.gson.Gson;

import java.util.List;

import unnamed.ApiFactory;
import unnamed.DevBaseListAdapter;
import unnamed.InspNavigator;
import unnamed.ListDataAdapter;
import unnamed.NumberValidator;
import unnamed.PageLoader;
import unnamed.ParamProvider;
import unnamed.PageRequestConfig;

public class RoomInspDevInspActivity extends DevBaseListActivity implements ParamProvider.ParamFiller {

	/**
	 * Filled from launch extras in preInit: devId and taskId key every load and submission, specId
	 * goes to the query screen, and roomId is used only for the photo upload.
	 */
	public String devId, taskId, devName, specId, roomId;

	public BootstrapButton nextButton;

	/**
	 * Null until a reply parses, and after that the source of each field's previous value for
	 * submissions.
	 */
	public RoomInspDevInspInfoResp info;

	@Override
	public void startRequest(PageLoader pageLoader, PageRequestConfig pageConfig) {
		pageLoader.addFormParam("devId", devId);
		pageLoader.addFormParam("taskId", taskId);
		pageConfig.setPath("10005/12");
		// The checklist is one page, so hasMore returns false and no further page is requested.
		pageConfig.setRefreshState(false, true);
	}

	@Override
	public String getHeaderTitle() {
		return devName + "巡检";
	}

	@Override
	public void preInit() {
		super.preInit();
		devId = getIntent().getStringExtra("devId");
		devName = getIntent().getStringExtra("devName");
		specId = getIntent().getStringExtra("specId");
		taskId = getIntent().getStringExtra("taskId");
		roomId = getIntent().getStringExtra("roomId");
	}

	@Override
	public void postInit() {
		super.postInit();
		// Loads the checklist once the fields from preInit are set, because startRequest sends
		// devId and taskId.
		refreshList();
	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		nextButton.setOnClickListener(this);
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void onDataLoaded(Object object) {
		try {
			// A parse failure or missing field is caught and printed, so no rows are drawn and
			// info keeps its earlier value (null on the first load).
			info = new Gson().fromJson(object.toString(), RoomInspDevInspInfoResp.class);

			// The first argument is the position that onItemChecked switches on. For example,
			// is_name_id "1" shows row 3 checked, and "0" or null shows it unchecked.
			showPicker(1, "现场有此资源", isFlagSet(info.is_resource_id), this);
			showPicker(2, "现场粘贴二维码", isFlagSet(info.is_qrCode_id), this);
			showPicker(3, "名称：" + info.name, isFlagSet(info.is_name_id), this);
			showPicker(4, "型号：" + info.model, isFlagSet(info.is_type_id), this);
			showPicker(5, "厂家：" + info.vendor_name, isFlagSet(info.is_manu_id), this);
			showPicker(6, "所属机架：" + info.belong_rack, isFlagSet(info.is_ware_id), this);
			showPicker(7, "上架高度：" + info.up_height, isFlagSet(info.is_upheight_id), this);

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public final boolean isFlagSet(String value) {
		// The literal is the receiver, so a null flag gives false rather than an exception.
		return "1".equals(value);
	}

	@Override
	public ListDataAdapter initToast() {
		return new DevBaseListAdapter(this);
	}

	@Override
	public void onItemChecked(int position, boolean checked) {
		// Confirming sends the stored value as both previous and current, so the server sees no
		// change, only a correct state.
		if (checked) {
			InspStateEnum inspStateEnum = InspStateEnum.correct;
			if (position == 1) {
				submitState(inspStateEnum, FieldNameEnum.is_resource_id);
			} else if (position == 2) {
				submitState(inspStateEnum, FieldNameEnum.is_qrcode_id);
			} else if (position == 3) {
				String val = info.name;
				validateAndSubmit("名称", val, val, inspStateEnum, FieldNameEnum.is_name_id);
			} else if (position == 4) {
				String val = info.model;
				validateAndSubmit("型号", val, val, inspStateEnum, FieldNameEnum.is_type_id);
			} else if (position == 5) {
				String val = info.vendor_name;
				validateAndSubmit("厂家", val, val, inspStateEnum, FieldNameEnum.is_manu_id);
			} else if (position == 6) {
				String val = info.belong_rack;
				validateAndSubmit("所属机架", val, val, inspStateEnum, FieldNameEnum.is_ware_id);
			} else if (position == 7) {
				String val = info.up_height;
				validateAndSubmit("上架高度", val, val, inspStateEnum, FieldNameEnum.is_upheight_id);
			}
		} else {
			// Rows 1 and 2 only flag an error. Rows 3 to 7 need a replacement value from a dialog
			// or the query screen.
			InspStateEnum inspStateEnum = InspStateEnum.error;
			if (position == 1) {
				submitState(inspStateEnum, FieldNameEnum.is_resource_id);
			} else if (position == 2) {
				submitState(inspStateEnum, FieldNameEnum.is_qrcode_id);
			} else if (position == 3) {
				// The dialog is kept in progressDialog so that the submit callback in
				// validateAndSubmit can dismiss it.
				progressDialog = DialogFactoryUtil.showSingleEditDialog(this, "名称", value -> {
					validateAndSubmit("名称", info.name, value, inspStateEnum, FieldNameEnum.is_name_id);
				});
			} else if (position == 4) {
				// Model and vendor are picked on the query screen, and the chosen value arrives
				// later in onNewIntent.
				RoomInspResEditQueryActivity.start(this, RoomInspResTypeEnum.dev, RoomInspFieldTypeEnum.type, specId);

			} else if (position == 5) {
				RoomInspResEditQueryActivity.start(this, RoomInspResTypeEnum.dev, RoomInspFieldTypeEnum.factory, specId);
			} else if (position == 6) {
				progressDialog = DialogFactoryUtil.showSingleEditDialog(this, "所属机架", value -> {
					validateAndSubmit("所属机架", info.belong_rack, value, inspStateEnum, FieldNameEnum.is_ware_id);
				});
			} else if (position == 7) {//上架高度
				progressDialog = DialogFactoryUtil.showSingleEditDialog(this, "上架高度", value -> {
					// A bad height shows a toast and sends nothing; the dialog stays open, because
					// only the submit callback dismisses it.
					if (NumberValidator.isValidHeight(value)) {
						validateAndSubmit("上架高度", info.up_height, value, inspStateEnum, FieldNameEnum.is_upheight_id);
					} else {
						toastObject("上架高度数据格式错误");
					}
				});
			}
		}
	}

	public final void submitState(InspStateEnum inspStateEnum, FieldNameEnum fieldNameEnum) {
		// Resource and QR flags have no value, so previous and current go as null and the outcome
		// is ignored.
		ApiFactory.createRoomInspectionApi().submitInspResult(this, RoomInspResTypeEnum.dev, devId, taskId, null, null, inspStateEnum, fieldNameEnum, isOk -> {});
	}

	public final void validateAndSubmit(String name, String prev, String now, InspStateEnum inspStateEnum, FieldNameEnum fieldNameEnum) {
		// Only error reports need a non-empty value. Entering "" for the name shows "名称不能为空" and
		// sends no request, while a correct report goes through even when the stored value is
		// empty.
		if (inspStateEnum == InspStateEnum.error && TextUtils.isEmpty(now)) {
			toastObject(name + "不能为空");
		} else {
			ApiFactory.createRoomInspectionApi().submitInspResult(this, RoomInspResTypeEnum.dev, devId, taskId, prev, now, inspStateEnum, fieldNameEnum, isOk -> {
				// Dismisses whatever progressDialog holds once the call returns, whether or not
				// isOk is true.
				dismissDialog(progressDialog);
			});
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		InspStateEnum inspStateEnum = InspStateEnum.error;
		// Carries the query screen's choice: "name" is the picked value and "type" says which
		// field it belongs to. Any other type is ignored.
		String value = intent.getStringExtra("name");
		RoomInspFieldTypeEnum roomInspFieldTypeEnum = (RoomInspFieldTypeEnum) intent.getSerializableExtra("type");
		if (roomInspFieldTypeEnum == RoomInspFieldTypeEnum.type) {
			validateAndSubmit("型号", info.model, value, inspStateEnum, FieldNameEnum.is_type_id);
		} else if (roomInspFieldTypeEnum == RoomInspFieldTypeEnum.factory) {
			validateAndSubmit("厂家", info.vendor_name, value, inspStateEnum, FieldNameEnum.is_manu_id);
		}
	}

	//照片上传
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		// Only request 1001 is handled. A missing or empty "photosPath" list returns without
		// uploading.
		if (requestCode == 1001) {

			List<String> photoPaths = data.getStringArrayListExtra("photosPath");
			if (photoPaths == null || photoPaths.size() <= 0) return;

			InspNavigator.getInstance().uploadPhotos(this, RoomInspResTypeEnum.dev, devId, taskId, roomId, photoPaths, isOk -> {

				// CLEAR_TOP with SINGLE_TOP brings back an existing list activity in the task and
				// finishes the screens above it, including this one.
				Intent intent = new Intent(RoomInspDevInspActivity.this, RoomInspectionResListActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			});

		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// super.onClick runs first for other clicks, and only the next button starts the camera
		// flow.
		if (view.equals(nextButton)) {
			//调用拍照
			PhotoUploadActivity.start(this, PhotoType.camera_photos);
		}
	}

	@Override
	public void findViews() {
		super.findViews();

		ViewGroup viewGroup = (ViewGroup) View.inflate(this, R.layout.room_insp_submit_layout, null);
		// nextButton is created here and then used by bindListeners, so this inflation has to
		// happen first.
		nextButton = (BootstrapButton) viewGroup.findViewById(R.id.room_insp_submit_layout_next_button);
		nextButton.setText("下一步");

		headerView.addView(viewGroup);
		headerView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick4(int pos) {
		super.onItemClick4(pos);
	}
}
