/*
 * Entry screen for change-resource queries by number, account or management code, each with its
 * own input and query button, plus two scan buttons. inputs, buttons and flags are index-aligned:
 * 0 is the number, 1 the account and 2 the management code. A query upper-cases every field except
 * the account, saves the text for auto-completion, and logs menu use. It then opens
 * ChangeResNumberDetailsActivity with an IGResChangeQueryExtra naming the query type. Scan
 * results, a QR business result or an "otherSysParam" extra on the start intent can fill the
 * fields, and in some cases they run the number query directly.
 */
package cn.com.solvidex.frame.ires.impl.module.changeres;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.AutoCompletionEditTextFlagEnum;
import cn.com.solvidex.frame.constant.FirstMenuEnum;
import cn.com.solvidex.frame.constant.SecondMenuEnum;
import cn.com.solvidex.frame.entity.response.QrYwResponseModel;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.dradatro.common.scan.impl.ScanCodeActivity;
import com.mividor.phone.cfg.OtherSysParam;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.AllCapsTransformation;

/**
 * 按号码、账号或管理编码查询资源变更，支持扫码输入。
 */
public class ChangeResActivity extends QueryBaseActivity implements View.OnClickListener {

	private ViewGroup titleBar;
	private Button scanButton;
	private Button secondScanButton;

	private String[] labels = null;
	private ArrayList<BootstrapButton> buttons = null;
	private ArrayList<InstantAutoComplete> inputs = null;
	/**
	 * Auto-completion keys, index-aligned with inputs and buttons.
	 */
	private AutoCompletionEditTextFlagEnum[] flags = { AutoCompletionEditTextFlagEnum.IRES_CHANGERES_NUMBER,
			AutoCompletionEditTextFlagEnum.IRES_CHANGERES_ACCOUNT,
			AutoCompletionEditTextFlagEnum.IRES_CHANGERES_GLCODE };

	public String getTitleText() {

		return getResources().getString(R.string.business_change_title);
	}

	private void initListeners() {

		for (int i = 0, size = buttons.size(); i < size; i++) {
			buttons.get(i).setOnClickListener(this);
		}
		titleBar.setOnClickListener(this);
		scanButton.setOnClickListener(this);
		secondScanButton.setOnClickListener(this);
	}

	/**
	 * Each container holds the input as child 0 and its query button as child 1. Both are added
	 * together, or neither if the lookup fails, so the two lists stay index-aligned.
	 */
	private void addInput(final ArrayList<InstantAutoComplete> inputs, final ArrayList<BootstrapButton> buttons,
			final int idRes, final String hint) {
		try {
			ViewGroup container = (ViewGroup) findViewById(idRes);
			InstantAutoComplete input = (InstantAutoComplete) container.getChildAt(0);
			if (hint != null) {
				input.setHint(hint);
			}
			BootstrapButton button = (BootstrapButton) container.getChildAt(1);
			inputs.add(input);
			buttons.add(button);
		} catch (Exception exception) {

		}
	}

	private void initViews() {
		titleBar = (ViewGroup) findViewById(R.id.app_title_container);
		TextView title = (TextView) titleBar.findViewById(R.id.app_title_name_txt);
		title.setText(getTitleText());

		secondScanButton = (Button) findViewById(R.id.layout_change_query_scanbutton);
		buttons = new ArrayList<BootstrapButton>();
		labels = new String[] { getResources().getString(R.string.num_code),
				getResources().getString(R.string.opera_num),
				getResources().getString(R.string.dept_code) };
		inputs = new ArrayList<InstantAutoComplete>();
		addInput(inputs, buttons, R.id.change_res_number_container, labels[0]);
		addInput(inputs, buttons, R.id.change_res_account_container, labels[1]);
		addInput(inputs, buttons, R.id.change_res_glcode_container, labels[2]);
		scanButton = (Button) findViewById(R.id.change_res_scan_button);
		for (int i = 0, size = inputs.size(); i < size; i++) {
			// Index 1 is the account field, which keeps its case.
			if (i != 1) {
				inputs.get(i).setTransformationMethod(new AllCapsTransformation());
			}
		}
		for (int i = 0, size = inputs.size(); i < size; i++) {
			// Uses flags[i], so inputs must hold its three entries in flag order.
			initAutoCompletion(inputs.get(i), flags[i]);
		}
	}

	/**
	 * Example: index 2 with the text " ab12 " is trimmed and upper-cased to "AB12" and saved under
	 * IRES_CHANGERES_GLCODE. It then opens the details screen with gluCode "AB12" and
	 * QUERY_TYPE_GLCODE.
	 */
	private void doQuery(final int index) {
		InstantAutoComplete input = inputs.get(index);
		String text = input.getText().toString().trim();
		// Blank or whitespace-only text only shows a toast.
		if (TextUtils.isEmpty(text)) {
			showToast(getString(R.string.msg_no_conditions));
		} else {
			if (index != 1) {
				text = text.toUpperCase(Locale.US);
			}
			saveAutoCompletionText(flags[index], text);

			if (index == 0) {
				logMenuUsage(FirstMenuEnum.IRES_CHANGE, SecondMenuEnum.SN_NUMBER_QUERY);
				Intent starIntent = new Intent(this, ChangeResNumberDetailsActivity.class);
				IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
				extra.relaCode = text.toUpperCase(Locale.US);
				extra.querytype = IGResChangeQueryExtra.QUERY_TYPE_NUMBER;
				starIntent.putExtra(IGResChangeQueryExtra.EXTRA_KEY,extra);
				startActivity(starIntent);
			} else if (index == 1) {
				logMenuUsage(FirstMenuEnum.IRES_CHANGE, SecondMenuEnum.ACCOUNT_QUERY);
				Intent starIntent = new Intent(this, ChangeResNumberDetailsActivity.class);
				IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
				extra.account = text;
				extra.querytype = IGResChangeQueryExtra.QUERY_TYPE_ACCOUNT;
				starIntent.putExtra(IGResChangeQueryExtra.EXTRA_KEY,extra);
				startActivity(starIntent);
			} else if (index == 2) {
				logMenuUsage(FirstMenuEnum.IRES_CHANGE, SecondMenuEnum.GLBM_QUERY);
				Intent starIntent = new Intent(this, ChangeResNumberDetailsActivity.class);
				IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
				extra.gluCode = text.toUpperCase(Locale.US);
				extra.querytype = IGResChangeQueryExtra.QUERY_TYPE_GLCODE;
				starIntent.putExtra(IGResChangeQueryExtra.EXTRA_KEY,extra);
				startActivity(starIntent);
			}
		}
	}

	/**
	 * Reads an OtherSysParam from the "otherSysParam" extra, and returns without doing anything
	 * when the intent, the param, its code or its flag is missing.
	 */
	void loadIntentParams() {
		Intent intent = getIntent();
		if (null == intent) {
			return;
		}

		OtherSysParam changeParam = (OtherSysParam)intent.getSerializableExtra("otherSysParam");
		if (null == changeParam) {
			return;
		}
		String changeCode = changeParam.getChangeCode();
		String changeFlag = changeParam.getChangeFlag();

		if (null == changeCode || null == changeFlag) {
			return;
		}

		// The change code is written into both the number field and the account field.
		inputs.get(0).setText(changeCode);
		inputs.get(1).setText(changeCode);

		// Only flag "1" starts the number query; any other flag just fills the fields.
		if (changeFlag.equals("1")) {
			doQuery(0);
		}

		//如果只是按照条码填写了编码，不能直接查询。
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(initSoftInputAndStore());
		initViews();
		initListeners();
		// Runs after initViews because it writes into inputs.
		loadIntentParams();
	}

	/**
	 * Supplies the layout resource passed to setContentView.
	 */
	public int initSoftInputAndStore() {
		return R.layout.activity_change_res;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view identity. The title bar closes the screen, and the two scan buttons
		// start ScanCodeActivity with request codes 4 and 5. Any other view is looked up in
		// buttons to find its query index.
		if (v.equals(titleBar)) {
			finish();
		} else {
			if (v.equals(scanButton)) {
				Intent intent = new Intent(this, ScanCodeActivity.class);
				startActivityForResult(intent, 4);
			} else if (v.equals(secondScanButton)) {
				Intent intent = new Intent(this, ScanCodeActivity.class);
				startActivityForResult(intent, 5);
			} else {
				int size = buttons.size(), index = -1;
				for (int i = 0; i < size; i++) {
					if (buttons.get(i).equals(v)) {
						index = i;
						break;
					}
				}
				// A view not found in buttons does nothing.
				if (index > -1) {
					doQuery(index);
				}
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {
				// Request 1 passes its extras back to the caller through returnResult, which
				// closes this screen.
				case 1:
					Bundle bundle = data.getExtras();
					returnResult(bundle);
					break;
				case 4:
					Bundle scanCodeResultBundle = data.getExtras();
					// The scanner returns its text under the "data" extra.
					String scanCodeResult = scanCodeResultBundle.get("data").toString();
					// Scanned text containing this fixed address goes to queryByLabel; any other
					// text is handled as an access code for the number field.
					if (scanCodeResult.contains("http://203.0.113.10:18008/recept/BusNavigateBill")) {
						queryByLabel(scanCodeResult);
					}
					else {
						handleAccessCodeScan(inputs.get(0), scanCodeResult, new ResultCallback() {
							@Override
							public void callback() {
								// The callback clicks the number query button, which reaches
								// doQuery(0) through onClick.
								buttons.get(0).performClick();
							}
						});
					}
					break;
				case 5:
					Bundle scanCodeResultBundle1 = data.getExtras();
					String scanCodeResult1 = scanCodeResultBundle1.get("data").toString();
					// Request 5 fills the management-code field, with no follow-up callback.
					EditText glCodeView = inputs.get(2);
					handleScanCode(glCodeView,scanCodeResult1, null);
					break;
			}
		}

	}

	/**
	 * 方便返回
	 * 
	 * @param bundle
	 */
	public void returnResult(Bundle bundle) {
		Intent intent = new Intent();
		intent.putExtras(bundle);
		// The caller receives result code 2 rather than RESULT_OK, together with the bundle.
		setResult(2, intent);
		finish();
	}

	@Override
	public void onQrYwResult(QrYwResponseModel qrYwResponseModel, String uuid) {
		super.onQrYwResult(qrYwResponseModel, uuid);
		// After the base handling, opens the number details screen using the returned service_code
		// as the number.
		Intent starIntent = new Intent(this, ChangeResNumberDetailsActivity.class);
		IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
		extra.relaCode = qrYwResponseModel.service_code;
		extra.querytype = IGResChangeQueryExtra.QUERY_TYPE_NUMBER;
		starIntent.putExtra(IGResChangeQueryExtra.EXTRA_KEY,extra);
		startActivity(starIntent);
	}
}
