/*
 * Query screen for bandwidth services with three inputs (service number, optical path code,
 * transmission circuit), each with its own search button, and a type drop-down whose position is
 * kept in selectedType. A search click is routed on that type. Type 2 opens the relay circuit
 * detail screen, and type 3 opens the wired port details for the number. Any other type sends a
 * server query whose returned id opens an info screen for type 0 or a detail screen for type 1.
 * Two scan buttons start a scanner with request codes 1 and 2, and onActivityResult puts the
 * result back into the matching input. An incoming extra model of TYPE_DETAIL pre-fills the number
 * and fires its search at start-up.
 */
package cn.com.solvidex.frame.module.bandwidth_service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.AutoCompletionEditTextFlagEnum;
import cn.com.solvidex.frame.entity.extra.DkServiceQueryExtraModel;
import cn.com.solvidex.frame.entity.extra.DkYwYzxDetailExtraModel;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.dradatro.common.scan.impl.ScanCodeActivity;

import java.util.Locale;

import unnamed.AllCapsTransformation;
import unnamed.NumericStrings;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class BandwidthServiceQueryActivity extends QueryBaseActivity implements View.OnClickListener{
    public ViewGroup backLayout;
    public BootstrapDropDown typeDropDown;

    public InstantAutoComplete numberInput;
    public BootstrapButton numberSearchButton;

    public InstantAutoComplete codeInput;
    public BootstrapButton codeSearchButton;

    public InstantAutoComplete circuitInput;
    public BootstrapButton circuitSearchButton;

    public Button numberScanButton;
    public Button codeScanButton;
    /**
     * Drop-down position; it starts at 0, the same item initViews shows first.
     */
    public int selectedType;
    public DkServiceQueryExtraModel extraModel = null;


    /**
     * Indexed by selectedType. submitQuery reads it only when selectedType is neither 2 nor 3.
     */
    public static final String[] PRODUCT_TYPE_CODES = {"DAT-MAN-0015", "DAT-MAN-0017", "", ""};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bandwidth_service_query_activity);

        // The extra model is read first, then views are found, then listeners are bound, and only
        // then is the model applied. performClick in applyExtraModel depends on both the view
        // fields and the listener already being set.
        readExtraModel();
        initViews();
        bindClickListeners();
        applyExtraModel();
    }

    /**
     * Falls back to a new model so that applyExtraModel never sees a null extraModel.
     */
    public void readExtraModel() {
        if (getIntent().getSerializableExtra(DkServiceQueryExtraModel.TAG) != null) {
            extraModel = (DkServiceQueryExtraModel) getIntent().getSerializableExtra(DkServiceQueryExtraModel.TAG);
        } else {
            extraModel = new DkServiceQueryExtraModel();
        }
    }

    public void applyExtraModel() {
        // At this point selectedType is still 0, so the simulated click takes the submitQuery path
        // with PRODUCT_TYPE_CODES[0] and ACTION 580.
        if (extraModel.type == DkServiceQueryExtraModel.TYPE_DETAIL) {
            numberInput.setText(extraModel.yw_number);
            numberSearchButton.performClick();
        }
    }

    public void bindClickListeners() {
        backLayout.setOnClickListener(this);
        numberScanButton.setOnClickListener(this);
        codeScanButton.setOnClickListener(this);
        numberSearchButton.setOnClickListener(this);
        codeSearchButton.setOnClickListener(this);
        circuitSearchButton.setOnClickListener(this);
    }

    public void initViews() {
        // Header
        ViewGroup headerLayout = findViewById(R.id.header_layout);
        TextView titleView = headerLayout.findViewById(R.id.layout_header_text);
        titleView.setText("带宽型业务更改");
        backLayout = headerLayout.findViewById(R.id.layout_back_layout);

        typeDropDown = findViewById(R.id.bootstrap_dp_drop_down);
        final String[] typeItems = getResources().getStringArray(R.array.bandwidth_device_type_for_query);
        typeDropDown.setText(typeItems[0]);
        typeDropDown.setOnDropDownItemClickListener((parent, v, id) -> {
            typeDropDown.setText(typeItems[id]);
            selectedType = id;
        });

        ViewGroup numberLayout = findViewById(R.id.number_layout);
        // Each row layout must keep the input as child 0 and the button as child 1, or these casts
        // fail.
        numberInput = (InstantAutoComplete) numberLayout.getChildAt(0);
        numberSearchButton = (BootstrapButton) numberLayout.getChildAt(1);

        ViewGroup codeLayout = findViewById(R.id.code_layout);
        codeInput = (InstantAutoComplete) codeLayout.getChildAt(0);
        codeSearchButton = (BootstrapButton) codeLayout.getChildAt(1);

        ViewGroup circuitLayout = findViewById(R.id.circuit_layout);
        circuitInput = (InstantAutoComplete) circuitLayout.getChildAt(0);
        circuitSearchButton = (BootstrapButton) circuitLayout.getChildAt(1);

        numberScanButton = findViewById(R.id.number_scan_button);
        codeScanButton = findViewById(R.id.code_scan_button);

        numberInput.setHint("请输入完整的业务号码或电路名称");
        codeInput.setHint("请输入完整的光路编码");
        circuitInput.setHint("请输入完整传输电路编号");

        // A transformation method changes only how the text is shown; getText still returns what
        // was typed, which is why submitQuery uppercases again. The circuit input gets neither
        // this nor auto-completion.
        numberInput.setTransformationMethod(new AllCapsTransformation());
        codeInput.setTransformationMethod(new AllCapsTransformation());

        initAutoCompletion(numberInput, AutoCompletionEditTextFlagEnum.DK_SERVICE_CHANGE_NUMBER);
        initAutoCompletion(codeInput, AutoCompletionEditTextFlagEnum.DK_SERVICE_CHANGE_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request codes 1 and 2 match those used in onClick for the number and code scan
                // buttons.
                case 1: // 扫描二维码/条码回传
                    // The scanned number goes straight into the input; the scanned code is passed
                    // to handleScanCode instead.
                    String number = NumericStrings.toStringSafe(data.getExtras().get("data"));
                    numberInput.setText(number);
                    break;
                case 2:
                    String code = NumericStrings.toStringSafe(data.getExtras().get("data"));
                    handleScanCode(codeInput, code, null);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == numberScanButton) {
            Intent openCameraIntent = new Intent(this, ScanCodeActivity.class);
            startActivityForResult(openCameraIntent, 1);
        } else if (v == codeScanButton) {
            Intent openCameraIntent = new Intent(this, ScanCodeActivity.class);
            startActivityForResult(openCameraIntent, 2);
        } else if (v == numberSearchButton || v == codeSearchButton || v == circuitSearchButton) {
            handleSearchClick(v);
        } else if (v == backLayout) {
            finish();
        }
    }

    public final void handleSearchClick(View v) {
        // Type 2 maps each button to one argument of start, whose order is circuitNum, gluCode,
        // serviceNum; so the number input is sent as serviceNum. Empty inputs are ignored.
        if (selectedType == 2) {
            if (v == numberSearchButton) {
                String numberText = numberInput.getText().toString();
                if (!TextUtils.isEmpty(numberText)) {
                    BandwidthRelayCircuitDetailActivity.start(this, null, null, numberText);
                }
            } else if (v == codeSearchButton) {
                String codeText = codeInput.getText().toString();
                if (!TextUtils.isEmpty(codeText)) {
                    BandwidthRelayCircuitDetailActivity.start(this, null, codeText, null);
                }
            } else {
                String circuitText = circuitInput.getText().toString();
                if (!TextUtils.isEmpty(circuitText)) {
                    BandwidthRelayCircuitDetailActivity.start(this, circuitText, null, null);
                }
            }

        } else if (selectedType == 3) {
            // For type 3 only the number button acts; the circuit and code buttons do nothing.
            if (v == numberSearchButton) {
                String lineNum = numberInput.getText().toString();
                if (!TextUtils.isEmpty(lineNum)) {
                    BandwidthWiredPort_DetailsActivity.start(this, lineNum.toUpperCase(Locale.US));
                }
            }

        } else {
            // For every other type, the circuit button is ignored.
            if (v == numberSearchButton || v == codeSearchButton) {
                submitQuery(v);
            }

        }
    }

    public final void submitQuery(View v) {
        // Only the input belonging to the clicked button has to be non-empty; the other input may
        // be blank.
        if ((v == numberSearchButton && TextUtils.isEmpty(numberInput.getText()))
                || (v == codeSearchButton && TextUtils.isEmpty(codeInput.getText()))) return;

        String numberStr = numberInput.getText().toString().toUpperCase(Locale.US);
        String codeStr = codeInput.getText().toString().toUpperCase(Locale.US);

        // Both inputs are saved to the auto-completion history, including the one this query does
        // not send.
        saveAutoCompletionText(AutoCompletionEditTextFlagEnum.DK_SERVICE_CHANGE_NUMBER, numberStr);
        saveAutoCompletionText(AutoCompletionEditTextFlagEnum.DK_SERVICE_CHANGE_CODE, codeStr);

        // The dialog is dismissed in both the result and the error callbacks below.
        progressDialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.dialog_waiting_message), false);
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "61");
        if (v == numberSearchButton) {
            loader.addFormParam("ACTION", "580");
            loader.addFormParam("NUMBER", numberStr);
        } else {
            loader.addFormParam("ACTION", "581");
            loader.addFormParam("CODE", codeStr);
        }

        // For example, type 1 with the code button sends METHOD 61, ACTION 581, the uppercased
        // CODE and "DAT-MAN-0017".
        loader.addFormParam("PRODUCT_TYPE_CODE", PRODUCT_TYPE_CODES[selectedType]);

        PageRequestConfig config = new PageRequestConfig();
        config.setRefreshState(false, true);
        loader.loadWithConfig(config, (result, callResult) -> {
            dismissDialog(progressDialog);
            // status 1 means the query succeeded
            if (callResult == 1) {
                handleQueryResult(result);
            } else {
                // Any other status shows a message built from the config's keyword.
                showMessageDialog(config.getKeyword());
            }
        }, message -> dismissDialog(progressDialog));
    }

    public void handleQueryResult(Object result) {
        try {
            // The whole result is treated as the service id; types other than 0 and 1 open
            // nothing.
            final String id = result.toString();
            if (selectedType == 0) {
                Intent intent = new Intent(this, BandwidthServiceInfoActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            } else if (selectedType == 1) {
                Intent intent = new Intent(this, BandwidthYwYzxDetailActivity.class);
                // This local model hides the field of the same name and is built only for the next
                // screen.
                DkYwYzxDetailExtraModel extraModel = new DkYwYzxDetailExtraModel();
                extraModel.type = DkYwYzxDetailExtraModel.TYPE_DETAIL;
                extraModel.service_id = id;
                intent.putExtra(DkYwYzxDetailExtraModel.TAG, extraModel);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
