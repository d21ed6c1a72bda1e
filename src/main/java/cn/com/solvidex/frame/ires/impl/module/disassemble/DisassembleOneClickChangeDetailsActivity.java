/*
 * Shows the details of one number and lets the user replace its optical path by scanning a
 * pre-made label. initToolbar builds the request from the launching intent, and loadNumberDetails
 * sends it from initView. Its response becomes numberDetails and fills the text fields and the
 * original route list. The scanner opens only once numberDetails is set, and its result goes to
 * queryByPreLabel. A path in the accepted state becomes opticalPathDetails and appears as the new
 * route, with the confirm button. submitChange needs both fields and sends the SN with the new
 * path's id, closing the page after the success dialog is confirmed.
 */
package cn.com.solvidex.frame.ires.impl.module.disassemble;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.adapters.disassemble.DisassembleOpticalPathDetailsAdapter;
import cn.com.solvidex.frame.adapters.disassemble.DisassembleRelateNumberAdapter;
import cn.com.solvidex.frame.entity.disassemble.DisassembleLinkNodeResp;
import cn.com.solvidex.frame.entity.disassemble.DisassembleOpticalPathDetailsReq;
import cn.com.solvidex.frame.entity.disassemble.DisassembleOpticalPathDetailsResp;
import cn.com.solvidex.frame.entity.disassemble.DisassembleSNDetailsReq;
import cn.com.solvidex.frame.entity.disassemble.ModifyFiberForUninstallReq;
import cn.com.solvidex.frame.entity.response.IResCodeRouteObject;
import cn.com.solvidex.frame.entity.response.IResNumDetailsResponseObject;
import cn.com.solvidex.frame.entity.response.IResPlaneAttributeObject;
import cn.com.solvidex.frame.entity.response.IResWGInfoObject;
import cn.com.solvidex.frame.module.base.IBaseBackActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.dradatro.common.scan.impl.ScanCodeActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ModuleApiFactory;
import unnamed.LoadingDialog;
import unnamed.StringHolder;
import unnamed.CommonUtils;
import unnamed.TextViewUtils;
import unnamed.ToastUtil;

public class DisassembleOneClickChangeDetailsActivity extends IBaseBackActivity {
	
	public Button scanButton;
	public RecyclerView relateNumberRecycler;
	public RecyclerView routeRecycler;
	public RecyclerView linkNodeRecycler;
	public TextView grbmText;
	public TextView snCodeText;
	public TextView newPanelText;
	public TextView oldPanelText;
	public TextView custAddrText;
	public TextView wgbmText;
	public TextView wgmcText;
	public TextView fjZjText;
	public LinearLayout resultLayout;
	public LinearLayout placeholderLayout;
	public Button confirmButton;
	
	public DisassembleRelateNumberAdapter relateNumberAdapter;
	public DisassembleOpticalPathDetailsAdapter routeAdapter;
	public DisassembleOpticalPathDetailsAdapter linkNodeAdapter;
	
	/**
	 * Stays null until a scanned label passes every check in queryByPreLabel. Until then
	 * submitChange does nothing.
	 */
	public DisassembleOpticalPathDetailsResp opticalPathDetails;
	/**
	 * Set only when loadNumberDetails gets a non-null response. startScan and submitChange both
	 * refuse to act while it is null.
	 */
	public IResNumDetailsResponseObject numberDetails = null;
	/**
	 * initToolbar fills this request from the intent before initView sends it.
	 */
	public DisassembleSNDetailsReq snDetailsReq = new DisassembleSNDetailsReq();

	@Override
	public void initView() {
		// The listeners and the query below use views found in initToolbar, so initToolbar must
		// already have run.
		super.initView();
		this.scanButton.setOnClickListener(this);
		this.confirmButton.setOnClickListener(this);
		
		loadNumberDetails();
	}
	
	@Override
	public void initToolbar() {
		super.initToolbar();
		
		Intent intent = getIntent();
		// Each button on the query screen in this package puts exactly one of these three extras,
		// so the other two read back as null. Only snCode and accountCode are copied into the
		// request.
		String snCode = intent.getStringExtra("snCode");
		String accountCode = intent.getStringExtra("accountCode");
		String opticalPathCode = intent.getStringExtra("opticalPathCode");
		
		this.snDetailsReq.setNumber(snCode);
		this.snDetailsReq.setPreLabel(accountCode);
		
		this.confirmButton = (Button) findViewById(R.id.disassemble_one_click_change_details_confirm_button);
		this.scanButton = (Button) findViewById(R.id.scan_button);
		this.scanButton.setVisibility(View.VISIBLE);
		this.scanButton.setBackgroundResource(R.drawable.scan_button_icon);
		this.resultLayout = (LinearLayout) findViewById(R.id.result_layout);
		this.placeholderLayout = (LinearLayout) findViewById(R.id.placeholder_layout);
		this.relateNumberRecycler = (RecyclerView) findViewById(R.id.recyclerRelateNumber);
		this.routeRecycler = (RecyclerView) findViewById(R.id.recyclerLink);
		this.linkNodeRecycler = (RecyclerView) findViewById(R.id.recyclerNewLink);
		this.grbmText = (TextView) findViewById(R.id.tvOpticalPathCode);
		this.snCodeText = (TextView) findViewById(R.id.tvSubOpticalPathCode);
		this.newPanelText = (TextView) findViewById(R.id.tvOnuProperty);
		this.oldPanelText = (TextView) findViewById(R.id.tvPonProperty);
		this.custAddrText = (TextView) findViewById(R.id.tvCustomerAddress);
		this.wgbmText = (TextView) findViewById(R.id.tvGridCode);
		this.wgmcText = (TextView) findViewById(R.id.tvGridName);
		this.fjZjText = (TextView) findViewById(R.id.tvGridBranchSite);
		
		// The page starts with the placeholder showing. The result area and confirm button appear
		// only after queryByPreLabel accepts a scanned path.
		this.confirmButton.setVisibility(View.GONE);
		this.resultLayout.setVisibility(View.GONE);
		this.placeholderLayout.setVisibility(View.VISIBLE);
		
		this.relateNumberAdapter = new DisassembleRelateNumberAdapter(this);
		this.relateNumberRecycler.setAdapter(this.relateNumberAdapter);
		this.relateNumberRecycler.setLayoutManager(new LinearLayoutManager(this));
		this.relateNumberRecycler.setNestedScrollingEnabled(false);
		
		// routeAdapter lists the original route taken from the number details. linkNodeAdapter,
		// built below with the same type, lists the new path from the scanned label.
		this.routeAdapter = new DisassembleOpticalPathDetailsAdapter(this);
		this.routeRecycler.setAdapter(this.routeAdapter);
		this.routeRecycler.setLayoutManager(new LinearLayoutManager(this));
		this.routeRecycler.setNestedScrollingEnabled(false);
		
		this.linkNodeAdapter = new DisassembleOpticalPathDetailsAdapter(this);
		this.linkNodeRecycler.setAdapter(this.linkNodeAdapter);
		this.linkNodeRecycler.setLayoutManager(new LinearLayoutManager(this));
		this.linkNodeRecycler.setNestedScrollingEnabled(false);
	}

	@Override
	public int initToast() {
		return R.layout.activity_disassemble_one_click_change_details;
	}

	@Override
	public String getTitleText() {
		return "号码详情";
	}
	
	public final void startScan(){
		if (numberDetails != null) {
			Intent intent = new Intent();  
			intent.setClass(this,ScanCodeActivity.class);  
			// Request code 100 is the value onActivityResult matches to recognise this scan.
			startActivityForResult(intent,100); 
		} else {
			ToastUtil.show("请先获取原光路详情");
		}
	}
	
	public final void submitChange(){
		// If either detail object is missing, the method returns silently, but the confirm button
		// is visible only after opticalPathDetails has been set.
		if (numberDetails != null && opticalPathDetails != null) {
			final LoadingDialog loadingDialog = new LoadingDialog(this);
			loadingDialog.show();
			ModifyFiberForUninstallReq req = new ModifyFiberForUninstallReq();
			// The change is identified by the SN from the number details and the id of the scanned
			// path.
			req.setSN(numberDetails.getSncode());
			req.setUNINSTALLLINKID(opticalPathDetails.getId());
			
			// Both callbacks dismiss the loading dialog first. A success dialog closes the page on
			// confirm, while a failure dialog has no listener and leaves the page open for another
			// try.
			ModuleApiFactory.createDisassembleOperations().modifyFiberForUninstall(this, req, s -> {
				loadingDialog.dismiss();
				DialogFactoryUtil.showOneButtonDialog(DisassembleOneClickChangeDetailsActivity.this,
						"一键扫描更改成功",
						new DialogFactoryUtil.ConfirmListener() {
							@Override
							public void onConfirm() {
								finish();
							}
						});
			}, (code, msg) -> {
				loadingDialog.dismiss();
				DialogFactoryUtil.showOneButtonDialog(DisassembleOneClickChangeDetailsActivity.this, 
						msg, 
						(DialogFactoryUtil.ConfirmListener) null);
			});
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes, and a cancelled scan, are ignored.
		if(requestCode==100 && resultCode==RESULT_OK) {
			Bundle bundle=data.getExtras();
			// String.valueOf turns a missing value into the text null, not a null reference, so a
			// string always reaches queryByPreLabel.
			String prelabel=String.valueOf(bundle.get("data"));//获取二维码返回数据
			
			queryByPreLabel(prelabel);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.scan_button:
				startScan();
				break;
			case R.id.disassemble_one_click_change_details_confirm_button:
				submitChange();
				break;
		}
	}
	
	public final void loadNumberDetails(){
		// The same loading dialog is dismissed on both the success and the failure path.
		final LoadingDialog loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		ModuleApiFactory.createDisassembleOperations().querySnDetails(
				this
				, this.snDetailsReq
				, s -> {
					loadingDialog.dismiss();
					// A null response leaves the fields blank and numberDetails null, so scanning
					// stays blocked.
					if (s != null) {
						numberDetails = s;
						TextViewUtils.setTextOrEmpty(grbmText, s.getGrbm());
						TextViewUtils.setTextOrEmpty(snCodeText, s.getSncode());
						IResPlaneAttributeObject attr = s.getAttributeObject();
						// If the attribute object is null, both panel fields keep their previous
						// text.
						if (attr != null) {
							TextViewUtils.setTextOrEmpty(newPanelText, attr.getNewPanel());
							TextViewUtils.setTextOrEmpty(oldPanelText, attr.getOldPanel());
						}
						TextViewUtils.setTextOrEmpty(custAddrText, s.getCustaddr());
						List<IResWGInfoObject> wgList = s.getWginfo();
						// Only the first grid entry is shown. Java string concatenation turns a
						// null branch or station part into the text null, so a null station after
						// a branch "A" shows as "Anull".
						if (wgList != null && wgList.size() > 0) {
							IResWGInfoObject wg = wgList.get(0);
							TextViewUtils.setTextOrEmpty(wgbmText, wg.getWgbm());
							TextViewUtils.setTextOrEmpty(wgmcText, wg.getWgmc());
							TextViewUtils.setTextOrEmpty(fjZjText, wg.getFj() + wg.getZj());
						}
						List<String> relacodeList = s.getRelacode();
						if (relacodeList != null && relacodeList.size() > 0) {
							for (int i = 0; i < relacodeList.size(); i++) {
								// Each related code is wrapped in a StringHolder before it is
								// added, and the list is refreshed once after the loop.
								StringHolder holder = new StringHolder();
								holder.setValue(relacodeList.get(i));
								relateNumberAdapter.add(holder);
							}
							relateNumberAdapter.notifyDataSetChanged();
						}
						List<IResCodeRouteObject> coderouteList = s.getCoderoute();
						if (coderouteList != null && coderouteList.size() > 0) {
							List<DisassembleLinkNodeResp> list = new ArrayList<DisassembleLinkNodeResp>();
							for (int i = 0; i < coderouteList.size(); i++) {
								// Each hop maps devid to devId, bm to devCode, dzid to portId and
								// dz to portName. queryByPreLabel uses the same mapping for the
								// node it prepends.
								DisassembleLinkNodeResp node = new DisassembleLinkNodeResp();
								IResCodeRouteObject item = coderouteList.get(i);
								node.setDevId(item.getDevid());
								node.setDevCode(item.getBm());
								node.setPortId(item.getDzid());
								node.setPortName(item.getDz());
								routeAdapter.add(node);
							}
							routeAdapter.notifyDataSetChanged();
						}
					}
				}
				, (code, msg) -> {
					loadingDialog.dismiss();
					// On failure numberDetails stays null, so the page shows only the toast and
					// refuses to scan.
					ToastUtil.show(msg);
				}
		);
	}
	
	public final void queryByPreLabel(String preLabel){
		// An empty label shows a dialog that echoes the scanned text, and nothing is sent.
		if (CommonUtils.isNotEmpty(preLabel)) {
			DisassembleOpticalPathDetailsReq req = new DisassembleOpticalPathDetailsReq();
			req.setPreLabel(preLabel);
			
			ModuleApiFactory.createDisassembleOperations().queryOpticalPathDetails(this, req, s -> {
				if (s != null) {
					// A path is accepted only when its using-state id equals this fixed code. Any
					// other state shows a dialog naming the sub-path code and its current state.
					if(!"100730".equals(s.getUsingStateId())) {
						DialogFactoryUtil.showOneButtonDialog(DisassembleOneClickChangeDetailsActivity.this,
								"温馨提示：您扫描预制标签对应光路" + s.getSubOpticalPathCode() + "状态为" + s.getUsingState() + "，不是待释放状态无法进行一键扫描更改，如有问题请联系资源管理员或者运维人员查询！",
								(DialogFactoryUtil.ConfirmListener) null);
					} else if (s.getLinkNodeRespList() != null && s.getLinkNodeRespList().size() > 0) {
						List<DisassembleLinkNodeResp> list =s.getLinkNodeRespList();
						for(int i=0; i < list.size(); i++){
							// Only the new nodes are coloured red. The original head node is
							// inserted after this loop, so it keeps the adapter's default colour.
							list.get(i).setColor(Color.RED);
						}
						
						//在新光路前加上原光路首端设备及端口
						if(numberDetails.getCoderoute() != null && numberDetails.getCoderoute().size() > 0) {
							IResCodeRouteObject item = numberDetails.getCoderoute().get(0);
							DisassembleLinkNodeResp node = new DisassembleLinkNodeResp();
							node.setDevId(item.getDevid());
							node.setDevCode(item.getBm());
							node.setPortId(item.getDzid());
							node.setPortName(item.getDz());
							list.add(0, node);
						}
						
						// Storing the response here is what enables submitChange, which reads its
						// id.
						opticalPathDetails = s;
						// Clearing first makes a second scan replace the new route instead of
						// adding to the old one.
						linkNodeAdapter.clearItems();
						linkNodeAdapter.addAll(s.getLinkNodeRespList());
						linkNodeAdapter.notifyDataSetChanged();
						
						placeholderLayout.setVisibility(View.GONE);
						confirmButton.setVisibility(View.VISIBLE);
						resultLayout.setVisibility(View.VISIBLE);
					} else {
						// An accepted path with no nodes gets the same toast as a null response,
						// and the result area stays hidden.
						ToastUtil.show("新光路信息为空");
					}
				} else {
					ToastUtil.show("新光路信息为空");
				}
			}, (code, msg) -> ToastUtil.show(msg));
		} else {
			DialogFactoryUtil.showOneButtonDialog(this, "请扫描预制标签：" + preLabel, (DialogFactoryUtil.ConfirmListener) null);
		}
	}
}
