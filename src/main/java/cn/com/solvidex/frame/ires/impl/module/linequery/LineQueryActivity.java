/*
 * Provides the line-query screen. It has five input rows, each with its own button. Pressing a
 * button checks the text, saves it in that field's auto-completion history and opens a detail or
 * list screen for that kind of query. onCreate sets the layout, then initViews collects the fields
 * and buttons row by row into two parallel lists, and only then does bindListeners attach handlers
 * that read those lists. The type drop-down sets queryMode and extraQueryType, which decide how
 * the optical-route row is queried and which scanner request code is used. Scanner results come
 * back through onActivityResult, which fills a row or submits it.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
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
import cn.com.solvidex.frame.entity.response.QrYwResponseModel;
import cn.com.solvidex.frame.impl.module.gl.GluListByPreLabelActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.dradatro.common.scan.impl.ScanCodeActivity;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.AllCapsTransformation;

/**
 * 线路查询主界面
 */
public class LineQueryActivity extends QueryBaseActivity implements View.OnClickListener {


    /**
     * Clicking anywhere on the title bar closes the screen, as handled in onClick.
     */
    private ViewGroup titleBar;


    private BootstrapDropDown typeDropDown; // 下拉框

    /**
     * Index of the selected drop-down entry, starting at 0. Values 0 to 4 are mapped to
     * extraQueryType by the drop-down listener, and 4 also routes the route query to
     * GluListByPreLabelActivity and the alternate scanner to request code 6.
     */
    private int queryMode = 0; // 查询模式
    private String[] typeNames = null;


    private Button scanButton; // 二维码扫描按钮

    private ImageView entityIcon; // 实物查询入口
    private ImageView gridManageIcon; // 网格管理
    private RadioGroup modeRadioGroup; // 实物查询时的 dgflag 选择

    /**
     * Sent as dgflag with the entity query. The radio group replaces it with "1" or "2", and until
     * the group changes it keeps this starting value.
     */
    private String dgFlag = "10";


    private Button scanAltButton; // 扫描按钮

    /**
     * Returns the layout resource that onCreate passes to setContentView.
     */
    public int initSoftInputAndStore() {
        return R.layout.activity_line_query;
    }

    public String getTitleText() {
        return getResources().getString(R.string.local_pg_query);
    }

    /**
     * Query type sent with optical-route queries in every mode except 4. The drop-down listener
     * keeps it in step with queryMode.
     */
    private int extraQueryType = IGResChangeQueryExtra.E_ZONG_DIAO_TYPE;

    private String[] hints = null;
    private ArrayList<InstantAutoComplete> inputFields = null;
    /**
     * inputFields and actionButtons are filled row by row, so one index names both a row's field
     * and its button. The same index also picks the entry in inputFlags, so that array's order
     * must match the row order in initViews.
     */
    private ArrayList<BootstrapButton> actionButtons = null;

    /**
     * 各输入框对应的自动补全标识
     */
    private AutoCompletionEditTextFlagEnum[] inputFlags = {
            AutoCompletionEditTextFlagEnum.IRES_LINE_QUERY_NUMBER,
            AutoCompletionEditTextFlagEnum.IRES_LINE_QUERY_ACCOUNT,
            AutoCompletionEditTextFlagEnum.IRES_LINE_QUERY_GLU,
            AutoCompletionEditTextFlagEnum.IRES_LINE_QUERY_ENTITY,
            AutoCompletionEditTextFlagEnum.IRES_LINE_QUERY_GRID,
    };

    /**
     * 绑定按钮、下拉框和单选组事件
     */
    private void bindListeners() {
        // All row buttons share this activity as listener, and onClick finds the row by the
        // button's position in actionButtons.
        int size = actionButtons.size();
        for (int i = 0; i < size; i++) {
            actionButtons.get(i).setOnClickListener(this);
        }
        titleBar.setOnClickListener(this);
        scanButton.setOnClickListener(this);

        scanAltButton.setOnClickListener(this);

        entityIcon.setOnClickListener(this);
        gridManageIcon.setOnClickListener(this);
        modeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked button other than rbListTerminal gives "2".
                if (checkedId == R.id.rbListTerminal) {
                    dgFlag = "1";
                } else {
                    dgFlag = "2";
                }
            }
        });

        typeDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {

            @Override
            public void onItemClick(ViewGroup parent, View v, int id) {
                typeDropDown.setText(typeNames[id]);

                // Sets row 3's hint to the chosen type name. It also appends that row's field and
                // button to the lists again; onClick still resolves the button to index 2 because
                // its search stops at the first match.
                addInputRow(inputFields, actionButtons, R.id.local_query_row_3, typeNames[id]);
                queryMode = id;

                // Ids 0 to 4 each pick a query type; any other id leaves extraQueryType unchanged.
                if (id == 0) {
                    extraQueryType = IGResChangeQueryExtra.E_ZONG_DIAO_TYPE;
                } else if (id == 1) {
                    extraQueryType = IGResChangeQueryExtra.U_ZONG_DIAO_TYPE;
                } else if (id == 2) {
                    extraQueryType = IGResChangeQueryExtra.RES_72_ZONG_DIAO_TYPE;
                } else if (id == 3) {
                    extraQueryType = IGResChangeQueryExtra.C_ZONG_DIAO_TYPE_932;
                } else if (id == 4) {
                    extraQueryType = IGResChangeQueryExtra.C_ZONG_DIAO_TYPE_932_CONTEXT;
                }
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        titleBar = (ViewGroup) findViewById(R.id.title_bar);
        ((TextView) titleBar.findViewById(R.id.middle)).setText(getTitleText());

        typeDropDown = (BootstrapDropDown) findViewById(R.id.typeDropDown);
        typeNames = getResources().getStringArray(R.array.local_pg_query_types);
        typeDropDown.setDropdownData(typeNames);
        // The drop-down text starts from the entry at queryMode, which is 0 when the screen is
        // created.
        typeDropDown.setText(typeNames[queryMode]);


        inputFields = new ArrayList<>();
        actionButtons = new ArrayList<>();

        hints = new String[]{
                getResources().getString(R.string.cir_no),
                getResources().getString(R.string.service_num),
                getResources().getString(R.string.glbm),
                getResources().getString(R.string.entity_code),
                getResources().getString(R.string.grid_code),
        };
        // Rows are added in a fixed order, giving indexes 0 number, 1 account, 2 optical-route
        // code, 3 entity code and 4 grid code. submitInput, onActivityResult and onNewIntent rely
        // on these indexes.
        addInputRow(inputFields, actionButtons, R.id.local_query_row_1, hints[0]);
        addInputRow(inputFields, actionButtons, R.id.local_query_row_2, hints[1]);
        addInputRow(inputFields, actionButtons, R.id.local_query_row_3, hints[2]);
        addInputRow(inputFields, actionButtons, R.id.local_query_row_4, hints[3]);
        addInputRow(inputFields, actionButtons, R.id.local_query_row_5, hints[4]);

        // The entity-code field may wrap onto several lines, and the grid field uses a 15sp text
        // size.
        inputFields.get(3).setSingleLine(false);
        inputFields.get(4).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        scanButton = (Button) findViewById(R.id.scan_btn);

        scanAltButton = (Button) findViewById(R.id.scan_btn_alt);

        entityIcon = (ImageView) findViewById(R.id.icon_list_entity);
        gridManageIcon = (ImageView) findViewById(R.id.icon_grid_manage);

        modeRadioGroup = (RadioGroup) findViewById(R.id.rgRadioGroup);

        int inputSize = inputFields.size();
        for (int i = 0; i < inputSize; i++) {
            // The transformation only changes what is shown; the text itself is upper-cased later
            // in submitInput.
            if (i != 1) { // 账号输入框不转换为大写
                inputFields.get(i).setTransformationMethod(new AllCapsTransformation());
            }
        }

        // 为各输入框绑定自动补全
        for (int i = 0; i < inputSize; i++) {
            // Each field gets the flag at its own index, so inputFlags needs at least as many
            // entries as inputFields.
            initAutoCompletion(inputFields.get(i), inputFlags[i]);
        }
    }

    /**
     * 取出指定行中的输入框和按钮，设置提示文字并加入列表
     *
     * @param inputIds        输入框列表
     * @param actionButtonIds 按钮列表
     * @param res             行的控件 id
     * @param hint            提示文字
     */
    private void addInputRow(ArrayList<InstantAutoComplete> inputIds, ArrayList<BootstrapButton> actionButtonIds, int res, String hint) {
        // Any exception, such as a missing row or a child of another type, is swallowed before
        // either list gains an entry, which would shift the indexes of later rows.
        try {
            ViewGroup row = (ViewGroup) findViewById(res);
            // The row must hold the text field at child 0 and the button at child 1.
            InstantAutoComplete et = (InstantAutoComplete) row.getChildAt(0);
            et.setHint(hint);
            BootstrapButton button = (BootstrapButton) row.getChildAt(1);
            inputIds.add(et);
            actionButtonIds.add(button);
        } catch (Exception e) {
            // ignore it
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Request 1 hands the returned extras back to this screen's caller through
                // returnBundle, which ends the screen.
                returnBundle(data.getExtras());
            } else if (requestCode == 4) {
                // 处理扫描结果
                String res = data.getExtras().get("data").toString();
                if (TextUtils.isEmpty(res)) {
                    return;
                }

                // Scanned text containing this business-bill marker is passed to queryByLabel
                // instead of going into the number field.
                if (res.contains("http://203.0.113.10:18008/recept/BusNavigateBill")) {
                    queryByLabel(res); // 扫二维码业务码
                    return;
                }
                // Any other scan is handled as an access code for row 0. The callback then clicks
                // row 0's button, so the number query runs at once.
                handleAccessCodeScan(inputFields.get(0), res, new ResultCallback() {

                    @Override
                    public void callback() {
                        // 执行号码查询
                        actionButtons.get(0).performClick();
                    }
                });
            } else if (requestCode == 5) {
                String res = data.getExtras().get("data").toString();
                // Request 5 comes from the alternate scanner when the mode is not 4 and goes
                // through handleScanCode into the route field.
                handleScanCode(inputFields.get(2), res, null);
            } else if (requestCode == 6) {
                String res = data.getExtras().get("data").toString();
                // Request 6 comes from the alternate scanner in mode 4, and the raw text is put
                // into the route field with no further handling.
                inputFields.get(2).setText(res);
            }

        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 将传入的编码填入实物编码输入框
        String res = intent.getExtras().get("CODE").toString();
        // The CODE extra goes into the entity-code field, row 3.
        inputFields.get(3).setText(res);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int res = initSoftInputAndStore();
        setContentView(res);

        // initViews must run before bindListeners, which uses the views and lists it creates.
        initViews();
        bindListeners();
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
    public void onDestroy() {
        super.onDestroy();
    }

    public void returnBundle(Bundle bundle) {
        Intent returnData = new Intent();
        returnData.putExtras(bundle);
        // Returns the bundle to the caller with result code 2, not RESULT_OK, and then closes.
        this.setResult(2, returnData);
        this.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {

        // Stays -1 unless the clicked view is one of the row buttons.
        int index = -1;

        if (v.equals(titleBar)) {
            finish();
        } else if (v.equals(scanButton)) {
            Intent intent = new Intent(LineQueryActivity.this, ScanCodeActivity.class);
            startActivityForResult(intent, 4);
        } else if (v.equals(scanAltButton)) {
            // Mode 4 asks for request code 6, whose result is copied as is; every other mode uses
            // 5.
            if (queryMode==4) {
                Intent intent = new Intent(LineQueryActivity.this, ScanCodeActivity.class);
                startActivityForResult(intent, 6);
            } else {
                Intent intent = new Intent(LineQueryActivity.this, ScanCodeActivity.class);
                startActivityForResult(intent, 5);
            }
        } else if (v.equals(entityIcon)){
            logMenuUsage(FirstMenuEnum.IRES_QUERY, SecondMenuEnum.ENTITY_QUERY);
            Intent intent = new Intent(this, EntityQueryActivity.class);
            // REORDER_TO_FRONT brings an existing entity-query screen forward instead of stacking
            // a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else if (v.equals(gridManageIcon)) {
            startActivity(new Intent(this, GridManageActivity.class));
        } else {
            // 输入行点击事件处理
            int len = actionButtons.size();
            for (int i = 0; i < len; i++) {
                if (actionButtons.get(i).equals(v)) {
                    index = i;
                    break;
                }
            }
            if (index > -1) {
                submitInput(index);
            }
        }
    }
    /**
     * Handles a press on the button of the row at index. Empty or whitespace-only input only shows
     * a prompt.
     */
    private void submitInput(int index) {

        String text = inputFields.get(index).getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast(getString(R.string.t_please_enter));
        } else {
            String text2 = text;
            // The account row keeps its case. Other rows are upper-cased with Locale.US so casing
            // does not follow the device locale; for example " ab12 " is trimmed and saved as
            // "AB12".
            if (index != 1) {
                text2 = text.toUpperCase(Locale.US);
            }
            saveAutoCompletionText(inputFlags[index], text2);
            if (index == 0) { // 号码查询
                logMenuUsage(FirstMenuEnum.IRES_QUERY, SecondMenuEnum.SN_NUMBER_QUERY);
                Intent intent = new Intent(this, NumberDetailsActivity.class);
                IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                extra.relaCode = text.toUpperCase(Locale.US);
                extra.querytype = IGResChangeQueryExtra.NUMBER_QUERY_TYPE;
                intent.putExtra(IGResChangeQueryExtra.TAG, extra);
                startActivity(intent);
            } else if (index == 1) { // 账号查询
                logMenuUsage(FirstMenuEnum.IRES_QUERY, SecondMenuEnum.ACCOUNT_QUERY);
                Intent intent = new Intent(this, NumberDetailsActivity.class);
                IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                extra.account = text;
                extra.querytype = IGResChangeQueryExtra.ACCOUNT_QUERY_TYPE;
                intent.putExtra(IGResChangeQueryExtra.TAG, extra);
                startActivity(intent);
            } else if (index == 2) { // 光路编码查询
                logMenuUsage(FirstMenuEnum.IRES_QUERY, SecondMenuEnum.GLBM_QUERY);
                // Mode 4 queries by label through GluListByPreLabelActivity. Other modes open the
                // route list with extraQueryType.
                if (queryMode == 4) {
                    Intent intent = new Intent(this, GluListByPreLabelActivity.class);
                    DevGluExtraModel gluModel = new DevGluExtraModel();
                    gluModel.preLabel = text.toUpperCase(Locale.US).trim();
                    intent.putExtra(DevGluExtraModel.TAG, gluModel);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, LightRouteListActivity.class);
                    IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                    extra.gluCode = text.toUpperCase(Locale.US);
                    extra.querytype = extraQueryType;
                    intent.putExtra(IGResChangeQueryExtra.TAG, extra);
                    startActivity(intent);
                }
            } else if (index == 3) {
                logMenuUsage(FirstMenuEnum.IRES_QUERY, SecondMenuEnum.ENTITY_QUERY);
                Intent intent = new Intent(this, DeviceDetailsActivity.class);
                IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                extra.devCode = text.toUpperCase(Locale.US);
                // dgFlag holds the radio group's latest choice, or its starting value if the group
                // was never changed.
                extra.dgflag = dgFlag;
                intent.putExtra(IGResChangeQueryExtra.TAG, extra);
                startActivity(intent);
            } else if (index == 4) {
                logMenuUsage(FirstMenuEnum.IRES_QUERY, SecondMenuEnum.GRID_QUERY);
                Intent intent = new Intent(this, GridListActivity.class);
                intent.putExtra("keyword", text.toUpperCase(Locale.US));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onQrYwResult(QrYwResponseModel result, String text) {
        super.onQrYwResult(result, text);
        // Opens a number query for the service code carried in the result.
        Intent intent = new Intent(LineQueryActivity.this, NumberDetailsActivity.class);
        IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
        extra.relaCode = result.service_code;
        extra.querytype = IGResChangeQueryExtra.NUMBER_QUERY_TYPE;
        intent.putExtra(IGResChangeQueryExtra.TAG, extra);
        startActivity(intent);
    }
}
