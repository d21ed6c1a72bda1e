/*
 * Shows the details of one transmission circuit and links its ends to further screens. fetchData
 * puts the circuit id from the intent extra into the request and schedules it. onDataLoaded parses
 * the reply into detail and appends six A-end rows, then six Z-end rows. Tapping a port row opens
 * the port list for that end. Long-pressing a device-name or facility-name row offers an SDH
 * lookup or map location, plus copy. The click handlers read detail and linkId, so they depend on
 * a response having been loaded first.
 */
package cn.com.solvidex.frame.impl.module.link;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevLinkExtraModel;
import cn.com.solvidex.frame.entity.request.IResDeviceLocationRequestObject;
import cn.com.solvidex.frame.entity.response.DevLinkCsdlxqResponseModel;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * @function 传输电路详情
 */
public class LinkCsdlxqActivity extends LinkListBaseActivity {
	/**
	 * Parsed reply from the latest onDataLoaded; null until one parses. The click handlers read
	 * each end's id, device name, standard code and facility id from it.
	 */
	public DevLinkCsdlxqResponseModel detail = null;
	/**
	 * Circuit id taken from the intent's extra in fetchData. It is passed on to the port list and
	 * SDH screens.
	 */
	public String linkId = "";

	/**
	 * Adds nothing to the base class's creation; loading starts from fetchData, not here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public String getPageTitle() {
		return "传输电路详情";
	}

	@Override
	public void onItemClicked(int position) {
		// Each row's texts hold the label at index 0 and the value at index 1. The handlers below
		// pick their action by comparing that label with literal strings.
		DevBaseListAdapterItemModel baseListAdapterItemModel = (DevBaseListAdapterItemModel) adapter.getItem(position);
		String[] texts = baseListAdapterItemModel.getTexts();
		String label = texts[0];

		// These literals must stay equal to the ASTANDARDCODE and ZSTANDARDCODE labels used to
		// build the rows, or taps stop matching.
		if (label.equals("A端端口") || label.equals("Z端端口")) {
			String value = texts[1];
			// An end whose port value is empty opens nothing, so a port list is never started
			// without a port.
			if (TextUtils.isEmpty(value)) return;

			String id = "";
			String name = "";
			String code = "";
			String aorz = "";

			// Copies the tapped end's fields from detail. For the Z row, the ids, name and code
			// all come from the z getters and aorz becomes "Z".
			if (label.equals("A端端口")) {
				id = detail.getaId();
				name = detail.getaDevName();
				code = detail.getaStandardCode();
				aorz = "A";
			} else if (label.equals("Z端端口")) {
				id = detail.getzId();
				name = detail.getzDevName();
				code = detail.getzStandardCode();
				aorz = "Z";
			}

			Intent intent = new Intent(LinkCsdlxqActivity.this, LinkDzListActivity.class);
			
			DevLinkExtraModel extra = new DevLinkExtraModel();
			// The circuit id goes in dlid and the end's id in dzid, so the port list gets both
			// keys in separate fields.
			extra.dlid = linkId;
			extra.dzid = id;
			extra.aorz = aorz;
			extra.name = name;
			extra.codeName = code;
			
			intent.putExtra(DevLinkExtraModel.TAG, extra);
			startActivity(intent);
		}
	}
	
	/**
	 * Row labels in the order onDataLoaded appends them. The click and long-click handlers repeat
	 * several of these strings literally, so any change here must be made there too.
	 */
	public enum col1Content {
		AFACILITYNAME("A端机房名称"),
		ADEVNAME("A端设备名称"),
		ACODEINEMS("A端设备网管编码"),
		ADEVMODEL("A端设备型号"),
		ADEVCS("A端设备厂商"),
		ASTANDARDCODE("A端端口"),
		
		ZFACILITYNAME("Z端机房名称"),
		ZDEVNAME("Z端设备名称"),
		ZCODEINEMS("Z端设备网管编码"),
		ZDEVMODEL("Z端设备型号"),
		ZDEVCS("Z端设备厂商"),
		ZSTANDARDCODE("Z端端口");
		
		public String name = null;
		col1Content(String name) {
			this.name = name;
		}
		
		public String getLabel() {
			return name;
		}
	}

	@Override
	public ListDataAdapter initToast() {
		// Returns a DevBaseListAdapter bound to this activity.
		return new DevBaseListAdapter(this) ;
	}

	@Override
	public void fetchData(PageLoader pageLoader, PageRequestConfig config) {
		// Detail request for one circuit, keyed by the ID taken from the current intent's extra.
		config.setShowing(true);
		// The form params are added before the intent is checked. If the extra is missing, the
		// method returns without an ID param and without calling scheduleRequest, so no detail
		// request goes out.
		config.setRefreshing(false);
		pageLoader.addFormParam("METHOD", "27");
		pageLoader.addFormParam("ACTION", "353");
		
		Intent intent = getIntent();
		if (intent.getSerializableExtra(DevLinkExtraModel.TAG) == null) return;
		DevLinkExtraModel extra = (DevLinkExtraModel) intent.getSerializableExtra(DevLinkExtraModel.TAG);

		pageLoader.addFormParam("ID", extra.id);
		// Kept for the click handlers, which pass it on as the circuit id.
		this.linkId = extra.id;

		scheduleRequest();
	}

	@Override
	public void onDataLoaded(Object data) {
		Gson gson = new Gson();
		// The loaded data is parsed from its toString form. Each load replaces detail with the new
		// reply.
		detail = gson.fromJson(data.toString(), DevLinkCsdlxqResponseModel.class);

		// An empty or unparsable-to-null reply leaves the list as it was and detail null.
		if (detail == null) return;

		// Rows are appended in a fixed sequence, A end then Z end. A full load therefore always
		// adds exactly twelve rows, even when values are null.
		addTwoColumnRow(col1Content.AFACILITYNAME.getLabel(), detail.getaFacilityName(), ColorConstant.BLACK, ColorConstant.GRAY);
		addTwoColumnRow(col1Content.ADEVNAME.getLabel(), detail.getaDevName(), ColorConstant.BLACK, ColorConstant.GRAY);
		addTwoColumnRow(col1Content.ACODEINEMS.getLabel(), detail.getaCodeinems(), ColorConstant.BLACK, ColorConstant.GRAY);
		addTwoColumnRow(col1Content.ADEVMODEL.getLabel(), detail.getaDevModel(), ColorConstant.BLACK, ColorConstant.GRAY);
		addTwoColumnRow(col1Content.ADEVCS.getLabel(), detail.getaDevCs(), ColorConstant.BLACK, ColorConstant.GRAY);
		addTwoColumnRow(col1Content.ASTANDARDCODE.getLabel(), detail.getaStandardCode(), ColorConstant.BLACK, ColorConstant.GRAY);
		
		addTwoColumnRow(col1Content.ZFACILITYNAME.getLabel(), detail.getzFacilityName(), ColorConstant.BLACK, ColorConstant.GRAY);
		addTwoColumnRow(col1Content.ZDEVNAME.getLabel(), detail.getzDevName(), ColorConstant.BLACK, ColorConstant.GRAY);
		addTwoColumnRow(col1Content.ZCODEINEMS.getLabel(), detail.getzCodeinems(), ColorConstant.BLACK, ColorConstant.GRAY);
		addTwoColumnRow(col1Content.ZDEVMODEL.getLabel(), detail.getzDevModel(), ColorConstant.BLACK, ColorConstant.GRAY);
		addTwoColumnRow(col1Content.ZDEVCS.getLabel(), detail.getzDevCs(), ColorConstant.BLACK, ColorConstant.GRAY);
		addTwoColumnRow(col1Content.ZSTANDARDCODE.getLabel(), detail.getzStandardCode(), ColorConstant.BLACK, ColorConstant.GRAY);
	}

	@Override
	public void onNewIntent(Intent intent) {
		// The new intent is kept so fetchData reads its circuit. Old rows are cleared first, so the
		// reload does not append a second set after them.
		setIntent(intent);
		adapter.clear();
		fetchData(request, paging);
	}

	@Override
	public void onItemLongClicked(int position) {
		// Long clicks use the same label-at-index-0 lookup as onItemClicked. Only device-name and
		// facility-name rows react.
		DevBaseListAdapterItemModel baseListAdapterItemModel = (DevBaseListAdapterItemModel) adapter.getItem(position);
		String[] texts = baseListAdapterItemModel.getTexts();
		String label = texts[0];

		if (label.equals("A端设备名称") || label.equals("Z端设备名称")) {
			// Declared final so the dialog listener below can use it after this method returns.
			final String value = texts[1];
			if (TextUtils.isEmpty(value)) return;

			final DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
			options.cancelOnTouchOutside = true;
			
			options.items = new LinkedList<String>();
			options.items.add("获取SDH系统");
			options.items.add("复制");

			// The String list is passed as List<Object> through a double cast to fit
			// ArrayAdapter<Object>. The dialog row position therefore equals the index in items: 0
			// for SDH, 1 for copy.
			options.adapter = new ArrayAdapter<Object>(this, R.layout.item_small_text_list, R.id.default_text_view, (List<Object>) (Object)options.items);

			DialogFactoryUtil.showOptionsDialog(this, options, new DialogFactoryUtil.ItemSelectListener() {

				@Override
				public void onItemSelected(int position) {
					switch (position) {
					case 0:{
						Intent intent = new Intent(LinkCsdlxqActivity.this, LinkSdhListActivity.class);
						
						DevLinkExtraModel extra = new DevLinkExtraModel();
						// Here the circuit id goes in id, not dlid as for the port list. The
						// long-pressed device name goes in name.
						extra.id = linkId;
						extra.name = value;
						
						intent.putExtra(DevLinkExtraModel.TAG, extra);
						startActivity(intent);
						
						break;
					}
					case 1:{
						CommonUtils.copyToClipboard(LinkCsdlxqActivity.this, value);
						
						break;
					}
					}
				}
			});
		
		} else if (label.equals("A端机房名称") || label.equals("Z端机房名称")) {
			final String value = texts[1];
			if (TextUtils.isEmpty(value)) return;

			DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
			options.cancelOnTouchOutside = true;
			options.items = new LinkedList<String>();

			options.items.add("定位");
			options.items.add("复制");

			options.adapter = new ArrayAdapter<Object>(this, R.layout.item_small_text_list, R.id.default_text_view, (List<Object>) (Object)options.items);

			DialogFactoryUtil.showOptionsDialog(this, options, new DialogFactoryUtil.ItemSelectListener() {
				@Override
				public void onItemSelected(int position) {
					switch (position) {
					case 0:{
						IResDeviceLocationRequestObject requestObject = new IResDeviceLocationRequestObject();
						// Chooses the A or Z facility id by the same label and reads detail when
						// the option is picked, not when the dialog opened.
						if (label.equals("A端机房名称")) {
							requestObject.setDevid(detail.aFacilityId);
						} else if (label.equals("Z端机房名称")) {
							requestObject.setDevid(detail.zFacilityId);
						}
						openMap(LinkCsdlxqActivity.this, requestObject);
						break;
					}
					case 1: {
						CommonUtils.copyToClipboard(LinkCsdlxqActivity.this, value);
						break;
					}
					}

				}
			});
		}
	}

}
