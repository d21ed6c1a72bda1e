/*
 * Offers four controls on one query page. Only the optical path query moves on: it opens the
 * optical path details page with the typed code. The pre-label and address buttons only check that
 * their fields are not empty, and scanning does nothing here. Views are found in initToolbar and
 * get their listeners in initView, so initToolbar must run first.
 */
package cn.com.solvidex.frame.ires.impl.module.disassemble;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.module.base.IBaseBackActivity;

import unnamed.CommonUtils;
import unnamed.ToastUtil;

public class DisassembleQueryActivity extends IBaseBackActivity {
	
	public EditText inputEdit;
	public Button queryButton;
	public Button addressQueryButton;
	public ImageView scanImage;
	public Button preLabelButton;
	public EditText preLabelEdit;
	public EditText custAddressEdit;

	@Override
	public void initView() {
		super.initView();
		this.queryButton.setOnClickListener(this);
		this.preLabelButton.setOnClickListener(this);
		this.scanImage.setOnClickListener(this);
		this.addressQueryButton.setOnClickListener(this);
	}
	
	@Override
	public void initToolbar() {
		super.initToolbar();
		// This button is bound to the optical_path_query_button id, the id onClick matches to call
		// queryOpticalPath.
		this.queryButton = (Button) findViewById(R.id.optical_path_query_button);
		this.inputEdit = (EditText) findViewById(R.id.disassemble_query_input_edit);
		this.preLabelButton = (Button) findViewById(R.id.pre_label_button);
		this.preLabelEdit = (EditText) findViewById(R.id.disassemble_query_pre_label_edit);
		this.scanImage = (ImageView) findViewById(R.id.disassemble_query_scan_image);
		this.addressQueryButton = (Button) findViewById(R.id.address_query_button);
		this.custAddressEdit = (EditText) findViewById(R.id.cust_address_edit);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.disassemble_query_scan_image:
				onScanClick();
				break;
			case R.id.address_query_button:
				checkAddress();
				break;
			case R.id.optical_path_query_button:
				queryOpticalPath();
				break;
			case R.id.pre_label_button:
				checkPreLabel();
				break;
		}
	}
	
	/**
	 * The code is passed exactly as typed, not upper-cased as on the one-click query page.
	 */
	public final void queryOpticalPath(){
		String input = this.inputEdit.getText().toString();
		if (CommonUtils.isEmpty(input)) {
			ToastUtil.show("请输入光路编码");
		} else {
			Intent intent = new Intent(this, DisassembleOpticalPathDetailsActivity.class);
			intent.putExtra("opticalPathCode", input);
			startActivity(intent);
		}
	}
	
	/**
	 * The only visible effect is a toast when the field is empty.
	 */
	public final void checkPreLabel(){
		String input = this.preLabelEdit.getText().toString();
		if (CommonUtils.isEmpty(input)) {
			ToastUtil.show("请输入预制标签");
		}
	}
	
	/**
	 * Likewise, only an empty address produces a visible effect: a toast asking for one.
	 */
	public final void checkAddress(){
		String input = this.custAddressEdit.getText().toString();
		if (CommonUtils.isEmpty(input)) {
			ToastUtil.show("请输入客户地址");
		}
	}

	public final void onScanClick() {
	}

	@Override
	public int initToast() {
		return R.layout.activity_disassemble_query;
	}

	@Override
	public String getTitleText() {
		return "拆机查询";
	}
}
