/*
 * Lets the user search for handlers by name and business unit, and returns the chosen handler's
 * name to the caller. afterInit sets up the title, back view, drop-down and list, then asks the
 * server for business units. showCells turns those units into drop-down labels and keeps the list,
 * so queryHandlers can map the chosen label back to an id. The query button runs queryHandlers,
 * and showHandlers turns its response into rows. Tapping a row ends the activity with that
 * handler's name as RESULT_OK data.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.adapters.quality_control.HiddenLibQueryHandlerAdapter;
import cn.com.solvidex.frame.entity.quality_control.HiddenLibHandlerListResp;
import cn.com.solvidex.frame.entity.quality_control.QualityControlBusinessUnitResp;
import cn.com.solvidex.frame.module.base.BaseQueryActivity;
import cn.com.solvidex.frame.ui.widgets.RecyclerViewDivider;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.beardedhen.androidbootstrap.BootstrapEditText;

import java.util.ArrayList;
import java.util.List;

import unnamed.ModuleApiFactory;
import unnamed.ItemClickListener;
import unnamed.TaggedRequest;
import unnamed.TextBinder;

/**
 * 描述 隐患库查询处理人
 */
public class QualityControlHiddenLib_QueryHandlerActivity extends BaseQueryActivity implements ItemClickListener {

  @BindView(R.id.nameEdit)
  public BootstrapEditText nameEdit;
  @BindView(R.id.cell_drop_down)
  public BootstrapDropDown cellDropDown;
  @BindView(R.id.queryBtn)
  public BootstrapButton queryBtn;
  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;

  /**
   * Shown in the drop-down until a unit is picked; queryHandlers treats this text as meaning no
   * unit, so the query then sends an empty region id.
   */
  public String defaultCellText = "请选择经营单元";
  public ViewGroup backView;

  /**
   * Drop-down labels by position; these start from the regions array resource and are replaced by
   * server names in showCells.
   */
  public String[] cellNames;

  public HiddenLibQueryHandlerAdapter adapter;
  public List<HiddenLibHandlerListResp> handlerList;
  /**
   * Units from the server, kept so the chosen label can be mapped to its id; stays null if that
   * request fails or returns nothing.
   */
  public List<QualityControlBusinessUnitResp> cellList;
  /**
   * Passed into every row; not changed in this class.
   */
  public int pageNum = 1;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public int initToast() {
    return R.layout.activity_qualitycontrol_query_handler;
  }

  @Override
  public void initViews() {
    super.initViews();

    // Fallback labels, used if the business-unit request never succeeds.
    cellNames = getResources().getStringArray(R.array.regions);
    handlerList = new ArrayList<>();
  }

  @Override
  public void initData() {
    super.initData();
    // Both views send their clicks to onClick, which tells them apart by comparing the view.
    backView.setOnClickListener(this);
    queryBtn.setOnClickListener(this);
  }

  @Override
  public void afterInit() {
    super.afterInit();
    TextBinder.getInstance().setTitle(this, R.id.apply_goBack, "处理负责人");
    backView = TextBinder.getInstance().getBackLayout(this, R.id.apply_goBack);
    cellDropDown.setText(defaultCellText);
    // The lambda reads the cellNames field on each click, so once showCells replaces the array,
    // positions index the server names.
    cellDropDown.setOnDropDownItemClickListener(
        (parent, v, position) -> cellDropDown.setText(cellNames[position]));

    adapter = new HiddenLibQueryHandlerAdapter();
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(linearLayoutManager);
    RecyclerViewDivider mDivider = new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL);
    recyclerView.addItemDecoration(mDivider);

    // Errors are ignored: the drop-down keeps its fallback labels and cellList stays null.
    ModuleApiFactory.createHiddenLibApi().queryBusinessUnits(rep -> showCells(rep), error -> {
    });
  }

  public final void showCells(List<QualityControlBusinessUnitResp> resp) {
    // A null or empty response leaves the previous labels and cellList in place.
    if (resp != null && resp.size() > 0) {
      cellList = resp;
      int size = resp.size();
      List<String> nameList = new ArrayList<>();
      for (QualityControlBusinessUnitResp cell : resp) {
        nameList.add(cell.getName());
      }
      // Names keep the response order, so drop-down position i matches cellList entry i.
      cellNames = nameList.toArray(new String[size]);
      cellDropDown.setDropdownData(cellNames);
    }
  }

  public final void queryHandlers() {
    String trim = nameEdit.getText().toString();
    String dropdownValue = cellDropDown.getText().toString();
    String regionId = "";
    // The region id is filled only when a real unit is shown and units are loaded; otherwise the
    // query goes out with an empty id.
    if (!TextUtils.isEmpty(dropdownValue)
        && !dropdownValue.equals(defaultCellText)
        && cellList != null
        && cellList.size() > 0) {
      for (QualityControlBusinessUnitResp cellEntity : cellList) {
        // The first name match wins, so with duplicate names the earlier unit's id is used; e.g.
        // text "A" with a unit {id "5", name "A"} gives regionId "5".
        if (dropdownValue.equals(cellEntity.getName())) {
          regionId = cellEntity.getId();
          break;
        }
      }
    }
    // The dialog is dismissed on both success and error, so it cannot stay open after the reply.
    final Dialog loadingDialog = DialogFactoryUtil.showMessageDialog(this, getString(R.string.querying_temporarily));
    ModuleApiFactory.createHiddenLibApi().queryHandlerList(trim, regionId,
        resp -> {
          DialogFactoryUtil.dismissDialog(loadingDialog);
          showHandlers(resp);
        },
        error -> {
          DialogFactoryUtil.dismissDialog(loadingDialog);
          showToast(error.getMessage());
        });
  }

  @Override
  public void onClick(View v) {
    if (v.equals(backView)) {
      finish();
    } else if (v.equals(queryBtn)) {
      queryHandlers();
    }
  }

  public final void showHandlers(List<HiddenLibHandlerListResp> resp) {
    // Old rows are cleared before filling, so handlerList and the adapter stay the same length and
    // in the same order, which onItemClick relies on.
    handlerList.clear();
    adapter.clearItems();
    if (resp != null && resp.size() > 0) {
      handlerList.addAll(resp);
      for (HiddenLibHandlerListResp bean : handlerList) {
        // e.g. name "A" and cell "B" give the label "A(B)".
        String label = bean.getName() + "(" + bean.getCell() + ")";
        TaggedRequest tag1 = new TaggedRequest(pageNum, label, this);
        adapter.addItem(tag1);
      }
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onItemClick(int index) {
    Intent intent = new Intent();
    // index is the row position, which matches handlerList because both were filled in the same
    // loop.
    intent.putExtra("userName", handlerList.get(index).getName());
    setResult(RESULT_OK, intent);
    finish();
  }
}
