/*
 * Edits a cover address as a maintenance variant of AddFgdzActivity, sending its local and quick
 * queries to the maintenance screens in this package. There are three static launchers:
 * launchWithExtra and startForEdit pass a LocalListExtra, while startForAddress passes the picked
 * address fields as plain extras. submit validates the built request, then fetches which address
 * levels are required for the address type. It checks those levels, asks whether to move the
 * linked resource, and calls submitUpdate with the chosen create flag.
 */
package cn.com.solvidex.frame.module.address_maintain;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.solvidex.frame.entity.cover_address.CoverAddressNeedLevelListResp;
import cn.com.solvidex.frame.entity.cover_address.CoverAddressOperationEnum;
import cn.com.solvidex.frame.entity.cover_address.CoverAddressQuickQueryStyleEnum;
import cn.com.solvidex.frame.entity.cover_address.CoverAddressTagEnum;
import cn.com.solvidex.frame.impl.module.addresource.AddFgdzActivity;
import cn.com.solvidex.frame.impl.module.addresource.LocalListExtra;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import unnamed.CoverAddressManager;

/**
 * 新增/修改覆盖地址
 */
public class AddressMaintainUpdateCoverAddressActivity extends AddFgdzActivity {
	/**
	 * Only non-empty arguments are copied, so blank ones leave the extra's defaults in place;
	 * Operation_type is always update.
	 */
	public static void launchWithExtra(Context context, String rr_id, String code, String access_type, String fgdzAddress) {
		Intent intent = new Intent(context, AddressMaintainUpdateCoverAddressActivity.class);
		LocalListExtra extra = new LocalListExtra();
		if (!TextUtils.isEmpty(rr_id)) {
			extra.rr_id = rr_id;
		}
		if (!TextUtils.isEmpty(code)) {
			extra.code = code;
		}
		if (!TextUtils.isEmpty(access_type)) {
			extra.access_type = access_type;
		}
		if (!TextUtils.isEmpty(fgdzAddress)) {
			extra.fgdzAddress = fgdzAddress;
		}
		extra.Operation_type = CoverAddressOperationEnum.update;

		intent.putExtra("LocalListExtra", extra);

		context.startActivity(intent);
	}

	@Override
	public void submit() {
		// requestObject is rebuilt on each submit, so the callbacks below read the values from
		// this attempt.
		requestObject = null;
		requestObject = buildRequestObject();
		if (!validateRequest(requestObject)) {
			return;
		}

		// 先根据地址类型获取各级地址是否必填
		CoverAddressManager.getInstance().queryNeedLevelList(this, requestObject.addressType, data -> {
			if (data != null) {
				try {
					// 必填级别（1级除外）不能为空
					for (CoverAddressNeedLevelListResp d : data) {
						// Level 1 is skipped. Every other level marked as required must have a
						// non-empty name in levelNames at its numeric index; for example,
						// addressLevel "3" checks levelNames.get(3). A non-numeric level throws
						// NumberFormatException into the catch, which only prints it.
						if ("必填".equals(d.isRequired) && !"1".equals(d.addressLevel)) {
							if (TextUtils.isEmpty(levelNames.get(Integer.parseInt(d.addressLevel)))) {
								showMessageDialog(requestObject.addressType + "类型地址" + d.addressLevel + "级必须要不为空。");
								return;
							}
						}
					}

					DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
					options.message = "您当前修改的覆盖地址关联了资源" + responseObject.entity_device_name + "，是否将资源与原覆盖地址的关联关系删除并与修改后的覆盖地址建立关联关系？";
					options.leftButtonText = "否";
					options.rightButtonText = "是";

					// The first action submits with create false, and the second with create true.
					// In the first, complete level ids only show that the address already exists
					// and finish without submitting. In the second, complete ids submit at once.
					// When ids are incomplete, both first show the approval notice and submit from
					// its callback.
					DialogFactoryUtil.showConfirmCancelDialog(this,
							options,
							() -> {
								if (areLevelIdsComplete()) {
									DialogFactoryUtil.showOneButtonDialog(this, "您修改后的地址在系统中已存在。", () -> finish());
								} else {
									DialogFactoryUtil.showTitledDialog(this, "温馨提示", "因当前您保存的地址有系统不存在，需要进行新增。根据省公司要求，7-10级地址新增需要管理员进行审核，请联系管理员审核后生效！", () -> {
										submitUpdate(false);
									}, null);
								}
							}, () -> {
								if (areLevelIdsComplete()) {
									submitUpdate(true);
								} else {
									DialogFactoryUtil.showTitledDialog(this, "温馨提示", "因当前您保存的地址有系统不存在，需要进行新增。根据省公司要求，7-10级地址新增需要管理员进行审核，请联系管理员审核后生效！", () -> {
										submitUpdate(true);
									}, null);
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, e -> showMessageDialog(e.getMessage()));
	}


	/**
	 * Sends the current form state to CoverAddressManager. On success a one-button dialog finishes
	 * the screen through its callback; on failure the error message is shown and the screen stays
	 * open.
	 */
	public final void submitUpdate(boolean create) {
		CoverAddressManager.getInstance().submitFgdzAddress(this, fgdzAddress, code, accessType, frontDisplayId, create, requestObject, levelNames, levelIds, (data) -> {
			DialogFactoryUtil.showOneButtonDialog(this, "覆盖地址，更新成功！", () -> finish());
		}, e -> showMessageDialog(e.getMessage()));
	}

	@Override
	public void onLocalQueryBtnClick() {
		AddressMaintainJxQueryActivity.start(this);
	}

	@Override
	public void openQuickQuery(CoverAddressTagEnum tagEnum, CoverAddressQuickQueryStyleEnum styleEnum) {
		// The quick query is filtered by the tag's dictionary id and by the parent address id
		// found for the tag.
		AddressMaintainCoverAddressQuickQueryActivity.start(this, tagEnum.getDictId(), findParentAddressId(tagEnum.getTag()), styleEnum);
	}

	public static void startForAddress(Context context, String addressTypes, String addressName, String addressId) {
		Intent intent = new Intent();
		intent.setClass(context, AddressMaintainUpdateCoverAddressActivity.class);
		// SINGLE_TOP plus CLEAR_TOP returns to an edit screen already in the task instead of
		// stacking a second one. Empty values are left out rather than sent as empty extras.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		if (!TextUtils.isEmpty(addressTypes)) {
			intent.putExtra("addressType", addressTypes);
		}
		if (!TextUtils.isEmpty(addressId)) {
			intent.putExtra("addressId", addressId);
		}
		if (!TextUtils.isEmpty(addressName)) {
			intent.putExtra("addressName", addressName);
		}
		context.startActivity(intent);
	}

	/**
	 * Unlike launchWithExtra, code and name are set even when they are empty or null, and no
	 * Operation_type is set.
	 */
	public static void startForEdit(Context context, String code, String name) {
		Intent intent = new Intent();
		intent.setClass(context, AddressMaintainUpdateCoverAddressActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		LocalListExtra extra = new LocalListExtra();
		extra.code = code;
		extra.name = name;
		intent.putExtra("LocalListExtra", extra);
		context.startActivity(intent);
	}
}
