/*
 * Drives a search screen with six text inputs, each paired with a query button. onCreate lays out
 * the screen, reads the optional incoming extra, collects the input rows into two parallel lists,
 * wires the listeners and pre-fills the circuit input. A button click maps to a list index, and
 * handleQuery checks and saves the text, then opens the detail or list screen for that index. The
 * drop-down, the two radio groups and the scan button only set fields (menuIndex, queryType,
 * devFlag, dluFlag) that handleQuery and onActivityResult read later.
 */
package cn.com.solvidex.frame.gres.impl.module.query;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.AutoCompletionEditTextFlagEnum;
import cn.com.solvidex.frame.constant.FirstMenuEnum;
import cn.com.solvidex.frame.constant.SecondMenuEnum;
import cn.com.solvidex.frame.entity.local.DevGluExtraModel;
import cn.com.solvidex.frame.entity.local.GResQueryExtra;
import cn.com.solvidex.frame.impl.module.gl.GluListByPreLabelActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.DeviceDetailsActivity;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.dradatro.common.scan.impl.ScanCodeActivity;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.AllCapsTransformation;

public class GResQueryActivity extends QueryBaseActivity implements View.OnClickListener {
    public ViewGroup backView; // 返回view

    public BootstrapDropDown dropDown;
    public String[] dropDownItems = null;

    /**
     * Hints for the first four input rows, applied in initViews by position.
     */
    public String[] queryLabels = null;

    /**
     * Parallel lists filled by bindInputRow in row order: position i of editTexts, queryButtons
     * and editFlags all describe the same row, and handleQuery branches on that position.
     */
    public ArrayList<InstantAutoComplete> editTexts = null;
    public ArrayList<BootstrapButton> queryButtons = null;

    /**
     * Sent as querytype only by the optical-route list query; the drop-down listener changes it,
     * and item ids outside 0 to 4 leave it as it was.
     */
    public int queryType = IGResChangeQueryExtra.e;

    /**
     * Last drop-down item id; 4 switches the optical-route query to prefix search and makes the
     * scan button use request code 6.
     */
    public int menuIndex = 0;

    /**
     * One auto-completion key per input row, indexed like editTexts, so it must keep the same
     * order and count as the six bindInputRow calls in initViews.
     */
    public AutoCompletionEditTextFlagEnum[] editFlags = {
            AutoCompletionEditTextFlagEnum.GRES_QUERY_GUANGLAN,
            AutoCompletionEditTextFlagEnum.GRES_QUERY_DIANLAN,
            AutoCompletionEditTextFlagEnum.GRES_QUERY_GUANGLU,
            AutoCompletionEditTextFlagEnum.GRES_QUERY_DIANLU,
            AutoCompletionEditTextFlagEnum.GRES_QUERY_ENTITY,
            AutoCompletionEditTextFlagEnum.GRES_QUERY_GUANGLAN_DUANDIAN};

    /**
     * 实体查询单选框的值：选中第一项为 1，否则为 2
     */
    public int devFlag;

    public RadioGroup devFlagRadioGroup;

    /**
     * 电路查询(传输/数据)单选框的值，0 表示尚未选择
     */
    public int dluFlag;

    public RadioGroup dluFlagRadioGroup;

    public Button scanButton;

    // 实体查询入口
    public ImageView entityImage;

    public GResQueryExtra queryExtra;// passing parameters

    // 光缆导航入口
    public ImageView navigationImage;

    /**
     * Static, so it is shared by every instance of this screen; the index 5 query sends it as
     * querytype.
     */
    public static int defaultQueryType = 13;

    /**
     * Returns the layout resource that onCreate passes to setContentView.
     */
    public int initSoftInputAndStore() {
        return R.layout.activity_gres_query_new;
    }

    public String getTitleText() {
        return getResources().getString(R.string.str_gres_query);
    }

    /**
     * queryExtra is assigned only when the extra is present, so it stays null otherwise;
     * handleQuery checks for null before reading actionType.
     */
    public final void readExtra() {
        if (getIntent().getSerializableExtra("GResQueryExtra") != null) {
            queryExtra = (GResQueryExtra) getIntent().getSerializableExtra("GResQueryExtra");
        }
    }

    /**
     * Must run after initViews, because every view and list used here is null until then; this
     * activity handles all plain clicks in onClick.
     */
    public final void bindListeners() {
        for (int i = 0, size = queryButtons.size(); i < size; i++) {
            queryButtons.get(i).setOnClickListener(this);
        }

        scanButton.setOnClickListener(this);
        backView.setOnClickListener(this);

        entityImage.setOnClickListener(this);
        navigationImage.setOnClickListener(this);

        devFlagRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        // Any checked id other than the first radio button gives 2; before the
                        // first change devFlag keeps its default of 0.
                        if (checkedId == R.id.entityRadio_1) {
                            devFlag = 1;
                        } else {
                            devFlag = 2;
                        }

                    }
                });

        dluFlagRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        // Sets dluFlag to a non-zero constant in both branches, so once the user
                        // picks a type, the circuit query's zero check in handleQuery passes.
                        if (checkedId == R.id.dluflagRadio_1) {
                            dluFlag = IGResChangeQueryExtra.s;
                        } else {
                            dluFlag = IGResChangeQueryExtra.t;
                        }

                    }
                });

        dropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View v, int id) {

                // Recorded before the hint update so that later scan and query handling sees the
                // new mode.
                menuIndex = id;

                dropDown.setText(dropDownItems[id]);

                bindInputRow(editTexts, queryButtons, R.id.rowQueryGlu, dropDownItems[id]);

                // Example: picking item 3 sets queryType to IGResChangeQueryExtra.f, and the next
                // optical-route list query sends that value.
                if (id == 0)
                    queryType = IGResChangeQueryExtra.e;
                else if (id == 1)
                    queryType = IGResChangeQueryExtra.d;
                else if (id == 2)
                    queryType = IGResChangeQueryExtra.c;
                else if (id == 3)
                    queryType = IGResChangeQueryExtra.f;
                else if (id == 4)
                    queryType = IGResChangeQueryExtra.n;

            }
        });

    }

    /**
     * Resolves the views and fills the parallel lists; the drop-down starts on item 0, which
     * matches the initial queryType of IGResChangeQueryExtra.e.
     */
    public final void initViews() {
        backView = (ViewGroup) findViewById(R.id.back);
        ((TextView) backView.findViewById(R.id.title_text)).setText(getTitleText());

        dropDown = (BootstrapDropDown) findViewById(R.id.drop_down);
        dropDownItems = getResources().getStringArray(R.array.data_array);
        dropDown.setText(dropDownItems[0]);

        editTexts = new ArrayList<InstantAutoComplete>();
        queryButtons = new ArrayList<BootstrapButton>();

        queryLabels = new String[]{
                "光缆查询",
                "电缆查询",
                "光路查询",
                "电路查询"};

        // The call order sets the list positions: 0 cable, 1 electric cable, 2 optical route, 3
        // circuit, 4 device, 5 the InsRoom row; the last two keep the hints from the layout.
        bindInputRow(editTexts, queryButtons, R.id.rowQueryGlan, queryLabels[0]);
        bindInputRow(editTexts, queryButtons, R.id.rowQueryDlan, queryLabels[1]);
        bindInputRow(editTexts, queryButtons, R.id.rowQueryGlu, queryLabels[2]);
        bindInputRow(editTexts, queryButtons, R.id.rowQueryDlu, queryLabels[3]);
        bindInputRow(editTexts, queryButtons, R.id.rowQueryDevice, null);
        bindInputRow(editTexts, queryButtons, R.id.rowQueryInsRoom, null);

        scanButton = (Button) findViewById(R.id.rowQueryScan);
        entityImage = (ImageView) findViewById(R.id.entityImage);
        navigationImage = (ImageView) findViewById(R.id.navigationImage);

        devFlagRadioGroup = (RadioGroup) findViewById(R.id.entityRadio);
        dluFlagRadioGroup = (RadioGroup) findViewById(R.id.dluflagRadio);

        // The transformation changes only how the text is shown, so handleQuery still upper-cases
        // the stored text itself before it saves or sends it.
        for (int i = 0, size = editTexts.size(); i < size; i++) {
            editTexts.get(i).setTransformationMethod(new AllCapsTransformation());
        }

        // Pairs each input with the editFlags entry at the same position, so editFlags needs at
        // least as many entries as editTexts.
        for (int i = 0, size = editTexts.size(); i < size; i++) {
            initAutoCompletion(editTexts.get(i), editFlags[i]);
        }
    }

    // 将传入的电路编码填入电路查询输入框
    public final void applyDrbmExtra() {

        // Runs last in onCreate because it writes into editTexts at position 3, which initViews
        // fills.
        Intent intent = getIntent();
        if (intent != null) {
            String drbm = intent.getStringExtra("drbm");

            if (drbm != null)
                editTexts.get(3).setText(drbm);
        }
    }

    public final void handleQuery(int index) {

        // Trimmed first, so input made only of spaces counts as empty and produces the toast
        // instead of a query.
        String value = editTexts.get(index).getText().toString().trim();

        if (TextUtils.isEmpty(value)) {
            showToast(getString(R.string.str_collection_commonWarehouseTip));
        } else {
            // The upper-cased text is stored under this row's auto-completion key, so the
            // suggestions match what was sent.
            saveAutoCompletionText(editFlags[index], value.toUpperCase(Locale.US));

            if (index == 0) {

                logMenuUsage(FirstMenuEnum.GRES_QUERY, SecondMenuEnum.GLAN_QUERY);

                Intent intent = new Intent(GResQueryActivity.this, GResGlanListActivity.class);

                IGResChangeQueryExtra changeQueryExtra = new IGResChangeQueryExtra();
                changeQueryExtra.glan = value.toUpperCase(Locale.US);

                // When the caller opened this screen with actionType 2, the cable list starts for
                // result with request code 2, and onActivityResult passes its RESULT_OK data back
                // to the caller and closes this screen.
                if (queryExtra != null && queryExtra.actionType == 2) {
                    changeQueryExtra.actionType = 2;
                    intent.putExtra(IGResChangeQueryExtra.a, changeQueryExtra);
                    startActivityForResult(intent, 2);
                } else {
                    intent.putExtra(IGResChangeQueryExtra.a, changeQueryExtra);
                    startActivity(intent);
                }

            } else if (index == 1) {

                logMenuUsage(FirstMenuEnum.GRES_QUERY, SecondMenuEnum.DLAN_QUERY);

                Intent intent = new Intent(GResQueryActivity.this, GResDlanListActivity.class);

                IGResChangeQueryExtra changeQueryExtra = new IGResChangeQueryExtra();
                changeQueryExtra.dlan = value.toUpperCase(Locale.US);
                intent.putExtra(IGResChangeQueryExtra.a, changeQueryExtra);
                startActivity(intent);
            } else if (index == 2) {

                logMenuUsage(FirstMenuEnum.GRES_QUERY, SecondMenuEnum.GLBM_QUERY);

                // In prefix mode the value goes as preLabel to the prefix list screen, and
                // queryType is not sent.
                if (menuIndex == 4) {// 按前缀查询
                    Intent intent = new Intent(GResQueryActivity.this, GluListByPreLabelActivity.class);

                    DevGluExtraModel devGluExtraModel = new DevGluExtraModel();
                    devGluExtraModel.preLabel = value.toUpperCase(Locale.US).trim();

                    intent.putExtra(DevGluExtraModel.TAG, devGluExtraModel);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(GResQueryActivity.this, GResGluListActivity.class);

                    IGResChangeQueryExtra changeQueryExtra = new IGResChangeQueryExtra();
                    changeQueryExtra.gluCode = value.toUpperCase(Locale.US);
                    changeQueryExtra.querytype = queryType;
                    intent.putExtra(IGResChangeQueryExtra.a, changeQueryExtra);
                    startActivity(intent);
                }

            } else if (index == 3) {

                // 0 means no circuit type has been picked yet, so a dialog asks for one and no
                // screen opens.
                if (dluFlag == 0) {
                    showErrorDialog("请选择电路类型:传输/数据");
                } else {

                    logMenuUsage(FirstMenuEnum.GRES_QUERY, SecondMenuEnum.DLU_QUERY);

                    Intent intent = new Intent(GResQueryActivity.this, GResDluDetailActivity.class);

                    IGResChangeQueryExtra changeQueryExtra = new IGResChangeQueryExtra();
                    changeQueryExtra.dlu = value.toUpperCase(Locale.US);
                    changeQueryExtra.dluFlag = dluFlag;
                    intent.putExtra(IGResChangeQueryExtra.a, changeQueryExtra);
                    startActivity(intent);
                }
            } else if (index == 4) {

                logMenuUsage(FirstMenuEnum.GRES_QUERY, SecondMenuEnum.ENTITY_QUERY);

                Intent intent = new Intent(GResQueryActivity.this, DeviceDetailsActivity.class);

                IGResChangeQueryExtra changeQueryExtra = new IGResChangeQueryExtra();
                changeQueryExtra.devCode = value.toUpperCase(Locale.US);
                // devFlag goes as a string, so an unchanged radio group sends "0".
                changeQueryExtra.dgflag = "" + devFlag;
                intent.putExtra(IGResChangeQueryExtra.a, changeQueryExtra);
                startActivity(intent);
            } else if (index == 5) {

                logMenuUsage(FirstMenuEnum.GRES_QUERY, SecondMenuEnum.GLAN_LOCATION);

                Intent intent = new Intent(GResQueryActivity.this, DeviceDetailsActivity.class);

                IGResChangeQueryExtra changeQueryExtra = new IGResChangeQueryExtra();
                changeQueryExtra.devCode = value.toUpperCase(Locale.US);
                changeQueryExtra.dgflag = "" + devFlag;
                // Opens the same detail screen as index 4 with the same fields, plus the shared
                // static querytype.
                changeQueryExtra.querytype = defaultQueryType;
                intent.putExtra(IGResChangeQueryExtra.a, changeQueryExtra);
                startActivity(intent);
            }

        }
    }

    /**
     * The confirm listener does nothing, so either button only closes the dialog; the Dialog is
     * returned but the one caller ignores it.
     */
    public Dialog showErrorDialog(String msg) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.message = msg;
        Dialog d = DialogFactoryUtil.showTwoButtonDialog(
                GResQueryActivity.this,
                options,
                new DialogFactoryUtil.ConfirmListener() {

                    @Override
                    public void onConfirm() {

                    }
                });

        return d;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK results are handled; cancelled results and unknown request codes fall
        // through and change nothing.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1:
                        finishWithData(data.getExtras());
                        break;
                    case 2:
                        setResult(Activity.RESULT_OK, data);

                        this.finish();
                        break;
                    case 3:

                        // Scan result, request code 3: reads the "data" extra as text and passes
                        // it to handleScanCode along with the optical-route input at position 2.
                        String result = data.getExtras().get("data").toString();
                        handleScanCode(editTexts.get(2), result, null);//光路查询输入框

                        break;
                    case 6:

                        String code = data.getExtras().get("data").toString();

                        // Prefix mode, request code 6: the scanned text goes straight into the
                        // optical-route input without handleScanCode.
                        editTexts.get(2).setText(code);//光路查询输入框

                        break;
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {

        // Fixed views are matched first; any other view is looked up among the query buttons.
        if (v.equals(backView)) {
            finish();
        } else if (v.equals(entityImage)) {

            logMenuUsage(FirstMenuEnum.GRES_QUERY, SecondMenuEnum.ENTITY_QUERY);

            startActivity(new Intent(GResQueryActivity.this, GResEntityQueryActivity.class));
        } else if (v.equals(navigationImage)) {

            startActivity(new Intent(GResQueryActivity.this, GResGlanNavigationActivity.class));
        } else if (v.equals(scanButton)) {

            Intent intent = new Intent(GResQueryActivity.this, ScanCodeActivity.class);

            // Picks the request code by mode, and that code decides in onActivityResult how the
            // scanned text reaches the input.
            if (menuIndex == 4) {
                startActivityForResult(intent, 6);
            } else {
                startActivityForResult(intent, 3);
            }

        } else {
            // Linear search for the clicked button; its position is the handleQuery index, and a
            // view not in the list leaves -1, so nothing is queried.
            int index = -1;
            for (int i = 0, size = queryButtons.size(); i < size; i++) {
                if (queryButtons.get(i).equals(v)) {
                    index = i;
                    break;
                }
            }
            if (index > -1)
                handleQuery(index);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order below matters: the views must exist before the listeners are bound, and the
        // lists must be filled before the drbm text is applied.
        setContentView(initSoftInputAndStore());

        readExtra();
        initViews();
        bindListeners();

        applyDrbmExtra();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    // 每一行布局：第 0 个子视图为输入框，第 1 个子视图为查询按钮
    public final void bindInputRow(ArrayList<InstantAutoComplete> inputs, ArrayList<BootstrapButton> buttons, int rowId, String hint) {
        try {
            // Assumes child 0 of the row is the input and child 1 is the button; if the lookup or
            // a cast throws, the trace is printed and that row adds nothing to either list.
            ViewGroup row = (ViewGroup) findViewById(rowId);
            InstantAutoComplete input = (InstantAutoComplete) row.getChildAt(0);
            if (hint != null) {
                input.setHint(hint);
            }
            BootstrapButton button = (BootstrapButton) row.getChildAt(1);
            inputs.add(input);
            buttons.add(button);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the given extras into a new Intent as a RESULT_OK result, then closes;
     * onActivityResult uses it for request code 1.
     */
    public void finishWithData(Bundle extras) {
        Intent mIntent = new Intent();
        mIntent.putExtras(extras);
        setResult(Activity.RESULT_OK, mIntent);

        this.finish();
    }

}
