/*
 * Shows one optical path, with its codes, customer address, grid code and name, and the list of
 * its link nodes. initToolbar reads the optical path code from the launching intent into
 * detailsReq and binds the views. initView then sends the request once, and the callback fills the
 * views. No loading dialog is shown, and a failure only raises a toast.
 */
package cn.com.solvidex.frame.ires.impl.module.disassemble;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.adapters.disassemble.DisassembleOpticalPathDetailsAdapter;
import cn.com.solvidex.frame.entity.disassemble.DisassembleLinkNodeResp;
import cn.com.solvidex.frame.entity.disassemble.DisassembleOpticalPathDetailsReq;
import cn.com.solvidex.frame.module.base.IBaseBackActivity;

import java.util.List;

import unnamed.ModuleApiFactory;
import unnamed.TextViewUtils;
import unnamed.ToastUtil;

public class DisassembleOpticalPathDetailsActivity extends IBaseBackActivity {
	
	public TextView opticalPathCodeText;
	public TextView subOpticalPathCodeText;
	public TextView gridCodeText;
	public TextView gridNameText;
	public RecyclerView linkNodeRecycler;
	public TextView customerAddressText;
	
	public DisassembleOpticalPathDetailsAdapter linkNodeAdapter;
	
	/**
	 * initToolbar fills this request before initView sends it, so the two must run in that order.
	 */
	public DisassembleOpticalPathDetailsReq detailsReq = new DisassembleOpticalPathDetailsReq();

	@Override
	public void initView() {
		super.initView();
		
		queryOpticalPathDetails();
	}
	
	@Override
	public void initToolbar() {
		super.initToolbar();
		
		Intent intent = getIntent();
		String opticalPathCode = intent.getStringExtra("opticalPathCode");
		// If the extra is missing, the request carries a null code. The query screen in this
		// package passes the text unchanged, without trimming or changing its case.
		this.detailsReq.setOpticalPathCode(opticalPathCode);
		
		this.opticalPathCodeText = (TextView) findViewById(R.id.tvOpticalPathCode);
		this.subOpticalPathCodeText = (TextView) findViewById(R.id.tvSubOpticalPathCode);
		this.linkNodeRecycler = (RecyclerView) findViewById(R.id.recyclerLink);
		this.customerAddressText = (TextView) findViewById(R.id.tvCustomerAddress);
		this.gridCodeText = (TextView) findViewById(R.id.tvCode);
		this.gridNameText = (TextView) findViewById(R.id.tvName);
		
		this.linkNodeAdapter = new DisassembleOpticalPathDetailsAdapter(this);
		this.linkNodeRecycler.setAdapter(this.linkNodeAdapter);
		this.linkNodeRecycler.setLayoutManager(new LinearLayoutManager(this));
		this.linkNodeRecycler.setNestedScrollingEnabled(false);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public int initToast() {
		return R.layout.activity_disassemble_optical_path_details;
	}

	@Override
	public String getTitleText() {
		return "光路详情";
	}
	
	public final void queryOpticalPathDetails(){
		ModuleApiFactory.createDisassembleOperations().queryOpticalPathDetails(
				this
				, this.detailsReq
				, s -> {
					// A null response leaves every field blank, with no message.
					if (s != null) {
						TextViewUtils.setTextOrEmpty(opticalPathCodeText, s.getOpticalPathCode());
						TextViewUtils.setTextOrEmpty(subOpticalPathCodeText, s.getSubOpticalPathCode());
						TextViewUtils.setTextOrEmpty(customerAddressText, s.getCustomerAddress());
						TextViewUtils.setTextOrEmpty(subOpticalPathCodeText, s.getSubOpticalPathCode());
						TextViewUtils.setTextOrEmpty(gridCodeText, s.getGridCode());
						TextViewUtils.setTextOrEmpty(gridNameText, s.getGridName());
						List<DisassembleLinkNodeResp> respList = s.getLinkNodeRespList();
						// addAll appends without clearing the list. Since the query runs once from
						// initView, each page shows one path's nodes.
						if (respList != null && respList.size() > 0) {
							linkNodeAdapter.addAll(respList);
							linkNodeAdapter.notifyDataSetChanged();
						}
					}
				}
				, (code, msg) -> ToastUtil.show(msg)
		);
	}
}
