/*
 * Renders the basic-attribute page for one light route as a list of rows and attaches long-press
 * menus to them. initRequest builds the request from the DevGluExtraModel in the host intent.
 * onDataReceived parses the JSON reply into routeResponse, then adds attribute rows via
 * showRouteInfo and route rows via showRouteList. Each row's layout weight doubles as its kind,
 * and onItemLongClick5 branches on it: route rows get copy, locate and tag actions, while the
 * route-code row gets copy, locate, cable query, tag and printing actions. routeResponse and
 * dialog3 are shared state that the menu actions, launch helpers and printRouteLabel read or
 * replace.
 */
package cn.com.solvidex.frame.impl.module.gl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.Constant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevGluExtraModel;
import cn.com.solvidex.frame.entity.request.GResGluLocationRequestObject;
import cn.com.solvidex.frame.entity.request.IResDeviceLocationRequestObject;
import cn.com.solvidex.frame.entity.response.IResGLLYObject;
import cn.com.solvidex.frame.entity.response.IResLightRouteResponseObject;
import cn.com.solvidex.frame.gres.impl.module.query.GResGlanListActivity;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.QueryTagActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.UpdateTagActivity;
import cn.com.solvidex.frame.module.base.DevBaseListLayout;
import cn.com.solvidex.frame.module.base.config.MyContexts;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

import unnamed.GllyListUtil;
import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.RouteUtil;
import unnamed.DeviceRouteLocator;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;
import unnamed.LabelPrinter;
import unnamed.NumericStrings;
import unnamed.CommonUtils;
import unnamed.PrinterFactory;

/**
 * 光路详情基本属性布局
 */
public class GluDisplayInfoLayout extends DevBaseListLayout {

    /**
     * Holds the most recent menu or progress dialog shown here; the route-code menu assigns it,
     * and the locate paths overwrite it with a progress dialog that is passed to mapLauncher.
     */
    public Dialog dialog3 = null; // 菜单dialog

    public DeviceRouteLocator mapLauncher = new DeviceRouteLocator(); // 定位地图构造器

    /**
     * Null until onDataReceived parses a reply; tag launches and label printing read the link id,
     * route code and route list from it.
     */
    public IResLightRouteResponseObject routeResponse = null;

    /**
     * Field initializers run after the superclass constructor, so activity is already set here;
     * this captures the host intent at construction, and onItemLongClick5 reads the route extra
     * from it.
     */
    public final Intent activityIntent = activity.getIntent();

    public GluDisplayInfoLayout(Context mContext) {
        super(mContext);
    }

    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(activity);
    }

    /**
     * 重写时主要用于在请求参数中添加其他参数
     */
    @Override
    public void initRequest(PageLoader pageLoader, PageRequestConfig pageConfig) {
        pageConfig.setShowing(true);
        pageConfig.setRefreshing(false);

        String areaCode = getContexts().getShardingId();

        // Without an intent the method returns before any form parameter is added.
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }
        // Code and id default to empty strings when the launch carried no DevGluExtraModel, and
        // are sent as GRBM and GRID beside the fixed METHOD/ACTION pair and the area code.
        String gluCode = "";
        String gluId = "";
        if (intent.getSerializableExtra(DevGluExtraModel.TAG) != null) {
            DevGluExtraModel extra = (DevGluExtraModel) intent.getSerializableExtra(DevGluExtraModel.TAG);
            gluCode = extra.gluCode;
            gluId = extra.gluId;
        }
        pageLoader.addFormParam("METHOD", "10");
        pageLoader.addFormParam("ACTION", "108");
        pageLoader.addFormParam("GRBM", gluCode);
        pageLoader.addFormParam("GRID", gluId);
        pageLoader.addFormParam("AREACODE", areaCode);
    }

    @Override
    public void onDataReceived(Object data) {
        // Any exception from parsing or rendering is only printed; rows added before the failure
        // stay in the list.
        try {
            Gson gson = new Gson();
            // Assigned before rendering, so the menus can use the parsed reply even if a later
            // display step throws.
            routeResponse = gson.fromJson(data.toString(), IResLightRouteResponseObject.class);
            // prepareRoutes receives the parsed response before either display method reads it.
            RouteUtil.prepareRoutes(routeResponse);
            this.showRouteInfo(routeResponse);
            // Attribute rows are added first and route rows after them, so adapter positions
            // follow that order.
            showRouteList(routeResponse);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showRouteInfo(IResLightRouteResponseObject responseObject) {
        int[] processTextColors = {ColorConstant.BLACK, ColorConstant.GRAY};
        // Weight 4 marks the route code row and weight 3 marks route entries. onItemLongClick5
        // opens menus only for these two weights, so rows with weight 2 or 1 get no menu.
        addTwoColItemWithValue("光路编码", responseObject.getGrbm(), ColorConstant.BLACK, ColorConstant.GRAY, 4);
        addTwoColItemWithValue("光路名称", responseObject.getGrmc(), ColorConstant.BLACK, ColorConstant.GRAY, 2);
        addTwoColItemWithValue("原光路编码", responseObject.getOldbm(), ColorConstant.BLACK, ColorConstant.GRAY, 2);
        addTwoColItemWithValue("光路长度", responseObject.getGrcd() + "米", ColorConstant.BLACK, ColorConstant.GRAY, 2);
        addTwoColItemWithValue("光路类型", responseObject.getGrtype(), ColorConstant.BLACK, ColorConstant.GRAY, 2);
        // The two loss rows are built with addItem and the TOW_COL_3 style rather than the
        // two-column helper, but keep weight 2 so they get no menu.
        if (getContexts().getShardingId().equals(Constant.SHARDING_ID_HZ)) {
            String[] process = {"本光路参考损耗", responseObject.getBgrcksh()};
            addItem(process, processTextColors, 2, DevBaseListAdapterStyleEnum.TOW_COL_3);
        }
        if (getContexts().getShardingId().equals(Constant.SHARDING_ID_HZ)) {
            String[] process1 = {"全程光路参考损耗", responseObject.getQcgrcksh()};
            addItem(process1, processTextColors, 2, DevBaseListAdapterStyleEnum.TOW_COL_3);
        }
        addTwoColItemWithValue("A端设备端口", responseObject.getGraddk(), ColorConstant.BLACK, ColorConstant.GRAY, 2);
        addTwoColItemWithValue("A端关联ODF", responseObject.getGradglodf(), ColorConstant.BLACK, ColorConstant.GRAY, 2);
        addTwoColItemWithValue("Z端设备端口", responseObject.getGrzddk(), ColorConstant.BLACK, ColorConstant.GRAY, 2);
        if (getContexts().getShardingId().equals(Constant.SHARDING_ID_HZ)) {
            addTwoColItemWithValue("Z端关联ODF", responseObject.getGrzdglodf(), ColorConstant.BLACK, ColorConstant.GRAY, 2);
        }
    }

    /**
     * Adds a header row and then one GLU_LY row per route entry, or per pair of entries when
     * RouteUtil.needCombine reports pairs. The header is added before the null checks, so it is
     * present even when the reply has no route list.
     */
    public void showRouteList(final IResLightRouteResponseObject response) {
        // 表头
        addTwoColItemWithValue("序号", "路由详情", ColorConstant.GRAY, ColorConstant.GRAY, 1);
        if (response == null) {
            return;
        }
        if (response.getListglly() == null) {
            return;
        }
        final List<IResGLLYObject> glly = response.getListglly();
        final int size = glly.size();
        //判断是不是成对数据
        boolean isPair = RouteUtil.needCombine(glly);

        // In pair mode each iteration consumes two elements, because the body's i++ and the loop's
        // i++ together advance by two. For 4 entries, i=0 renders entries 0 and 1 and i=2 renders
        // entries 2 and 3.
        for (int i = 0; i < size; i++) {
            DevBaseListAdapterItemModel item = new DevBaseListAdapterItemModel();
            final DevBaseListAdapterItemModel.ItemHolder holder = new DevBaseListAdapterItemModel.ItemHolder();

            final IResGLLYObject ly = glly.get(i);
            IResGLLYObject lyPair = null;
            if (isPair && i + 1 < size) {
                lyPair = response.getListglly().get(i + 1);
            }
            //无效数据
            if (TextUtils.isEmpty(ly.getXh())) {
                // An entry with an empty sequence number is skipped, and in pair mode its partner
                // is skipped with it, so neither half is shown.
                if (isPair) {
                    i++;
                }
            } else {
                holder.label = ly.getXh();
                if (isPair) {
                    //成对数据
                    holder.status = ly.getAdsb();
                    // Both halves' values are joined in brackets: a name 'X' with values '3' and
                    // '4' gives 'X(3,4)'. Status and remark come from the first element only.
                    holder.type = ly.getAdmc() + "(" + ly.getAddz() + "," + lyPair.getAddz() + ")";
                    holder.value = ly.getZdmc() + "(" + ly.getZddz() + "," + lyPair.getZddz() + ")";
                    holder.remark = ly.getZdsb();

                    i++;
                } else {
                    //非成对数据
                    holder.status = ly.getAdsb();
                    // Unpaired rows show the single value, for example 'X(3)'.
                    holder.type = ly.getAdmc() + "(" + ly.getAddz() + ")";
                    holder.value = ly.getZdmc() + "(" + ly.getZddz() + ")";
                    holder.remark = ly.getZdsb();
                }

                // 增加长按事件
                holder.longClickListener = new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showTagOptions(response.linkid, response.grbm, ly.getA_port_id());
                        return true;
                    }
                };

                // This second listener uses the Z port id and the first uses the A port id; both
                // open the same tag menu with the reply's link id and route code.
                holder.secondLongClickListener = new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showTagOptions(response.linkid, response.grbm, ly.getZ_port_id());
                        return true;
                    }
                };

                // code keeps the route entry id, which the weight-3 tag actions pass on.
                holder.code = ly.getLyid();
                item.setHolder(holder);
                item.setStyle(DevBaseListAdapterStyleEnum.GLU_LY);
                // Weight 3 is how onItemLongClick5 recognises a route row.
                item.setLayoutWeight(3);
                // Skipped entries never reach the adapter, so positions count only rendered rows.
                adapter.add(item);
            }
        }
    }

    /**
     * Shows a two-item dialog that opens the tag screens through their DzId entry points with the
     * given port id, unlike the row menu, which uses the LinkId entry points with the entry id.
     */
    public final void showTagOptions(final String linkId, final String grbm, final String code) {
        DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
        alertOptions.cancelOnTouchOutside = true;
        alertOptions.items = new LinkedList<>();
        alertOptions.items.add("查询预制标签");
        alertOptions.items.add("更新预制标签");
        int itemLayoutId = R.layout.listitem_with_icon;
        int textViewId = R.id.item;
        alertOptions.adapter = new ArrayAdapter<>(activity, itemLayoutId, textViewId, alertOptions.items);
        DialogFactoryUtil.showOptionsDialog(activity, alertOptions, new DialogFactoryUtil.ItemSelectListener() {
            @Override
            public void onItemSelected(int itemId) {
                // Indices follow the order the items were added: 0 is query, 1 is update, and any
                // other index does nothing.
                switch (itemId) {
                    case 0:
                        QueryTagActivity.startWithDzId(getTagDialogQueryContext(), linkId, grbm, code);
                        break;
                    case 1:
                        UpdateTagActivity.openWithDzId(getTagDialogUpdateContext(),linkId, grbm, code);
                        break;
                }
            }
        });
    }

    /**
     * Branches on the pressed row's layout weight; any weight other than 3 or 4 returns without
     * showing anything.
     */
    @Override
    public void onItemLongClick5(int position) {
        // Read on every press but used only by the route-code menu.
        final DevGluExtraModel extra = (DevGluExtraModel) activityIntent.getSerializableExtra(DevGluExtraModel.TAG);
        DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(position);
        int weight = item.getLayoutWeight();
        if (weight == 3) {
            // 路由项长按
            final DevBaseListAdapterItemModel.ItemHolder holder = item.getHolder();
            DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
            alertOptions.cancelOnTouchOutside = true;
            alertOptions.items = new LinkedList<>();
            // Items are labelled with the holder's status and remark values, the same values the
            // copy and locate cases below act on.
            alertOptions.items.add("复制" + holder.status);
            alertOptions.items.add("复制" + holder.remark);
            alertOptions.items.add("定位" + holder.status);
            alertOptions.items.add("定位" + holder.remark);
            alertOptions.items.add("查询预制标签");
            alertOptions.items.add("更新预制标签");
            int itemLayoutId = R.layout.listitem_with_icon;
            int textViewId = R.id.item;
            alertOptions.adapter = new ArrayAdapter<>(activity, itemLayoutId, textViewId, alertOptions.items);

            DialogFactoryUtil.showOptionsDialog(activity, alertOptions, new DialogFactoryUtil.ItemSelectListener() {
                @Override
                public void onItemSelected(int itemId) {
                    // Cases follow the item order above: 0 and 1 copy, 2 and 3 open the device map
                    // for status or remark, and 4 and 5 open the tag screens with the reply's link
                    // id, route code and this row's entry id.
                    switch (itemId) {
                        case 0:
                            CommonUtils.copyToClipboard(getCopyAActivity(), holder.status);
                            break;
                        case 1:
                            CommonUtils.copyToClipboard(getCopyZActivity(), holder.remark);
                            break;
                        case 2:
                            IResDeviceLocationRequestObject params = new IResDeviceLocationRequestObject();
                            params.setDevcode(holder.status);
                            locateDevice(getLocateAActivity(), params);
                            break;
                        case 3:
                            IResDeviceLocationRequestObject params1 = new IResDeviceLocationRequestObject();
                            params1.setDevcode(holder.remark);
                            locateDevice(getLocateZActivity(), params1);
                            break;
                        case 4:
                            QueryTagActivity.startWithLinkId(getQueryTagContext(), routeResponse.getLinkid(), routeResponse.getGrbm(), holder.code);
                            break;
                        case 5:
                            UpdateTagActivity.openWithLinkId(getUpdateTagContext(),routeResponse.getLinkid(), routeResponse.getGrbm(), holder.code);
                            break;
                    }
                }
            });
        } else if (weight == 4) {
            // The route-code menu has five fixed items followed by one print item per printer
            // company in the reply.
            final DialogFactoryUtil.DialogOptions alertOptions2 = new DialogFactoryUtil.DialogOptions();

            alertOptions2.cancelOnTouchOutside = true;
            alertOptions2.items = new LinkedList<>();
            alertOptions2.items.add("复制");
            alertOptions2.items.add("定位");
            alertOptions2.items.add("查询光缆");
            alertOptions2.items.add("查询预制标签");
            alertOptions2.items.add("更新预制标签");
            // 打印机

            if (routeResponse != null && routeResponse.getPrinterCompany() != null && routeResponse.getPrinterCompany().size() > 0) {
                // Each company becomes '<company>光路标签打印', and the click handler strips that suffix
                // off again to pick the printer.
                List<String> printerList = routeResponse.getPrinterCompany();
                for (int index = 0, listSize = printerList.size(); index < listSize; index++) {
                    alertOptions2.items.add(printerList.get(index) + "光路标签打印");
                }
            }

            int itemLayoutId2 = R.layout.listitem_with_icon;
            int textViewId2 = R.id.item;
            alertOptions2.adapter = new ArrayAdapter<>(getContext(), itemLayoutId2, textViewId2, alertOptions2.items);

            // Kept in dialog3 so the locate and print actions can dismiss it.
            dialog3 = DialogFactoryUtil.showOptionsDialog(getContext(), alertOptions2, new DialogFactoryUtil.ItemSelectListener() {
                @Override
                public void onItemSelected(int itemId) {
                    // Dispatch is by item text rather than index because the number of printer
                    // items varies; the five fixed labels are matched exactly, and any other label
                    // containing the print suffix is treated as a print request.
                    String code = alertOptions2.items.get(itemId).toString();

                    if ("复制".equals(code)) {
                        CommonUtils.copyToClipboard(getCopyCodeActivity(), extra.gluCode);
                    } else if ("定位".equals(code)) {
                        // The menu is dismissed and dialog3 is replaced by a progress dialog,
                        // which requestGluLocation receives with the MapActivity intent and the
                        // route code.
                        dismissDialog(dialog3);
                        dialog3 = DialogFactoryUtil.showTextDialog(getProgressActivity(), getHostActivity().getString(R.string.query_progressing), true);
                        Intent localIntent = new Intent(getMapIntentActivity(), MapActivity.class);

                        GResGluLocationRequestObject params = new GResGluLocationRequestObject();
                        params.setCode(extra.gluCode);
                        // Both helpers return getContexts(), so qy is the sharding id, or an empty
                        // string when that id is null.
                        params.setQy(getAreaContexts().getShardingId() != null ? getQyContexts().getShardingId() : "");
                        mapLauncher.requestGluLocation(getMapLaunchActivity(), dialog3, localIntent, params);
                    } else if ("查询光缆".equals(code)) {
                        openGluQuery(extra.gluCode);
                    } else if ("查询预制标签".equals(code)) {
                        openQueryTag();
                    } else if ("更新预制标签".equals(code)) {
                        openUpdateTag();
                    } else if(CommonUtils.isNotEmpty(code) && code.contains("光路标签打印")){
                        // The text before the suffix is the company, for example 'ABC光路标签打印' gives
                        // 'ABC'.
                        String company = code.substring(0, code.indexOf("光路标签打印"));
                        printRouteLabel(company);
                    }
                }
            });
        }
    }

    /**
     * 打印方法
     */
    public void printRouteLabel(final String company) {
        // Dismisses the menu first; this is DialogFactoryUtil's dismissDialog, not this class's
        // override.
        DialogFactoryUtil.dismissDialog(dialog3);
        final LabelPrinter printer = PrinterFactory.createPrinter(company);
        // When createPrinter returns null, nothing is printed.
        if (printer != null) {
            // print receives, in order, the link id, the route code, the old route code, then
            // GllyListUtil's getFirstAdmc and getLastZdmc results from the route list.
            String gdbm = NumericStrings.toStringSafe(routeResponse.getLinkid());
            String grid = NumericStrings.toStringSafe(routeResponse.getGrbm());

            String oldbm = NumericStrings.toStringSafe(routeResponse.getOldbm());
            String aZdmc = GllyListUtil.getFirstAdmc(routeResponse.getListglly());
            String zZdmc = GllyListUtil.getLastZdmc(routeResponse.getListglly());
            printer.print(activity,gdbm, grid, oldbm,aZdmc,zZdmc);
        }
    }

    /**
     * 跳转到光缆查询
     * @param gluCode 光路编码
     */
    public void openGluQuery(String gluCode) {
        // Passes the route code to the cable list screen in an IGResChangeQueryExtra under its TAG
        // key, the same extra type GluDetailActivity reads.
        Intent gQuery = new Intent(activity,GResGlanListActivity.class);
        IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
        extra.gluCode = gluCode;
        gQuery.putExtra(IGResChangeQueryExtra.TAG,extra);
        activity.startActivity(gQuery);
    }

    /**
     * 跳转到预制标签查询
     */
    public void openQueryTag() {
        Intent tQuery = new Intent(activity,QueryTagActivity.class);
        // The 'grid' extra carries the reply's link id; openUpdateTag sends the same pair.
        tQuery.putExtra("grbm", routeResponse.getGrbm());
        tQuery.putExtra("grid", routeResponse.getLinkid());
        activity.startActivity(tQuery);
    }

    /**
     * 跳转到预制标签更新
     */
    public void openUpdateTag() {
        Intent tQuery = new Intent(activity,UpdateTagActivity.class);
        tQuery.putExtra("grbm", routeResponse.getGrbm());
        tQuery.putExtra("grid", routeResponse.getLinkid());
        activity.startActivity(tQuery);
    }

    /**
     * 根据设备编码定位
     * @param params 参数
     */
    public void locateDevice(Context context, IResDeviceLocationRequestObject params) {
        // Stores the new progress dialog in dialog3 and hands it, with a MapActivity intent and
        // the device code in params, to requestDeviceLocationMap.
        dialog3 = DialogFactoryUtil.showTextDialog(context, activity.getString(R.string.query_progressing), true);
        Intent localIntent = new Intent(context, MapActivity.class);
        mapLauncher.requestDeviceLocationMap(context, dialog3, localIntent, params);
    }

    /**
     * 关闭对话框
     * @param dialog 待关闭的对话框
     */
    @Override
    public void dismissDialog(Dialog dialog) {
        // Null-tolerant, so callers may pass dialog3 before any dialog exists.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Each accessor below returns the same host activity, and the two MyContexts ones return
     * getContexts(), so every dialog, copy and launch in this class runs against that single
     * activity.
     */
    private Activity getProgressActivity() {
        return activity;
    }

    private Activity getMapLaunchActivity() {
        return activity;
    }

    private Activity getMapIntentActivity() {
        return activity;
    }

    private Activity getUpdateTagContext() {
        return activity;
    }

    private Activity getQueryTagContext() {
        return activity;
    }

    private Activity getTagDialogQueryContext() {
        return activity;
    }

    private Activity getTagDialogUpdateContext() {
        return activity;
    }

    private Activity getHostActivity() {
        return activity;
    }

    private Activity getCopyCodeActivity() {
        return activity;
    }

    private MyContexts getAreaContexts() {
        return getContexts();
    }

    private MyContexts getQyContexts() {
        return getContexts();
    }

    private Activity getCopyAActivity() {
        return activity;
    }

    private Activity getCopyZActivity() {
        return activity;
    }

    private Activity getLocateAActivity() {
        return activity;
    }

    private Activity getLocateZActivity() {
        return activity;
    }
}
