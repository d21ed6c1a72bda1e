/*
 * Lets the user query optical devices for inspection by name, code and device category, then opens
 * a list screen chosen by the category. onCreate must run initRequest before initViews, because
 * initRequest fills specNames and initViews hands them to the drop-down. bindListeners also needs
 * the views that initViews found. Tapping query, pressing Enter in either input, or scanning a
 * label each reach initSoftInputAndStore; a shake reaches searchNearby with the current location.
 * A scan first looks the device up over the network and fills its code and category back into the
 * form before running that same query path.
 */
package cn.com.solvidex.frame.impl.module.portInspection;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.AutoCompletionEditTextFlagEnum;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.entity.local.port_inspection.InspectionDevListEnum;
import cn.com.solvidex.frame.entity.local.port_inspection.InspectionDevListExtra;
import cn.com.solvidex.frame.entity.response.DevDevicePropertyResponseModel;
import cn.com.solvidex.frame.impl.module.map.AroundSearchActivity;
import cn.com.solvidex.frame.impl.module.map.MapExtraObject;
import cn.com.solvidex.frame.impl.module.odf.OdfListActivity;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.network.api.abs.ILabelApi;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.google.gson.Gson;

import java.util.Locale;

import unnamed.AllCapsTransformation;
import unnamed.EnterKeyListener;
import unnamed.LabelNetworkApi;
import unnamed.LocationTracker;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 光设备巡检查询
 */
public class GInspectionQueryActivity extends QueryBaseActivity implements View.OnClickListener {

  /**
   * Category labels for the drop-down, where the clicked position indexes this array; the strings
   * must match the literals compared in initSoftInputAndStore, searchNearby and loadDeviceSpec, or
   * those branches stop matching.
   */
  public String[] specNames = null;

  /** 设备名称输入框 */
  public InstantAutoComplete nameInput = null;
  /** 设备编码扫描按钮 */
  public Button scanButton = null;
  /** 设备编码输入框 */
  public InstantAutoComplete codeInput = null;
  /** 设备分类 */
  public BootstrapDropDown devTypeDropDown;

  public Button clearButton;
  public BootstrapButton queryButton = null;
  public ViewGroup backView;

  public BootstrapButton extraButton = null;

  public PageLoader requestClient = null;
  public PageRequestConfig requestOptions = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ginspectionquery);

    // 初始化网络请求
    initRequest();

    // 初始化页面控件
    initViews();

    // 绑定按钮监听事件
    bindListeners();

    initExtras();
  }

  public final void initRequest() {
    specNames = new String[]{"光交接箱", "光配线架", "综合配线箱", "光分纤箱", "分光器",
        "光终端盒", "光纤总配线架"};

    requestClient = new PageLoader(this);
    requestClient.addFormParam("METHOD", "18");
    requestClient.addFormParam("ACTION", "620");
    requestClient.addFormParam("USER_ID", getContexts().getUserId());

    requestOptions = new PageRequestConfig();
    requestOptions.setRefreshState(false, true);
  }

  public final void initViews() {
    ViewGroup topLevel;
    TextView textView;
    TextView titleTextView;

    // 标题栏
    topLevel = (ViewGroup) findViewById(R.id.gInspectionQueryTitleLayout);

    // 返回键
    backView = (ViewGroup) topLevel.findViewById(R.id.titlebar_back);

    // 标题
    titleTextView = (TextView) topLevel.findViewById(R.id.titleName);
    titleTextView.setText("一键清");

    // 周边查询按钮
    clearButton = (Button) topLevel.findViewById(R.id.titlebar_right_btn);
    clearButton.setVisibility(View.VISIBLE);
    clearButton.setBackgroundResource(R.drawable.p7_1_clear_button);

    // 设备名称
    topLevel = (ViewGroup) findViewById(R.id.gInspectionQueryNameLayout);
    textView = (TextView) topLevel.getChildAt(0);
    nameInput = (InstantAutoComplete) topLevel.getChildAt(1);
    scanButton = (Button) topLevel.getChildAt(2);
    // The name row's scan button is hidden, and the field is reassigned below to the code row's
    // button, so only the code row's button gets the click listener in bindListeners.
    scanButton.setVisibility(View.GONE);
    textView.setText("设备名称");
    nameInput.setHintTextColor(ColorConstant.GRAY);

    // 设备编码
    topLevel = (ViewGroup) findViewById(R.id.gInspectionQueryCodeLayout);
    textView = (TextView) topLevel.getChildAt(0);
    codeInput = (InstantAutoComplete) topLevel.getChildAt(1);
    scanButton = (Button) topLevel.getChildAt(2);
    textView.setText("设备编码");
    codeInput.setHintTextColor(ColorConstant.GRAY);

    // 查询按钮
    queryButton = (BootstrapButton) findViewById(R.id.gInspectionQueryButton);

    // 设备分类
    devTypeDropDown = (BootstrapDropDown) findViewById(R.id.gInspectionQueryDevTypeDropDown);
    devTypeDropDown.setDropdownData(specNames);
    // Starts on the first category, 光交接箱, so a query made before any pick still has a label to
    // branch on.
    devTypeDropDown.setText(specNames[0]);

    // codeInput大写显示
    codeInput.setTransformationMethod(new AllCapsTransformation());

    // 历史输入
    initAutoCompletion(nameInput, AutoCompletionEditTextFlagEnum.INS_DEV_QUERY_NAME);
    initAutoCompletion(codeInput, AutoCompletionEditTextFlagEnum.INS_DEV_QUERY_CODE);

    // 绑定摇一摇监听器
    bindShakeListener(new QueryBaseActivity.VibrateCallback() {
      @Override
      public void onShaken() {
        searchNearby();
      }
    });

    // 默认隐藏
    extraButton = (BootstrapButton) findViewById(R.id.gInspectionQueryOdkButton);
    extraButton.setVisibility(View.GONE);
  }

  public final void bindListeners() {
    scanButton.setOnClickListener(this);
    backView.setOnClickListener(this);
    clearButton.setOnClickListener(this);
    queryButton.setOnClickListener(this);

    // 设备分类下拉事件
    devTypeDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
      @Override
      public void onItemClick(ViewGroup parent, View v, int id) {
        // id is the clicked position, used directly as an index into specNames.
        devTypeDropDown.setText(specNames[id]);
      }
    });

    // 为nameInput、codeInput绑定回车事件
    bindEditorAction(nameInput, new EnterKeyListener() {
      @Override
      public void onEnter() {
        // Enter in either input goes through the same validation and navigation as tapping the
        // query button.
        queryButton.performClick();
      }
    });
    bindEditorAction(codeInput, new EnterKeyListener() {
      @Override
      public void onEnter() {
        queryButton.performClick();
      }
    });
  }

  public final void initExtras() {
  }

  // 扫描
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled or failed scan returns before data is touched.
    if (resultCode != RESULT_OK) {
      return;
    }

    // Request code 1 is the one onClick passes to startScanCode for the scan button.
    if (requestCode == 1) {
      Object scanResult = data.getExtras().get("data");
      String code = scanResult + "";// 标签编码
      LabelNetworkApi labelApi = new LabelNetworkApi();
      labelApi.recordScan(GInspectionQueryActivity.this, code,
          ILabelApi.FistMenuEnum.inspect, ILabelApi.SecondMenuEnum.clear,
          ILabelApi.ThirdMenuEnum.dev_code, ILabelApi.ScanTypeEnum.res_label);
      // 标签处理, 未解析出ID时使用原始编码
      String devId = code;
      String type = null;
      try {
        // Example: "ID:123;SPEC_ID:456" splits into "ID:123" and "SPEC_ID:456", giving devId "123"
        // and type "456"; a label with no matching segment keeps the raw code as devId.
        String[] info = code.split(";");
        for (String s : info) {
          // SPEC_ID also contains "ID", so segments containing "_ID" are excluded to keep the spec
          // id from overwriting the device id.
          if (s.contains("ID") && !s.contains("_ID")) {
            // With no colon, indexOf returns -1 and substring(0) keeps the whole segment.
            devId = s.substring(s.indexOf(":") + 1);
          }
          if (s.contains("SPEC_ID")) {
            type = s.substring(s.indexOf(":") + 1);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      // The lookup result, not this parse, decides the code and category shown in the form.
      loadDeviceSpec(devId, type, 1);
    }
  }

  @Override
  public void onClick(View v) {
    if (v.equals(backView)) {
      finish();

    } else if (v.equals(scanButton)) {
      startScanCode(this, 1);

    } else if (v.equals(queryButton)) {
      initSoftInputAndStore();

    } else if (v.equals(clearButton)) { // 周边查询
      // Opens the around-search map centred on the latitude and longitude that the location
      // tracker currently reports.
      LocationTracker locationTracker = getAppComponent();
      MapExtraObject extra = new MapExtraObject();
      extra.latitude = locationTracker.getLatitude();
      extra.longitude = locationTracker.getLongitude();
      extra.needGaodeToGoogle = false;
      extra.type = MapExtraObject.TYPE_AROUND_SEARCH;
      Intent intent = new Intent(this, AroundSearchActivity.class);
      intent.putExtra("MapExtraObject", extra);
      startActivity(intent);
    }
  }

  // 校验输入内容, 依据设备分类跳转到清单页
  public final void initSoftInputAndStore() {
    String devName = nameInput.getText().toString().trim();
    String devCode = codeInput.getText().toString().trim();

    // 校验输入信息不能为空
    if (TextUtils.isEmpty(devName) && TextUtils.isEmpty(devCode)) {
      // This only fails when both fields are empty; one filled field is enough. The check runs
      // after trimming, so whitespace-only input counts as empty.
      dismissDialog(progressDialog);
      showToast(getString(R.string.input_query_condition));
      return;
    }

    // 设备分类
    String spec = devTypeDropDown.getText().toString();
    // Both frame categories open the ODF list; every other category goes to the generic inspection
    // list, which receives the category label itself.
    if (spec.equals("光配线架") || spec.equals("光纤总配线架")) {
      // 跳转到odf列表
      DevOdfQueryExtra extra = new DevOdfQueryExtra();
      if (spec.equals("光纤总配线架")) {
        // Only the main frame category sets a spec id; for 光配线架, devSpecId keeps whatever default
        // DevOdfQueryExtra gives it.
        extra.devSpecId = DevTypeEnum.MODF.getSpecId();
      }

      String name = "";
      String code = "";
      // 设备名称
      if (!TextUtils.isEmpty(devName)) {
        name = devName.trim();
        saveAutoCompletionText(AutoCompletionEditTextFlagEnum.INS_DEV_QUERY_NAME, name);
        extra.devName = name;
      }
      // 设备编码
      if (!TextUtils.isEmpty(devCode)) {
        // The code is uppercased before it is stored and sent, because the input only displays
        // capitals; for example "gj001" becomes "GJ001".
        code = devCode.toUpperCase(Locale.US).trim();
        saveAutoCompletionText(AutoCompletionEditTextFlagEnum.INS_DEV_QUERY_CODE, code);
        extra.devCode = code;
      }
      Intent intent = new Intent(this, OdfListActivity.class);
      intent.putExtra(DevOdfQueryExtra.TAG, extra);
      startActivity(intent);
    } else {
      // 跳转到其它设备列表
      InspectionDevListExtra extra = new InspectionDevListExtra();
      extra.type = InspectionDevListEnum.GCD_INPUT;
      // The label is passed unchanged, so it must stay one of the specNames strings.
      extra.specName = spec;

      String name = "";
      String code = "";
      // 设备名称
      if (!TextUtils.isEmpty(devName)) {
        name = devName.trim();
        saveAutoCompletionText(AutoCompletionEditTextFlagEnum.INS_DEV_QUERY_NAME, name);
        extra.name = name;
      }
      // 设备编码
      if (!TextUtils.isEmpty(devCode)) {
        code = devCode.toUpperCase(Locale.US).trim();
        saveAutoCompletionText(AutoCompletionEditTextFlagEnum.INS_DEV_QUERY_CODE, code);
        extra.code = code;
      }
      InspectionDevListActivity.start(this, extra);
    }
  }

  // 摇一摇周边查询
  public void searchNearby() {
    String devSpecId = "";
    double latitude = getAppComponent().getLatitude();
    double longitude = getAppComponent().getLongitude();

    int distance = getContexts().getDistance();

    // Only coordinates strictly inside this latitude/longitude box start a search; anything else,
    // including a 0,0 position, shows the not_in_country toast instead.
    if (latitude > 3.51 && latitude < 53.33 && longitude > 73.33 && longitude < 135.05) {
      switch (devTypeDropDown.getText().toString()) {
        case "光交接箱":
          devSpecId = DevTypeEnum.GJ.getSpecId();
          break;
        case "光配线架":
          devSpecId = DevTypeEnum.ODF.getSpecId();
          break;
        case "综合配线箱":
          devSpecId = DevTypeEnum.ZHX.getSpecId();
          break;
        case "光分纤箱":
          devSpecId = DevTypeEnum.GF.getSpecId();
          break;
        case "分光器":
          devSpecId = DevTypeEnum.OBD.getSpecId();
          break;
        case "光终端盒":
          devSpecId = DevTypeEnum.GB.getSpecId();
          break;
        case "光纤总配线架":
          devSpecId = DevTypeEnum.MODF.getSpecId();
          break;
        // A label matching no case leaves devSpecId as the empty string.
        default:
          break;
      }

      InspectionDevListExtra extra = new InspectionDevListExtra();
      extra.type = InspectionDevListEnum.GCD_NEARBY_SEARCH;
      extra.specId = devSpecId;
      extra.latitude = latitude;
      extra.longitude = longitude;
      // The distance from the user context travels with the coordinates to the list screen.
      extra.distance = distance;
      InspectionDevListActivity.start(this, extra);
    } else {
      showToast(getResources().getString(R.string.not_in_country));
    }
  }

  // 根据标签中的设备ID查询设备属性
  public void loadDeviceSpec(String devId, String type, int num) {
    // Uses a new config and loader for each call, kept apart from the fields set in initRequest,
    // and shows the loading indicator while the request runs.
    PageRequestConfig requestOptions2 = new PageRequestConfig();
    requestOptions2.setShowing(true);
    requestOptions2.setRefreshing(false);

    PageLoader requestClient2 = new PageLoader(this);
    // 请求参数
    requestClient2.addFormParam("METHOD", "19");
    requestClient2.addFormParam("ACTION", "1701");
    // ID is either the id parsed from the label or, if none was found, the raw scanned code.
    requestClient2.addFormParam("ID", devId);

    requestClient2.loadWithConfig(requestOptions2,
        new PageLoader.ResultCallback() {
          @Override
          public void onResult(Object rawResult, int code) {
            // 解析网络响应, 并且包装到响应对象中
            String response = rawResult.toString();
            Gson gson = new Gson();
            DevDevicePropertyResponseModel result =
                gson.fromJson(response, DevDevicePropertyResponseModel.class);
            // A missing or empty device code ends here, leaving the form unchanged and running no
            // query.
            if (result == null || result.code == null || result.code.equals("")) {
              return;
            }

            // 回填设备编码
            codeInput.setText(result.code);

            // A null spec_id becomes "" so the equals calls cannot throw. An unmatched spec leaves
            // the current category. After this, initSoftInputAndStore runs with the code just
            // filled in, which is non-empty, so validation passes and the matching list opens.
            String spec_id = result.spec_id != null ? result.spec_id : "";
            // 根据规格回填设备分类
            if (spec_id.equals(DevTypeEnum.GJ.getSpecId())) {
              devTypeDropDown.setText("光交接箱");
            } else if (spec_id.equals(DevTypeEnum.ODF.getSpecId())) {
              devTypeDropDown.setText("光配线架");
            } else if (spec_id.equals(DevTypeEnum.ZHX.getSpecId())) {
              devTypeDropDown.setText("综合配线箱");
            } else if (spec_id.equals(DevTypeEnum.GF.getSpecId())) {
              devTypeDropDown.setText("光分纤箱");
            } else if (spec_id.equals(DevTypeEnum.OBD.getSpecId())) {
              devTypeDropDown.setText("分光器");
            } else if (spec_id.equals(DevTypeEnum.GB.getSpecId())) {
              devTypeDropDown.setText("光终端盒");
            } else if (spec_id.equals(DevTypeEnum.MODF.getSpecId())) {
              devTypeDropDown.setText("光纤总配线架");
            }

            // 查询操作
            initSoftInputAndStore();
          }
        },
        new PageLoader.StringCallback() {
          @Override
          public void onResponse(String response) {
          }
        });
  }
}
