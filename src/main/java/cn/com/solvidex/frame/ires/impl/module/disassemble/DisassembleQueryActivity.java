package cn.com.solvidex.frame.ires.impl.module.disassemble;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.solvidex.frame.module.base.IBaseBackActivity;

import unnamed.CommonUtils;
import unnamed.ToastUtil;

/**
 * Search screen for dismantling. Only the optical-path query opens another screen.
 */
public class DisassembleQueryActivity extends IBaseBackActivity {
	
	public EditText inputEdit;
	public Button queryButton;
	public Button addressQueryButton;
	public ImageView scanImage;
	public Button preLabelButton;
	public EditText preLabelEdit;
	public EditText custAddressEdit;

	/**
	 * Listeners need the views found in initToolbar, so that must run first.
	 */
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
		this.queryButton = (Button) findViewById(2131296412);
		this.inputEdit = (EditText) findViewById(2131296680);
		this.preLabelButton = (Button) findViewById(2131296413);
		this.preLabelEdit = (EditText) findViewById(2131296682);
		this.scanImage = (ImageView) findViewById(2131296268);
		this.addressQueryButton = (Button) findViewById(2131296406);
		this.custAddressEdit = (EditText) findViewById(2131296676);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case 2131296268:
				onScanClick();
				break;
			case 2131296406:
				checkAddress();
				break;
			case 2131296412:
				queryOpticalPath();
				break;
			case 2131296413:
				checkPreLabel();
				break;
		}
	}
	
	/**
	 * The code is sent exactly as typed, unlike the one-click query screen, which upper-cases it.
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
	
	public final void checkPreLabel(){
		String input = this.preLabelEdit.getText().toString();
		if (CommonUtils.isEmpty(input)) {
			ToastUtil.show("请输入预制标签");
		}
	}
	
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
		return 2131427561;
	}

	@Override
	public String getTitleText() {
		return "拆机查询";
	}
}
