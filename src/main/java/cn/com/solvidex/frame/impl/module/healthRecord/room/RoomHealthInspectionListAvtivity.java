/*
 * Shows the inspection items of one room inspection task as a two-column list and opens an image
 * page when an item row is tapped. preInit reads the room model from the launching intent, and
 * postInit then calls refreshList, which leads to startRequest sending the room's taskId.
 * onDataLoaded parses the JSON reply, keeps the items in inspectionItems and adds a header row
 * followed by one styled row per item. onItemClick4 maps a tapped row back to its item and chooses
 * the target page from the item's contentStatus.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.room;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.local.RoomInspectionImageExtraModel;
import cn.com.solvidex.frame.entity.local.RoomPowerInspectionListObject;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 机房健康巡检记录界面
 */
public class RoomHealthInspectionListAvtivity extends DevBaseListActivity {
	/**
	 * Set in preInit; its taskId is sent in the request, and its name and id feed the header title
	 * and the model passed on click.
	 */
	public DevRoomExtraModel room = null;
	/**
	 * Items are appended in reply order after a single header row, so list position p maps to
	 * index p - 1 here.
	 */
	public List<RoomPowerInspectionListObject> inspectionItems = new ArrayList<RoomPowerInspectionListObject>();
	/**
	 * Reset to 0 for each row and set by the matching label, for example "机房温度" gives 20; the
	 * header row uses 1 and rows with an unknown label keep 0.
	 */
	public int itemCode; // 点击选项编号

	@Override
	public void preInit() {
		super.preInit();
		room = (DevRoomExtraModel) getIntent().getSerializableExtra(DevRoomExtraModel.TAG);// 受上一activity发送数据的key所控制
	}

	@Override
	public void postInit() {
		super.postInit();
		refreshList();
	}

	@Override
	public void startRequest(PageLoader pageLoader, PageRequestConfig config) {
		config.setRefreshState(false, true);
		pageLoader.addFormParam("METHOD", "14");
		pageLoader.addFormParam("ACTION", "1508");
		// room must already be set by preInit; the record list screen puts the chosen record's id
		// into taskId before starting this screen.
		pageLoader.addFormParam("taskId", room.taskId);
	}

	@Override
	public void onDataLoaded(Object result) {
		try {
			// The reply is expected to be a JSON array; any parse error is caught at the end of
			// the method.
			List<RoomPowerInspectionListObject> objs = new Gson().fromJson(result.toString(), new TypeToken<List<RoomPowerInspectionListObject>>() {}.getType());
			// A null or empty reply adds no rows, not even the header.
			if (null == objs || objs.size() < 1) {
				setLoadingVisible(true);
				return;
			}
			addStyledItem(new String[] { "巡检内容",
					"巡检结果" }, new int[] { ColorConstant.BLACK,
					ColorConstant.BLACK }, 1, DevBaseListAdapterStyleEnum.TOW_COL_2);
			int size = objs.size();
			// Stored before the rows are built so that onItemClick4 can look up the item behind
			// each row.
			inspectionItems.addAll(objs);
			for (int i = 0; i < size; i++) {
				String[] fes = new String[2];
				String inspectionItem = objs.get(i).content;
				String inspectionResult = objs.get(i).contentStatus; // 巡检内容状态值,为1是已上传图片,可跳转到下一页显示已上传图片;为0是未上传,显示选择图片页面
				itemCode = 0;
				fes[0] = inspectionItem;
				// Default wording: "0" gives 否 and any other value gives 是; the label checks below
				// keep this rule and only set itemCode.
				fes[1] = "0".equals(inspectionResult) ? "否" : "是";
				if (inspectionItem.equals("机房/设备未漏水或无漏水痕迹")) {
					itemCode = 2;
					fes[0] = "机房/设备未漏水或无漏水痕迹";
					if (inspectionResult.equals("0")) {
						fes[1] = "否";
					} else {
						fes[1] = "是";
					}
				}
				if (inspectionItem.equals("机房/设备未冒烟/燃烧")) {
					itemCode = 3;
					fes[0] = "机房/设备未冒烟/燃烧";
					if (inspectionResult.equals("0")) {
						fes[1] = "否";
					} else {
						fes[1] = "是";
					}
				}
				if (inspectionItem.equals("机房/设备无异味")) {
					itemCode = 4;
					fes[0] = "机房/设备无异味";
					if (inspectionResult.equals("0")) {
						fes[1] = "否";
					} else {
						fes[1] = "是";
					}
				}
				if (inspectionItem.equals("机房/设备无异响无告警声")) {
					itemCode = 5;
					fes[0] = "机房/设备无异响无告警声";
					if (inspectionResult.equals("0")) {
						fes[1] = "否";
					} else {
						fes[1] = "是";
					}
				}
				if (inspectionItem.equals("机房门窗正常关闭")) {
					itemCode = 6;
					fes[0] = "机房门窗正常关闭";
					if (inspectionResult.equals("0")) {
						fes[1] = "否";
					} else {
						fes[1] = "是";
					}
				}
				if (inspectionItem.equals("机房孔洞封堵严密")) {
					itemCode = 7;
					fes[0] = "机房孔洞封堵严密";
					if (inspectionResult.equals("0")) {
						fes[1] = "否";
					} else {
						fes[1] = "是";
					}
				}
				if (inspectionItem.equals("机房内消防器材/防毒面具等配置齐整")) {
					itemCode = 8;
					fes[0] = "机房内消防器材/防毒面具等配置齐整";
					if (inspectionResult.equals("0")) {
						fes[1] = "否";
					} else {
						fes[1] = "是";
					}
				}
				if (inspectionItem.equals("机房进出纪录齐全")) {
					itemCode = 9;
					fes[0] = "机房进出纪录齐全";
					if (inspectionResult.equals("0")) {
						fes[1] = "否";
					} else {
						fes[1] = "是";
					}
				}
				if (inspectionItem.equals("机房维护设施齐全")) {
					itemCode = 10;
					fes[0] = "机房维护设施齐全";
					if (inspectionResult.equals("0")) {
						fes[1] = "否";
					} else {
						fes[1] = "是";
					}
				}
				if (inspectionItem.equals("机房标准化标识齐全/整齐")) {
					itemCode = 11;
					fes[0] = "机房标准化标识齐全/整齐";
					if (inspectionResult.equals("0")) {
						fes[1] = "否";
					} else {
						fes[1] = "是";
					}
				}
				if (inspectionItem.equals("机架整齐无倾斜")) {
					itemCode = 12;
					fes[0] = "机架整齐无倾斜";
					if (inspectionResult.equals("0")) {
						fes[1] = "否";
					} else {
						fes[1] = "是";
					}
				}
				if (inspectionItem.equals("机架盲板安装规范")) {
					itemCode = 13;
					fes[0] = "机架盲板安装规范";
					if (inspectionResult.equals("0")) {
						fes[1] = "否";
					} else {
						fes[1] = "是";
					}
				}
				if (inspectionItem.equals("机架内走线规范")) {
					itemCode = 14;
					fes[0] = "机架内走线规范";
					if (inspectionResult.equals("0")) {
						fes[1] = "否";
					} else {
						fes[1] = "是";
					}
				}
				if (inspectionItem.equals("施工/维护作业无遗留问题")) {
					itemCode = 15;
					fes[0] = "施工/维护作业无遗留问题";
					if (inspectionResult.equals("0")) {
						fes[1] = "否";
					} else {
						fes[1] = "是";
					}
				}
				// The shown label drops the leading "有无" from the received text.
				if (inspectionItem.equals("有无其他需要记录的问题")) {
					itemCode = 16;
					fes[0] = "无其他需要记录的问题";
					if (inspectionResult.equals("0")) {
						fes[1] = "否";
					} else {
						fes[1] = "是";
					}
				}
				if (inspectionItem.equals("机房环境整洁无违章堆物情况")) {
					itemCode = 17;
					fes[0] = "机房环境整洁无违章堆物情况";
					if (inspectionResult.equals("0")) {
						fes[1] = "否";
					} else {
						fes[1] = "是";
					}
				}
				if (inspectionItem.equals("机房走线架走线有序规整无飞线")) {
					itemCode = 18;
					fes[0] = "机房走线架走线有序规整无飞线";
					if (inspectionResult.equals("0")) {
						fes[1] = "否";
					} else {
						fes[1] = "是";
					}
				}
				if (inspectionItem.equals("ODF架布线规范")) {
					itemCode = 19;
					fes[0] = "ODF架布线规范";
					if (inspectionResult.equals("0")) {
						fes[1] = "否";
					} else {
						fes[1] = "是";
					}
				}
				// Temperature and humidity show the measured value from ws instead of yes/no,
				// though their colour still follows contentStatus.
				if (inspectionItem.equals("机房温度")) {
					itemCode = 20;
					fes[0] = "机房温度";
					fes[1] = objs.get(i).ws;
				}
				if (inspectionItem.equals("机房湿度")) {
					itemCode = 21;
					fes[0] = "机房湿度";
					fes[1] = objs.get(i).ws;
				}
				int[] colors = new int[2];
				// Rows whose status is "0" are drawn in red, and every other status in gray.
				if (inspectionResult.equals("0")) {
					colors[0] = ColorConstant.RED;
					colors[1] = ColorConstant.RED;
				} else {
					colors[0] = ColorConstant.GRAY;
					colors[1] = ColorConstant.GRAY;
				}
				addStyledItem(fes, colors, itemCode, DevBaseListAdapterStyleEnum.TOW_COL_5);
			}
		} catch (Exception e) {
			// An exception stops the loop, so rows after the failing item are not added.
			e.printStackTrace();
		}
	}

	@Override
	public ListDataAdapter initToast() {
		return new DevBaseListAdapter(this);
	}

	/**
	 * 点击上传图片
	 */
	@Override
	public void onItemClick4(int pos) {
		// Position 0 is the header row and has no item behind it.
		if (pos < 1) {
			return;
		}
		RoomPowerInspectionListObject object = inspectionItems.get(pos - 1);
		final String value = object.content;
		String statusValue = object.contentStatus;
		Log.i("点击", "内容：" + value + ";状态值：" + statusValue);
		RoomInspectionImageExtraModel model = new RoomInspectionImageExtraModel();
		model.name = room.name;
		model.id = room.id;
		Intent intent = new Intent();
		// An uploaded item opens the view page only for these two labels and passes the item's own
		// id; other uploaded items ignore the tap.
		if ("1".equals(statusValue)) {
			if ("机房环境整洁无违章堆物情况".equals(value) || "机房走线架走线有序规整无飞线".equals(value)) {
				intent.setClass(RoomHealthInspectionListAvtivity.this, RoomHealthPowerInspectionHaveImageActivity.class);
				model.powerTaskId = object.id;
			} else {
				return;
			}

		} else if ("0".equals(statusValue)) {
			// An item without an upload opens the image picking page with the task id of the room.
			intent.setClass(RoomHealthInspectionListAvtivity.this, RoomHealthPowerInspectionImageActivity.class);
			model.powerTaskId = room.taskId;
		}
		// The item text travels as "INFO" and the room data under the model's TAG, so the next
		// page can read both.
		intent.putExtra("INFO", value);
		intent.putExtra(RoomInspectionImageExtraModel.TAG, model);
		startActivity(intent);

	}

	@Override
	public String getHeaderTitle() {
		return room.name + "巡检详情";
	}

	@Override
	public boolean hasMore() {
		// The whole task loads in one request, with no further pages.
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
}
