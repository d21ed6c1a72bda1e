/*
 * Activity that collects and submits a new support point record as a form of list rows (site,
 * code, name, type, location, height, grid, coordinates, user, time). loadContent builds the rows,
 * keyed by Tag ids, and starts lookups for type options and location info. Picking a site or a map
 * point in onActivityResult writes back into the matching rows' hints and starts follow-up queries
 * for the code and the location. canSubmit reads each row back by Tag id, validates it and packs
 * the values into one JSON request form. onSubmitSuccess shows a dialog that closes the screen.
 */
package cn.com.solvidex.frame.impl.module.addresource;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.request.AddResourceSupportPointRequestObject;
import cn.com.solvidex.frame.entity.response.AddResourceDictionaryResponseObject;
import cn.com.solvidex.frame.entity.response.DevSiteListResponseModel;
import cn.com.solvidex.frame.entity.response.ProjectDetailsResp;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.impl.module.map.MapExtraObject;
import cn.com.solvidex.frame.impl.module.site.SiteQueryActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.DevBaseListAdapter;
import unnamed.EditItemModel;
import unnamed.PageLoader;

public class AddSupportPointActivity extends AddResBaseActivity {

	/**
	 * Stays null unless the launching Intent carries a ProjectDetailsResp; it then sets the title
	 * suffix and the projectId form param.
	 */
	public ProjectDetailsResp project = null;
	/**
	 * Set only when a site is picked in onActivityResult; canSubmit reads site.id after the SITE
	 * row validates.
	 */
	public DevSiteListResponseModel site;

	/**
	 * Type options in dictionary order; canSubmit maps the dropdown's selected index into this
	 * list to get the submitted value.
	 */
	public ArrayList<AddResourceDictionaryResponseObject> cdlxDictionaries;

	@Override
	public String getHeaderTitle() {
		// With a project, its orderCode is appended after "--" to the title.
		if (project != null) {
			return "撑点录入--" + project.orderCode;
		} else {
			return "撑点录入";
		}
	}

	@Override
	public void preInit() {
		project = (ProjectDetailsResp) getIntent().getSerializableExtra(ProjectDetailsResp.extra);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 (site picker) and 2 (map picker) are handled, and only with
		// RESULT_OK.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				//site
				DevSiteListResponseModel site = (DevSiteListResponseModel) data.getSerializableExtra("SITE");
				// A missing SITE extra leaves the current site and rows unchanged.
				if (site == null) {
					return;
				}
				this.site = site;

				DevBaseListAdapter adapter = (DevBaseListAdapter) AddSupportPointActivity.this.adapter;

				DevBaseListAdapterItemModel item = adapter.findItemById(Tag.SITE.getId());

				// Row values live in editListener.hint, so the picked site code is shown there and
				// later read back from there.
				item.editListener.hint = site.code;

				adapter.notifyDataSetChanged();

				//查询编码
				requestNextCode(site.id, site.code, DevTypeEnum.SUPPORTPOINT.getSpecId(), Tag.CODE.getId());
			} else if (requestCode == 2) {
				//map
				AddResExtra addResExtra = (AddResExtra) data.getSerializableExtra("AddResExtra");

				// Coordinates are stored as strings, the same form canSubmit reads back from the
				// LON and LAT rows.
				String lonStringValue = "" + addResExtra.lon;
				String latStringValue = "" + addResExtra.lat;

				DevBaseListAdapter adapter = (DevBaseListAdapter) AddSupportPointActivity.this.adapter;

				DevBaseListAdapterItemModel item = adapter.findItemById(Tag.LON.getId());

				item.editListener.hint = lonStringValue;

				item = adapter.findItemById(Tag.LAT.getId());
				item.editListener.hint = latStringValue;

				adapter.notifyDataSetChanged();

				//查询位置信息
				requestLocationInfo(lonStringValue, latStringValue);
			}
		}
	}

	@Override
	public int getGridPosition() {
		// Tells the base class which row holds the grid.
		return Tag.GRID.getId();
	}

	@Override
	public void onDictionaryLoaded(ArrayList<AddResourceDictionaryResponseObject> addResourceDictionaryResponseObjects,
									  int tag) {
		super.onDictionaryLoaded(addResourceDictionaryResponseObjects, tag);
		// Only the CDLX result is kept here; other tags are left to the base class.
		if (tag == Tag.CDLX.getId()) {
			cdlxDictionaries = addResourceDictionaryResponseObjects;

		}
	}

	@Override
	public void loadContent() {
		//site
		addTextEditItem(Tag.SITE.getId(),
				"所属局站",
				"",
				false,
				false,
				true,
				Tag.SITE.isRequired(),
				true,
				R.drawable.edit_item_query_icon,
				new DevBaseListAdapter.ViewClickListener() {
					@Override
					public void onViewClicked(View v) {
						// ACTION 1 asks the site picker for a selection, and the result returns
						// under request code 1.
						Intent intent = new Intent(AddSupportPointActivity.this, SiteQueryActivity.class);
						intent.putExtra("ACTION", 1);
						startActivityForResult(intent, 1);
					}
				});

		//code
		addTextEditItem(Tag.CODE.getId(),
				"编码",
				"",
				true,
				false,
				true,
				Tag.CODE.isRequired(),
				false,
				0,
				null);

		//name
		DevBaseListAdapterItemModel item;
		// The name row is built by hand, not through addTextEditItem, so that it can carry a
		// submit listener; later lookups still find it by Tag.NAME's id.
		EditItemModel dp = new EditItemModel();
		dp.title = "名称";
		dp.hint = "";
		dp.outsideCancelable = true;
		dp.showCancel = false;
		dp.showTitle = false;
		// The row's cancelable flag takes the NAME required flag.
		dp.cancelable = Tag.NAME.isRequired();
		dp.showProgress = false;
		dp.maxLength = 0;
		dp.iconStyle = null;
		dp.submitListener = new EditItemModel.OnSubmitListener() {
			@Override
			public void onSubmit(String value) {
				// An empty name falls back to the current code: with code hint "A-001", submitting
				// "" sets the name hint to "A-001". An empty code leaves the name as it is.
				if (TextUtils.isEmpty(value)) {
					//自动填充编码
					DevBaseListAdapter adapter = (DevBaseListAdapter) AddSupportPointActivity.this.adapter;

					String code = adapter.findItemById(Tag.CODE.getId()).editListener.hint;

					if (!TextUtils.isEmpty(code)) {
						adapter.findItemById(Tag.NAME.getId()).editListener.hint = code;
						adapter.notifyDataSetChanged();
					}

				}
			}
		};

		item = new DevBaseListAdapterItemModel();
		item.setLayoutWeight(Tag.NAME.getId());
		item.setStyle(DevBaseListAdapterStyleEnum.TEXT_EDIT);
		dp.textColor = ColorConstant.BLACK;
		item.editListener = dp;

		adapter.add(item);

		//cdlx
		addDropdownItem("撑点类型",
				"",
				new String[]{""},
				-1,
				true,
				null,
				Tag.CDLX.getId(),
				Tag.CDLX.isRequired());

		//address
		addTextEditItem(Tag.ADDRESS.getId(),
				"具体位置",
				"",
				true,
				false,
				false,
				Tag.ADDRESS.isRequired(),
				false,
				0,
				null);

		//jdgd
		addTextEditItem(Tag.JDGD.getId(),
				"距地高度",
				"",
				true,
				true,
				false,
				Tag.JDGD.isRequired(),
				false,
				0,
				null);

		//net grid
		addTextEditItem(Tag.GRID.getId(),
				"所属网格",
				"",
				false,
				false,
				false,
				Tag.GRID.isRequired(),
				false,
				0,
				null);

		//map
		DevBaseListAdapter.ViewClickListener mapClickListener = new DevBaseListAdapter.ViewClickListener() {
			@Override
			public void onViewClicked(View v) {
				Intent intent = new Intent(AddSupportPointActivity.this, MapActivity.class);
				MapExtraObject extraObject = new MapExtraObject();
				// TYPE_PICK_POINT makes the map return a chosen point, handled under request code
				// 2.
				extraObject.type = MapExtraObject.TYPE_PICK_POINT;

				intent.putExtra("MapExtraObject", extraObject);
				startActivityForResult(intent, 2);
			}
		};

		//x
		String lon = getAppComponent().getLongitude() + "";
		//y
		String lat = getAppComponent().getLatitude() + "";

		// Coordinates passed in through addResExtra take precedence over the app's current
		// position.
		if (addResExtra != null) {
			lon = addResExtra.lon + "";
			lat = addResExtra.lat + "";
		}

		// Both coordinate rows share one map listener, so tapping either icon opens the same point
		// picker.
		addTextEditItem(Tag.LON.getId(),
				"经度",
				lon,
				false,
				false,
				false,
				Tag.LON.isRequired(),
				true,
				R.drawable.edit_item_map_icon,
				mapClickListener);

		addTextEditItem(Tag.LAT.getId(),
				"纬度",
				lat,
				false,
				false,
				false,
				Tag.LAT.isRequired(),
				true,
				R.drawable.edit_item_map_icon,
				mapClickListener);

		//user
		addTextEditItem(Tag.USER.getId(),
				"录入人",
				getContexts().getUserName(),
				false,
				false,
				false,
				Tag.USER.isRequired(),
				false,
				0,
				null);

		//date
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
		String date = sdf.format(new Date());

		addTextEditItem(Tag.DATE.getId(),
				"录入时间",
				date,
				false,
				false,
				false,
				Tag.DATE.isRequired(),
				false,
				0,
				null);

		//查询撑点类型
		String category = "FACILITY_TYPE_ID";
		String subcategory = "SUPPORTPOINT";

		// The result comes back through onDictionaryLoaded with the CDLX tag.
		queryAttributeOptions(category, subcategory, Tag.CDLX.getId(), "终端撑点");

		//查询位置信息
		requestLocationInfo("" + lon, "" + lat);

	}

	@Override
	public boolean canSubmit(PageLoader pl) {
		// Rows are checked in form order, and the first row for which validateItem returns true
		// stops submission with false.
		DevBaseListAdapter adapter = (DevBaseListAdapter) AddSupportPointActivity.this.adapter;

		DevBaseListAdapterItemModel item;

		//site
		String siteId;

		item = adapter.findItemById(Tag.SITE.getId());
		if (validateItem(item)) {
			return false;
		}

		// Relies on site having been set through the site picker; the SITE row's value is only its
		// displayed code.
		siteId = site.id;

		//code
		String code;

		item = adapter.findItemById(Tag.CODE.getId());
		if (validateItem(item)) {
			return false;
		}

		code = item.editListener.hint;

		//name
		String name;
		item = adapter.findItemById(Tag.NAME.getId());
		if (validateItem(item)) {
			return false;
		}

		name = item.editListener.hint;

		//cdlx
		int cdlxSelected;

		item = adapter.findItemById(Tag.CDLX.getId());
		if (validateItem(item)) {
			return false;
		}

		// The dropdown's textGravity field is used as the selected index into cdlxDictionaries.
		cdlxSelected = item.dragListener.textGravity;

		//address
		String address;

		item = adapter.findItemById(Tag.ADDRESS.getId());
		if (validateItem(item)) {
			return false;
		}

		address = item.editListener.hint;

		//jdgd
		String jdgd;

		item = adapter.findItemById(Tag.JDGD.getId());
		if (validateItem(item)) {
			return false;
		}

		jdgd = item.editListener.hint;

		//grid
		String grid;
		item = adapter.findItemById(Tag.GRID.getId());
		if (validateItem(item)) {
			return false;
		}

		grid = item.editListener.hint;

		//lon
		String lon;
		item = adapter.findItemById(Tag.LON.getId());
		if (validateItem(item)) {
			return false;
		}

		lon = item.editListener.hint;

		//lat
		String lat;

		item = adapter.findItemById(Tag.LAT.getId());
		if (validateItem(item)) {
			return false;
		}

		lat = item.editListener.hint;

		AddResourceSupportPointRequestObject object = new AddResourceSupportPointRequestObject();
		//siteId
		object.siteId = siteId;
		//code
		object.code = code;
		//name
		object.name = name;
		//cdlx
		if (cdlxDictionaries != null && cdlxSelected >= 0) {
			object.cdlx = cdlxDictionaries.get(cdlxSelected).value;
		}
		//address
		object.address = address;
		//jdgd
		object.jdgd = jdgd;
		//grid
		if (gridResponse != null) {
			object.gridId = gridResponse.id;
			object.gridCode = gridResponse.code;
		}

		//x
		object.lon = lon;
		//y
		object.lat = lat;
		//user id
		object.userId = getContexts().getUserId();
		//user name
		object.userName = getContexts().getUserName();
		//sharding id
		object.shardingId = getContexts().getShardingId();
		//notes
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
		String date = sdf.format(new Date());

		// Notes record the entering user's name and the current time.
		object.notes = "由掌上综资用户" + getContexts().getUserName() + "于" + date + "在掌上综资上录入";

		pl.addFormParam("METHOD", "59");
		pl.addFormParam("ACTION", "652");

		// The whole record is sent as one Gson JSON string under DEVICE.
		pl.addFormParam("DEVICE", new Gson().toJson(object));

		if (project != null) {
			pl.addFormParam("projectId", project.id);
		}

		return true;
	}

	@Override
	public void onSubmitSuccess(Object object) {
		DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
		// Touching outside does not dismiss the dialog; confirming finishes the activity.
		dialogOptions.cancelOnTouchOutside = false;
		dialogOptions.cancelable = true;
		dialogOptions.message = "撑点新增成功！";

		DialogFactoryUtil.showTwoButtonDialog(this, dialogOptions, new DialogFactoryUtil.ConfirmListener() {
			@Override
			public void onConfirm() {
				finish();
			}
		});
	}

	/**
	 * Row ids used to find rows in the adapter, each with the required flag passed to its row. Ids
	 * must be unique, as findItemById looks rows up by them.
	 */
	public enum Tag {
		SITE(1, true),
		CODE(2, true),
		NAME(3, true),
		CDLX(4, false),
		ADDRESS(5, true),
		JDGD(6, false),
		GRID(7, true),
		LON(8, false),
		LAT(9, false),
		USER(10, false),
		DATE(11, false);

		public int id;
		public boolean isRequired;

		Tag(int id, boolean isRequired) {
			this.id = id;
			this.isRequired = isRequired;
		}

		public int getId() {
			return id;
		}

		public boolean isRequired() {
			return isRequired;
		}
	}
}
