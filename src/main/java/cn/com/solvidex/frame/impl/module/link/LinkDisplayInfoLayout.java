/*
 * Properties tab for one circuit, built as a list layout inside its hosting activity. initRequest
 * sets the form params and takes the circuit's CODE from the activity's intent extra.
 * onDataReceived parses the reply into propertyModel and appends fourteen label/value rows, from
 * product type down to the Z-end install address. Missing fields are shown as empty values rather
 * than dropped.
 */
package cn.com.solvidex.frame.impl.module.link;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.local.DevLinkExtraModel;
import cn.com.solvidex.frame.entity.response.DevLinkPropertyResponseModel;
import cn.com.solvidex.frame.module.base.DevBaseListLayout;

import com.google.gson.Gson;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * @function 传输电路属性页
 */
public class LinkDisplayInfoLayout extends DevBaseListLayout {
	
	/**
	 * The context is handed to the base list layout. Methods here then use the inherited activity
	 * field to read the intent and bind the adapter.
	 */
	public LinkDisplayInfoLayout(Context context) {
		super(context);
	}
	
	@Override
	public void initRequest(PageLoader pageLoader, PageRequestConfig config) {
		config.setShowing(true);
		config.setRefreshing(false);
		pageLoader.addFormParam("METHOD", "27");
		pageLoader.addFormParam("ACTION", "351");

		Intent intent = activity.getIntent();
		// Without the extra, the CODE param is skipped and only METHOD and ACTION remain.
		if (intent.getSerializableExtra(DevLinkExtraModel.TAG) == null) return;
		DevLinkExtraModel extra = (DevLinkExtraModel) intent.getSerializableExtra(DevLinkExtraModel.TAG);
		// This request is keyed by the extra's code field, unlike the detail screen, which sends
		// its id.
		pageLoader.addFormParam("CODE", extra.code);
	}

	/**
	 * Latest parsed reply; it stays null when a reply parses to nothing.
	 */
	public DevLinkPropertyResponseModel propertyModel = null;
	/**
	 * Row labels, declared in the same order onDataReceived appends them.
	 */
	public enum col1Content {
		PRODUCT_TYPE("产品类型"),
		NAME("电路名称"),
		CIRCUIT_NAME("原名称"),
		ACCESS_CODE("业务号码"),
		A_ACCESS_CODE("A端专线编号"),
		Z_ACCESS_CODE("Z端专线编号"),
		SCHEDUL_ORDER("电路调度单"),
		ACTRATE("电路速率"),
		A_CONTACTER("A端联系人"),
		A_CONTACTER_PHONE("A端联系电话"),
		A_INSTALLADDRESS_NAME("A端安装地址"),
		Z_CONTACTER("Z端联系人"),
		Z_CONTACTER_PHONE("Z端联系电话"),
		Z_INSTALLADDRESS_NAME("Z端安装地址");
		
		public String name = null;
		col1Content(String name) {
			this.name = name;
		}
		
		public String getLabel() {
			return name;
		}
	}

	@Override
	public void onDataReceived(Object data) {
		// Parsing and row building share one try. If anything throws partway, the exception is
		// only printed and rows added before the failure stay in the list.
		try {
			Gson gson = new Gson();
			propertyModel = gson.fromJson(data.toString(), DevLinkPropertyResponseModel.class);

			// A null result adds no rows at all.
			if (propertyModel == null) return;

			// Each null field becomes "" so that all fourteen rows still appear. For example, a
			// reply without a Z-end phone still shows that label with an empty value.
			String productType = "";
			if (propertyModel.getType() != null) productType = propertyModel.getType();
			addTwoColItem(col1Content.PRODUCT_TYPE.getLabel(), productType, ColorConstant.BLACK, ColorConstant.GRAY);
			
			String name = "";
			if (propertyModel.getName() != null) name = propertyModel.getName();
			addTwoColItem(col1Content.NAME.getLabel(), name, ColorConstant.BLACK, ColorConstant.GRAY);
		
			String circuitName = "";
			if (propertyModel.getCircuitName() != null) circuitName = propertyModel.getCircuitName();
			addTwoColItem(col1Content.CIRCUIT_NAME.getLabel(), circuitName, ColorConstant.BLACK, ColorConstant.GRAY);
			
			String code = "";
			if (propertyModel.getCode() != null) code = propertyModel.getCode();
			addTwoColItem(col1Content.ACCESS_CODE.getLabel(), code, ColorConstant.BLACK, ColorConstant.GRAY);
			
			String aCode = "";
			if (propertyModel.getaCode() != null) aCode = propertyModel.getaCode();
			addTwoColItem(col1Content.A_ACCESS_CODE.getLabel(), aCode, ColorConstant.BLACK, ColorConstant.GRAY);
			
			String zCode = "";
			if (propertyModel.getzCode() != null) zCode = propertyModel.getzCode();
			addTwoColItem(col1Content.Z_ACCESS_CODE.getLabel(), zCode, ColorConstant.BLACK, ColorConstant.GRAY);
			
			String schedulOrder = "";
			if (propertyModel.getSchedulOrder() != null) schedulOrder = propertyModel.getSchedulOrder();
			addTwoColItem(col1Content.SCHEDUL_ORDER.getLabel(), schedulOrder, ColorConstant.BLACK, ColorConstant.GRAY);
			
			String actrate = "";
			if (propertyModel.getActrate() != null) actrate = propertyModel.getActrate();
			addTwoColItem(col1Content.ACTRATE.getLabel(), actrate, ColorConstant.BLACK, ColorConstant.GRAY);
			
			String aContacter = "";
			if (propertyModel.getaContacter() != null) aContacter = propertyModel.getaContacter();
			addTwoColItem(col1Content.A_CONTACTER.getLabel(), aContacter, ColorConstant.BLACK, ColorConstant.GRAY);
		
			String aContacterPhone = "";
			if (propertyModel.getaContacterPhone() != null) aContacterPhone = propertyModel.getaContacterPhone();
			addTwoColItem(col1Content.A_CONTACTER_PHONE.getLabel(), aContacterPhone, ColorConstant.BLACK, ColorConstant.GRAY);
		
			String aInstallAddress = "";
			if (propertyModel.getaInstallAddress() != null) aInstallAddress = propertyModel.getaInstallAddress();
			addTwoColItem(col1Content.A_INSTALLADDRESS_NAME.getLabel(), aInstallAddress, ColorConstant.BLACK, ColorConstant.GRAY);
			
			String zContacter = "";
			if (propertyModel.getzContacter() != null) zContacter = propertyModel.getzContacter();
			addTwoColItem(col1Content.Z_CONTACTER.getLabel(), zContacter, ColorConstant.BLACK, ColorConstant.GRAY);
			
			String zContacterPhone = "";
			if (propertyModel.getzContacterPhone() != null) zContacterPhone = propertyModel.getzContacterPhone();
			addTwoColItem(col1Content.Z_CONTACTER_PHONE.getLabel(), zContacterPhone, ColorConstant.BLACK, ColorConstant.GRAY);
			
			String zInstallAddress = "";
			if (propertyModel.getzInstallAddress() != null) zInstallAddress = propertyModel.getzInstallAddress();
			addTwoColItem(col1Content.Z_INSTALLADDRESS_NAME.getLabel(), zInstallAddress, ColorConstant.BLACK, ColorConstant.GRAY);
			
		} catch (Exception e) {
			// Only printed, so the user sees no error and the list may be partly filled.
			e.printStackTrace();
		}
	}

	@Override
	public ListDataAdapter createAdapter() {
		// Builds a DevBaseListAdapter on the hosting activity for the property rows.
		return new DevBaseListAdapter(activity) ;
	}
}
