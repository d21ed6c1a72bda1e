/*
 * Shows the resource details behind a looked-up phone number, account or code as a grouped list,
 * and turns taps on its rows into maps, copy menus, label printing or other detail screens. The
 * query extras are read from the intent in initMapNavigator, bindPresenter adds request form
 * fields from them, and onDataLoaded parses the returned JSON into response before bindItems fills
 * the adapter. Each list row carries a group (one of the TYPE_ values) and a span, and the click
 * handlers use these to index back into the lists held in response. The shared state is response,
 * progressDialog (the dialog or menu currently shown), actionHelper and selectedIndex.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ChangeResTypeEnum;
import cn.com.solvidex.frame.constant.Constant;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.NumberDetailUserInfoExtra;
import cn.com.solvidex.frame.entity.request.IResDeviceLocationRequestObject;
import cn.com.solvidex.frame.entity.response.IResCodeRouteObject;
import cn.com.solvidex.frame.entity.response.IResGridLocationResponseObject;
import cn.com.solvidex.frame.entity.response.IResLatLonObject;
import cn.com.solvidex.frame.entity.response.IResNumDetailsResponseObject;
import cn.com.solvidex.frame.entity.response.IResPlaneAttributeObject;
import cn.com.solvidex.frame.entity.response.IResWGInfoObject;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.impl.module.map.MapExtraObject;
import cn.com.solvidex.frame.impl.module.map.MapPolyLineObject;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.IResCustomInfoActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.CommonUtils;
import unnamed.DialogBuilder;
import unnamed.ListDataAdapter;
import unnamed.ContextMenuDialogs;
import unnamed.EditListAdapter;
import unnamed.ResListItemObject;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;
import unnamed.LabelPrinter;
import unnamed.TextBinder;
import unnamed.PrinterFactory;

public class NumberDetailsActivity extends IResCustomInfoActivity implements View.OnClickListener {

    /**
     * Log tag used by the Log calls in this class.
     */
    public final String tag = getClass().getSimpleName();
    /**
     * Group ids stored on each list row; the click handlers branch on them. The values 0, 1, 2, 5
     * and 6 also index the array from getItemLabels to pick section headers.
     */
    public int TYPE_RELA_CODE = 0;
    public int TYPE_ROUTE = 1;
    public int TYPE_GRID = 2;
    /**
     * The two plane-attribute groups are not among the groups that onItemClick2 or
     * onItemLongClick2 match, so taps on those rows do nothing.
     */
    public int TYPE_ONU_PLANE = 404;
    public int TYPE_PON_PLANE = 405;
    public int TYPE_CUST_ADDR = 5;
    public int TYPE_WG_INFO = 6;
    public int TYPE_USER_INFO = 7;
    public int TYPE_RESERVED_B = 10;
    public int TYPE_RESERVED_C = 11;
    public int TYPE_ROUTE_LINK = 12;
    public int TYPE_RESERVED_E = 20;

    /**
     * Compared with the response's grtype in bindItems to pick the network-type suffix of the grid
     * row.
     */
    public String ponTypeGpon = "1";



    /**
     * Set only by onDataLoaded; it stays null until data arrives. The row builders and click
     * handlers all read it, and the handlers rely on their catch blocks when it or its lists are
     * null.
     */
    public IResNumDetailsResponseObject response;

    /**
     * Span of the user-info row that dials a number on click; stays -1 (matches no row) until
     * addUserInfoItems sets it to 2.
     */
    public int selectedIndex = -1;

    /**
     * Created in onCreate and used for every copy, locate and label menu, so long clicks need
     * onCreate to have run.
     */
    public ContextMenuDialogs actionHelper = null;
    /**
     * Read from the intent; its querytype picks the title and the request action. When it is null
     * no query fields are added.
     */
    public IGResChangeQueryExtra queryExtra;

    /**
     * Optional; when null the user-info section is left out.
     */
    public NumberDetailUserInfoExtra userInfoExtra;

    /**
     * Section header labels indexed by the TYPE_ constants 0 to 6.
     */
    public String[] getItemLabels() {

        return new String[]{"关联号码",
                "链路节点",
                "主光路编码",
                "ONU平面属性",
                "PON平面属性",
                "客户地址",
                "网格信息"};

    }

    /**
     * 设置toolbar title
     */
    @Override
    public String getTitleText() {
        // The phone label is the default, kept when queryExtra is null or its type matches none of
        // the branches below (for example the GRBM query type).
        String title = getString(R.string.i_linequery_phone_label);
        if (queryExtra != null) {
            int queryType = queryExtra.querytype;
            if (queryType == IGResChangeQueryExtra.QUERY_TYPE_PHONE) {
                title =  getString(R.string.i_linequery_phone_label);
            } else if (queryType == IGResChangeQueryExtra.QUERY_TYPE_ACCOUNT) {
                title = getString(R.string.i_linequery_voip_label);
            } else if (queryType == IGResChangeQueryExtra.QUERY_TYPE_NUMBER) {
                title = getString(R.string.i_linequery_number_label);
            }
        }

        return title;
    }

    @Override
    public void bindPresenter(PageLoader pageLoader) {
        // Without query extras no form fields are added at all.
        if (queryExtra == null) {
            return;
        }
        // METHOD 11 is sent by every request built in this class. User name and sharding id come
        // from the shared context.
        pageLoader.addFormParam("METHOD", "11");
        String shiroId =  getContexts().getUserName();
        String shardingId = getContexts().getShardingId();
        pageLoader.addFormParam("USERNAME", shiroId);
        pageLoader.addFormParam("SHARDING_ID", shardingId);

        int queryType = queryExtra.querytype;
        // Phone and number queries share ACTION 130 with the NUMBER field; account uses 149 and
        // GRBM uses 640. Any other type gets no ACTION field.
        if (queryType == IGResChangeQueryExtra.QUERY_TYPE_PHONE || queryType == IGResChangeQueryExtra.QUERY_TYPE_NUMBER) {
            pageLoader.addFormParam("ACTION", "130");
            pageLoader.addFormParam("NUMBER", queryExtra.relaCode);
        } else if (queryType == IGResChangeQueryExtra.QUERY_TYPE_ACCOUNT) {
            pageLoader.addFormParam("ACTION", "149");
            pageLoader.addFormParam("ACCOUNT", queryExtra.account);
        } else if (queryType == IGResChangeQueryExtra.QUERY_TYPE_GRBM) {
            pageLoader.addFormParam("ACTION", "640");
            pageLoader.addFormParam("GRBM", queryExtra.gluCode);
        }
    }

    @Override
    public void initMapNavigator() {
        super.initMapNavigator();
        // Either extra may be absent and then stays null; later code checks for that.
        queryExtra = ( IGResChangeQueryExtra) getIntent().getSerializableExtra(IGResChangeQueryExtra.TAG);
        userInfoExtra = (NumberDetailUserInfoExtra) getIntent().getSerializableExtra(NumberDetailUserInfoExtra.TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action helper must exist before the list can be long-clicked. loadDetails then
        // starts the detail request.
        initActionHelper();
        loadDetails();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void initActionHelper() {
        actionHelper = new ContextMenuDialogs();

    }

    public void loadDetails() {
        PageRequestConfig requestConfig = new PageRequestConfig();
        // A visible loading indicator is requested here, unlike the silent preset-label query.
        requestConfig.setShowing(true);

        reloadPage(requestConfig);
    }

    /**
     * Appends the sections in a fixed order: related codes, route nodes, grid, sub-route link,
     * plane attributes, customer address, grid info and user info. Each section is a head row
     * followed by content rows whose span is the index into the matching response list. The click
     * handlers rely on that index.
     */
    public void bindItems() {

        // May be null; each plane row checks for that before use.
        IResPlaneAttributeObject attributeObject = response.getAttributeObject();

        String[] _itemLabels = getItemLabels();
        addRelaCodeItems(_itemLabels[TYPE_RELA_CODE]);

        addRouteItems(_itemLabels[TYPE_ROUTE]);

        // The grid section appears only when grbm is non-empty. Its text is grbm plus two
        // bracketed parts. For example, grbm "G1", grtype "2" and pon "P" give "G1(GPON)(P)". A
        // null grtype leaves the first brackets empty: "G1()(P)".
        if (!TextUtils.isEmpty(response.getGrbm())) {
            String grtype = "";
            if (response.getGrtype() != null) {
                grtype = response.getGrtype().equals(ponTypeGpon) ? "EPON" : "GPON";
            }
            String pon = "";
            if (response.getPon() != null) {
                pon = response.getPon() != null ? response.getPon() : "";
            }
            String gridContent = response.getGrbm() + "(" + grtype + ")(" + pon + ")";
            addItemToAdapter(adapter, new ResListItemObject(true, TYPE_GRID, 1, _itemLabels[TYPE_GRID], null));
            addToAdapter(adapter, new ResListItemObject(false, TYPE_GRID, 1, gridContent, null));
        }

        // The sub-route row is added even when sngrbm is empty. Clicking it goes to
        // openRouteDetails, which ignores values without '@'. It has no head row.
        String sngrbm = response.getSngrbm();
        ResListItemObject link_route = new ResListItemObject(false, TYPE_ROUTE_LINK, 2, "子光路编码", sngrbm);
        link_route.setColor2(getResources().getColor(R.color.route_color));
        addToAdapter(adapter, link_route);

        // Plane rows are added only when the panel text is non-empty, and each has no separate
        // head row.
        if(attributeObject!=null && !TextUtils.isEmpty(attributeObject.getNewPanel())){
            ResListItemObject juncCase = new ResListItemObject(false, TYPE_ONU_PLANE, 2, "ONU平面属性", attributeObject.getNewPanel());
            juncCase.setColor2(getResources().getColor(R.color.route_color));
            addToAdapter(adapter, juncCase);
        }
        if(attributeObject!=null && !TextUtils.isEmpty(attributeObject.getOldPanel())){
            ResListItemObject juncCase = new ResListItemObject(false, TYPE_PON_PLANE, 2, "PON平面属性", attributeObject.getOldPanel());
            juncCase.setColor2(getResources().getColor(R.color.route_color));
            addToAdapter(adapter, juncCase);
        }

        // The customer address section is always added, even when the address is empty.
        addItemToAdapter(adapter, new ResListItemObject(true, TYPE_CUST_ADDR, 1, _itemLabels[TYPE_CUST_ADDR], null));
        addToAdapter(adapter, new ResListItemObject(false, TYPE_CUST_ADDR, 1, response.getCustaddr(), null));

        addItemToAdapter(adapter, new ResListItemObject(true, TYPE_WG_INFO, 1, _itemLabels[TYPE_WG_INFO], null));
        // Only the first grid-info entry is shown, as spans 0 (code), 1 (name) and 2 (branch). A
        // long click on span 0 offers locating that grid.
        List<IResWGInfoObject> wginfo = response.getWginfo();
        if (wginfo != null && wginfo.size() > 0) {
            IResWGInfoObject wgInfoObject = wginfo.get(0);
            addToAdapter(adapter, new ResListItemObject(false, TYPE_WG_INFO, 0, 2, "编码", wgInfoObject.getWgbm()));
            addToAdapter(adapter, new ResListItemObject(false, TYPE_WG_INFO, 1, 2, "名称", wgInfoObject.getWgmc()));
            // The branch text is fj and zj joined with no separator.
            addToAdapter(adapter, new ResListItemObject(false, TYPE_WG_INFO, 2, 2, "分支局", wgInfoObject.getFj() + wgInfoObject.getZj()));
        }

        addUserInfoItems(userInfoExtra, "用户信息");

        // The adapter is notified once, after all rows have been appended.
        adapter.notifyDataSetChanged();
    }
    /**
     * Adds a head row and three rows with spans 0 to 2 (customer name, rate, contact phone) taken
     * from the intent extra rather than from the response.
     */
    public void addUserInfoItems (NumberDetailUserInfoExtra userInfoExtra, String header) {
        if (userInfoExtra == null) {
            return ;
        }

        addItemToAdapter(adapter, new ResListItemObject(true, TYPE_USER_INFO, 1, header, null));

        String[] userInfoLabels = {"用户", "速率","联系电话"};


        ResListItemObject userItem = new ResListItemObject(false, TYPE_USER_INFO, 0, 2, userInfoLabels[0], userInfoExtra.customername);
        addToAdapter(adapter, userItem);
        ResListItemObject userItem1 = new ResListItemObject(false, TYPE_USER_INFO, 1, 2, userInfoLabels[1], userInfoExtra.actrate);
        addToAdapter(adapter, userItem1);
        // 2 is the span of the contact-phone row, so onItemClick2 dials only when that row is
        // tapped.
        selectedIndex = 2;
        ResListItemObject userItem2 = new ResListItemObject(false, TYPE_USER_INFO, 2, 2, userInfoLabels[2], userInfoExtra.linkphone);
        addToAdapter(adapter, userItem2);

    }
    /**
     * One row per route node with span i, so coderoute.get(span) finds the node again. The note
     * holds the device id, and the extra holds the link id that queryPresetLabel later sends as
     * GRID.
     */
    public void addRouteItems(String link) {
        addItemToAdapter(adapter, new ResListItemObject(true, TYPE_ROUTE, 1, link, null));
        List<IResCodeRouteObject> routes = response.getCoderoute();
        if (routes != null && routes.size() > 0) {
            int routeLen = routes.size();
            for (int i = 0; i < routeLen; i++) {
                ResListItemObject routObj = new ResListItemObject(false, TYPE_ROUTE, i, 1, routes.get(i).getRouteinfo(), null);
                routObj.setNote(routes.get(i).getDevid());
                routObj.setExtra(routes.get(i).getLink_id());
                addToAdapter(adapter, routObj);
            }
        }

    }

    /**
     * Row span i matches relacode index i. Codes containing "SN" get the qjinfo value appended in
     * brackets. For example, "SN123" with qjinfo "A" shows as "SN123(A)". onItemClick2 reads the
     * raw list entry, not this text.
     */
    public void addRelaCodeItems(String link) {
        addItemToAdapter(adapter, new ResListItemObject(true, TYPE_RELA_CODE, 1, link, null));
        List<String> relacodes = response.getRelacode();


        if (relacodes != null && relacodes.size() >= 1) {
            int len = relacodes.size();
            for (int i = 0; i < len; i++) {
                String rela_code = relacodes.get(i);
                if (!TextUtils.isEmpty(rela_code)) {
                    if (rela_code.contains("SN") && !TextUtils.isEmpty(response.getQjinfo())) {
                        rela_code += "("+response.getQjinfo()+")";
                    }
                }
                // Empty or null entries still get a row, so spans stay aligned with the list.
                addToAdapter(adapter, new ResListItemObject(false, TYPE_RELA_CODE, i, 1, rela_code, null));
            }
        }

    }

    @Override
    public ListDataAdapter initToast() {
        // Supplies the list adapter that the row builders fill.
        return new EditListAdapter(this);
    }

    /**
     * Long clicks on head rows do nothing. Any exception from a missing list, a bad span or null
     * content is printed and the click ends silently.
     */
    @Override
    public void onItemLongClick2(int position) {
        ResListItemObject item = (ResListItemObject) adapter.getItem(position);
        int group = item.getGroup();
        int span = item.getSpan();
        boolean bHead = item.isHead();
        if (bHead) {
            return;
        }
        try {
            if (group == TYPE_RELA_CODE) {
                String rela_code = item.getContent1().toString();
                showLocationMenu(rela_code);
            } else if (group == TYPE_ROUTE) {
                // The row's span is its index in coderoute.
                IResCodeRouteObject coderoute =  response.getCoderoute().get(span);
                handleRouteAction(item, coderoute);
            } else if (group == TYPE_GRID || group == TYPE_CUST_ADDR) {
                String label = item.getContent1().toString();
                actionHelper.showCopyMenu(this, label);
            } else if(group == TYPE_WG_INFO){
                if(span==0){
                    // The locate action always submits the first grid-info entry, the same one
                    // bindItems displayed.
                    actionHelper.showLocateMenu(this, item.getContent2().toString(), new ContextMenuDialogs.LocateListener() {
                        @Override
                        public void onLocate() {
                            IResWGInfoObject iResWGInfoObject = response.getWginfo().get(0);
                            submitWgInfo(iResWGInfoObject);
                        }
                    });
                }else{
                    String label = item.getContent2().toString();
                    actionHelper.showCopyMenu(this, label);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests grid coordinates with ACTION 135 and CODE set to the grid code. When the code is
     * empty nothing is sent and no dialog appears.
     */
    public void submitWgInfo(IResWGInfoObject iResWGInfoObject) {
        PageLoader pageLoader = new PageLoader(this);

        pageLoader.addFormParam("METHOD", "11");
        pageLoader.addFormParam("ACTION", "135");

        String code = iResWGInfoObject.getWgbm();
        if (!TextUtils.isEmpty(code)) {
            // The progress dialog is shown before the load starts and is dismissed in both
            // callbacks.
            progressDialog = DialogFactoryUtil.showTextDialog(this,"数据提交中...",true);
            pageLoader.addFormParam("CODE", code);

            PageRequestConfig requestConfig = new PageRequestConfig();
            requestConfig.setShowing(true);
            pageLoader.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
                @Override
                public void onResult(Object o, int resultCode) {
                    dismissDialog(progressDialog);
                    // Only result code 1 leads to the map or a no-data toast; other codes just
                    // close the dialog.
                    if (resultCode == 1) {
                        if (o != null) {
                            showGridLocation(o);
                        } else {
                            showToast(getString(R.string.toast_no_data));
                        }

                    }
                }
            }, new PageLoader.StringCallback() {
                @Override
                public void onResponse(String data) {
                    dismissDialog(progressDialog);
                    // The failure callback only warns about the network.
                    showToast(getString(R.string.toast_no_network_warn));
                }
            });
        }
    }

    /**
     * Parses obj.toString() as JSON. When it holds at least one point, the map is centred on the
     * first point and every point, the first included, becomes a polyline vertex. Parse errors are
     * logged, and no map opens.
     */
    public void showGridLocation(Object obj) {
        try {
            Gson gson = new Gson();
            IResGridLocationResponseObject iResGridLocationResponseObject =
                    gson.fromJson(obj.toString(), IResGridLocationResponseObject.class);
            if (iResGridLocationResponseObject != null && iResGridLocationResponseObject.getLatLon() != null && iResGridLocationResponseObject.getLatLon().size() > 0) {
                Intent intentMap = new Intent();
                intentMap.setClass(this, MapActivity.class);

                List<IResLatLonObject> latLon = iResGridLocationResponseObject.getLatLon();
                int len = latLon.size();
                IResLatLonObject mainPoint = latLon.get(0);
                MapExtraObject mapExtra = new MapExtraObject();
                mapExtra.latitude = mainPoint.getLatitude();
                mapExtra.longitude = mainPoint.getLongitude();
                mapExtra.type = MapExtraObject.TYPE_POLYLINE;

                ArrayList<MapPolyLineObject> lines = new ArrayList<MapPolyLineObject>();
                for(int j=0;j<len;j++){
                    MapPolyLineObject polyLine = new MapPolyLineObject();
                    polyLine.latitude = latLon.get(j).getLatitude();
                    polyLine.longitude = latLon.get(j).getLongitude();
                    lines.add(polyLine);
                }

                intentMap.putExtra("MapExtraObject", mapExtra);
                intentMap.putExtra("MapPolyLineObject", lines);

                // Brings an existing MapActivity in the task to the front instead of stacking a
                // new one.
                intentMap.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                this.startActivity(intentMap);
            }
        }catch (Exception e){
            Log.e(tag, CommonUtils.currentCodeLocation() + " Exception " + e);
        }
    }

    /**
     * Closes any open dialog, then prints a label only if the factory returns a printer for the
     * given name.
     */
    public final void openBusNavigateBill(String prinerNmae, String resid) {

        DialogFactoryUtil.dismissDialog(progressDialog);

        LabelPrinter printer = PrinterFactory.createPrinter(prinerNmae);

        if (printer != null) {
          String city = getContexts().getShardingId();
            String customerName = response.customerName;
            // Drops the bracketed suffix added in addRelaCodeItems. For example, "SN123(A)"
            // becomes "SN123".
            if (resid.contains("(")) {
                resid = resid.substring(0, resid.indexOf("("));
            }
            // The label's URL carries the sharding id as city and the trimmed code as resourceId.
            String url= "http://203.0.113.10:18008/recept/BusNavigateBill?city="+city+"&resourceId="+resid;
            try {
                // Print errors are printed to the log and otherwise ignored.
                printer.printLabel(this, resid, customerName,url);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Picks the long-click menu from the node's device type (lx). CCP and GJ nodes get locate plus
     * a distribution-point list, and PX, ZG and ONU nodes get only copy. GF and OBD nodes get
     * locate plus a preset-label query in the HZ sharding, or locate only elsewhere. All other
     * types get locate only. The returned dialog is kept in progressDialog so that openLocationMap
     * can close it.
     */
    public void handleRouteAction(final ResListItemObject item, final IResCodeRouteObject route) {
        String content = item.getContent1() != null ? item.getContent1().toString() : "";
        String devType = route.getLx();
        // A null lx throws here; the exception reaches the catch in onItemLongClick2.
        if (devType.equals(DevTypeEnum.CCP.getSpecId())) {
            progressDialog = actionHelper.showLabelMenu(this, content, new ContextMenuDialogs.LocateListener() {
                                                            @Override
                                                            public void onLocate() {
                                                                openLocationMap(route);
                                                            }
                                                        },
                    "该交接箱分线盒查询",
                    new ContextMenuDialogs.ActionListener() {
                        @Override
                        public void onAction() {
                            openDpList(route);
                        }
                    });
        } else if (devType.equals(DevTypeEnum.GJ.getSpecId())) {
            progressDialog = actionHelper.showLabelMenu(this, content, new ContextMenuDialogs.LocateListener() {
                        @Override
                        public void onLocate() {
                            openLocationMap(route);
                        }
                    },
                    "该光交光分纤盒查询",
                    new ContextMenuDialogs.ActionListener() {
                        @Override
                        public void onAction() {
                            openDpList(route);
                        }
                    });
        } else if (devType.equals(DevTypeEnum.PX.getSpecId()) || devType.equals(DevTypeEnum.ZG.getSpecId())||devType.equals(DevTypeEnum.ONU.getSpecId())) {
            progressDialog = actionHelper.showCopyMenu(this, item.getContent1().toString());
        } else if(devType.equals(DevTypeEnum.GF.getSpecId())||devType.equals(DevTypeEnum.OBD.getSpecId())){
            if(Constant.SHARDING_ID_HZ.equals(getContexts().getShardingId())){
                progressDialog = actionHelper.showLabelMenu(this, content, new ContextMenuDialogs.LocateListener() {
                            @Override
                            public void onLocate() {
                                openLocationMap(route);
                            }
                        },
                        "查询预制标签",
                        new ContextMenuDialogs.ActionListener() {
                            @Override
                            public void onAction() {
                                // Passes the link id that addRouteItems stored as the row's extra.
                                queryPresetLabel(item.getExtra());
                            }
                        });
            }else{
                progressDialog = actionHelper.showLocateMenu(this, content, new ContextMenuDialogs.LocateListener() {
                    @Override
                    public void onLocate() {
                        openLocationMap(route);
                    }
                });
            }
        }else {
            progressDialog = actionHelper.showLocateMenu(this, content, new ContextMenuDialogs.LocateListener() {
                @Override
                public void onLocate() {
                    openLocationMap(route);
                }
            });
        }

    }


    /**
     * Shows the related code without its bracketed suffix as the message, for example "SN123" for
     * "SN123(A)". The locate action maps route nodes, and the item list offers label printers.
     */
    public void showLocationMenu(final String content) {
        String[] split = Pattern.compile(Pattern.quote("(")).split(content);
        String phone = content;
        if (content != null && split != null) {
            phone = split[0];
        }

        DialogBuilder dialogBuilder = TextBinder.createBuilder();
        dialogBuilder.setContext(this);

        dialogBuilder.setMessage(phone);

        dialogBuilder.setAction("定位", () -> {
            MapExtraObject mapExtra = new MapExtraObject();
            mapExtra.type = MapExtraObject.TYPE_POLYLINE;

            ArrayList<MapPolyLineObject> lines = new ArrayList<MapPolyLineObject>();

            boolean bFirst = true;
            List<IResCodeRouteObject> coderoute = response.getCoderoute();
            // Only nodes inside the China bounds check become vertices, with x parsed as longitude
            // and y as latitude. The first such node centres the map; if none pass, the centre
            // keeps the MapExtraObject defaults.
            for (int i = 0, len = coderoute.size(); i < len; i++) {
                IResCodeRouteObject lg = coderoute.get(i);

                double lng = Double.parseDouble(lg.getX());
                double lat = Double.parseDouble(lg.getY());
                if (CommonUtils.isInChinaBounds(lng, lat)) {
                    if (bFirst) {
                        mapExtra.latitude = lat;
                        mapExtra.longitude = lng;
                        bFirst = false;
                    }
                    MapPolyLineObject mapPolyLineObject = new MapPolyLineObject();
                    mapPolyLineObject.latitude = lat;
                    mapPolyLineObject.longitude = lng;
                    lines.add(mapPolyLineObject);
                }
            }
            Intent intentMap = new Intent();
            intentMap.setClass(this, MapActivity.class);
            intentMap.putExtra("MapExtraObject", mapExtra);
            intentMap.putExtra("MapPolyLineObject", lines);
            intentMap.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intentMap);
        });

        // Choosing a printer passes the full row text; openBusNavigateBill trims the suffix
        // itself.
        dialogBuilder.setItems(response.printerCompany, s -> openBusNavigateBill(s, content));
        progressDialog = dialogBuilder.build();
    }

    @Override
    public void onItemClick2(int position) {
        // Head rows are ignored, and exceptions from missing lists or bad spans are printed and
        // swallowed.
        ResListItemObject item = (ResListItemObject) adapter.getItem(position);
        int group = item.getGroup();
        int span = item.getSpan();
        boolean bHead = item.isHead();
        Log.d(tag, CommonUtils.currentCodeLocation() + " clickAction position " + position);
        if (bHead) {
            return;
        }
        try {
            if (group == TYPE_RELA_CODE) {
                // Uses the raw list entry, so the SN suffix shown in the row is not part of tel.
                String tel = response.getRelacode().get(span);
                // A related code equal to sncode opens the factory info screen; any other code
                // opens the speed info screen.
                if (response.getSncode().equals(tel)) {
                    Intent intent = new Intent(this, FactoryInfoActivity.class);
                    IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra();
                    queryExtra.relaCode = tel;
                    intent.putExtra(IGResChangeQueryExtra.TAG, queryExtra);
                    startActivity(intent);
                } else {
                    openSpeedInfo(tel);
                }
            } else if (group == TYPE_ROUTE) {
                IResCodeRouteObject routeObject = response.getCoderoute().get(item.getSpan());
                String devType = routeObject.getLx();
                // ZG and PX nodes have no detail screen on a short click.
                if (devType.equals(DevTypeEnum.ZG.getSpecId()) || devType.equals(DevTypeEnum.PX.getSpecId())) {
                    return;
                }
                openDeviceDetails(item);
            } else if (group == TYPE_USER_INFO) {
                // Only the contact-phone row dials; the other user-info rows ignore clicks.
                if (span == selectedIndex) {
                    String phone = item.getContent2().toString();
                    //拨打手机
                    CommonUtils.dialPhone(this, phone);
                }

            } else if(group == TYPE_ROUTE_LINK){
                openRouteDetails();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the route details for the part of sngrbm after the first '@'. For example, "A@B@C"
     * gives "B@C". Values that are empty or lack '@' do nothing.
     */
    public void openRouteDetails() {
        String routeId = response.getSngrbm();
        if (!TextUtils.isEmpty(routeId) && routeId.contains("@")) {
            routeId = routeId.substring(routeId.indexOf("@") + 1);
            Intent intent = new Intent(this, LightRouteDetailsActivity.class);
            IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra();
            queryExtra.gluCode = routeId;
            queryExtra.gluId = "";
            intent.putExtra(IGResChangeQueryExtra.TAG, queryExtra);
            startActivity(intent);
        }

    }


    /**
     * Opens the distribution-point list for a route node, sending dgflag "1" for GJ nodes and "2"
     * for every other type, such as CCP.
     */
    public void openDpList(IResCodeRouteObject routeObject) {
        Intent devIntent = new Intent(this, DPListActivity.class);
        IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra();
        queryExtra.devId = routeObject.getDevid();
        // 端点编码
        queryExtra.devCode = routeObject.getBm();
        if (routeObject.getLx().equals(DevTypeEnum.GJ.getSpecId())) {
            queryExtra.dgflag = "1";
        } else {
            queryExtra.dgflag = "2";
        }
        devIntent.putExtra(IGResChangeQueryExtra.TAG, queryExtra);
        startActivity(devIntent);
    }

    /**
     * Opens device details for a route node. Nodes with an empty type or of type ONU are skipped.
     */
    public void openDeviceDetails(ResListItemObject item) {
        IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra();

        try {

            int span = item.getSpan();
            IResCodeRouteObject routeObject = response.getCoderoute().get(span);
            String devType = routeObject.getLx();
            if (TextUtils.isEmpty(devType)) {
                return;
            } else if (devType.equals(DevTypeEnum.ONU.getSpecId())) {
                return;
            }

            Intent devIntent = new Intent(this, DeviceDetailsActivity.class);

            // OBD maps to the OBD change type and GJ, GF, GW and ZHX map to the end-fiber type.
            // Any other type leaves changeResType at its default.
            if (devType.equals(DevTypeEnum.OBD.getSpecId())) {

                queryExtra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ;
            } else if (devType.equals(DevTypeEnum.GJ.getSpecId())//
                    || devType.equals(DevTypeEnum.GF.getSpecId())//
                    || devType.equals(DevTypeEnum.GW.getSpecId())//
                    || devType.equals(DevTypeEnum.ZHX.getSpecId())) {

                queryExtra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_END_FIBER;
            }

            queryExtra.devId = routeObject.getDevid();
            queryExtra.devtype = devType;
            queryExtra.dgflag = routeObject.getFlag();
            // Only when the fourth node (span 3) is clicked and the route has exactly six nodes,
            // the sixth node's code (index 5) is sent as the opposite device code.
            if (span == 3 && response.getCoderoute().size() == 6) {
                IResCodeRouteObject codeRouteOpp = response.getCoderoute().get(5);
                queryExtra.oppDevCode = codeRouteOpp.getBm();
            }
            devIntent.putExtra(IGResChangeQueryExtra.TAG, queryExtra);
            startActivity(devIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * relaCode is set only for a non-empty phone. gluCode is always the response's sncode.
     */
    public void openSpeedInfo(String phone) {
        IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra();
        if (!TextUtils.isEmpty(phone)) {
            queryExtra.relaCode = phone;
        }
        queryExtra.gluCode = response.getSncode();

        Intent intent = new Intent(this, SpeedInfoActivity.class);
        intent.putExtra(IGResChangeQueryExtra.TAG, queryExtra);
        startActivity(intent);

    }


    public void openLocationMap(IResCodeRouteObject routeObject) {
        // Closes the menu that triggered this call and shows a wait dialog. The map navigator gets
        // both that dialog and the map intent, together with a request holding only the device id.
        dismissDialog(progressDialog);
        progressDialog = DialogFactoryUtil.showTextDialog(this,getString(R.string.querying_wait),true);
        Intent intentMap = new Intent(this, MapActivity.class);
        IResDeviceLocationRequestObject iResResourceLocationRequestObject = new IResDeviceLocationRequestObject();
        iResResourceLocationRequestObject.setDevid(routeObject.getDevid());
        mapNavigator.requestDeviceLocationMap(this, progressDialog, intentMap, iResResourceLocationRequestObject);
    }

    /**
     * 查询预制标签
     */
    public final void queryPresetLabel(String grbm) {

        // Runs silently with no loading dialog. It sends ACTION 144, and GRID is added only when
        // non-empty.
        PageRequestConfig requestConfig = new PageRequestConfig();
        //规定不显示dialog
        requestConfig.setShowing(false);

        PageLoader pageLoader = new PageLoader(this);
        //请求接口的方法
        pageLoader.addFormParam("METHOD", "11");
        //接口代号
        pageLoader.addFormParam("ACTION", "144");
        if (!TextUtils.isEmpty(grbm)) {
            pageLoader.addFormParam("GRID", grbm);
        }
        //回调数据
        pageLoader.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {

            @Override
            public void onResult(Object o, int resultCode) {
                // On result 1 the ALIAS value of a map result is shown, or an empty label when
                // ALIAS is absent. A non-map result shows nothing. Any other result code shows the
                // empty-label message.
                if (resultCode == 1) {

                    if (o != null && o instanceof HashMap) {
                        HashMap map = (HashMap) o;
                        if (map != null) {
                            String label ="";
                            if(map.get("ALIAS")!=null){
                                label = map.get("ALIAS").toString();
                            }
                            DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
                            dialogOptions.message = "预制标签为："+label;
                            DialogFactoryUtil.showTwoButtonDialog(NumberDetailsActivity.this,dialogOptions,null);
                        }
                    }

                } else {
                    DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
                    dialogOptions.message = "预制标签为空";
                    DialogFactoryUtil.showTwoButtonDialog(NumberDetailsActivity.this,dialogOptions,null);
                }
            }

        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String data) {
                // The failure callback only warns about the network.
                showToast(getString(R.string.toast_no_network_warn));
            }

        });

    }
    /**
     * 覆写父类的
     *
     * @param data 请求到数据后触发此方法
     */
    @Override
    public void onDataLoaded(Object data) {
        // Parses data.toString() into response and rebuilds the rows. A parse or binding error is
        // printed, and the rows already added before the error stay.
        try {
            Gson gson = new Gson();
            response = gson.fromJson(data.toString(), IResNumDetailsResponseObject.class);
            bindItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
