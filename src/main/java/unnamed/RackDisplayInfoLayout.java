/*
 * Shows a rack's properties as a list and lets four of them be edited and saved: name, row, column
 * and notes. initRequest sets up the load request, and onDataReceived parses the JSON reply into
 * rackInfo and adds the rows. The save, cancel, click, long-click and print handlers all read
 * rackInfo, so they need a successful load first. Rows are told apart by the integer keys below,
 * which the click handlers compare with getLayoutWeight(). Saving sends one request; on code 1 the
 * typed values are copied into rackInfo and the editable rows are locked again.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevRackExtraModel;
import cn.com.solvidex.frame.entity.request.DevRackPropertyEditSubmitRequestModel;
import cn.com.solvidex.frame.entity.response.DevRackPropertyResponseModel;
import cn.com.solvidex.frame.impl.module.asset.AssetInformationActivity;
import cn.com.solvidex.frame.module.base.EditBaseListLayout;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

public class RackDisplayInfoLayout extends EditBaseListLayout
{
	@Override
	public void onCancelClicked()
	{
		// Each editable row gets the value last loaded or saved into rackInfo again, so cancelling
		// shows what was received or saved rather than what was typed.
		setTextEditBtn_BtnFlagAndEditText(false, rackInfo.row_no, rowNoKey);
		setTextEditBtn_BtnFlagAndEditText(false, rackInfo.col_no, colNoKey);
		setTextEditBtn_BtnFlagAndEditText(false, rackInfo.name, nameKey);
		setTextEditBtn_BtnFlagAndEditText(false, rackInfo.notes, notesKey);
		setContainerVisibility(false);
	}

	public RackDisplayInfoLayout(Context context)
	{
		super(context);
	}

	/**
	 * Null until a load succeeds. It also holds the last saved values of the editable fields,
	 * which cancel and save read.
	 */
	public DevRackPropertyResponseModel rackInfo = null;


	/**
	 * Keys passed when the editable rows are added. onEditSuccess finds the rows again by these
	 * keys, and the long-click handler compares against the name key.
	 */
	public int rowNoKey=1;
	public int colNoKey=2;
	public int nameKey=3;
	public int notesKey=4;
	
	/**
	 * Key of the facility row, whose click opens the room display; the asset code row uses the
	 * literal key 6.
	 */
	public int facilityKey=5;
	

	@Override
	public void onSaveClicked()
	{
		DevRackPropertyEditSubmitRequestModel requestModel = new DevRackPropertyEditSubmitRequestModel();
		// All four editable fields go in one request, each paired with its loaded or saved value
		// and its row key.
		requestModel.rowNoEditModel = buildEditSubmit("行号", rackInfo.row_no, rowNoKey);
		requestModel.colNoEditModel = buildEditSubmit("列号", rackInfo.col_no, colNoKey);
		requestModel.rackNameEditModel = buildEditSubmit("机架名称", rackInfo.name, nameKey);
		requestModel.rackNotesEditModel = buildEditSubmit("备注", rackInfo.notes, notesKey);
		// The base model takes the rack's id, code and name plus a fixed string constant.
		requestModel.baseModel = buildBaseInfoSubmit(rackInfo.id, "1030100002", rackInfo.code, rackInfo.name);
		submitEdit(requestModel);
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}

	/**
	 * Unlike onCancelClicked, no value is passed back here, so rows keep the text that was just
	 * saved; rackInfo takes that text too, for the next cancel or save.
	 */
	public final void onEditSuccess()
	{
		// Each row's current text is read from its item's editListener.hint.
		rackInfo.row_no = ((DevBaseListAdapter) adapter).findItemById(rowNoKey).editListener.hint;
		rackInfo.col_no = ((DevBaseListAdapter) adapter).findItemById(colNoKey).editListener.hint;
		rackInfo.name = ((DevBaseListAdapter) adapter).findItemById(nameKey).editListener.hint;
		rackInfo.notes = ((DevBaseListAdapter) adapter).findItemById(notesKey).editListener.hint;
		setTextEditBtn_BtnFlag(false, rowNoKey);
		setTextEditBtn_BtnFlag(false, colNoKey);
		setTextEditBtn_BtnFlag(false, nameKey);
		setTextEditBtn_BtnFlag(false, notesKey);
		setContainerVisibility(false);
		showMessage("机架基本属性修改成功！");
	}

	@Override
	public ListDataAdapter createAdapter()
	{
		// onEditSuccess casts adapter to DevBaseListAdapter, which holds because the adapter is
		// created here.
		return new DevBaseListAdapter(activity);
	}

	public void openAssetInfo()
	{
		AssetInformationActivity.launch(activity, rackInfo.id, rackInfo.assertCode);
	}
	
	@Override
	public void onItemClick5(int position)
	{
		super.onItemClick5(position);
		DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(position);
		// The row key is read from getLayoutWeight(); only the facility row reacts.
		int key = item.getLayoutWeight();
		if (key==facilityKey) {
			openRoomDisplay(rackInfo.facility_id);
		}
	}
	
	public void printRackLabel(String labelCompany)
	{
		
		// The chooser dialog is closed first. A null printer from PrinterFactory prints nothing.
		// Field values pass through String.valueOf, so null fields print as "null", and any
		// printing exception is printed and swallowed.
		DialogFactoryUtil.dismissDialog(dialog2);
		LabelPrinter printer = PrinterFactory.createPrinter(labelCompany);
		if (printer!=null) {
			String aIndex = String.valueOf(rackInfo.id);
			String aFacility = String.valueOf(rackInfo.facility);
			String aName = String.valueOf(rackInfo.name);
			String aCode = String.valueOf(rackInfo.code);
			String aRackRoNo = String.valueOf(rackInfo.row_no);
			String aRackColNo = String.valueOf(rackInfo.col_no);
			try
			{
				printer.printRack(activity, aIndex, aFacility, aName, aCode, aRackRoNo, aRackColNo);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onItemLongClick5(int position)
	{
		super.onItemLongClick5(position);
		DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(position);
		int key = item.getLayoutWeight();
		if (key==nameKey) {
			// Long-pressing the name row offers the rack's printer companies; the chosen one is
			// passed to printRackLabel.
			DialogBuilder builder =TextBinder.createBuilder();
			builder.setContext(activity);
			builder.setMessage(rackInfo.name);
			builder.setItems(rackInfo.printerCompany, this::printRackLabel);
			dialog2 = builder.build();
		}else if (key==6) {
			// No dialog appears for an empty code. Since onDataReceived blanks codes that do not
			// start with "000", only those codes can open the asset details.
			if (!TextUtils.isEmpty(rackInfo.assertCode)) {
				DialogBuilder builder =TextBinder.createBuilder();
				builder.setContext(activity);
				builder.setMessage(rackInfo.assertCode);
				builder.setAction("资产详情", this::openAssetInfo);
				dialog2 = builder.build();
			}
		}

	}
	
	
	
	@Override
	public void initRequest(PageLoader pageLoader2, final PageRequestConfig config)
	{
		config.setShowing(true);
		config.setRefreshing(false);

		// The load uses METHOD 15 with ACTION 230; the save in submitEdit uses the same METHOD
		// with ACTION 231.
		pageLoader2.addFormParam("METHOD", "15");
		pageLoader2.addFormParam("ACTION", "230");

		Intent intent = activity.getIntent();
		// ID is added only when the intent carries the extra; otherwise the request goes without
		// it.
		if (intent.getSerializableExtra(DevRackExtraModel.TAG) != null)
		{
			DevRackExtraModel model = (DevRackExtraModel) intent.getSerializableExtra(DevRackExtraModel.TAG);
			pageLoader2.addFormParam("ID", model.id);
		}
	}

	@Override
	public void onDataReceived(Object obj)
	{
		try
		{
			Gson gson = new Gson();
			// A parse failure is printed and swallowed, adding no rows and leaving rackInfo as it
			// was; a null result also adds no rows.
			rackInfo = gson.fromJson(obj.toString(), DevRackPropertyResponseModel.class);
			if (rackInfo != null)
			{
				// Rows are added in this order, and each null field shows as an empty string.
				addTextEditButtonItem("机架名称", rackInfo.name != null ? rackInfo.name : "", nameKey);
				addTwoColItem("机架类型", rackInfo.type != null ? rackInfo.type :"", ColorConstant.BLACK, ColorConstant.GRAY);
				addTwoColItem("生产厂商", rackInfo.manufactor != null ? rackInfo.manufactor : "", ColorConstant.BLACK, ColorConstant.GRAY);
				addTextEditButtonItem("行号", rackInfo.row_no != null ? rackInfo.row_no : "", rowNoKey);
				addTextEditButtonItem("列号", rackInfo.col_no != null ? rackInfo.col_no : "", colNoKey);
				addTwoColItemWithValue("所属机房", rackInfo.facility != null ? rackInfo.facility : "", ColorConstant.BLACK, ColorConstant.GREEN, facilityKey);
				addTwoColItem("产权归属", rackInfo.property_owner != null ? rackInfo.property_owner : "", ColorConstant.BLACK, ColorConstant.GRAY);
				
				// A value with a leading dot gets a 0 in front, so ".5" becomes "0.5", while empty
				// stays empty; width and height below get the same treatment.
				String aLength = rackInfo.length!= null ? rackInfo.length : "";
				if (aLength.startsWith(".")) {
					aLength = "0"+aLength;
				}
				addTwoColItem("长", aLength, ColorConstant.BLACK, ColorConstant.GRAY);
				String aWidth = rackInfo.width!=null?rackInfo.width:"";
				if (aWidth.startsWith(".")) {
					aWidth = "0"+aWidth;
				}
				addTwoColItem("宽", aWidth, ColorConstant.BLACK, ColorConstant.GRAY);
				String aHeight = rackInfo.height!=null?rackInfo.height:"";
				if (aHeight.startsWith(".")) {
					aHeight = "0"+aHeight;
				}
				addTwoColItem("高", aHeight, ColorConstant.BLACK, ColorConstant.GRAY);
				addTextEditButtonItem("备注", rackInfo.notes != null ? rackInfo.notes : "", notesKey);
				addTwoColItem("二维码已扫描", rackInfo.isScaned != null ? rackInfo.isScaned : "", ColorConstant.BLACK, ColorConstant.GRAY);
				
				String assetCode = rackInfo.assertCode != null ? rackInfo.assertCode : "";
				// Only codes of three or more characters that start with "000" survive, such as
				// "000123". Codes like "12" or "ABC123" become empty in both the row and rackInfo,
				// which the long-click handler later checks.
				if (!TextUtils.isEmpty(assetCode) && assetCode.length()>=3) {
					if (assetCode.startsWith("000")) {
						// codes starting with "000" are kept as they are
					}else {
						assetCode="";
						rackInfo.assertCode =assetCode;
					}
				}else {
					assetCode="";
					rackInfo.assertCode =assetCode;
				}
				
				
				addTwoColItemWithValue("资产编码", assetCode, ColorConstant.BLACK, ColorConstant.GRAY, 6);

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public final void submitEdit(DevRackPropertyEditSubmitRequestModel requestModel)
	{
		// The progress dialog is kept in dialog2 so that both callbacks below can close it.
		dialog2 = DialogFactoryUtil.showTextDialog(activity, activity.getString(R.string.submitting_wait), false);
		PageLoader pageLoader3 = new PageLoader(activity);
		pageLoader3.addFormParam("METHOD", "15");
		pageLoader3.addFormParam("ACTION", "231");
		pageLoader3.addFormParam("REQUEST_MODEL", new Gson().toJson(requestModel));
		final PageRequestConfig config = new PageRequestConfig();
		// Code 1 means success; any other code shows the message from config.getKeyword(). The
		// second callback handles a failed request with a generic retry message, and both
		// callbacks close the progress dialog first.
		pageLoader3.loadWithConfig(config, new PageLoader.ResultCallback()
		{
			@Override
			public void onResult(Object result, int code)
			{
				DialogFactoryUtil.dismissDialog(dialog2);
				if (code == 1)
				{
					onEditSuccess();
				}
				else
				{
					showMessage(config.getKeyword());
				}

			}
		}, new PageLoader.StringCallback()
		{
			@Override
			public void onResponse(String errorMsg)
			{
				DialogFactoryUtil.dismissDialog(dialog2);
				showMessage(activity.getString(R.string.request_failed_retry));
			}
		});

	}

}
