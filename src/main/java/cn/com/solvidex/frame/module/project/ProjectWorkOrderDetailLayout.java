/*
 * Shows the details of one project work order as a two-column list and, depending on the query
 * type passed in the intent, a bottom bar of action buttons. initRequest sets the detail request
 * parameters and reads "code" and "sign" from the intent. onDataReceived parses the JSON response
 * into details and adds one row per field. initViews, getBottomViews and setBottomEvents then
 * build and wire the buttons for the type. Each action either opens another screen with the
 * order's id and code, or sends a delete or transfer request after which showResultDialog reopens
 * the details screen in its "twoLoad" state.
 */
package cn.com.solvidex.frame.module.project;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.extra.ProjectQueryExtraModel;
import cn.com.solvidex.frame.entity.extra.ResTypesExtra;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.response.ProjectDetailsResp;
import cn.com.solvidex.frame.impl.module.addresource.ResTypesMenuActivity;
import cn.com.solvidex.frame.impl.module.menu.MenuTypeEnum;
import cn.com.solvidex.frame.module.base.EditBaseListLayout;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;

import java.io.Serializable;

import unnamed.DialogBuilder;
import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.TextBinder;

public class ProjectWorkOrderDetailLayout extends EditBaseListLayout {
	public ProjectDetailsResp details;

	public BootstrapButton btnDelete;
	/**
	 * 展示上一页代入的参数
	 */
	public ProjectQueryExtraModel queryModel;

	public BootstrapButton btnAssign;
	public BootstrapButton btnConstruct;
	public BootstrapButton btnUploadDrawing;
	public BootstrapButton btnTransfer;
	public ViewGroup bottomContainer;
	/**
	 * Row types passed to addItem; only the order-code row is added with codeItemType, and
	 * onItemLongClick5 checks for that value.
	 */
	public int textItemType = 101;
	public int codeItemType = 102;
	/**
	 * Set from the "sign" extra in initRequest; "twoLoad" is the value showResultDialog passes
	 * when it reopens the screen, and it makes getBottomViews hide the transfer and delete
	 * buttons.
	 */
	public String sign = null;


	public ProjectWorkOrderDetailLayout(Context context) {
		super(context);

	}


	@Override
	public void initViews() {
		super.initViews();

		Intent intent = activity.getIntent();

		// With no query extra, no bottom bar is built; types 2, 4, 5, 6 and 7 get a bar, and any
		// other type returns before setBottomEvents.
		if (null != intent.getSerializableExtra(ProjectQueryExtraModel.TAG)) {
			queryModel = (ProjectQueryExtraModel) intent.getSerializableExtra(ProjectQueryExtraModel.TAG);
			int t = queryModel.type;
			if (t == ProjectQueryExtraModel.TYPE_2 || t == ProjectQueryExtraModel.TYPE_4 || t == ProjectQueryExtraModel.TYPE_5 || t == ProjectQueryExtraModel.TYPE_7 || t == ProjectQueryExtraModel.TYPE_6) {
				bottomContainer = (ViewGroup) findViewById(R.id.container_bottom);
				// Both bottomLayout and bottomContainer are emptied before the new bar is added,
				// so only the buttons for this type remain.
				bottomLayout.removeAllViews();
				bottomContainer.removeAllViews();
				bottomContainer.addView(getBottomViews());
				setBottomVisible(true);
			} else {
				return;
			}
			setBottomEvents();
		}
	}

	public View getBottomViews() {
		ViewGroup v = null;
		// Each branch fills only the button fields its type uses, and setBottomEvents follows the
		// same branches, so it must run after this method has set them.
		if (queryModel.type == ProjectQueryExtraModel.TYPE_6) {
			// 工单审核
			v = (ViewGroup) View.inflate(getContext(), R.layout.layout_bottom_bootstrap_button_big, null);
			ViewGroup vTab1 = v;
			btnAssign = (BootstrapButton) vTab1.getChildAt(0);
			btnAssign.setText("工单审核");
		} else if (queryModel.type == ProjectQueryExtraModel.TYPE_2) {
			// 选择指派人
			v = (ViewGroup) View.inflate(getContext(), R.layout.layout_bottom_bootstrap_button_big, null);
			btnAssign = (BootstrapButton) v.findViewById(R.id.btn_assign);
			btnAssign.setText("选择工单指派人");
		} else if (queryModel.type == ProjectQueryExtraModel.TYPE_7) {
			// 施工录入和施工图纸上传
			v = (ViewGroup) View.inflate(getContext(), R.layout.layout_bottom_two_bootstrap_button, null);
			ViewGroup vTab1 = v;
			btnConstruct = (BootstrapButton) vTab1.getChildAt(0);
			btnConstruct.setVisibility(View.VISIBLE);
			btnConstruct.setText("施工录入");
			btnUploadDrawing = (BootstrapButton) vTab1.getChildAt(1);
			btnUploadDrawing.setText("施工图纸上传");
			btnUploadDrawing.setVisibility(View.VISIBLE);
		} else {
			// Types 4 and 5 reach this branch: the first child becomes the transfer button and the
			// second the delete button.
			v = (ViewGroup) View.inflate(getContext(), R.layout.layout_bottom_two_bootstrap_button, null);
			// INVISIBLE hides the buttons but keeps the space they take in the layout.
			if (sign != null && sign.equals("twoLoad")) {
				btnTransfer = (BootstrapButton) v.getChildAt(0);
				btnTransfer.setVisibility(View.INVISIBLE);
				btnTransfer.setText("工单流转");
				btnDelete = (BootstrapButton) v.getChildAt(1);
				btnDelete.setText("工单删除");
				btnDelete.setVisibility(View.INVISIBLE);
			} else {
				btnTransfer = (BootstrapButton) v.getChildAt(0);
				// For type 4 only the transfer button is hidden; type 5 shows both.
				if (queryModel.type == ProjectQueryExtraModel.TYPE_4) {
					btnTransfer.setVisibility(View.INVISIBLE);
				}
				btnTransfer.setText("工单流转");
				btnDelete = (BootstrapButton) v.getChildAt(1);
				btnDelete.setText("工单删除");
			}
		}
		return v;
	}

	@Override
	public void initListeners() {
		super.initListeners();
	}

	@Override
	public void onItemLongClick5(int clickPosition) {
		DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(clickPosition);
		// getTexts()[1] is the value column of the row. The related-resources action is offered
		// only when the row's getLayoutWeight() equals codeItemType, the value the order-code row
		// is added with, and details.singleLinkId is at least 8; every other long press shows the
		// text alone.
		if (item.getLayoutWeight() == codeItemType && details.singleLinkId >= 8) {
			DialogBuilder b = TextBinder.createBuilder();
			b.setContext(activity);
			b.setMessage(item.getTexts()[1]);
			b.setAction("关联资源", () -> {
				WorkOrderRelationResDisplayActivity.start(activity, details.orderCode);
			});
			b.build();
		} else {
			DialogBuilder b = TextBinder.createBuilder();
			b.setContext(activity);
			b.setMessage(item.getTexts()[1]);
			b.build();
		}
	}

	@Override
	public void onDataReceived(Object resp) {
		try {
			Gson gson = new Gson();
			// The response is turned into a string and parsed as JSON; any exception is printed,
			// and no rows after the point of failure are added.
			details = gson.fromJson(String.valueOf(resp), ProjectDetailsResp.class);

			int[] colors = new int[]{
					ColorConstant.BLACK, ColorConstant.GRAY
			};

			addItem(new String[]{"工单编码", details.orderCode}, colors, codeItemType, DevBaseListAdapterStyleEnum.TOW_COL_1);
			addItem(new String[]{"工单名称", details.orderName}, colors, textItemType, DevBaseListAdapterStyleEnum.TOW_COL_1);
			addItem(new String[]{"通道类型", details.orderPass}, colors, textItemType, DevBaseListAdapterStyleEnum.TOW_COL_1);
			addItem(new String[]{"图纸类型", details.orderPape}, colors, textItemType, DevBaseListAdapterStyleEnum.TOW_COL_1);
			addItem(new String[]{"派单环节", details.orderLink}, colors, textItemType, DevBaseListAdapterStyleEnum.TOW_COL_1);
			addItem(new String[]{"工程编号", details.orderProjectCode}, colors, textItemType, DevBaseListAdapterStyleEnum.TOW_COL_1);
			// Unit and team are joined as "unit(team)"; for example unit A and team B give A(B),
			// and a missing field appears as the text null.
			addItem(new String[]{"施工单位", details.orderDept + "(" + details.orderDeptTeam + ")"}, colors, textItemType, DevBaseListAdapterStyleEnum.TOW_COL_1);
			addItem(new String[]{"所属区域", details.orderArea}, colors, textItemType, DevBaseListAdapterStyleEnum.TOW_COL_1);
			addItem(new String[]{"委托内容", details.orderContext}, colors, textItemType, DevBaseListAdapterStyleEnum.TOW_COL_1);
			addItem(new String[]{"需求编号", details.orderXuQuNum}, colors, textItemType, DevBaseListAdapterStyleEnum.TOW_COL_1);
			addItem(new String[]{"预计完成时间", details.orderFinishDate}, colors, textItemType, DevBaseListAdapterStyleEnum.TOW_COL_1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public ListDataAdapter createAdapter() {
		return new DevBaseListAdapter(activity);
	}

	@Override
	public void onSaveClicked() {

	}

	@Override
	public void onCancelClicked() {

	}

	@Override
	public void initRequest(PageLoader requestHelper, PageRequestConfig config) {
		config.setRefreshState(false, true);
		requestHelper.addParam("METHOD", "65");
		requestHelper.addParam("ACTION", "1103");

		Intent intent = activity.getIntent();
		// The "code" extra is read as a string here, while deleteOrder and transferOrder read it
		// as a Serializable and send an empty string if it is not a String.
		String code = intent.getStringExtra("code");
		// sign is assigned only here, so getBottomViews sees "twoLoad" only if this has run first;
		// otherwise sign is null and the normal buttons are built.
		sign = intent.getStringExtra("sign");

		requestHelper.addParam("code", code);

	}

	public void setBottomVisible(boolean isVisible) {
		if (isVisible) {
			bottomContainer.setVisibility(View.VISIBLE);
		} else {
			bottomContainer.setVisibility(View.GONE);
		}
	}

	public void setBottomEvents() {
		int type = queryModel.type;
		// Types 4 and 5 fall into the last branch and use the transfer and delete buttons built by
		// getBottomViews.
		if (type == ProjectQueryExtraModel.TYPE_7) {
			btnConstruct.setOnClickListener(view -> openResInput());
			btnUploadDrawing.setOnClickListener(view -> openUploadImage());
		} else if (type == ProjectQueryExtraModel.TYPE_2) {
			btnAssign.setOnClickListener(view -> {
				openAssignPage();
			});
		} else if (type == ProjectQueryExtraModel.TYPE_6) {
			btnAssign.setOnClickListener(view -> {
				openCommitImage();
			});
		} else {
			btnTransfer.setOnClickListener(view -> {
				transferOrder();
			});
			btnDelete.setOnClickListener(view -> {
				deleteOrder();
			});
		}
	}

	/**
	 * 工单删除
	 */
	public void deleteOrder() {
		PageLoader h = new PageLoader(activity);
		PageRequestConfig params = new PageRequestConfig();
		params.setShowing(false);
		params.setRefreshing(false);

		h.addParam("METHOD", "65");
		h.addParam("ACTION", "1109");
		Serializable o = activity.getIntent().getSerializableExtra("code");
		String code = (o instanceof String) ? (String) o : "";
		// The request carries the order code and the current user id; a result code of 1 means
		// success, and any other code shows the failure message about linked resources.
		String userId = getContexts().getUserId();
		h.addParam("code", code);
		h.addParam("userId", userId);

		h.request(params, new PageLoader.ResultCallback() {
			@Override
			public void onResult(Object result, int code) {
				if (code == 1) {
					showResultDialog("工单删除成功");
				} else {
					showMessage(ProjectWorkOrderDetailLayout.this, "由于工单已经关联资源，工单删除失败");
				}
			}
		}, new PageLoader.StringCallback() {
			@Override
			public void onResponse(String response) {

			}
		});

	}


	public void showResultDialog(String msg) {
		DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
		options.cancelOnTouchOutside = false;
		options.cancelable = false;
		options.message = msg;
		DialogFactoryUtil.showTwoButtonDialog(activity, options, new DialogFactoryUtil.ConfirmListener() {
			@Override
			public void onConfirm() {
				// Reopens the details screen with FLAG_ACTIVITY_CLEAR_TOP, the same order code and
				// sign "twoLoad", then finishes this activity; a screen started with these extras
				// builds its transfer and delete buttons hidden.
				Intent intent = new Intent();
				intent.setClass(activity, ProjectWorkOrderDetailsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("code", ProjectWorkOrderDetailLayout.this.details.orderCode);
				intent.putExtra("sign", "twoLoad");
				activity.startActivity(intent);
				activity.finish();
			}
		});
	}

	/**
	 * 工单流转
	 */
	public void transferOrder() {
		PageLoader h = new PageLoader(activity);
		PageRequestConfig params = new PageRequestConfig();
		params.setShowing(false);
		params.setRefreshing(false);

		h.addParam("METHOD", "65");
		h.addParam("ACTION", "1111");
		Serializable o = activity.getIntent().getSerializableExtra("code");
		String code = (o instanceof String) ? (String) o : "";
		String userId = getContexts().getUserId();
		h.addParam("code", code);
		h.addParam("userId", userId);

		h.request(params, new PageLoader.ResultCallback() {
			@Override
			public void onResult(Object result, int code) {
				// Only a result code of 1 gets a response here; any other code shows nothing.
				if (code == 1) {
					showResultDialog("工单流转到施工资料上传环节成功");
				}
			}
		}, new PageLoader.StringCallback() {
			@Override
			public void onResponse(String response) {

			}
		});
	}

	public final void openUploadImage() {
		Intent intent = new Intent();
		intent.setClass(activity, ProjectplatUpdateImageActivity.class);
		// Only id and orderCode are copied into a new ProjectDetailsResp for the next screen, so
		// details must already be loaded; this activity is then finished, as in openCommitImage.
		ProjectDetailsResp p = new ProjectDetailsResp();
		p.id = details.id;
		p.orderCode = details.orderCode;
		intent.putExtra(ProjectDetailsResp.extra, p);
		activity.startActivity(intent);
		activity.finish();
	}

	public final void openResInput() {
		// The extra uses the order_res_input menu type and carries the order's id and code; this
		// activity stays open, unlike on the upload and review paths.
		ResTypesExtra extra = new ResTypesExtra(MenuTypeEnum.order_res_input);
		extra.orderId = details.id;
		extra.orderCode = details.orderCode;
		ResTypesMenuActivity.launch(activity, extra);

	}

	public final void openAssignPage() {
		// The assign screen gets the order code from queryModel, not from details.
		ProjectWorkOrderAssignActivity.launch(activity, queryModel.getOrderCode());
	}
	//审核(调用图纸查看)
	public final void openCommitImage() {
		Intent intent = new Intent();
		intent.setClass(activity, ProjectplatCommitLookImageActivity.class);
		ProjectDetailsResp p = new ProjectDetailsResp();
		p.id = details.id;
		p.orderCode = details.orderCode;
		intent.putExtra(ProjectDetailsResp.extra, p);
		activity.startActivity(intent);
		activity.finish();
	}

	public static void showMessage(final ProjectWorkOrderDetailLayout layout, String msg) {
		layout.showDialog(msg);
	}

	/**
	 * These static helpers give outside code the layout's host activity and parsed details; the
	 * three activity getters all return the same field.
	 */
	public static Activity getLayoutActivity(final ProjectWorkOrderDetailLayout layout) {
		return layout.activity;
	}

	public static Activity getHostActivity(final ProjectWorkOrderDetailLayout layout) {
		return layout.activity;
	}


	public static Activity getTargetActivity(final ProjectWorkOrderDetailLayout layout) {
		return layout.activity;
	}


	public static ProjectDetailsResp getDetails(final ProjectWorkOrderDetailLayout layout) {
		return layout.details;
	}

}
