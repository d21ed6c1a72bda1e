/*
 * Builds a form for creating a work order and submits it to the server. onCreate runs initViews,
 * which finds each row by layout id and by child position, then bindListeners, then initData,
 * whose request replaces the area options with a list from the server. The department field can't
 * be typed into; it is filled only from the department list screen, opened with request code 1 and
 * returned through onActivityResult. submitOrder reads every field, blanks placeholder dropdown
 * entries, rejects the form if a required field is empty, and on success keeps the returned code
 * in orderCode, which the success dialog passes to the details screen.
 */
package cn.com.solvidex.frame.module.project;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.extra.ProjectQueryExtraModel;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.AllCapsTransformation;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 新建工作流
 *
 */

public class ProjectplatWorkOrderCreateActivity extends QueryBaseActivity implements View.OnClickListener {
  /**
   * Clicking the title bar closes the screen, as handled in onClick.
   */
  public ViewGroup titleBar;
  public BootstrapDropDown paperTypeDropDown;
  public BootstrapDropDown passTypeDropDown;
  public InstantAutoComplete nameInput;
  public InstantAutoComplete demandCodeInput;
  public InstantAutoComplete projectCodeInput;
  public InstantAutoComplete deptInput;
  public InstantAutoComplete finishDateInput;
  public InstantAutoComplete entrustInput;

  public BootstrapDropDown areaDropDown;

  public Button deptSelectButton;
  public BootstrapButton submitButton = null;// 提交按钮
  public BootstrapButton resetButton = null;// 重置按钮
  /**
   * Name returned by the department list and copied into deptInput; submitOrder reads the field's
   * text, not this value.
   */
  public String selectedDept;

  /**
   * These start from string resources, and areas is replaced by the server list when
   * initSoftInputAndStore succeeds. Entry 0 of each array is the placeholder that the item
   * listeners turn into empty text.
   */
  public String[] areas;
  public String[] passTypes;
  public String[] paperTypes;

  /**
   * Code returned by a successful submit. It stays null until then and is sent as the "code" extra
   * to the details screen.
   */
  public String orderCode;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The order matters: initViews needs the layout set here for findViewById, and bindListeners
    // needs the fields that initViews assigns.
    setContentView(R.layout.activity_workorder_create);
    initOptions();
    initViews();
    bindListeners();
    initData();
  }

  public final void initOptions() {

  }

  /**
   * 初始化所有控件
   */
  public final void initViews() {
    // Each row is reached as a ViewGroup whose child 0 is the label and child 1 the input, with
    // child 2 as the department button. Reordering children in the layout would break these casts.
    titleBar = (ViewGroup) findViewById(R.id.bar_title);
    TextView title = (TextView) titleBar.findViewById(R.id.title_name_txt);
    title.setText("工单创建");
    // 第一行显示 工单名称
    ViewGroup titleLayout = (ViewGroup) findViewById(R.id.layout_workorder_create_1);
    TextView workOrderLabel = (TextView) titleLayout.getChildAt(0); //  名称label
    nameInput = (InstantAutoComplete) titleLayout.getChildAt(1); //  名称edit
    // The red asterisk marks the required fields. The marked labels match the fields checked in
    // submitOrder, while demand code and project code stay optional.
    workOrderLabel.setText(Html.fromHtml("工单名称" + "<font color='#FF0000'>*</font>"));
    nameInput.setHint("工单名称需必填");
    nameInput.setHintTextColor(ColorConstant.GRAY);

    // 第2行显示 图纸类型
    paperTypeDropDown = (BootstrapDropDown) findViewById(R.id.layout_workorder_create_2_dropCode_paperType);
    TextView paperTypeLabel = (TextView) findViewById(R.id.layout_workorder_create_2_label); //  图纸类型Label
    paperTypeLabel.setText(Html.fromHtml("图纸类型" + "<font color='#FF0000'>*</font>"));
    paperTypes = getResources().getStringArray(R.array.workorder_paperType_list);
    paperTypeDropDown.setDropdownData(paperTypes);
    // Shows the first entry, which is the placeholder; submitOrder maps that text back to empty.
    paperTypeDropDown.setText(paperTypes[0]);

    // 第3行显示 通道类型
    passTypeDropDown = (BootstrapDropDown) findViewById(R.id.layout_workorder_create_3_dropCode_passType);
    TextView passTypeLabel = (TextView) findViewById(R.id.layout_workorder_create_3_label); //  通道类型Label
    passTypeLabel.setText(Html.fromHtml("通道类型" + "<font color='#FF0000'>*</font>"));
    passTypes = getResources().getStringArray(R.array.workorder_passType_list);
    passTypeDropDown.setDropdownData(passTypes);
    passTypeDropDown.setText(passTypes[0]);

    // 第4行显示 需求编码
    ViewGroup demandCodeLayout = (ViewGroup) findViewById(R.id.layout_workorder_create_4);
    TextView demandCodeLabel = (TextView) demandCodeLayout.getChildAt(0); //  需求编码label
    demandCodeInput = (InstantAutoComplete) demandCodeLayout.getChildAt(1); //  需求编码edit
    demandCodeLabel.setText("需求编码  ");
    demandCodeInput.setHintTextColor(ColorConstant.GRAY);

    // 第5行显示 工程编码
    ViewGroup projectCodeLayout = (ViewGroup) findViewById(R.id.layout_workorder_create_5);
    TextView projectCodeLabel = (TextView) projectCodeLayout.getChildAt(0); //  工程编码label
    projectCodeInput = (InstantAutoComplete) projectCodeLayout.getChildAt(1); //  工程编码edit
    projectCodeLabel.setText("工程编码  ");
    projectCodeInput.setHintTextColor(ColorConstant.GRAY);

    // 第6行显示 施工单位
    ViewGroup deptLayout = (ViewGroup) findViewById(R.id.layout_workorder_create_6);
    TextView deptCodeLabel = (TextView) deptLayout.getChildAt(0); //  施工单位label
    deptInput = (InstantAutoComplete) deptLayout.getChildAt(1); //施工单位选择
    deptSelectButton = (Button) deptLayout.getChildAt(2); //  施工单位选择 button
    // Disabled so that the value can come only from the department list opened by
    // deptSelectButton.
    deptInput.setEnabled(false);
    deptCodeLabel.setText(Html.fromHtml("施工单位" + "<font color='#FF0000'>*</font>"));
    deptInput.setHint("需查询施工单位");
    deptInput.setHintTextColor(ColorConstant.GRAY);

    // 第7行显示 所属区域
    areaDropDown = (BootstrapDropDown) findViewById(R.id.layout_workorder_create_7_dropCode_area);
    TextView areaDropDownLabel = (TextView) findViewById(R.id.layout_workorder_create_7_label); //  所属区域Label
    areaDropDownLabel.setText(Html.fromHtml("所属区域" + "<font color='#FF0000'>*</font>"));
    areas = getResources().getStringArray(R.array.project_area_list);
    // No initial text is set here. initSoftInputAndStore sets the first server entry once the list
    // arrives.
    areaDropDown.setDropdownData(areas);

    // 第8行显示 预计完成时间
    ViewGroup finishDateLayout = (ViewGroup) findViewById(R.id.layout_workorder_create_8);
    TextView finishDateLabel = (TextView) finishDateLayout.getChildAt(0); //  预计完成时间label
    finishDateInput = (InstantAutoComplete) finishDateLayout.getChildAt(1); //  预计完成时间edit
    // 时间控件Touch listener
    finishDateInput.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Consumes the press and opens the picker instead of passing the touch on to the field, so
        // the date is picked rather than typed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          showDatePicker();
          return true;
        }
        return false;
      }
    });
    // 时间控件FocusChange listener
    finishDateInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // Also opens the picker when the field gains focus without a touch.
        if (hasFocus) {
          showDatePicker();
        }
      }
    });

    finishDateLabel.setText(Html.fromHtml("预计完成时间" + "<font color='#FF0000'>*</font>"));
    finishDateInput.setHint("完成时间必填");
    finishDateInput.setHintTextColor(ColorConstant.GRAY);

    // 第9行显示 委托内容
    ViewGroup entrustLayout = (ViewGroup) findViewById(R.id.layout_workorder_create_9);
    TextView entrustLabel = (TextView) entrustLayout.getChildAt(0); //  委托内容label
    entrustInput = (InstantAutoComplete) entrustLayout.getChildAt(1); //  委托内容edit
    entrustLabel.setText(Html.fromHtml("委托内容" + "<font color='#FF0000'>*</font>"));
    entrustInput.setHint("委托内容需必填");
    entrustInput.setHintTextColor(ColorConstant.GRAY);

    submitButton = (BootstrapButton) findViewById(R.id.submit_btn);// 提交按钮
    resetButton = (BootstrapButton) findViewById(R.id.reset_btn);// 重置按钮

    // Only changes how the demand code is shown. submitOrder separately uppercases the text it
    // sends, using Locale.US.
    demandCodeInput.setTransformationMethod(new AllCapsTransformation());
  }

  /**
   * 绑定控件事件
   */
  public final void bindListeners() {
    // All four views share this activity's onClick, which tells them apart by the view they are.
    titleBar.setOnClickListener(this);

    submitButton.setOnClickListener(this);
    deptSelectButton.setOnClickListener(this);
    resetButton.setOnClickListener(this);

    paperTypeDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
      @Override
      public void onItemClick(final ViewGroup v, final View conent, final int index) {
        // The text is set first and then overwritten: index 0 clears it, and any other index sets
        // the same entry again.
        paperTypeDropDown.setText(paperTypes[index]);
        // 第一个“请选择图纸类型”，设置选中时为空
        if (index == 0) {
          paperTypeDropDown.setText("");
        } else {
          paperTypeDropDown.setText(paperTypes[index]);
        }
      }
    });

    passTypeDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
      @Override
      public void onItemClick(final ViewGroup v, final View conent, final int index) {
        passTypeDropDown.setText(passTypes[index]);
        // 第一个“请选择通道类型”，设置选中时为空
        if (index == 0) {
          passTypeDropDown.setText("");
        } else {
          passTypeDropDown.setText(passTypes[index]);
        }
      }
    });

    areaDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
      @Override
      public void onItemClick(final ViewGroup v, final View conent, final int index) {
        areaDropDown.setText(areas[index]);
        // 第一个“请选择查询区域”，设置选中时为空
        if (index == 0) {
          areaDropDown.setText("");
        } else {
          areaDropDown.setText(areas[index]);
        }
      }
    });
  }

  /**
   * 初始化数据
   */
  public void initData() {
    initSoftInputAndStore();
  }

  /**
   * 重置
   */
  public void resetForm() {
    // Runs the whole creation sequence again: the layout is set, views are looked up afresh,
    // listeners are rebound and the area list is requested again. Afterwards the department is
    // cleared and the submit button, which is disabled after a successful submit, is enabled
    // again.
    onCreate(null);
    selectedDept = "";
    deptInput.setText("");
    submitButton.setEnabled(true);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 1 matches openDeptList. A cancelled result leaves the current department as it
    // was; otherwise the "name" extra is shown in deptInput.
    if (requestCode == 1) {
      if (resultCode == RESULT_OK) {
        selectedDept = data.getStringExtra("name");
        deptInput.setText(selectedDept);
      }
    }
  }

  @Override
  public void onClick(View v) {
    if (v.equals(titleBar)) {
      finish();
    } else if (v.equals(resetButton)) {
      resetForm();
    } else if (v.equals(submitButton)) {
      submitOrder();
    } else if (v.equals(deptSelectButton)) {
      // When the placeholder area is still shown, the department list receives an empty area.
      String area = areaDropDown.getText() == null ? "" : areaDropDown.getText().toString();
      if (area.equals("请选择查询区域")) {
        area = "";
      }
      openDeptList(area);
    }
  }

  public final void submitOrder() {
    // A field whose getText returns null is read as empty text.
    String demandCode = demandCodeInput.getText() == null ? "" : demandCodeInput.getText().toString().toUpperCase(Locale.US);
    String workOrderName = nameInput.getText() == null ? "" : nameInput.getText().toString();
    String orderPass = passTypeDropDown.getText() == null ? "" : passTypeDropDown.getText().toString();
    String orderPape = paperTypeDropDown.getText() == null ? "" : paperTypeDropDown.getText().toString();
    String projectCode = projectCodeInput.getText() == null ? "" : projectCodeInput.getText().toString();
    String orderDept = deptInput.getText() == null ? "" : deptInput.getText().toString();
    String orderArea = areaDropDown.getText() == null ? "" : areaDropDown.getText().toString();
    String orderContext = entrustInput.getText() == null ? "" : entrustInput.getText().toString();
    String orderFinishDate = finishDateInput.getText() == null ? "" : finishDateInput.getText().toString();

    // Placeholder texts are compared literally, so they must equal the first entries of the option
    // arrays. Clicking index 0 already leaves empty text, but the text set in initViews is the
    // placeholder itself.
    if (orderPass.equals("请选择通道类型")) {
      orderPass = "";
    }
    if (orderPape.equals("请选择图纸类型")) {
      orderPape = "";
    }
    if (orderArea.equals("请选择查询区域")) {
      orderArea = "";
    }
    // demandCode and projectCode may be empty. If any other field is empty, the user gets a
    // message and nothing is sent.
    if (workOrderName.isEmpty() || orderPass.isEmpty() || orderPape.isEmpty() || orderDept.isEmpty() || orderArea.isEmpty() || orderContext.isEmpty() || orderFinishDate.isEmpty()) {
      showMessage("创建工单条件不完整。请确定，重新输入！");
      return;
    }

    PageLoader loader = new PageLoader(this);
    PageRequestConfig config = new PageRequestConfig();
    config.setShowing(false);
    config.setRefreshing(false);

    // The same METHOD value is sent by every request on this screen; only ACTION differs between
    // creating the order and loading the areas.
    loader.addFormParam("METHOD", "65");
    loader.addFormParam("ACTION", "1110");

    // The sharding id and user id come from the base class's contexts and are sent along with the
    // order.
    String shardingId = getContexts().getShardingId();
    String userId = getContexts().getUserId();

    loader.addFormParam("projectName", workOrderName);// 工单名称
    loader.addFormParam("projectPape", orderPape);// 图纸类型
    loader.addFormParam("projectPass", orderPass);// 通道类型
    loader.addFormParam("projectProCode", projectCode);// 工程编码
    loader.addFormParam("projectContext", orderContext);// 委托内容
    loader.addFormParam("projectArea", orderArea);// 区域
    loader.addFormParam("projectDept", orderDept);// 施工单位
    loader.addFormParam("projectDate", orderFinishDate);// 预计完成时间
    loader.addFormParam("projectCodeXuqiu", demandCode);// 需求编码
    loader.addFormParam("shardingId", shardingId);
    loader.addFormParam("userId", userId);

    loader.loadWithConfig(config, new PageLoader.ResultCallback() {
      @Override
      public void onResult(final Object data, int state) {
        // A result counts as created only when state is 1 and the data is a String. State 1 with
        // any other data shows nothing, and every other state shows the failure message.
        if (state == 1) {
          if (data instanceof String) {
            orderCode = (String) data;
            showSuccessAndOpenDetails("工单创建成功");
            // 重置后才能再次提交
            submitButton.setEnabled(false);

          }
        } else {
          showMessage("工单创建失败");
        }
      }
    }, new PageLoader.StringCallback() {
      @Override
      public void onResponse(String data) {
      }
    });
  }


  public void showDatePicker() {
    // The picker always opens on today's date, not on the date already in the field.
    Calendar c = Calendar.getInstance();

    DatePickerDialog dialog = new DatePickerDialog(ProjectplatWorkOrderCreateActivity.this, new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's month is zero-based, so 1 is added. No value is zero-padded, so month index
        // 3 and day 9 give year-4-9.
        finishDateInput.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
      }
    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
    dialog.show();
  }

  /**
   * 显示错误信息
   *
   * @param msg
   */
  public void showMessage(String msg) {
    DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
    // The dialog can be closed only through its buttons. Confirming does nothing further, so it
    // just acknowledges the message.
    dialogOptions.cancelOnTouchOutside = false;
    dialogOptions.cancelable = false;
    dialogOptions.message = msg;
    DialogFactoryUtil.showTwoButtonDialog(this, dialogOptions, new DialogFactoryUtil.ConfirmListener() {
      @Override
      public void onConfirm() {
      }
    });
  }

  /**
   * 打开施工单位列表
   *
   * @param area
   */
  public void openDeptList(String area) {
    Intent startIntent = new Intent();
    startIntent.setClass(this, ProjectplatDeptListActivity.class);
    startIntent.putExtra("area", area);
    // Request code 1 links the returned result to onActivityResult.
    startActivityForResult(startIntent, 1);
  }

  public void initSoftInputAndStore() {
    PageLoader loader = new PageLoader(this);
    PageRequestConfig config = new PageRequestConfig();
    config.setShowing(false);
    config.setRefreshing(false);
    loader.addFormParam("METHOD", "65");
    loader.addFormParam("ACTION", "1100");
    loader.loadWithConfig(config, new PageLoader.ResultCallback() {
      @Override
      public void onResult(final Object data, int state) {
        if (state == 1) {
          // Only state 1 with an ArrayList replaces areas. In every other case the resource list
          // set in initViews stays in the dropdown, with no text shown.
          if (data != null && data != "" && data instanceof ArrayList) {
            @SuppressWarnings("unchecked") List<String> area = ((ArrayList<String>) data);
            int size = area.size();
            areas = area.toArray(new String[size]);
            areaDropDown.setDropdownData(areas);
            areaDropDown.setText(areas[0]);
          }
        }

      }
    }, new PageLoader.StringCallback() {
      @Override
      public void onResponse(String data) {
        ProjectplatWorkOrderCreateActivity.this.showToast(getString(R.string.server_data_error));
      }
    });
  }

  /**
   * 提交成功对话框，确认后跳转到新建工单的详情界面
   *
   * @param msg
   */
  public void showSuccessAndOpenDetails(String msg) {
    DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
    dialogOptions.cancelOnTouchOutside = false;
    dialogOptions.cancelable = false;
    dialogOptions.message = msg;
    DialogFactoryUtil.showTwoButtonDialog(this, dialogOptions, new DialogFactoryUtil.ConfirmListener() {
      @Override
      public void onConfirm() {
        // Opens the details screen for the new order, identified by orderCode and a query model of
        // TYPE_5. This activity doesn't finish, so it stays underneath.
        Intent intent = new Intent();
        ProjectQueryExtraModel param = new ProjectQueryExtraModel();
        intent.setClass(ProjectplatWorkOrderCreateActivity.this, ProjectWorkOrderDetailsActivity.class);
        param.type = ProjectQueryExtraModel.TYPE_5;
        intent.putExtra("code", orderCode);
        intent.putExtra(ProjectQueryExtraModel.TAG, param);
        startActivity(intent);
      }
    });
  }

}
