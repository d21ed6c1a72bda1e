/*
 * Lists one task's inspection items and opens the details of the ones that have an exception.
 * preInit takes the task id and name from the intent. startRequest builds a single non-paged
 * request, and onDataLoaded parses the JSON reply into objects. These are stored in itemList and
 * drawn as a header row plus one two-column row each. A row tap maps the list position back into
 * itemList, past the header, and the photo button opens DwInspectionEndImageActivity for the same
 * task.
 */
package cn.com.solvidex.frame.impl.module.dwInspection;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DwInspectionItemListObject;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import cn.com.solvidex.frame.R;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class DwInspectionItemListAvtivity extends DevBaseListActivity {
	
	public List<DwInspectionItemListObject> itemList = new ArrayList<>();
	public BootstrapButton photoButton;
	public String taskId = "";
	public String taskName="";
	@Override
	public void startRequest(PageLoader request, PageRequestConfig config) {
		config.setRefreshState(false, true);
		request.addFormParam("METHOD", "69");
		request.addFormParam("ACTION", "1811");
		// taskId was set in preInit, so this request carries the id passed in the intent.
		request.addFormParam("TASKID", this.taskId);
	}

	@Override
	public void onDataLoaded(Object result) {
		try {
			// A parse failure or any other exception is caught and printed, and no rows are added.
			List<DwInspectionItemListObject> inspectionList = new Gson().fromJson(result.toString(), new TypeToken<List<DwInspectionItemListObject>>() {
			}.getType());
			// A null or empty list adds no header row and hides the loading indicator.
			if (inspectionList == null || inspectionList.size() < 1) {
				setLoadingVisible(false);
				return;
			}
			// The header is added only when data exists, at row 1, so item rows start at 2.
			addStyledItem(new String[] { "巡检内容", "巡检结果"}, new int[] { ColorConstant.BLACK,
					ColorConstant.BLACK }, 1 ,DevBaseListAdapterStyleEnum.TOW_COL_2);
			int num = inspectionList.size();
			// onItemClick4 relies on item i sitting at list position i + 1, right after the
			// header.
			itemList.addAll(inspectionList);
			DwInspectionItemListObject inspection = new DwInspectionItemListObject();
			int row=2;
			for (int i = 0; i < num; i++) {
				int[] colors = new int[2];
				inspection = inspectionList.get(i);
				String detailed_description = inspection.detailed_description;
				String inspect_name=inspection.inspect_name;
				String resultValue=inspection.result;
				String result_number_id=inspection.result_number_id;
				// The second column shows result_number_id when it is set, otherwise result.
				// Example: result "正常" with an empty result_number_id shows "正常".
				String[] resultRules = { inspect_name, TextUtils.isEmpty(result_number_id)?resultValue:result_number_id};
				// Rows with any description are drawn in red to mark an exception.
				if (TextUtils.isEmpty(detailed_description)) {
					colors[0] = ColorConstant.BLACK;
					colors[1] = ColorConstant.BLACK;
				}
				else {
					colors[0] = ColorConstant.RED;
					colors[1] = ColorConstant.RED;
				}
				addStyledItem(resultRules, colors, row, DevBaseListAdapterStyleEnum.TOW_COL_5);
				row++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


	}
	
	@Override
	public ListDataAdapter initToast() {
		return new DevBaseListAdapter(this);
	}

	@Override
	public void onItemClick4(int position) {

		// Position 0 is the header row.
		if (position < 1) {
			return;
		}

		DwInspectionItemListObject inspection = itemList.get(position - 1);
		if (inspection == null) {
			return;
		}
		// Only an exactly empty description is skipped; a null description still opens the detail
		// screen.
		if("".equals(inspection.detailed_description)){
			return;
		}
		String description = inspection.detailed_description;
		Log.i("点击","inspect_name："+inspection.inspect_name+"+DETAILED_DESCRIPTION:"+description+"+ID:"+inspection.id);
		Intent intent = new Intent(this, DwInspectionItemImageActivity.class);
		intent.putExtra(DwInspectionItemListObject.TAG, inspection);
		startActivity(intent);
	}
	
	@Override
	public String getHeaderTitle() {
		// Example: a task named "A" gives the title "A巡检详情".
		return this.taskName+"巡检详情";
	}
	
	//从Extra中取输入
	@Override
	public void preInit() {
		super.preInit();
		// Read before the first request, which postInit's refreshList triggers.
		this.taskId = getIntent().getStringExtra("TASK_ID");
		this.taskName = getIntent().getStringExtra("TASK_NAME");
	}
	// 加载数据
	@Override
	public void postInit() {
		super.postInit();
		refreshList();
	}

	// 绑定View的监听器
	@Override
	public void bindListeners() {
		super.bindListeners();
		// photoButton is assigned in findViews, so this relies on findViews having run first.
		this.photoButton.setOnClickListener(this);
	}


	// 不分页加载
	@Override
	public boolean hasMore() {
		// The whole task loads in one page, so no further pages are requested.
		return false;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.equals(this.backView)){
			this.onBackPressed();
		}else if(v.equals(this.photoButton)){
			Intent intent = new Intent(this, DwInspectionEndImageActivity.class);
			
			// Passes the task extras on exactly as received, even if they are null.
			intent.putExtra("TASK_ID", this.getIntent().getStringExtra("TASK_ID"));
			
			intent.putExtra("TASK_NAME", this.getIntent().getStringExtra("TASK_NAME"));
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void findViews() {
		super.findViews();
		this.photoButton = (BootstrapButton) this.findViewById(R.id.optional_button_2);
		// The base layout's optional button becomes the visible photo button.
		this.photoButton.setVisibility(View.VISIBLE);
		this.photoButton.setText("照片");
	}
}
