/*
 * Query screen for optical-resource changes with three input rows (an input plus a query button
 * each) and a scan button; tapping the title bar closes it. A query trims the row's text and
 * uppercases it with Locale.US. It then saves the text for autocompletion, logs menu usage and
 * opens GResChangeResGluDetailActivity with an IGResChangeQueryExtra. onCreate must run initViews
 * before bindClickListeners and handleIntentExtras, because both of those index the lists that
 * initViews builds. An incoming GluExtraModel fills the first field and runs its query at once,
 * while a "grbm" string only fills that field.
 */
package cn.com.solvidex.frame.gres.impl.module.changeres;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.constant.AutoCompletionEditTextFlagEnum;
import cn.com.solvidex.frame.constant.FirstMenuEnum;
import cn.com.solvidex.frame.constant.SecondMenuEnum;
import cn.com.solvidex.frame.entity.extra.glu.GluExtraModel;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.dradatro.common.scan.impl.ScanCodeActivity;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.AllCapsTransformation;

/**
 * 光资源变更资源
 *
 */
public class GResChangeResActivity extends QueryBaseActivity implements
		View.OnClickListener {

	public ViewGroup titleBar;

	public Button scanButton;
	/**
	 * Filled in initViews in row order: GLU code, ZX code, SN code.
	 */
	public String[] hints = null;
	public ArrayList<BootstrapButton> queryButtons = null;
	/**
	 * Index i here pairs with queryButtons index i and inputFlags index i, but only while every
	 * row in setupInputRow was found.
	 */
	public ArrayList<InstantAutoComplete> inputFields = null;
	// 与输入框一一对应
	public AutoCompletionEditTextFlagEnum[] inputFlags = {
			AutoCompletionEditTextFlagEnum.GRES_CHANGERES_GLU_CODE,
			AutoCompletionEditTextFlagEnum.GRES_CHANGERES_ZX_CODE,
			AutoCompletionEditTextFlagEnum.GRES_CHANGERES_SN_CODE };

	/**
	 * Expects child 0 of the row to be the input and child 1 the button. Any exception is caught
	 * and ignored, and then neither list gains an entry for that row.
	 */
	public final void setupInputRow(ArrayList<InstantAutoComplete> fields,
			ArrayList<BootstrapButton> buttons, int rowLayoutId, String hint) {
		try {
			ViewGroup row = (ViewGroup) findViewById(rowLayoutId);
			InstantAutoComplete field = (InstantAutoComplete) row
					.getChildAt(0);
			// A null hint keeps whatever hint the layout already sets.
			if (hint != null)
				field.setHint(hint);
			BootstrapButton button = (BootstrapButton) row.getChildAt(1);
			fields.add(field);
			buttons.add(button);
		} catch (Exception e) {
		}
	}

	/**
	 * posInput is the index of the clicked query button. Input that is empty after trimming shows
	 * a toast and saves nothing. Otherwise " ab12 " becomes "AB12", which is both saved and sent.
	 */
	public final void performQuery(int posInput) {
		String value = inputFields.get(posInput).getText().toString().trim();
		if (TextUtils.isEmpty(value)) {
			showToast(getString(R.string.query_number_required));
			return;
		}
		// The uppercase form is saved so the autocompletion history matches the code that is sent.
		saveAutoCompletionText(inputFlags[posInput],
				value.toUpperCase(Locale.US));
		String code = value.toUpperCase(Locale.US);
		// The three branches differ only in the second-menu value logged and the querytype set. An
		// index outside 0 to 2 saves the text but opens nothing.
		if (posInput == 0) {
			logMenuUsage(FirstMenuEnum.GRES_CHANGE,
					SecondMenuEnum.GLBM_QUERY);
			Intent intent = new Intent(GResChangeResActivity.this,
					GResChangeResGluDetailActivity.class);
			IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra();
			queryExtra.gluCode = code;
			queryExtra.gluId = "";
			queryExtra.querytype = IGResChangeQueryExtra.e;
			intent.putExtra(IGResChangeQueryExtra.a,
					queryExtra);
			startActivity(intent);
		} else if (posInput == 1) {
			logMenuUsage(FirstMenuEnum.GRES_CHANGE,
					SecondMenuEnum.ZXBM_QUERY);
			Intent intent = new Intent(GResChangeResActivity.this,
					GResChangeResGluDetailActivity.class);
			IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra();
			queryExtra.gluCode = code;
			queryExtra.gluId = "";
			queryExtra.querytype = IGResChangeQueryExtra.d;
			intent.putExtra(IGResChangeQueryExtra.a,
					queryExtra);
			startActivity(intent);
		}else if(posInput==2){
			logMenuUsage(FirstMenuEnum.GRES_CHANGE,
					SecondMenuEnum.GRES_CHANGE_SN_QUERY);
			Intent intent = new Intent(GResChangeResActivity.this,
					GResChangeResGluDetailActivity.class);
			IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra();
			queryExtra.gluCode = code;
			queryExtra.gluId = "";
			queryExtra.querytype = IGResChangeQueryExtra.m;
			intent.putExtra(IGResChangeQueryExtra.a,
					queryExtra);
			startActivity(intent);
		}
	}

	/**
	 * Must run after initViews, since it reads titleBar, scanButton and queryButtons. Every view
	 * is routed to onClick.
	 */
	public final void bindClickListeners() {
		titleBar.setOnClickListener(this);
		scanButton.setOnClickListener(this);
		int count = queryButtons.size();
		for (int i = 0; i < count; i++) {
			queryButtons.get(i).setOnClickListener(this);
		}
	}

	public final CharSequence getTitleText() {
		return "光资源更改资源";
	}

	/**
	 * Builds both lists through setupInputRow before the loops below, which read them by index.
	 */
	public final void initViews() {
		titleBar = (ViewGroup) findViewById(R.id.top_head);
		TextView titleText = (TextView) titleBar
				.findViewById(R.id.head_title);
		titleText.setText(getTitleText());

		scanButton = (Button) findViewById(R.id.glu_code_qr_code_btn);
		queryButtons = new ArrayList<BootstrapButton>();
		hints = new String[] {
				getResources().getString(
						R.string.hint_glu_code),
				getResources()
						.getString(R.string.hint_zx_code),
				getResources().getString(R.string.hint_sn_code)
				};
		inputFields = new ArrayList<InstantAutoComplete>();

		setupInputRow(inputFields, queryButtons, R.id.glu_code_vg,
				hints[0]);
		setupInputRow(inputFields, queryButtons, R.id.zx_code_vg,
				hints[1]);
		setupInputRow(inputFields, queryButtons, R.id.sn_code_vg,
				hints[2]);



		// This can be less than three if a row failed in setupInputRow. The loops then pair the
		// remaining fields with the first inputFlags entries.
		int inputFieldSize = inputFields.size();

		// 修改文本框为字母显示为大写
		for (int i = 0; i < inputFieldSize; i++) {
			// A transformation method changes only what is displayed, not the stored text, which
			// is why performQuery still uppercases the value itself.
			inputFields.get(i).setTransformationMethod(
					new AllCapsTransformation());
		}

		for (int i = 0; i < inputFieldSize; i++) {
			initAutoCompletion(inputFields.get(i), inputFlags[i]);
		}
	}

	/**
	 * Requires inputFields and queryButtons from initViews.
	 */
	public final void handleIntentExtras() {
		// 处理来源于其它模块的目标查询
		Intent intent = getIntent();
		if (null != intent
				&& null != intent
						.getSerializableExtra("GluExtraModel")) {
			GluExtraModel extra = (GluExtraModel) intent
					.getSerializableExtra("GluExtraModel");
			if (null != extra) {
				// performClick goes through onClick to performQuery(0). An empty module therefore
				// ends in the number-required toast.
				inputFields.get(0).setText(extra.module);
				// 直接点击搜索
				queryButtons.get(0).performClick();
			}
		} else {
			if (null != intent) {
				// This prefills the first field only; no query is started.
				String grb = intent.getStringExtra("grbm");
				inputFields.get(0).setText(grb);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 5 is the request code the scanner is started with in onClick. The scanned value comes
		// from the "data" extra and always goes into the first field.
		if (resultCode == RESULT_OK && requestCode == 5) {
			Bundle extras = data.getExtras();
			Object obj = extras.get("data");
			String qrCode = obj.toString();
			handleScanCode(inputFields.get(0), qrCode, null);
		}
	}

	@Override
	public void onClick(View view) {
		// Dispatch by identity: the title bar finishes the screen, and the scan button opens the
		// scanner. Any other view is searched for among the query buttons, and views that are not
		// found leave pos at -1 and are ignored.
		if (view.equals(titleBar)) {

			finish();

		} else if (view.equals(scanButton)) {
			Intent intent = new Intent(GResChangeResActivity.this,
					ScanCodeActivity.class);

			// This request code must match the one checked in onActivityResult.
			startActivityForResult(intent, 5);

		} else {

			int buttonSize = queryButtons.size();

			int pos = -1;

			for (int i = 0; i < buttonSize; i++) {

				if (queryButtons.get(i).equals(view)) {
					pos = i;
					break;
				}
			}

			if (pos > -1) {
				performQuery(pos);
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initViews looks up views by ID.
		super.onCreate(savedInstanceState);

		setContentView(initSoftInputAndStore());

		initViews();

		bindClickListeners();
		handleIntentExtras();

	}

	/**
	 * Supplies the layout ID passed to setContentView.
	 */
	public int initSoftInputAndStore() {
		return R.layout.activity_g_res_change_res;
	}
}
