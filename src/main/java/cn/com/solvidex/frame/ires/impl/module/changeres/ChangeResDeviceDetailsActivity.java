/*
 * Shows a device's detail rows for resource-change flows and turns the user's taps into the next
 * step of that flow, picked by the ChangeResTypeEnum carried in queryExtra. initData parses the
 * device-detail JSON from the launching intent, filters the associated OBD list and adds row
 * sections for the current mode. onItemClick2 and openPortList then open port lists, detail pages
 * or another instance of this activity for a chosen OBD or related device. In some modes an OBD
 * choice first passes a chain of server checks (checkObdStatus or checkObdOpen, then
 * checkObdConnection, then checkObdGrid) before requestObdDevice loads it. Detail pages started
 * with request code 1 return through onActivityResult into zgEndDevs, pxEndDevs and llEndDevs,
 * which later navigation forwards.
 */
package cn.com.solvidex.frame.ires.impl.module.changeres;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ChangeResTypeEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.AddObdDevObject;
import cn.com.solvidex.frame.entity.request.IResDeviceInfoRequestObject;
import cn.com.solvidex.frame.entity.response.IResChangeLineEndDevResponseObject;
import cn.com.solvidex.frame.entity.response.IResDeviceInfoResponseObject;
import cn.com.solvidex.frame.entity.response.IResGLOBDObject;
import cn.com.solvidex.frame.entity.response.IResPXObject;
import cn.com.solvidex.frame.entity.response.IResZGPXresObject;
import cn.com.solvidex.frame.entity.response.IResZGinfoObject;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.DeviceDetailsActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.IResChangedObdExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.PortListActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.ZGdetailActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.ResListItemObject;
import unnamed.DeviceRouteLocator;

/**
 * 资源修改-- 设备详细信息页面
 */
public class ChangeResDeviceDetailsActivity extends DeviceDetailsActivity {

	/**
	 * Log tag, used when tracing each associated OBD in removeFilteredGlobd.
	 */
	public final String tag = ChangeResDeviceDetailsActivity.class
			.getSimpleName();

	//修改主光路 返回
	public IResChangeLineEndDevResponseObject zgEndDevs;
	
	//修改配线架端子 返回
	public IResChangeLineEndDevResponseObject pxEndDevs;
	
	//修改联络端子 返回
	public IResChangeLineEndDevResponseObject llEndDevs;
	
	
	/**
	 * Stays FREE until initData copies queryExtra.changeResType, and initData may switch it to
	 * DEVICE_OBD for query modes on an OBD device; every click and port-list branch reads this
	 * field, not queryExtra.
	 */
	public ChangeResTypeEnum changeResType = ChangeResTypeEnum.CHANGE_RES_TYPE_FREE;
	/**
	 * 有熔配设备进行选择空闲纤芯时需要带过去关联的OBD信息
	 */
	public IResChangedObdExtra changedObdExtra = null;
	
	/**
	 * Replaced in initMapNavigator by the intent's "gridCode" list; its toString minus the
	 * brackets is sent to the server, so ["A","B"] becomes "A, B" and an empty list becomes "".
	 */
	public List<String> gridCodes = new ArrayList<>();
	
	/**
	 * Fills the adapter with the sections for the current mode; with no queryExtra no rows are
	 * added, but the adapter is still notified and the list is still marked as complete.
	 */
	@Override
	public void initData(){
		if(queryExtra != null){
			changeResType = queryExtra.changeResType;
			// 资源的状态
			ChangeResTypeEnum type = changeResType;
			
			Intent intent = getIntent();
			// The detail arrives as a JSON string rather than a parcel and is decoded with Gson
			// into deviceInfo, which every add*Rows call and later click handler reads.
			String deviceInfoJson = intent.getStringExtra("DEVICE_DETAIL_RESPONSE_EXTRA");
			deviceInfo = new Gson().fromJson(deviceInfoJson, IResDeviceInfoResponseObject.class);
			// Every mode except ADD_OBD drops associated OBDs with the filtered sfftth value
			// before any rows are built.
			if(type != ChangeResTypeEnum.CHANGE_FIBER_TYPE_ADD_OBD){
				removeFilteredGlobd(deviceInfo);
			}
			// These nine fiber modes all build basic rows and differ in which other sections they
			// add and where changedObdExtra comes from.
			if((type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_END_FIBER
					|| type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD
					|| type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ
					|| type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ_AND_END_FIBER
					|| type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_AND_END_FIBER
					|| type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_QUERY_OBD
					|| type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_QUERY_END_FIBER
					|| type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD
					|| type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD_AND_END_FIBER)){

				// DZ, OBD and DEVICE_OBD describe this device itself as the linked OBD; the three
				// AND_END_FIBER modes instead take the copy that openChangeDevice put on the
				// intent.
				if(type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ
						|| type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD
						|| type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD){
					changedObdExtra = buildChangedObdExtra(deviceInfo);
				}else if(type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ_AND_END_FIBER
						|| type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_AND_END_FIBER
						|| type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD_AND_END_FIBER){
					changedObdExtra = (IResChangedObdExtra) intent.getSerializableExtra(IResChangedObdExtra.EXTRA_KEY);
				}
				if(type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_END_FIBER){ // 变更尾缆。
					addBasicRows(deviceInfo);
					addPairInfoRows(deviceInfo);
					addObdRows(deviceInfo);
				}else if(type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD){
					addBasicRows(deviceInfo);
				}else if(type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ){
					addBasicRows(deviceInfo);
					addObdRows(deviceInfo);
				}else if(type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ_AND_END_FIBER
						|| type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_AND_END_FIBER
						|| type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD_AND_END_FIBER){
					addBasicRows(deviceInfo);
					// The AND_END_FIBER modes show the OBD chosen earlier between the basic and
					// OBD sections; addLinkedObdItem reads its fields directly, so the extra must
					// have been on the intent.
					addLinkedObdItem(changedObdExtra);
					addObdRows(deviceInfo);
				}else if(type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_QUERY_OBD
						|| type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_QUERY_END_FIBER
						|| type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD){
									
					addBasicRows(deviceInfo);
					addPairInfoRows(deviceInfo);
					addObdRows(deviceInfo);
				}
				
				// Runs after the rows are built, so the query mode decides the layout, but when
				// the device's devtype is the OBD spec id later taps follow the DEVICE_OBD
				// branches with this device as the linked OBD.
				if((type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_QUERY_END_FIBER
						|| type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_QUERY_OBD)
						&& DevTypeEnum.OBD.getSpecId().equals(deviceInfo.getDevtype() /*详细信息返回spec_id*/)){
					changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD;
					changedObdExtra = buildChangedObdExtra(deviceInfo);
				}
				
			}
			else if(type == ChangeResTypeEnum.CHANGE_LINE_TYPE){
				// 主光路
				if(deviceInfo == null){
					// With no parsed detail the superclass initData runs instead and the return
					// skips the notify below.
					super.initData();
					return;
				}
				// The main-path mode is the only one that adds the main-path and pipeline
				// sections; addPipeLineRows adds jumper and contact rows for CCP devices.
				addBasicRows(deviceInfo); // 2 --- 基本信息
				addPairInfoRows(deviceInfo); // 3 --- 配对信息
				addObdRows(deviceInfo); // 4 --- obd数据
				addMainResRows(deviceInfo); // 5 --- 主光路数据
				addPipeLineRows(deviceInfo); // 6 --- 管道数据
			}else if(type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_ADD_OBD){
				// For ADD_OBD the overridden addObdRows may also filter first-level OBDs before
				// they are shown.
				addBasicRows(deviceInfo);
				addPairInfoRows(deviceInfo);
				addObdRows(deviceInfo);
			}

		}
		// Rows are only added to the adapter above, so one notify shows them all; setNoMore
		// because the whole detail is a single page.
		adapter.notifyDataSetChanged();
		listView.setNoMore();
	}
	
    /**
     * Shared failure path of the peer check and of tapping idle ports in QUERY_OBD mode; it closes
     * any progress dialog first so the alert is not shown under it.
     */
    public final void showAlertDialog() {
    	
    	dismissDialog(progressDialog);
    	DialogFactoryUtil.DialogOptions options=new DialogFactoryUtil.DialogOptions();
    	options.message =getString(R.string.obd_side_dev_not_related);
    	DialogFactoryUtil.showTwoButtonDialog(this, options, (DialogFactoryUtil.ConfirmListener) null);
	}
    
    /**
     * Sends ACTION 0143 with the OBD id and grid codes; a null result lets the change go ahead
     * through requestObdDevice in OBD mode, while a non-null result is read as a map of grid-name
     * lists that blocks it with a warning; a code other than 1 or a string response only shows a
     * toast.
     */
    public final void checkObdGrid(final IResGLOBDObject obdObj, final ChangeResTypeEnum type) {
    	PageLoader loader = new PageLoader(this);
    	loader.addFormParam("METHOD", "11");
    	loader.addFormParam("ACTION", "0143");
    	
    	loader.addFormParam("obdId", obdObj.getId0());
    	// Strips the brackets that List.toString adds, for example [G1, G2] becomes "G1, G2".
    	String gridCode = gridCodes.toString();
    	gridCode = gridCode.substring(1,gridCode.length()-1);
    	loader.addFormParam("gridCode", gridCode);
    	
    	PageRequestConfig config = new PageRequestConfig();
    	config.setShowing(false);
    	loader.loadWithConfig(config, new PageLoader.ResultCallback() {
			
			@Override
			public void onResult(Object obdGridObject, int code) {
				if(code != 1){
					showToast(getString(R.string.unknown_error));
					return;
				}
				if(obdGridObject != null){ //不相等
				   	// The warning lists the OBD's grids, then the service number's grids, each
				   	// joined by commas; obd [G1, G2] and sn [G3] give
				   	// "...(G1,G2)，业务号所属支局为(G3)，请重新查询修改！".
				   	String gridtips = "温馨提示：根据要求只能修改业务号对应支局下的OBD，您选择的OBD所属支局为(";
			    	HashMap<String, Object> oddgridMap = (HashMap<String, Object>)obdGridObject;
			    	List<String> snGrids = (List<String>) oddgridMap.get("sn");
			    	List<String> obdGrids = (List<String>) oddgridMap.get("obd");
			    	
			    	for (int i = 0; i < obdGrids.size(); i++) {
			    		if(i != 0){
			    			gridtips = gridtips+","+obdGrids.get(i);
			    		}else{
			    			gridtips = gridtips+obdGrids.get(i);
			    		}
					}
			    	gridtips = gridtips+")，业务号所属支局为(";
			    	for (int i = 0; i < snGrids.size(); i++) {
			    		if(i != 0){
			    			gridtips = gridtips+","+snGrids.get(i);
			    		}else{
			    			gridtips = gridtips+snGrids.get(i);
			    		}
					}
			    	gridtips = gridtips+")，请重新查询修改！";
			    	// Stored in progressDialog so that the next dismissDialog(progressDialog) call
			    	// closes this warning.
			    	progressDialog =  DialogFactoryUtil.showOneButtonDialog(ChangeResDeviceDetailsActivity.this, gridtips,new DialogFactoryUtil.ConfirmListener() {
						@Override
						public void onConfirm() {
							
						}
					});
				}else{
					requestObdDevice(obdObj,ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD);
				}
			}
		}, new PageLoader.StringCallback() {
			@Override
			public void onResponse(String html) {
				showToast(getString(R.string.message_service_error));
			}
		});
    }
    /**
     * Does anything only when the queried device type in queryExtra is ODF, MODF or GJ; it then
     * opens a new instance of this page for the associated device (gldevid) in the same change
     * mode, after DeviceRouteLocator fetches that device's info with dgflag "1".
     */
    public final void openChangeDevice(IResGLOBDObject obdObj, ChangeResTypeEnum type) {
    	String rdevtype = queryExtra.devtype;
    	if(rdevtype.equals(DevTypeEnum.ODF.getSpecId())
				|| rdevtype.equals(DevTypeEnum.MODF.getSpecId())
				|| rdevtype.equals(DevTypeEnum.GJ.getSpecId())){
			Intent intent = new Intent(this, ChangeResDeviceDetailsActivity.class);
        	IGResChangeQueryExtra changeResQueryExtra = new IGResChangeQueryExtra();
        	changeResQueryExtra.devId = obdObj.getGldevid();// 下级设备id
        	changeResQueryExtra.devtype=obdObj.getGldevtype();// 下级设备类型
        	changeResQueryExtra.dgflag="1";// 都改为都不关联显示0否1是
        	changeResQueryExtra.changeResType = type;
        	intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY,changeResQueryExtra);
        	// For the AND_END_FIBER modes the next page reads the linked OBD from the intent in
        	// initData; a deep copy is sent, and if copying throws, the stack trace is printed and
        	// the intent goes without it.
        	if(type==ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ_AND_END_FIBER
					|| type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_AND_END_FIBER
    				||type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD_AND_END_FIBER){
				try {
					
					IResChangedObdExtra changedObdExtraTem = (IResChangedObdExtra)CommonUtils.deepCopy(changedObdExtra);
					intent.putExtra(IResChangedObdExtra.EXTRA_KEY, changedObdExtraTem);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
        	 	// Any dialog already showing is replaced by the loading dialog, which is handed to
        	 	// DeviceRouteLocator together with the prepared intent.
        	 	dismissDialog(progressDialog);
        	    progressDialog = DialogFactoryUtil.showTextDialog(ChangeResDeviceDetailsActivity.this,getString(R.string.loading),false);
        	    IResDeviceInfoRequestObject deviceRequst=new IResDeviceInfoRequestObject();
        	    deviceRequst.setDevid(obdObj.getGldevid());
        	    deviceRequst.setDgflag("1");
        	    new DeviceRouteLocator().requestDeviceInfo(ChangeResDeviceDetailsActivity.this, progressDialog, intent, deviceRequst);
		}
    }
    
    /**
     * Opens this page again for the chosen OBD, with the OBD spec id as its type, once
     * DeviceRouteLocator has fetched its details; the connection, grid and open-status checks all
     * end here when they pass.
     */
    public final void requestObdDevice(IResGLOBDObject obdObj, ChangeResTypeEnum type) {
    	if(type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_ADD_OBD){
    		AddObdDevObject newObd = (AddObdDevObject)getIntent().getSerializableExtra("new_obd");
    		if( newObd == null){
        		return;
        	}
    		// The OBD's pb, parsed as an integer, times the new OBD's port count may not exceed
    		// 64: pb 8 with 8 ports gives 64 and passes, pb 8 with 16 ports gives 128 and is
    		// refused with a toast.
    		if(Integer.valueOf(obdObj.getPb()) * newObd.getPortCount() > 64){
    			showToast("二级OBD和一级OBD的配比相乘不能大于64");
    			return;
    		}
    	}
    	
		Intent intent = new Intent(this, ChangeResDeviceDetailsActivity.class);
    	IGResChangeQueryExtra changeResQueryExtra = new IGResChangeQueryExtra();
    	changeResQueryExtra.changeResType = type;
		changeResQueryExtra.devId = obdObj.getId0();// 下级设备id
		changeResQueryExtra.devCode = obdObj.getBm();
		changeResQueryExtra.devName = obdObj.getMc();
		changeResQueryExtra.dgflag=""+"1";// 都改为都不关联显示0否1是
		changeResQueryExtra.devtype=DevTypeEnum.OBD.getSpecId();
		
		intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY,changeResQueryExtra);
		
		// The add-OBD flow needs ly3, ly2, gf and new_obd on each page, so they are copied from
		// this page's intent unchanged.
		if(type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_ADD_OBD){
			intent.putExtra("ly3", getIntent().getSerializableExtra("ly3"));
			intent.putExtra("ly2", getIntent().getSerializableExtra("ly2"));
			intent.putExtra("gf", getIntent().getSerializableExtra("gf"));
			intent.putExtra("new_obd", getIntent().getSerializableExtra("new_obd"));
		}
		
		dismissDialog(progressDialog);
    	progressDialog = DialogFactoryUtil.showTextDialog(ChangeResDeviceDetailsActivity.this,getString(R.string.loading),false);
 	    IResDeviceInfoRequestObject deviceRequst=new IResDeviceInfoRequestObject();
 	    deviceRequst.setDevid(obdObj.getId0());
 	    new DeviceRouteLocator().requestDeviceInfo(ChangeResDeviceDetailsActivity.this, progressDialog, intent, deviceRequst);
	}
    
    /**
     * 剔除 sfftth 为 100382 的关联OBD
     * @param response
     */
    public final void removeFilteredGlobd(IResDeviceInfoResponseObject response){
		if(response != null) {
			if(response.getGlobd()!= null){
				List<IResGLOBDObject> globdList = response.getGlobd();
				// Removes items while walking by index, and the i-- makes the item that slides
				// into slot i be checked too: in [a, x, x, b] with both x matching, both are
				// removed and a and b stay; an empty or null sfftth is always kept.
				for(int i = 0; i < globdList.size(); i++){
					IResGLOBDObject globdObj = globdList.get(i);
					Log.d(tag, CommonUtils.currentCodeLocation()+" globd "+globdObj.toString());
					if(!TextUtils.isEmpty(globdObj.getSfftth()) && "100382".equals(globdObj.getSfftth())){
						globdList.remove(i);
						i--;
					}
				}
			}
		}
	}
    
    /**
     * Returns null for null device info; otherwise only id, code and name are copied from the
     * device, and no other field of the extra is set here.
     */
    public final IResChangedObdExtra buildChangedObdExtra(IResDeviceInfoResponseObject deviceInfo){
    	IResChangedObdExtra changedObdExtra = null;
    	if(deviceInfo != null){
    		changedObdExtra = new IResChangedObdExtra();
    		changedObdExtra.id = deviceInfo.getDevid();
    		changedObdExtra.code = deviceInfo.getCode();
    		changedObdExtra.name = deviceInfo.getName();
    	}
    	return changedObdExtra;
    }
   
	@Override
	public void initMapNavigator(){
		
		super.initMapNavigator();
		
		// Runs after the superclass navigator setup and overwrites the default empty list with the
		// grid codes that the caller put on the intent.
		gridCodes = getIntent().getStringArrayListExtra("gridCode");
		
	}


	/**
	 * openPxDetail, openLlDetail, openMainResItem and openPortList all start their pages with
	 * request code 1; on RESULT_OK each of the three results is replaced only when its key is
	 * present, so a page that returns just one of them keeps the others from earlier results.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK){
			switch(requestCode){
			   case 1:
				   if(data.getExtras().get("zgEndsDevs") != null){
					   zgEndDevs = (IResChangeLineEndDevResponseObject)data.getSerializableExtra("zgEndsDevs");
				    }
					
					if(data.getExtras().get("pxEndsDevs") != null){
						pxEndDevs = (IResChangeLineEndDevResponseObject)data.getSerializableExtra("pxEndsDevs");
					}
					
					if(data.getExtras().get("llEndsDevs") != null){
						llEndDevs = (IResChangeLineEndDevResponseObject)data.getSerializableExtra("llEndsDevs");
					}
				   break;
			}
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Sends the chosen jumper, this device's code and whatever main-path and contact results are
	 * known so far; pxEndDevs itself is not sent.
	 */
	public final void openPxDetail(IResPXObject pxObject) {
		Intent intent = new Intent(ChangeResDeviceDetailsActivity.this, PxDetailActivity.class); 
	    intent.putExtra("px", pxObject); 
	    intent.putExtra("devCode", deviceInfo.getDevbm()); 
	    if(zgEndDevs!=null){
	    	intent.putExtra("zgEndDevs", zgEndDevs); 
	    }
	    if(llEndDevs!=null){
	    	intent.putExtra("llEndDevs", llEndDevs);
	    }
	    startActivityForResult(intent,1);
	}
	/**
	 * Replaces the device's associated OBD list with a filtered copy before the superclass builds
	 * the OBD rows, so only the list seen by later code changes, not how rows are drawn.
	 */
	@Override
	public void addObdRows(IResDeviceInfoResponseObject deviceInfo) {
		if(changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_ADD_OBD  && getContexts().getAreaCode().equals("571")){//新增二级OBD时，过滤 grtype 为 1 的一级OBD
				List<IResGLOBDObject> oglobdObjs = new ArrayList<IResGLOBDObject>();
				List<IResGLOBDObject> globdObjs = deviceInfo.getGlobd();
				for(IResGLOBDObject oGlobdObject : globdObjs){
					if(!"1".equals(oGlobdObject.getGrtype())){
						oglobdObjs.add(oGlobdObject);
					}
				}
				deviceInfo.setGlobd(oglobdObjs);
		}
		super.addObdRows(deviceInfo);
	}
	/**
	 * Same as openPxDetail but for a contact resource, so it sends the main-path and patch-panel
	 * results and leaves out llEndDevs.
	 */
	public final void openLlDetail(IResPXObject pxObject) {
		Intent intent = new Intent(ChangeResDeviceDetailsActivity.this, PxDetailActivity.class); 
	    intent.putExtra("ll", pxObject); 
	    intent.putExtra("devCode", deviceInfo.getDevbm()); 
	    if(zgEndDevs!=null){
	    	intent.putExtra("zgEndDevs", zgEndDevs); 
	    }
	    if(pxEndDevs!=null){
	    	intent.putExtra("pxEndDevs", pxEndDevs);
	    }
	    startActivityForResult(intent,1);
	}
	/**
	 * Sends a tapped row to the step for its section and the current mode; header rows are
	 * ignored, and pos is the row's span, used as an index into the matching resource list.
	 */
	@Override
    public void onItemClick2(int position) {
		ResListItemObject item = (ResListItemObject)adapter.getItem(position);
		int group = item.getGroup();
		int pos = item.getSpan();
		boolean head = item.isHead();
		ChangeResTypeEnum type = changeResType;
		
		if(head){ // 大标题不可点击
			return;
		}
		
		if(group == sectionBasic){ // 基本信息
		    
		    	// The basic-section port pages read the main-path and patch-panel results from
		    	// queryExtra, so the latest values are stored there before opening them.
		    	queryExtra.zgResult=zgEndDevs;
		    	queryExtra.pxResult=pxEndDevs;
		    	if(type == ChangeResTypeEnum.CHANGE_LINE_TYPE){
		    		// 修改主光路
					if(item.getContent1().equals(occupiedPortsLabel)){
					    super.openPortList(item, PortListActivity.class);	
					}else{
						openPortList(item, ChangeResPortListActivity.class);
					}
				}else{
					openPortList(item, ChangeResPortListActivity.class);
				}
		}else if(group == sectionMainRes){ // 主光路
			openMainResItem(deviceInfo, pos, ZGdetailActivity.class,ChangeResTypeEnum.CHANGE_LINE_TYPE);
		}else if(group == sectionObd || group == sectionObdPort) { // OBD
			// While a patch fiber is being changed, the OBD rows only show a hint to choose an
			// idle port and open nothing.
			if(type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ_AND_END_FIBER
					|| type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_AND_END_FIBER
					||type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD_AND_END_FIBER){ // 提示选择空闲端子
			   
				DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
				options.title = "温馨提示";
				options.message = "当前正在更改配线纤芯操作，\n请选择空闲端子。";
				DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
					@Override
					public void onConfirm() {
						
					}
				});
				
			}else if(type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ
					|| type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_END_FIBER
					|| type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD){ // 更改OBD
			
				try {
					IResGLOBDObject glodbObj = findGlobdByType(group,pos);
					if(glodbObj == null){
						return;
					}
					// OBD_DZ goes through the status check chain first, while END_FIBER and OBD
					// open the OBD at once in OBD mode.
					if(type==ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ){
						checkObdStatus(glodbObj,type);
					}else{
						requestObdDevice(glodbObj, ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_QUERY_END_FIBER
					|| type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_QUERY_OBD
					|| type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD){
			 
				try {
			    	IResGLOBDObject glodbObj = findGlobdByType(group,pos);
					if(glodbObj == null){
						return;
					}
					// QUERY_OBD first asks whether the OBD is already open; QUERY_END_FIBER and
					// DEVICE_OBD open it directly in DEVICE_OBD mode.
					if(type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_QUERY_OBD){
			    		// 判断OBD是否开通
						checkObdOpen(glodbObj, type);
					}else{
						// 更改OBD
						requestObdDevice(glodbObj, ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_ADD_OBD){
				IResGLOBDObject glodbObj = findGlobdByType(group,pos);
				if(glodbObj == null){
					return;
				}
				AddObdDevObject newObd = (AddObdDevObject)getIntent().getSerializableExtra("new_obd");
				if( newObd == null){
	        		return;
	        	}
				// The ratio check from requestObdDevice is done here as well, and the first-level
				// OBD must also have an upgrbm that is neither empty nor the text "null" before
				// the add-OBD request is made.
				if(Integer.valueOf(glodbObj.getPb()) * newObd.getPortCount() > 64){
	    			showToast("二级OBD和一级OBD的配比相乘不能大于64");
	    			return;
	    		}
				
		 		if(TextUtils.isEmpty(glodbObj.getUpgrbm())
		 				||glodbObj.getUpgrbm().equals("null")){
		 			showToast("新选择的一级OBD还未开通主光路，无法生成二级主光路和新增二级OBD！");
		 			return;
		 		}
		 		requestObdDevice(glodbObj, ChangeResTypeEnum.CHANGE_FIBER_TYPE_ADD_OBD);
			}
			
		}else if(group == sectionRelatedDevice){ // 继续重熔
			// Only the end-fiber modes follow a related device, always the first one, to continue
			// the change on the next device.
			if(type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_END_FIBER 
					|| type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ_AND_END_FIBER
					|| type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_AND_END_FIBER
					||type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD_AND_END_FIBER){
				try {
					IResGLOBDObject obdObj = findFirstRelatedDevice();
					if(obdObj == null){
						return;
					}
					openChangeDevice(obdObj, type);
				} catch (Exception e) {
				    e.printStackTrace();
				}
			}
		}else if(group == sectionGlan){ // 联络资源
			// pos indexes the device's contact resource list directly.
			openLlDetail(deviceInfo.getZgpx().getO_LL_RES_INFO().get(pos));
		}
	}
	/**
	 * Acts only on rows whose first text is the occupied-ports or idle-ports label; other rows do
	 * nothing.
	 */
	@Override
	public void openPortList(ResListItemObject item,Class<?> clz) {
	    String text = item.getContent1().toString();
	    if(text.equals(occupiedPortsLabel) || text.equals(idlePortsLabel)){
	    	
	    	ChangeResTypeEnum type = changeResType; // 资源的 状态
	    	
	    	// These eight modes open the port page for a result, so the chosen ends come back to
	    	// onActivityResult.
	    	if(type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_END_FIBER)
					||type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD)
					||type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ)
					||type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_AND_END_FIBER)
					||type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ_AND_END_FIBER)
					||type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD)
					||type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD_AND_END_FIBER)
					||type.equals(ChangeResTypeEnum.CHANGE_LINE_TYPE)){
	    		
	    		Intent intent = new Intent(this, clz);
	        	IGResChangeQueryExtra changeResQueryExtra = buildQueryExtra(item);
	        	changeResQueryExtra.changeResType = type;
	        	if(type.equals(ChangeResTypeEnum.CHANGE_LINE_TYPE)){
	        		changeResQueryExtra.zgResult=zgEndDevs;
	        		changeResQueryExtra.pxResult=pxEndDevs;
	        		changeResQueryExtra.oppDevCode = queryExtra.oppDevCode;
	        	}
	        	if(type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ)){
	        		changeResQueryExtra.dz = queryExtra.dz; 
	    			changeResQueryExtra.dzId = queryExtra.dzId; 
	        	}
	        	
	        	intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY,changeResQueryExtra);
	        	
	        	// Every OBD-related mode passes a deep copy of the linked OBD so the port page
	        	// cannot change this page's changedObdExtra; if copying fails, the page still
	        	// opens without it.
	        	if(type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_AND_END_FIBER)
	        			||type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ_AND_END_FIBER)
	        			||type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD)
	        			|| type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ)
	        			|| type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD)
	    				||type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD_AND_END_FIBER)){
	        		try {
	        			IResChangedObdExtra changedObdExtraTem = (IResChangedObdExtra)CommonUtils.deepCopy(changedObdExtra);
	        			intent.putExtra(IResChangedObdExtra.EXTRA_KEY, changedObdExtraTem);
					} catch (ClassNotFoundException | IOException e) {
						e.printStackTrace();
					}
	        	}
	        	startActivityForResult(intent,1);
	        	
	    	}else if(type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_QUERY_END_FIBER)
	    			||type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_QUERY_OBD)){
	    		 
	    		if(text.equals(occupiedPortsLabel)){ // 已占用端子
	    			 
	    			Intent intent = new Intent(this, clz);
		        	IGResChangeQueryExtra changeResQueryExtra = buildQueryExtra(item);
		        	changeResQueryExtra.changeResType = type;
		        	intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY,changeResQueryExtra);
		        	startActivity(intent);
		        	
	    		}else if(text.equals(idlePortsLabel)){ // 空闲端子
	    			if(type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_QUERY_END_FIBER){
	    				checkObdPeer(item);
	    			}else{
	    				showAlertDialog();
	    			}
	    		}
	    		
	    	}else if(type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_ADD_OBD)){
	    		
	    		Intent intent = new Intent(this, clz);
	        	IGResChangeQueryExtra changeResQueryExtra = buildQueryExtra(item);
	        	changeResQueryExtra.changeResType = type;
	        	changeResQueryExtra.gluCode = deviceInfo.getUp_grbm();
	        	intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY,changeResQueryExtra);
	        	
	        	intent.putExtra("ly3", getIntent().getSerializableExtra("ly3"));
				intent.putExtra("ly2", getIntent().getSerializableExtra("ly2"));
				intent.putExtra("gf", getIntent().getSerializableExtra("gf"));
				intent.putExtra("new_obd", getIntent().getSerializableExtra("new_obd"));
				
				startActivity(intent);
	    	}
	    }
	}
    
    /**
     * Sends ACTION 0141 with the OBD id and grid codes; a result equal to false goes on to the
     * grid check, while any other result with code 1 opens the OBD at once in OBD mode.
     */
    public final void checkObdConnection(final IResGLOBDObject obdObj,final ChangeResTypeEnum type) {
    	PageLoader loader = new PageLoader(this);
    	loader.addFormParam("METHOD", "11");
    	loader.addFormParam("ACTION", "0141");
    	
    	loader.addFormParam("obdId", obdObj.getId0());
    	String gridCode = gridCodes.toString();
    	gridCode = gridCode.substring(1,gridCode.length()-1);
    	loader.addFormParam("gridCode", gridCode);
    	
    	PageRequestConfig config = new PageRequestConfig();
    	config.setShowing(false);
    	loader.loadWithConfig(config, new PageLoader.ResultCallback() {
			
			@Override
			public void onResult(Object evalResult, int code) {
				if(code != 1){
					showToast(getString(R.string.unknown_error));
					return;
				}
				//false直接查询
				if(evalResult.equals(false)){
					checkObdGrid(obdObj,type);
				}else{
					requestObdDevice(obdObj,ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD);
				}
			}
		}, new PageLoader.StringCallback() {
			
			@Override
			public void onResponse(String html) { 
				showToast(getString(R.string.message_service_error));
			}
		});
    }
    
	/**
	 * alertNo indexes the device's main-path list, and negative values are ignored; the code of
	 * this page's current device and the opposite code from queryExtra are written onto the entry
	 * before it is sent with the given change type as "state".
	 */
	@Override
	public void openMainResItem(IResDeviceInfoResponseObject deviceInfo, int alertNo,Class<?> clz ,ChangeResTypeEnum changeResType) {
		if(alertNo >= 0 ){ // 主光路
			if(deviceInfo.getZgpx()!= null && deviceInfo.getZgpx().getO_zg_res_info() != null){
		    	IResZGinfoObject zg = deviceInfo.getZgpx().getO_zg_res_info().get(alertNo);
		    	zg.setCurdevbm(this.deviceInfo.getDevbm());
	    		zg.setOpdevbm(queryExtra.oppDevCode);
		    	if(zg != null){
		    		Intent intent = new Intent(this, clz); 
		    		intent.putExtra("zg", zg); 
		    		intent.putExtra("state",changeResType);
		    		if(pxEndDevs!=null){
		    			intent.putExtra("pxEndDevs", pxEndDevs);
		    		}
			    	if(llEndDevs!=null){
			    		intent.putExtra("llEndDevs", llEndDevs);
			    	}
		    		startActivityForResult(intent,1);
				}
		    }
		}
	}

	/**
	 * Superclass pipeline rows come first; only CCP devices get the jumper rows and the contact
	 * section below.
	 */
	@Override
	public void addPipeLineRows(IResDeviceInfoResponseObject deviceInfo) {
		super.addPipeLineRows(deviceInfo);
		if(this.deviceInfo.getDevtype().equals(DevTypeEnum.CCP.getSpecId())){
			final IResZGPXresObject zgpx = this.deviceInfo.getZgpx();
			List<IResPXObject> pxPXs = zgpx.getO_PX_RES_INFO();
			if(pxPXs != null && pxPXs.size() > 0){
				int pxSize = pxPXs.size();
				// 跳纤资源每行左右各放一条
				for(int i = 0; i < pxSize; i++){
					final IResPXObject pxObject1 = pxPXs.get(i);
					IResPXObject pxObject2 = null;
					if(i+1 < pxSize){
						pxObject2 = pxPXs.get(i+1);
						i++;
					}
					String px1Code = "  "+pxObject1.getQsxx() + "-" + pxObject1.getZzxx();
					String px2Code = pxObject2 != null ? "  "+pxObject2.getQsxx() + "-" + pxObject2.getZzxx() : "";
				    final IResPXObject finalPx2Object = pxObject2;
					addToAdapter(adapter,new ResListItemObject(false,4,2,px1Code ,px2Code,
							new View.OnClickListener() { //左侧点击
								@Override
								public void onClick(View v){
									openPxDetail(pxObject1);
								}
							},new View.OnClickListener() { //右侧点击
								@Override
								public void onClick(View v){
									openPxDetail( finalPx2Object);
								}
							}));
				}
			}
			// The contact header is followed by a summary row with the pair count and
			// "occupied/idle", for example "3/7", then one row per contact labelled "opposite
			// code|start-end".
			List<IResPXObject> llPXs = zgpx.getO_LL_RES_INFO();
			if(llPXs != null && llPXs.size() > 0){
				addItemToAdapter(adapter,new ResListItemObject(true,5,1,"联络资源",null)); 
				String pxCount = String.valueOf(zgpx.getO_LL_COUNT_PAIR_LINE());
				String pxSummary = zgpx.getO_LL_OCCUPY_PAIR_LINE()+"/"+zgpx.getO_LL_IDLE_PAIR_LINE();
				addToAdapter(adapter,new ResListItemObject(false,5,0,3,"配线",pxCount,pxSummary));
				int llSize = llPXs.size();
				for(int i = 0; i < llSize; i++){
					IResPXObject pxObject1 = llPXs.get(i);
					String label = pxObject1.getOppositebm()+"|"+pxObject1.getQsxx() + "-" + pxObject1.getZzxx();
					addToAdapter(adapter,new ResListItemObject(false,5,i,1,label,null));
				}
			}
		}
	}
	
	public final void checkObdPeer(final ResListItemObject item) {
	    
	   // The change is allowed only when queryExtra names the OBD-side device of the original path
	   // and its spec id equals this device's type; otherwise the not-related alert is shown.
	   if(TextUtils.isEmpty(queryExtra.obdSideDevId) || TextUtils.isEmpty(queryExtra.obdSideDevSpecId)){
		   showAlertDialog();
		   return;
	   }
	   
	   if(!queryExtra.obdSideDevSpecId.equals(deviceInfo.getDevtype())){
		   showAlertDialog();
		   return;
	   }
	  
	   progressDialog = DialogFactoryUtil.showMessageDialog(ChangeResDeviceDetailsActivity.this, "判断原光路OBD侧设备是否和当前设备互关联···");
	   PageLoader loader = new PageLoader(this);
	   loader.addFormParam("METHOD", "11");
	   // ACTION 740 checks whether DEV_1 and DEV_2 are linked; code 1 opens the idle-port list in
	   // END_FIBER mode rather than the query mode, and any other code or a string response shows
	   // the alert.
	   loader.addFormParam("ACTION", "740");
	   loader.addFormParam("DEV_1",queryExtra.obdSideDevId);
	   loader.addFormParam("DEV_2", deviceInfo.getDevid());
	   PageRequestConfig config = new PageRequestConfig();
	   config.setRefreshState(false, true);
	   loader.loadWithConfig(config, new PageLoader.ResultCallback() {
		   
		@Override
		public void onResult(Object result, int code) {
			dismissDialog(progressDialog);
			if(code == 1){
				Intent intent = new Intent(ChangeResDeviceDetailsActivity.this, ChangeResPortListActivity.class);
	        	IGResChangeQueryExtra changeResQueryExtra = buildQueryExtra(item);
	        	changeResQueryExtra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_END_FIBER;
	        	intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY,changeResQueryExtra);
	        	startActivity(intent);
			}else{
				showAlertDialog();
			}
		}
		
	   },new PageLoader.StringCallback() {
		   
		@Override
		public void onResponse(String html) {
			dismissDialog(progressDialog);
		    showAlertDialog();
		}
	  });
	}
	/**
	 * 选择的关联OBD
	 * @param extra
	 */
	public final void addLinkedObdItem(IResChangedObdExtra extra) {
		addItemToAdapter(adapter, new ResListItemObject(true, sectionExtra, 1, "选择的关联OBD", null));
		// Builds "code(name) | dz", leaving out null parts while always keeping the brackets and
		// bar: code A1, name null and dz 3 give "A1() | 3".
		StringBuilder stringPattern = new StringBuilder();
		if(extra.code != null){
			stringPattern.append(extra.code);
		}
		stringPattern.append("(");
		if(extra.name != null){
			stringPattern.append(extra.name);
		}
		stringPattern.append(")");
		stringPattern.append(" | ");
		if(extra.dz != null){
			stringPattern.append(extra.dz);
		}
		
		ResListItemObject item = new ResListItemObject(false, sectionExtra, 0, 1, stringPattern.toString(), null);
		item.setColor1(getResources().getColor(R.color.brown));
		
		addToAdapter(adapter, item);
	}
	
	/**
	 * Sends ACTION 0142 with the OBD id; a result equal to true opens the OBD in OBD mode at once,
	 * any other result with code 1 goes on to checkObdConnection.
	 */
	public final void checkObdOpen(final IResGLOBDObject obdObj,final ChangeResTypeEnum type) {
		
	    PageLoader loader = new PageLoader(this);
	    loader.addFormParam("METHOD", "11");
	    loader.addFormParam("ACTION", "0142");
	    loader.addFormParam("obdId", obdObj.getId0());
	    PageRequestConfig config = new PageRequestConfig();
	    config.setShowing(false);
	    loader.loadWithConfig(config, new PageLoader.ResultCallback() {
			
			@Override
			public void onResult(Object result, int code) {
				
				if(code != 1){
	    			showToast(getString(R.string.unknown_error));
	    			return;
	    		}
				
				if(result.equals(true)){
					requestObdDevice(obdObj, ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD);
				}else{
					checkObdConnection(obdObj,type);
				}
		    }
	     }, new PageLoader.StringCallback() {
	   			
	    	 	@Override
	   			public void onResponse(String html) { 
	   			showToast(getString(R.string.message_service_error));
	   			}
	   	}); 
	}
	
	/**
	 * Sends only METHOD and ACTION 0140, with no OBD id, and branches like checkObdOpen: true
	 * opens the OBD, anything else with code 1 goes on to checkObdConnection.
	 */
	public final void checkObdStatus(final IResGLOBDObject obdObj,final ChangeResTypeEnum type) {
		PageLoader loader = new PageLoader(this);
		loader.addFormParam("METHOD", "11");
		loader.addFormParam("ACTION", "0140");
		
		PageRequestConfig config = new PageRequestConfig();
		config.setShowing(false);
		loader.loadWithConfig(config, new PageLoader.ResultCallback() {
		@Override
		public void onResult(Object evalResult, int code) {
			if(code != 1){
				showToast(getString(R.string.unknown_error));
				return;
			}
			
			if(evalResult.equals(true)){
				requestObdDevice(obdObj, ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD);
			}else{
				checkObdConnection(obdObj,type);
			}
		}
	    }, new PageLoader.StringCallback() {
			@Override
			public void onResponse(String html) {
				showToast(getString(R.string.message_service_error));
			}
		});
	}
	
}
