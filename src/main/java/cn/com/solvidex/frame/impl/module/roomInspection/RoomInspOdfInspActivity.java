/*
 * Shows one ODF's inspection checklist and sends each check result to the server. The request
 * carries odfId and taskId, and the parsed reply fills info and draws six rows, each checked when
 * its flag is "1". Checking a row confirms the stored value. Unchecking a row reports an error,
 * directly for resource and QR, through an edit dialog for name and ODM count, or through a query
 * screen for model and vendor, whose pick returns in onNewIntent. The next button starts photo
 * capture, and uploading the photos returns to the resource list. Every row handler reads info, so
 * a successful load must come first.
 */
package cn.com.solvidex.frame.impl.module.roomInspection;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.constant.RoomInspFieldTypeEnum;
import cn.com.solvidex.frame.constant.RoomInspResTypeEnum;
import cn.com.solvidex.frame.entity.response.room_inspection.RoomInspOdfInspInfoResp;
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

public class RoomInspOdfInspActivity extends DevBaseListActivity implements ParamProvider.ParamFiller {

	/**
	 * Taken from launch extras: odfId and taskId key every load and submit, specId goes to the
	 * query screen, and roomId is only passed to the photo upload.
	 */
	public String odfId, odfName, specId, taskId, roomId;

	public BootstrapButton nextButton;

	/**
	 * Holds the parsed reply, which supplies previous values when submitting. It stays null if no
	 * load has succeeded.
	 */
	public RoomInspOdfInspInfoResp info;

	@Override
	public void startRequest(PageLoader pageLoader, PageRequestConfig pageConfig) {
		pageLoader.addFormParam("odfId", odfId);
		pageLoader.addFormParam("taskId", taskId);
		pageConfig.setPath("10005/11");
		// hasMore returns false, so the checklist is treated as a single page.
		pageConfig.setRefreshState(false, true);
	}

	@Override
	public String getHeaderTitle() {
		return odfName + "巡检";
	}

	@Override
	public void preInit() {
		super.preInit();
		odfId = getIntent().getStringExtra("odfId");
		odfName = getIntent().getStringExtra("odfName");
		roomId = getIntent().getStringExtra("roomId");
		specId = getIntent().getStringExtra("specId");
		taskId = getIntent().getStringExtra("taskId");
	}

	@Override
	public void postInit() {
		super.postInit();
		// refreshList sends the request built by startRequest, which relies on the ids read in
		// preInit.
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
			// Any parse error is printed and swallowed, leaving the rows undrawn and info
			// unchanged.
			info = new Gson().fromJson(object.toString(), RoomInspOdfInspInfoResp.class);

			showPicker(1, "现场有此资源", isFlagSet(info.is_resource_id), this);
			showPicker(2, "现场粘贴二维码", isFlagSet(info.is_qrCode_id), this);
			showPicker(3, "名称：" + info.name, isFlagSet(info.is_name_id), this);
			showPicker(4, "型号：" + info.model, isFlagSet(info.is_type_id), this);
			showPicker(5, "厂家：" + info.vendor_name, isFlagSet(info.is_manu_id), this);
			// Positions 1 to 6 match the branches of onItemChecked. A row whose flag is null or
			// anything but "1" starts unchecked.
			showPicker(6, "ODM框数：" + info.odm, isFlagSet(info.is_odm_id), this);

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public final boolean isFlagSet(String value) {
		return "1".equals(value);
	}

	@Override
	public ListDataAdapter initToast() {
		return new DevBaseListAdapter(this);
	}

	@Override
	public void onItemChecked(int position, boolean checked) {
		if (checked) {
			// The stored value goes as both previous and current, which marks it correct without
			// changing it.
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
				String val = info.odm;
				validateAndSubmit("ODM框数", val, val, inspStateEnum, FieldNameEnum.is_odm_id);
			}
		} else {
			InspStateEnum inspStateEnum = InspStateEnum.error;
			if (position == 1) {
				submitState(inspStateEnum, FieldNameEnum.is_resource_id);
			} else if (position == 2) {
				submitState(inspStateEnum, FieldNameEnum.is_qrcode_id);
			} else if (position == 3) {
				// Keeping the dialog in progressDialog lets the submit callback close it after the
				// server replies.
				progressDialog = DialogFactoryUtil.showSingleEditDialog(this, "名称", value -> {
					validateAndSubmit("名称", info.name, value, inspStateEnum, FieldNameEnum.is_name_id);
				});
			} else if (position == 4) {
				// The picked model or vendor returns through onNewIntent rather than a callback
				// here.
				RoomInspResEditQueryActivity.start(this, RoomInspResTypeEnum.odf_ddf, RoomInspFieldTypeEnum.type, specId);
			} else if (position == 5) {
				RoomInspResEditQueryActivity.start(this, RoomInspResTypeEnum.odf_ddf, RoomInspFieldTypeEnum.factory, specId);
			} else if (position == 6) {
				progressDialog = DialogFactoryUtil.showSingleEditDialog(this, "ODM框数", value -> {
					// A count that fails isValidCount only shows a toast; nothing is sent and the
					// dialog stays open.
					if (NumberValidator.isValidCount(value)) {
						validateAndSubmit("ODM框数", info.odm, value, inspStateEnum, FieldNameEnum.is_odm_id);
					} else {
						toastObject("ODM框数数据格式错误");
					}
				});
			}
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		InspStateEnum inspStateEnum = InspStateEnum.error;
		// "name" holds the value chosen on the query screen, and "type" selects model or vendor.
		// Other types do nothing.
		String value = intent.getStringExtra("name");
		RoomInspFieldTypeEnum roomInspFieldTypeEnum = (RoomInspFieldTypeEnum) intent.getSerializableExtra("type");
		if (roomInspFieldTypeEnum == RoomInspFieldTypeEnum.type) {
			validateAndSubmit("型号", info.model, value, inspStateEnum, FieldNameEnum.is_type_id);
		} else if (roomInspFieldTypeEnum == RoomInspFieldTypeEnum.factory) {
			validateAndSubmit("厂家", info.vendor_name, value, inspStateEnum, FieldNameEnum.is_manu_id);
		}
	}

	public final void submitState(InspStateEnum inspStateEnum, FieldNameEnum fieldNameEnum) {
		// The two nulls are the previous and current values, which these yes/no rows do not have.
		// The result is not checked.
		ApiFactory.createRoomInspectionApi().submitInspResult(this, RoomInspResTypeEnum.odf_ddf, odfId, taskId, null, null, inspStateEnum, fieldNameEnum, isOk -> {
		});
	}

	public final void validateAndSubmit(String name, String prev, String now, InspStateEnum inspStateEnum, FieldNameEnum fieldNameEnum) {
		// The empty check applies only to error reports. A blank entry shows "<field>不能为空" and
		// stops before any request.
		if (inspStateEnum == InspStateEnum.error && TextUtils.isEmpty(now)) {
			toastObject(name + "不能为空");
		} else {
			ApiFactory.createRoomInspectionApi().submitInspResult(this, RoomInspResTypeEnum.odf_ddf, odfId, taskId, prev, now, inspStateEnum, fieldNameEnum, isOk -> {
				// Closes the dialog in progressDialog whatever the result of the call.
				dismissDialog(progressDialog);
			});
		}
	}

	//照片上传
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		if (requestCode == 1001) {

			List<String> photoPaths = data.getStringArrayListExtra("photosPath");
			// Nothing is uploaded unless request 1001 returns at least one path in "photosPath".
			if (photoPaths == null || photoPaths.size() <= 0) return;

			InspNavigator.getInstance().uploadPhotos(this, RoomInspResTypeEnum.odf_ddf, odfId, taskId, roomId, photoPaths, isOk -> {

				// With CLEAR_TOP and SINGLE_TOP, an existing list activity in the task is reused
				// and the activities above it, this one included, are finished.
				Intent intent = new Intent(RoomInspOdfInspActivity.this, RoomInspectionResListActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			});

		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.equals(nextButton)) {
			//调用拍照
			PhotoUploadActivity.start(this, PhotoType.camera_photos);
		}
	}

	@Override
	public void findViews() {
		super.findViews();

		ViewGroup viewGroup = (ViewGroup) View.inflate(this, R.layout.room_insp_submit_layout, null);
		// bindListeners attaches the click handler to this button, so it must be inflated before
		// then.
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
