/*
 * Lists the inspection records of one room, taking the room from the hosting activity's intent and
 * requesting its records. Each record becomes a row showing the inspector's name and phone number
 * with the end time, plus an action that opens the dialer. Records are kept in list in reply
 * order, and a row click uses that list to put the record's id into room.taskId before opening
 * RoomHealthInspectionListAvtivity.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.room;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.response.InspectionRecordListResponseModel;
import cn.com.solvidex.frame.module.base.DevBaseListLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.ImageClickModel;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 机房列表——巡检记录界面
 * 
 */
public class RoomHealthInspectionRecordListLayout extends DevBaseListLayout {

	// 机房实体
	public DevRoomExtraModel room;
	/**
	 * Appended in reply order with no header row, so onItemClick5 indexes it directly by position.
	 */
	public List<InspectionRecordListResponseModel> list = new ArrayList<InspectionRecordListResponseModel>();

	public RoomHealthInspectionRecordListLayout(Context context) {
		super(context);
	}

	@Override
	public void onAfterInit() {
		super.onAfterInit();
	}

	@Override
	public ListDataAdapter createAdapter() {
		return new DevBaseListAdapter(this.activity);
	}

	@Override
	public void initRequest(PageLoader pageLoader, PageRequestConfig requestConfig) {
		requestConfig.setRefreshState(false, true);
		pageLoader.addFormParam("METHOD", "14");
		pageLoader.addFormParam("ACTION", "10001");

		// room and the ID parameter are set only when the intent carries the room extra.
		Intent itent = activity.getIntent();
		if (itent.getSerializableExtra(DevRoomExtraModel.TAG) != null) {
			room = (DevRoomExtraModel) itent.getSerializableExtra(DevRoomExtraModel.TAG);
			pageLoader.addFormParam("ID", room.id);
		}

	}

	@Override
	public void onDataReceived(Object result) {
		String name;
		String phone;
		String endTime;
		try {
			List<InspectionRecordListResponseModel> objs = new Gson().fromJson(result.toString(), new TypeToken<List<InspectionRecordListResponseModel>>() {
			}.getType());
			// An empty or null reply shows a dialog instead of rows.
			if (null == objs || objs.size() < 1) {
				showDialog("未查询到数据！");
				return;
			}
			list.addAll(objs);
			int size = objs.size();
			int[] colors = new int[] { ColorConstant.BLACK, ColorConstant.GRAY, ColorConstant.GRAY };
			int index = 1;
			for (int i = 0; i < size; i++, index++) {
				InspectionRecordListResponseModel obj = objs.get(i);
				// Reset for each record so that null fields show as empty text; a record with a
				// null phone shows as "name()".
				name = "";
				phone = "";
				endTime = "";
				String num = String.valueOf(index);
				if (obj.name != null) {
					name = obj.name;
				}
				if (obj.mobilephone != null) {
					phone = obj.mobilephone;
				}
				if (obj.end_time != null) {
					endTime = obj.end_time;
				}
				String[] params = { name + "(" + phone + ")", endTime, num };
				// 添加控制
				final String finalPhone = phone;
				this.addRoomInspectionItem(name + "(" + phone + ")", endTime, ColorConstant.BLACK, ColorConstant.GRAY, new ImageClickModel.Listener() {

					@Override
					public void onEvent() {
						// ACTION_DIAL opens the dialer with the number filled in and does not
						// place the call.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + finalPhone));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			showDialog("数据解析失败！");
		}
	}

	@Override
	public void onItemClick5(int position) {
		super.onItemClick5(position);
		try {
			Intent intent = new Intent(activity, RoomHealthInspectionListAvtivity.class);
			InspectionRecordListResponseModel inspectionRecordListObj = list.get(position);
			// The record id becomes the taskId that the detail screen sends in its request.
			room.taskId = inspectionRecordListObj.id;
			if (null == room) {
				return;
			}
			intent.putExtra(DevRoomExtraModel.TAG, room);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isLoadMoreEnabled() {
		// Paging is on here, unlike the detail screen.
		return true;
	}

}
