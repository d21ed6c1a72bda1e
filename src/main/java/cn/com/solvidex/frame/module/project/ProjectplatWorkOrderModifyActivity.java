/*
 * Shows a work order's attributes as a list and lets two of them be edited and saved. startRequest
 * sends the order code from the launching intent, and onDataLoaded parses the JSON reply into
 * details and adds one row per attribute, using dropdown rows for channel type and dispatch stage.
 * onSaveClicked builds a request model from details and the two dropdown tags, and
 * sendModifyRequest posts it as JSON. On state 1 it calls setContainerVisibility(false) and shows
 * a confirmation dialog.
 */
package cn.com.solvidex.frame.module.project;

import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.request.ProjectplatRequestModel;
import cn.com.solvidex.frame.entity.response.ProjectDetailsResp;
import cn.com.solvidex.frame.module.base.EditBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import java.io.Serializable;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class ProjectplatWorkOrderModifyActivity extends EditBaseListActivity {
  /**
   * Parsed reply. It is null until a reply has parsed to an object, and onSaveClicked checks it
   * before building a request.
   */
  public ProjectDetailsResp details;

  @Override
  public ListDataAdapter initToast() {
    return new DevBaseListAdapter(this);
  }

  @Override
  public void postInit() {
    refreshList();
  }

  @Override
  public String getHeaderTitle() {
    return "工单属性";
  }

  @Override
  public void onDataLoaded(Object data) {
    try {
      // String.valueOf turns a null result into "null", which Gson parses to null, so the first
      // row then throws. Any failure is reported to the user, leaving whatever rows were added before it.
      details = new Gson().fromJson(String.valueOf(data), ProjectDetailsResp.class);

      addItemRow("工单编码", details.orderCode, ColorConstant.BLACK, ColorConstant.GRAY);
      addItemRow("工单名称", details.orderName, ColorConstant.BLACK, ColorConstant.GRAY);
      addItemRow("图纸类型", details.orderPape, ColorConstant.BLACK, ColorConstant.GRAY);
      // The tags 1 and 2 here are the same ones onSaveClicked passes to buildDropdownSubmit for
      // the same two fields, so the numbers must be changed together.
      addDropdownButtonItem("通道类型", details.orderPass,
        new String[]{"普通通道", "光小区通道", "绿色通道"}, 1);
      addDropdownButtonItem("派单环节", details.orderLink,
        new String[]{"工单生成", "施工资料上传", "资料审核", "资料审核退单", "资料待录入", "资料录入", "资源录入退单",
          "竣工图纸上传", "竣工图纸审核", "竣工图纸审核退单", "待归并", "终止"}, 2);

      addItemRow("工程编号", details.orderProjectCode, ColorConstant.BLACK, ColorConstant.GRAY);
      addItemRow("施工单位", details.orderDept, ColorConstant.BLACK, ColorConstant.GRAY);
      addItemRow("所属区域", details.orderArea, ColorConstant.BLACK, ColorConstant.GRAY);
      addItemRow("委托内容", details.orderContext, ColorConstant.BLACK, ColorConstant.GRAY);
      addItemRow("需求编号", details.orderXuQuNum, ColorConstant.BLACK, ColorConstant.GRAY);
      addItemRow("预计完成时间", details.orderFinishDate, ColorConstant.BLACK, ColorConstant.GRAY);
    } catch (Exception e) {
      e.printStackTrace();
      showToast(getString(R.string.server_data_error));
    }
  }

  @Override
  public boolean hasMore() {
    // Never reports a further page, so the list comes from a single load.
    return false;
  }

  @Override
  public void findViews() {
    super.findViews();
    ViewGroup titleBar = (ViewGroup) findViewById(R.id.bar_title);
    // Sets the base class's backView to the title bar.
    backView = titleBar;
  }

  @Override
  public void onSaveClicked() {
    // details is still null before any reply has been parsed, or when the reply parsed to null.
    if (details == null) {
      showToast(getString(R.string.server_data_error));
      return;
    }
    ProjectplatRequestModel model = new ProjectplatRequestModel();
    model.projectPassEditModel = buildDropdownSubmit("通道类型", details.orderPass, 1);
    model.projectLinkEditModel = buildDropdownSubmit("派单环节", details.orderLink, 2);
    // The base info repeats the loaded id, code and name along with a fixed code string.
    model.baseModel = buildBaseInfoSubmit(
      details.id, "1010100001", details.orderCode, details.orderName);
    sendModifyRequest(model);
  }


  @Override
  public void onCancelClicked() {
    setContainerVisibility(false);
  }

  public final void showModifySuccess() {
    setContainerVisibility(false);
    showDialog("属性修改成功！");
  }

  public final void sendModifyRequest(ProjectplatRequestModel model) {
    PageLoader loader = new PageLoader(this);
    PageRequestConfig config = new PageRequestConfig();
    config.setShowing(false);
    config.setRefreshing(false);
    loader.addFormParam("METHOD", "65");
    loader.addFormParam("ACTION", "1108");
    // The whole model travels as one JSON form field.
    loader.addFormParam("REQUEST_MODEL", new Gson().toJson(model));
    loader.loadWithConfig(config, new PageLoader.ResultCallback() {
      @Override
      public void onResult(final Object data, final int state) {
        // A state other than 1 shows nothing, so the edit container stays as it is.
        if (state == 1) {
          showModifySuccess();
        }
      }
    }, new PageLoader.StringCallback() {
      @Override
      public void onResponse(String data) {
        ProjectplatWorkOrderModifyActivity.this.showToast(getString(R.string.server_data_error));
      }
    });
  }

  public void showDialog(String msg) {
    DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
    dialogOptions.cancelOnTouchOutside = false;
    dialogOptions.cancelable = false;
    dialogOptions.message = msg;
    DialogFactoryUtil.showTwoButtonDialog(this, dialogOptions, new DialogFactoryUtil.ConfirmListener() {
      @Override
      public void onConfirm() {
      }
    });
  }

  @Override
  public void startRequest(PageLoader loader, PageRequestConfig config) {
    config.setRefreshState(false, true);

    loader.addFormParam("METHOD", "65");
    loader.addFormParam("ACTION", "1103");

    // A missing "code" extra, or one that isn't a String, sends an empty code.
    Serializable temp = getIntent().getSerializableExtra("code");
    String code = "";
    if (temp instanceof String) {
      code = (String) temp;
    }
    loader.addFormParam("code", code);
  }

  /**
   * Adds a two-column row with A as the label and B as the value, each drawn in its own color.
   */
  public void addItemRow(String A, String B, int AColor, int BColor) {
    String[] itemValues = new String[]{A, B};
    int[] itemColors = new int[]{AColor, BColor};
    DevBaseListAdapterItemModel item =
      new DevBaseListAdapterItemModel(
        DevBaseListAdapterStyleEnum.TOW_COL_1,
        itemValues,
        itemColors);
    adapter.add(item);
  }
}
