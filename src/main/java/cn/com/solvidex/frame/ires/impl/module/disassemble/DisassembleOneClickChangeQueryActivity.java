/*
 * Collects an SN, an account or an optical path code and opens the one-click change details page
 * with it. Each query button checks its field for emptiness and, when it is not empty, starts the
 * details activity with one extra holding the input converted to upper case. The SN and account
 * queries both read the same input field, so the button pressed decides how that text is labelled.
 */
package cn.com.solvidex.frame.ires.impl.module.disassemble;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.module.base.IBaseBackActivity;

import java.util.Locale;

import unnamed.EditTextUtils;
import unnamed.CommonUtils;
import unnamed.ToastUtil;

public class DisassembleOneClickChangeQueryActivity extends IBaseBackActivity {
	
	public EditText inputEdit;
	public EditText extraInputEdit;
	public EditText opticalPathEdit;
	public Button snQueryButton;
	public Button accountQueryButton;
	public Button opticalPathQueryButton;
	public ImageView clearImage;
	public ImageView scanImage;

	@Override
	public void initView() {
		super.initView();
		this.clearImage.setOnClickListener(this);
		this.snQueryButton.setOnClickListener(this);
		this.accountQueryButton.setOnClickListener(this);
		this.scanImage.setOnClickListener(this);
		this.opticalPathQueryButton.setOnClickListener(this);
	}
	
	@Override
	public void initToolbar() {
		super.initToolbar();
		this.clearImage = (ImageView) findViewById(R.id.clear_image);
		
		// This one field feeds both queryBySn and queryByAccount.
		this.inputEdit = (EditText) findViewById(R.id.disassemble_one_click_change_query_input_edit);
		this.snQueryButton = (Button) findViewById(R.id.sn_query_button);
		
		this.accountQueryButton = (Button) findViewById(R.id.account_query_button);
		this.extraInputEdit = (EditText) findViewById(R.id.extra_input_edit);
		this.scanImage = (ImageView) findViewById(R.id.disassemble_one_click_change_query_scan_image);
		
		this.opticalPathEdit = (EditText) findViewById(R.id.optical_path_edit);
		this.opticalPathQueryButton = (Button) findViewById(R.id.optical_path_query_button);
		
		EditTextUtils.configure(this.inputEdit);
		EditTextUtils.configure(this.extraInputEdit);
		EditTextUtils.configure(this.opticalPathEdit);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Each view id maps to one handler, and unmatched ids are ignored.
		switch (id) {
			case R.id.clear_image:
				onClearClick();
				break;
			case R.id.disassemble_one_click_change_query_scan_image:
				onScanClick();
				break;
			case R.id.account_query_button:
				queryByAccount();
				break;
			case R.id.sn_query_button:
				queryBySn();
				break;
			case R.id.optical_path_query_button:
				queryByOpticalPath();
				break;
		}
	}
	
	public final void queryBySn(){
		String input = this.inputEdit.getText().toString();
		// Empty input shows the expected kind of value as a toast and opens nothing.
		if (CommonUtils.isEmpty(input)) {
			ToastUtil.show("SN号（电话或带宽号码）");
		} else {
			Intent intent = new Intent(this, DisassembleOneClickChangeDetailsActivity.class);
			// Upper-casing with Locale.US gives the same result on every device locale, for
			// example turning abc12 into ABC12. A Turkish locale, by contrast, would map i to a
			// dotted capital I.
			intent.putExtra("snCode", input.toUpperCase(Locale.US));
			startActivity(intent);
		}
	}
	
	public final void queryByAccount(){
		String input = this.inputEdit.getText().toString();
		if (CommonUtils.isEmpty(input)) {
			ToastUtil.show("账号（宽带或ITV账号）");
		} else {
			Intent intent = new Intent(this, DisassembleOneClickChangeDetailsActivity.class);
			// The value is sent as accountCode, which the details page copies into the request's
			// pre-label field.
			intent.putExtra("accountCode", input.toUpperCase(Locale.US));
			startActivity(intent);
		}
	}
	
	public final void queryByOpticalPath(){
		String input = this.opticalPathEdit.getText().toString();
		if (CommonUtils.isEmpty(input)) {
			ToastUtil.show("光路编码");
		} else {
			Intent intent = new Intent(this, DisassembleOneClickChangeDetailsActivity.class);
			// The details page reads opticalPathCode from the intent but does not copy it into its
			// request.
			intent.putExtra("opticalPathCode", input.toUpperCase(Locale.US));
			startActivity(intent);
		}
	}

	public final void onScanClick() {
	}
	
	public final void onClearClick(){
	}

	@Override
	public int initToast() {
		return R.layout.activity_disassemble_one_click_change_query;
	}

	@Override
	public String getTitleText() {
		return "一键更改";
	}
}
