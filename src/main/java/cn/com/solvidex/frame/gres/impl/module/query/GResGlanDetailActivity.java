/*
 * Shows the details of one optical cable and offers follow-up actions on it and on the support
 * facilities it passes through. The cable id arrives in the launching intent and is read by
 * initMapNavigator, and setupPage then starts a load whose form parameters come from
 * bindPresenter. onDataLoaded parses the JSON reply into glanInfo and adds one row each for the
 * cable code, name and level. If there are facilities, it adds a header row and one row per
 * facility. The click and long-click handlers map a row back to its data by its group and span,
 * and read from glanInfo, so they depend on a completed load.
 */
package cn.com.solvidex.frame.gres.impl.module.query;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.request.GResGlanInfoRequestObject;
import cn.com.solvidex.frame.entity.request.GResGlanLocationRequestObject;
import cn.com.solvidex.frame.entity.request.IResDeviceLocationRequestObject;
import cn.com.solvidex.frame.entity.response.GResGlanFacilityObject;
import cn.com.solvidex.frame.entity.response.GResGlanInfoResponseObject;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.DeviceDetailsActivity;
import cn.com.solvidex.frame.module.base.IResCustomInfoActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import java.util.List;

import unnamed.GResEditListAdapter;
import unnamed.ContextMenuDialogs;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.ResListItemObject;
import unnamed.CommonUtils;

/**
 * 功能：光缆详情
 */
public class GResGlanDetailActivity extends IResCustomInfoActivity implements View.OnClickListener {

    public final String logTag = GResGlanDetailActivity.class.getSimpleName();
    /**
     * Request extra from the intent that started this page; its glanId picks the cable to load and
     * is passed on to the device detail page.
     */
    public IGResChangeQueryExtra queryExtra;

    //结果类型
    public int typeGlan = 0; //光缆信息
    /**
     * Group ids for the rows. Each differs from typeFacility, so a group check alone tells cable
     * rows from facility rows.
     */
    public int typeGlanName = 1;
    public int typeGlanLevel = 2;
    public int typeFacility = 406;

    /**
     * Parsed reply from the last load; stays null until onDataLoaded succeeds.
     */
    public GResGlanInfoResponseObject glanInfo = null;

    /**
     * A tap only acts on facility rows. The span is used as an index into glanInfo's facility
     * list, and that facility's code opens the device detail page.
     */
    @Override
    public void onItemClick2(int position) {
        ResListItemObject itemObject = (ResListItemObject) adapter.getItem(position);
        int group = itemObject.getGroup();
        int span = itemObject.getSpan();
        if (span >= 0 && group == typeFacility) {
            GResGlanFacilityObject facility = glanInfo.getFacilitys().get(span);
            Intent intent = new Intent(this, DeviceDetailsActivity.class);
            IGResChangeQueryExtra extraNextLevel = new IGResChangeQueryExtra();
            extraNextLevel.devCode = facility.getCode();
            // The cable id comes from the incoming extra here, while the long-click actions take
            // it from the loaded glanInfo.
            extraNextLevel.glanId = queryExtra.glanId;//光缆id
            intent.putExtra(IGResChangeQueryExtra.a, extraNextLevel);
            startActivity(intent);
        }
    }

    /**
     * A long press on the cable code row (group typeGlan) opens the cable menu. A long press on a
     * facility row opens the facility menu. Name and level rows have no menu. span is final so the
     * anonymous listeners can capture it.
     */
    @Override
    public void onItemLongClick2(int position) {
        ResListItemObject itemObject = (ResListItemObject) adapter.getItem(position);
        int group = itemObject.getGroup();
        final int span = itemObject.getSpan();
        if (group == typeGlan) {
            //光缆
            new ContextMenuDialogs().showActionMenu(this, itemObject.getContent2().toString(), "定位", new ContextMenuDialogs.ActionListener() {
                @Override
                public void onAction() {
                    // The dialog is stored in progressDialog and handed to mapNavigator together
                    // with the map intent, so the navigator can use both once the location request
                    // finishes.
                    progressDialog = DialogFactoryUtil.showTextDialog(GResGlanDetailActivity.this, GResGlanDetailActivity.this.
                            getString(R.string.ires_querying), true);
                    Intent intent = new Intent(GResGlanDetailActivity.this, MapActivity.class);
                    GResGlanLocationRequestObject requestObject = new GResGlanLocationRequestObject();
                    requestObject.setLineId(glanInfo.getGlanId());
                    // Line type 1 is sent with the cable id in the location request.
                    requestObject.setLineType(1);
                    mapNavigator.requestGlanLocation(GResGlanDetailActivity.this, progressDialog, intent, requestObject);
                }
            }, "获取告警信息", new ContextMenuDialogs.ActionListener() {
                @Override
                public void onAction() {
                }
            }, "光缆段管理", new ContextMenuDialogs.ActionListener() {
                @Override
                public void onAction() {
                    // Opens segment management with the cable's id, code and name taken from the
                    // loaded details.
                    Intent intent = new Intent(GResGlanDetailActivity.this, GResGlanduanManageActivity.class);
                    IGResChangeQueryExtra extraNextLevel = new IGResChangeQueryExtra();
                    extraNextLevel.glanId = glanInfo.getGlanId();//光缆id
                    extraNextLevel.glanbm = glanInfo.getCode();//光缆编码
                    extraNextLevel.glanname = glanInfo.getName();//光缆名称
                    intent.putExtra(IGResChangeQueryExtra.a, extraNextLevel);
                    startActivity(intent);
                }
            });
        } else if (span >= 0 && group == typeFacility) {
            //支撑设备
            new ContextMenuDialogs().showActionMenu(this, itemObject.getContent1().toString(), "定位", new ContextMenuDialogs.ActionListener() {
                @Override
                public void onAction() {
                    //设备定位服务
                    dismissDialog(progressDialog);
                    progressDialog = DialogFactoryUtil.showTextDialog(GResGlanDetailActivity.this, GResGlanDetailActivity.this.getString(R.string.ires_querying), true);
                    Intent intent = new Intent(GResGlanDetailActivity.this, MapActivity.class);
                    IResDeviceLocationRequestObject requestObject = new IResDeviceLocationRequestObject();
                    // The location request is keyed by the facility id, whereas the tap handler
                    // and cable query use the facility code.
                    requestObject.setDevid(glanInfo.getFacilitys().get(span).getId());
                    mapNavigator.requestDeviceLocationMap(GResGlanDetailActivity.this, progressDialog, intent, requestObject);
                }
            }, "标记起点", new ContextMenuDialogs.ActionListener() {
                @Override
                public void onAction() {
                    // Opens the start-marking page with both the facility id and the cable id.
                    Intent intent = new Intent(GResGlanDetailActivity.this, GResMarkStartingActivity.class);
                    IGResChangeQueryExtra extraNextLevel = new IGResChangeQueryExtra();
                    extraNextLevel.devId = glanInfo.getFacilitys().get(span).getId();
                    extraNextLevel.glanId = glanInfo.getGlanId();//光缆id
                    intent.putExtra(IGResChangeQueryExtra.a, extraNextLevel);
                    startActivity(intent);
                }
            }, "光缆查询", new ContextMenuDialogs.ActionListener() {
                @Override
                public void onAction() {
                    // Sets devCode and leaves glan null, so the list page picks its device-code
                    // query (ACTION 195) for the cables through this facility.
                    Intent intent = new Intent(GResGlanDetailActivity.this, GResGlanListActivity.class);
                    IGResChangeQueryExtra extraNextLevel = new IGResChangeQueryExtra();
                    String code = glanInfo.getFacilitys().get(span).getCode();
                    extraNextLevel.devCode = code;
                    extraNextLevel.glanId = glanInfo.getGlanId();//光缆id
                    intent.putExtra(IGResChangeQueryExtra.a, extraNextLevel);
                    startActivity(intent);
                }
            });
        }
    }


    @Override
    public void initMapNavigator() {
        super.initMapNavigator();
        // The extra is read with the same key IGResChangeQueryExtra.a that the list page uses when
        // it opens this page.
        queryExtra = (IGResChangeQueryExtra) getIntent().getSerializableExtra(IGResChangeQueryExtra.a);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public final void setupPage() {
        PageRequestConfig requestConfig = new PageRequestConfig();
        // Unlike the list page, this page sets showing to true and never sets refreshing.
        requestConfig.setShowing(true);
        requestConfig.setRefreshing(false);
        reloadPage(requestConfig);
    }

    @Override
    public void bindPresenter(PageLoader queryTool) {
        // With no extra, no form parameters are added at all.
        if (queryExtra != null) {
            queryTool.addFormParam("METHOD", "10");
            queryTool.addFormParam("ACTION", "102");
            GResGlanInfoRequestObject param = new GResGlanInfoRequestObject();
            param.setGlanId(queryExtra.glanId);
            // The request object holding only the cable id is sent as a JSON string in the REQUEST
            // field.
            queryTool.addFormParam("REQUEST", new Gson().toJson(param));
        }

    }

    @Override
    public void onDataLoaded(Object data) {
        // Any failure is caught and logged, including a null data (toString throws) or JSON that
        // does not match the response class. In that case notifyDataSetChanged is skipped.
        try {
            Gson gson = new Gson();
            glanInfo = gson.fromJson(data.toString(), GResGlanInfoResponseObject.class);
            if (glanInfo != null) {
                // This row has group typeGlan, which is what the long-click handler checks to show
                // the cable menu.
                ResListItemObject listItem = new ResListItemObject(false, typeGlan, 2, "光缆编码", glanInfo.getCode());
                listItem.setColor2(getResources().getColor(R.color.ires_color_title_text));
                addToAdapter(adapter, listItem);
                ResListItemObject listItemName = new ResListItemObject(false, typeGlanName, 2, "光缆名称", glanInfo.getName());
                listItemName.setColor2(getResources().getColor(R.color.ires_color_title_text));
                addToAdapter(adapter, listItemName);
                ResListItemObject listItemLevel = new ResListItemObject(false, typeGlanLevel, 0, 2, "光缆级别", glanInfo.getLevel());
                listItemLevel.setColor2(getResources().getColor(R.color.ires_color_title_text));
                addToAdapter(adapter, listItemLevel);

                List<GResGlanFacilityObject> glanFacilitys = glanInfo.getFacilitys();
                // A null or empty facility list adds no header and no facility rows.
                if (glanFacilitys != null && glanFacilitys.size() > 0) {
                    ResListItemObject listItemWarning = new ResListItemObject(true, typeFacility, 1, "光缆经过的支撑设施", null);
                    addItemToAdapter(adapter, listItemWarning);
                    int count = glanFacilitys.size();
                    for (int i = 0; i < count; i++) {
                        GResGlanFacilityObject item = glanFacilitys.get(i);
                        // The loop index i is passed in, and the click handlers treat the row's
                        // span as this position in glanFacilitys. For example, a tap on the third
                        // facility row resolves to getFacilitys().get(2).
                        ResListItemObject listItemAccount = new ResListItemObject(false, typeFacility, i, 2, item.getCode(), item.getName());
                        addToAdapter(adapter, listItemAccount);
                    }
                }

            }

            // Notified once after all rows are added, not per row.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e(logTag, CommonUtils.currentCodeLocation() + " Exception " + e);
        }

    }

    @Override
    public ListDataAdapter initToast() {
        return new GResEditListAdapter(this);
    }

    @Override
    public String getTitleText() {
        return "光缆详情";
    }

}
