/*
 * Shows one route record's details and its routing table as list rows, and offers menus on those
 * rows for copying, locating, querying or updating tags, and printing labels. bindPresenter builds
 * the request from the launching intent, and initList starts the page load. onDataLoaded then
 * parses the response into routeInfo, adds the bottom buttons, and appends the code row, the name
 * row and the routing rows built by loadRouteRows. routeInfo is shared state: it stays null until
 * onDataLoaded parses a response, and the menus, buttons and print action all read it afterwards.
 * routeType comes from the intent's "type" extra and decides where back navigation goes.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import cn.com.solvidex.frame.entity.request.GResGluLocationRequestObject;
import cn.com.solvidex.frame.entity.request.IResDeviceLocationRequestObject;
import cn.com.solvidex.frame.entity.response.IResGLLYObject;
import cn.com.solvidex.frame.entity.response.IResLightRouteResponseObject;
import cn.com.solvidex.frame.gres.impl.module.query.GResGlanListActivity;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.IResCustomInfoActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

import unnamed.BusinessNumberItem;
import unnamed.BusinessNumberListAdapter;
import unnamed.CommonUtils;
import unnamed.GllyListUtil;
import unnamed.LabelPrinter;
import unnamed.ListDataAdapter;
import unnamed.NumericStrings;
import unnamed.PageLoader;
import unnamed.PrinterFactory;
import unnamed.PageRequestConfig;
import unnamed.RouteDataUtil;

public class LightRouteDetailsActivity extends IResCustomInfoActivity implements View.OnClickListener {

    /**
     * Used as the log tag for the per-row debug line in loadRouteRows.
     */
    public final String className = getClass().getSimpleName();

    /**
     * Assigned by setupButtons from the inflated container's first and second children; null until
     * then.
     */
    public BootstrapButton businessButton;
    public BootstrapButton subRouteButton;

    /**
     * Built by initList and read later by setupButtons to decide whether the second button is
     * shown.
     */
    public PageRequestConfig listConfig;
    /**
     * Null until onDataLoaded parses a response. Both buttons return early while it is null or its
     * grbm is empty, but the menu handlers dereference it directly.
     */
    public IResLightRouteResponseObject routeInfo = null;
    /**
     * Read from the intent's "type" extra, 0 when absent. 0 means a normal back, 1 returns to
     * DeviceDetailsActivity, and any other value makes back do nothing.
     */
    public int routeType;

    /**
     * Opens tag query for the whole route with routeInfo's grbm and linkid. Unlike the routing-row
     * menu's query entry, it passes no per-row "linkid".
     */
    private void startQueryTagActivity() {

        Intent intent = new Intent(LightRouteDetailsActivity.this, QueryTagActivity.class);
        intent.putExtra("grbm",routeInfo.getGrbm());
        intent.putExtra("grid",routeInfo.getLinkid());
        startActivity(intent);
    }

    /**
     * Passes the given code as gluCode inside the serializable extra stored under
     * IGResChangeQueryExtra.a.
     */
    public void openGlanList(String tmpGrbm) {
        Intent intent = new Intent(LightRouteDetailsActivity.this, GResGlanListActivity.class);
        IGResChangeQueryExtra iintent = new IGResChangeQueryExtra();
        iintent.gluCode = tmpGrbm;
        intent.putExtra(IGResChangeQueryExtra.a, iintent);
        startActivity(intent);
    }

    @Override
    public ListDataAdapter initToast() {
        return new BusinessNumberListAdapter(this);
    }

    /**
     * Picks a long-press menu by the pressed row. Type 5 routing rows get device copy and locate
     * entries plus tag entries. The row titled with the first column title gets route actions and
     * one print entry per printer company, and the row titled with the second title gets copy
     * only.
     */
    @Override
    public void onItemLongClick2(int i) {
        BusinessNumberItem item = (BusinessNumberItem) adapter.getItem(i);
        // Routing rows carry type 5 from getItemType. This menu is dispatched by position, so the
        // six labels must stay in the same order as switch cases 0 to 5.
        if (item.getType() == 5) {
            final DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = true;
            options.items = new LinkedList();
            options.items.add("复制" + item.getADevice());
            options.items.add("复制" + item.getZDevice());
            options.items.add("定位" + item.getADevice());
            options.items.add("定位" + item.getZDevice());
            options.items.add("查询预制标签");
            options.items.add("更新预制标签");
            options.adapter = new ArrayAdapter<Object>(this, R.layout.dialog_list_item, R.id.mxx_dialog_list_item_textview, options.items);

            DialogFactoryUtil.showOptionsDialog(LightRouteDetailsActivity.this, options, new DialogFactoryUtil.ItemSelectListener() {
                @Override
                public void onItemSelected(int i) {
                    switch (i) {
                        case 0:
                            CommonUtils.copyToClipboard(LightRouteDetailsActivity.this, item.getADevice());
                            break;
                        case 1:
                            CommonUtils.copyToClipboard(LightRouteDetailsActivity.this, item.getZDevice());
                            break;
                        // The locate entries pass only the chosen device code to openMap.
                        case 2: {
                            IResDeviceLocationRequestObject locationRequestObject = new IResDeviceLocationRequestObject();
                            locationRequestObject.setDevcode(item.getADevice());
                            openMap(LightRouteDetailsActivity.this, locationRequestObject);
                            break;
                        }
                        case 3: {
                            IResDeviceLocationRequestObject locationRequestObject = new IResDeviceLocationRequestObject();
                            locationRequestObject.setDevcode(item.getZDevice());
                            openMap(LightRouteDetailsActivity.this, locationRequestObject);
                            break;
                        }
                        case 4: {

                            // Unlike startQueryTagActivity, this also passes the row's own link id
                            // as "linkid", next to the route's grbm and grid.
                            Intent intent = new Intent(LightRouteDetailsActivity.this, QueryTagActivity.class);
                            intent.putExtra("grbm",routeInfo.getGrbm());
                            intent.putExtra("grid",routeInfo.getLinkid());
                            intent.putExtra("linkid",item.getLinkId());
                            startActivity(intent);
                        }
                        break;
                        case 5: {
                            Intent intent = new Intent(LightRouteDetailsActivity.this, UpdateTagActivity.class);
                            intent.putExtra("grbm",routeInfo.getGrbm());
                            intent.putExtra("grid",routeInfo.getLinkid());
                            intent.putExtra("linkid",item.getLinkId());
                            startActivity(intent);
                        }
                        break;
                        default:
                            break;
                    }
                }
            });

        }

        if ("光路编码".equals(item.getTitle())) {
            final DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = true;
            options.items = new LinkedList();
            options.items.add("复制");
            options.items.add("定位");
            options.items.add("查询光缆");

            options.items.add("查询预制标签");
            options.items.add("更新预制标签");

            // Each printer company adds one entry made of the company name followed by the print
            // suffix. With no companies the menu keeps its five fixed entries.
            if (routeInfo!=null&&routeInfo.getPrinterCompany() != null&&routeInfo.getPrinterCompany().size()>0) {

                List<String> printerCompanyList = routeInfo.getPrinterCompany();
                for (int ii = 0, l = printerCompanyList.size(); ii < l; ii++) {
                    options.items.add(printerCompanyList.get(ii) + "光路标签打印");
                }
            }
            options.adapter = new ArrayAdapter<Object>(this, R.layout.dialog_list_item, R.id.mxx_dialog_list_item_textview, options.items);

            DialogFactoryUtil.showOptionsDialog(LightRouteDetailsActivity.this, options, new DialogFactoryUtil.ItemSelectListener() {
                @Override
                public void onItemSelected(int i) {
                    // Dispatched by label text rather than position, because the number of print
                    // entries varies with routeInfo.
                    String pcName = options.items.get(i).toString();
                    if ("复制".equals(pcName)) {
                        CommonUtils.copyToClipboard(LightRouteDetailsActivity.this, item.getValue());
                    } else if ("定位".equals(pcName)) {
                        // Dismisses any earlier progress dialog before storing the new one in
                        // progressDialog. The new dialog is handed to requestGluLocation together
                        // with the MapActivity intent.
                        dismissDialog(progressDialog);
                        progressDialog = DialogFactoryUtil.showTextDialog(LightRouteDetailsActivity.this, getString(R.string.querying_wait), true);

                        Intent rintent = new Intent(LightRouteDetailsActivity.this, MapActivity.class);
                        GResGluLocationRequestObject request = new GResGluLocationRequestObject();
                        request.setCode(routeInfo.getGrbm());
                        // A null area code is sent as an empty string.
                        request.setQy(getContexts().getAreaCode()!=null?getContexts().getAreaCode():"");
                        mapNavigator.requestGluLocation(LightRouteDetailsActivity.this, progressDialog, rintent, request);
                    } else if ("查询光缆".equals(pcName)) {

                        openGlanList(routeInfo.getGrbm());
                    } else if ("查询预制标签".equals(pcName)) {
                        startQueryTagActivity();

                    } else if ("更新预制标签".equals(pcName)) {
                        openUpdateTag();
                    } else if (CommonUtils.isNotEmpty(pcName)&&pcName.contains("光路标签打印")) {

                        // Cuts the print suffix off to get the company name. For the label
                        // "ABCD光路标签打印", indexOf returns 4 and substring(0, 4) gives "ABCD".
                        runRouteAction(pcName.substring(0,pcName.indexOf("光路标签打印")));
                    }

                }
            });
        } else if ("光路名称".equals(item.getTitle())) {
            final DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = true;
            options.items = new LinkedList();
            options.items.add("复制");
            options.adapter = new ArrayAdapter<Object>(this, R.layout.dialog_list_item, R.id.mxx_dialog_list_item_textview, options.items);

            DialogFactoryUtil.showOptionsDialog(LightRouteDetailsActivity.this, options, new DialogFactoryUtil.ItemSelectListener() {
                @Override
                public void onItemSelected(int i) {
                    switch (i) {
                        case 0:
                            CommonUtils.copyToClipboard(LightRouteDetailsActivity.this, item.getValue());
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.title_light_route_details);
    }

    @Override
    public void initMapNavigator() {
        super.initMapNavigator();
        routeType = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Mirrors onBackPressed. Type 1 brings DeviceDetailsActivity back instead of finishing,
        // and types other than 0 or 1 make the tap do nothing.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (routeType) {
                    case 0:
                        finish();
                        break;
                    case 1: {
                        Intent intent = new Intent(LightRouteDetailsActivity.this, DeviceDetailsActivity.class);
                        // CLEAR_TOP closes the activities above an existing DeviceDetailsActivity,
                        // and SINGLE_TOP reuses that instance instead of creating a new one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        break;
                    }
                    default:
                        break;

                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // For any type other than 0 or 1, the back press is consumed and nothing happens.
        switch (routeType) {
            case 0:
                super.onBackPressed();
                break;
            case 1: {
                Intent intent = new Intent(this, DeviceDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }
            default:
                break;

        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);


        // Starts the load right after base setup; the response arrives in onDataLoaded.
        initList();
    }

    public void initList() {
        // Kept in listConfig after reloadPage so that setupButtons can later read its selected
        // index.
        listConfig = new PageRequestConfig();
        listConfig.setShowing(true);
        reloadPage(listConfig);
    }

    /**
     * 绘制按钮
     */
    public void setupButtons() {
        // Runs on every onDataLoaded call. Each call appends a newly inflated container to the
        // bottom bar and rebinds businessButton and subRouteButton to the new pair.
        ViewGroup btn = (ViewGroup) findViewById(R.id.inner_list2_bottom_container);
        btn.setVisibility(View.VISIBLE);

        LinearLayout container = (LinearLayout) View.inflate(this, R.layout.light_route_details_container, null);

        // The layout's child order decides which button is which: child 0 is businessButton and
        // child 1 is subRouteButton.
        businessButton = (BootstrapButton) container.getChildAt(0);
        subRouteButton = (BootstrapButton) container.getChildAt(1);
        // The second button is hidden whenever the selected index is below 1, for example 0 or -1.
        if (listConfig.getSelectedIndex() < 1) {
            subRouteButton.setVisibility(View.GONE);
        }

        btn.addView(container);

        // 注册按钮事件
        businessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons ignore taps until a parsed route with a non-empty grbm exists,
                // since grbm is the only value passed on.
                if (routeInfo == null || TextUtils.isEmpty(routeInfo.grbm)) {
                    return;
                }
                Intent intent = new Intent(LightRouteDetailsActivity.this, BusinessNumberActivity.class);
                IGResChangeQueryExtra iintent = new IGResChangeQueryExtra();
                iintent.gluCode = routeInfo.grbm;
                intent.putExtra(IGResChangeQueryExtra.a, iintent);
                startActivity(intent);
            }
        });

        subRouteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (routeInfo == null || TextUtils.isEmpty(routeInfo.grbm)) {
                    return;
                }
                Intent intent = new Intent(LightRouteDetailsActivity.this, SubLightRouteActivity.class);
                IGResChangeQueryExtra iintent = new IGResChangeQueryExtra();
                iintent.gluCode = routeInfo.grbm;
                intent.putExtra(IGResChangeQueryExtra.a, iintent);
                startActivity(intent);
            }
        });
    }

    /**
     * Opens tag update for the whole route without a per-row link id; routeInfo must already be
     * parsed.
     */
    public void openUpdateTag() {
        Intent intent = new Intent(this, UpdateTagActivity.class);
        intent.putExtra("grbm", routeInfo.getGrbm());
        intent.putExtra("grid", routeInfo.getLinkid());
        startActivity(intent);
    }

    /**
     * PrinterFactory picks a printer by company name; if it returns null, nothing is printed.
     * linkid, grbm and oldbm go through toStringSafe, and the last two arguments come from
     * listglly through GllyListUtil.getFirstAdmc and getLastZdmc.
     */
    public void runRouteAction(String company) { //调用不同厂家的标签打印程序
        DialogFactoryUtil.dismissDialog(progressDialog);
        LabelPrinter pr = PrinterFactory.createPrinter(company);
        if (pr!=null) {
            pr.printLabel(this,NumericStrings.toStringSafe(routeInfo.getLinkid()),NumericStrings.toStringSafe(routeInfo.getGrbm()),NumericStrings.toStringSafe(routeInfo.getOldbm()),GllyListUtil.getFirstAdmc(routeInfo.getListglly()),
                    GllyListUtil.getLastZdmc(routeInfo.getListglly()));
        }
    }

    /**
     * 查询结果回调
     */
    public void onDataLoaded(Object o) {
        // routeInfo is parsed before setupButtons, whose listeners read it, and
        // RouteDataUtil.normalize runs before any row is built from it.
        try {
            Gson gson = new Gson();
            // The response is parsed from its toString() form. Any failure from here on is printed
            // and reported with a short message, so rows added before the failure stay in the list.
            routeInfo = gson.fromJson(o.toString(), IResLightRouteResponseObject.class);
            setupButtons(); // 初始化菜单

            RouteDataUtil.normalize(routeInfo);

            String gutmp = "";
            String oldtmp = "";
            String address = "";
            if (routeInfo.getGrbm() != null) gutmp = routeInfo.getGrbm();
            if (routeInfo.getOldbm() != null) oldtmp = routeInfo.getOldbm();
            if (routeInfo.getAddress() != null) address = routeInfo.getAddress();

            // 显示路由信息
            String[] titleArray = getColumnTitles();
            // Only positions 0 and 1 add rows, both of type 6, with the route code and the route
            // name as values. The later titles from getColumnTitles get no row here.
            for (int gi = 0, tLength = titleArray.length; gi < tLength; gi++) {
                BusinessNumberItem item = new BusinessNumberItem();
                if (gi == 0) {
                    addRouteRow(item, 6, titleArray[gi], null, routeInfo.getGrbm());

                } else if (gi == 1) {
                    addRouteRow(item, 6, titleArray[gi], null, routeInfo.getGrmc());
                }
            }
            // Passes a fresh, empty extra. With needA and needB both false, loadRouteRows binds no
            // port click or long-click handlers, so row actions come only from onItemLongClick2.
            IGResChangeQueryExtra iintent2 = new IGResChangeQueryExtra();
            loadRouteRows(routeInfo, iintent2, DeviceDetailsActivity.class, false, false);

        } catch (Exception exception) {
            exception.printStackTrace();
            showToast("光路详情加载失败");
        }
    }

    /**
     * 增加路由信息行
     */
    public void addRouteRow(BusinessNumberItem item, int type, String lineT, String lineU, String lineR) {
        // lineT becomes the title, lineU the seq and lineR the value. The row is appended to the
        // adapter at once, so the order of calls sets the order of rows.
        item.setType(type);
        item.setTitle(lineT);
        item.setSeq(lineU);
        item.setValue(lineR);
        addToAdapter(adapter, item);
    }

    /**
     * Request source priority: a "grbm" string extra wins and is sent with an empty GRID.
     * Otherwise the serializable extra supplies both code and id, as LightRouteListActivity sends
     * it. With neither, both are sent empty, and with no intent at all no form params are added.
     */
    @Override
    public void bindPresenter(PageLoader pageLoader) {
        String qy = getContexts().getAreaCode();

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String strGluCode = null;
        String strGluId = null;
        if (intent.getStringExtra("grbm") != null) {
            strGluCode = intent.getStringExtra("grbm");
            strGluId = "";

        } else if (intent.getSerializableExtra(IGResChangeQueryExtra.a) != null) {
            IGResChangeQueryExtra iitent = (IGResChangeQueryExtra) intent.getSerializableExtra(IGResChangeQueryExtra.a);
            strGluCode = iitent.gluCode;
            strGluId = iitent.gluId;

        } else {
            strGluCode = "";
            strGluId = "";

        }

        pageLoader.addFormParam("METHOD", "11");
        pageLoader.addFormParam("ACTION", "141");
        pageLoader.addFormParam("GRBM", strGluCode);
        pageLoader.addFormParam("GRID", strGluId);
        pageLoader.addFormParam("AREACODE", qy);

    }

    /**
     * Always adds a type 4 header row first, even when responseObject is null or has no routing
     * entries. It then adds one row per entry, or one row per pair of entries in paired mode; for
     * example, four paired entries yield rows from indices 0 and 2.
     */
    public void loadRouteRows(IResLightRouteResponseObject responseObject, IGResChangeQueryExtra iintent,
                       Class<?> nextClass, boolean needA, boolean needB) {

        // 显示标题
        BusinessNumberItem item = new BusinessNumberItem();
        item.setType(4);
        item.setTitle("序号");
        item.setHeader("路由详情");

        addToAdapter(adapter, item);  //补充标题1

        if (responseObject == null) return;

        // 显示端子、端口

        if (responseObject.getListglly() == null || responseObject.getListglly().size() < 1) return;
        List<IResGLLYObject> dgList = responseObject.getListglly();
        int length = dgList.size();
        // The last entry's xh, taken before any skipping; it is passed only to bindPortLongClicks.
        String maxseq = dgList.get(length - 1).getXh();
        // In paired mode, rDataObjectb is the partner entry at i + 1. It stays null when i is the
        // last index.
        boolean isDG = RouteDataUtil.isPairedList(dgList);

        for (int i = 0; i < length; i++) {
            item = new BusinessNumberItem();
            item.setType(getItemType());
            item.setClickFlag(needA);
            item.setLongClickFlag(needB);

            Log.d(className, CommonUtils.currentCodeLocation() + " setLongClickFlag "  + needB);

            IResGLLYObject rDataObject = dgList.get(i);
            IResGLLYObject rDataObjectb = null;
            if (isDG) {
                if (i + 1 < length) {
                    rDataObjectb = responseObject.getListglly().get(i + 1);
                }
            }

            // Entries with an empty xh are skipped. In paired mode the partner is skipped as well,
            // which keeps the following pairs aligned.
            if (TextUtils.isEmpty(rDataObject.getXh())) {
                if (isDG) i++;
                continue;
            }

            item.setLyid(rDataObject.getLyid());
            item.setSeq(rDataObject.getXh());
            item.setADevice(rDataObject.getAdsb());
            item.setZDevice(rDataObject.getZdsb());
            if (isDG) {
                // Example: A device "D1" with terminals "3" and "4" in the two entries gives the
                // value "D1(3,4)". The Z side builds the second value the same way.
                item.setValue(rDataObject.getAdsb() + "(" + rDataObject.getAddz() + "," + rDataObjectb.getAddz() + ")");
                item.setSecondValue(rDataObject.getZdsb() + "(" + rDataObject.getZddz() + "," + rDataObjectb.getZddz() + ")");
                // Steps past the partner; together with the loop's own i++ this moves to the next
                // pair.
                i++;
            } else {
                item.setValue(rDataObject.getAdsb() + "(" + rDataObject.getAddz() + ")");
                item.setSecondValue(rDataObject.getZdsb() + "(" + rDataObject.getZddz() + ")");
            }

            // Handlers are attached only when the caller asks for them; onDataLoaded passes false
            // for both flags.
            if (needA)
                bindPortClicks(nextClass, item, iintent, rDataObject, rDataObjectb, isDG);

            if (needB)
                bindPortLongClicks(nextClass, item, iintent, rDataObject, rDataObjectb, isDG, maxseq);


            addToAdapter(adapter, item);


        }

    }

    /**
     * Sends the given extra under IGResChangeQueryExtra.a to whichever activity class the caller
     * passes.
     */
    public void openDetailActivity(IGResChangeQueryExtra iintent, Class<?> nextClass) {
        Intent intent = new Intent(this, nextClass);
        intent.putExtra(IGResChangeQueryExtra.a, iintent);
        startActivity(intent);
    }

    /**
     * Both listeners write devCode and a dgflag of "1" into the same extra object passed in. The
     * extra therefore carries the device of whichever end was tapped last: adsb for the A end,
     * zdsb for the Z end.
     */
    public void bindPortClicks(Class<?> nextClass, BusinessNumberItem item, IGResChangeQueryExtra iintent, IResGLLYObject rDataObject, IResGLLYObject rDataObjectb, boolean isDG) {
        item.setaPortClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iintent.devCode = rDataObject.getAdsb();
                iintent.dgflag = "1";
                openDetailActivity(iintent, nextClass);
            }
        });

        item.setbPortClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iintent.devCode = rDataObject.getZdsb();
                iintent.dgflag = "1";
                openDetailActivity(iintent, nextClass);

            }
        });
    }

    /**
     * A long press on either end opens showTagDialog for that end's port id, with linkid and grbm
     * read from routeInfo at press time.
     */
    public void bindPortLongClicks(Class<?> nextClass, BusinessNumberItem item, IGResChangeQueryExtra iintent, IResGLLYObject rDataObject, IResGLLYObject rDataObjectb, boolean isDG, String maxseq) {
        item.setaPortLongClick(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                showTagDialog(routeInfo.linkid,routeInfo.getGrbm(),rDataObject.getA_port_id());
                return true;

            }
        });

        item.setbPortLongClick(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showTagDialog(routeInfo.linkid,routeInfo.grbm,rDataObject.getZ_port_id());
                return true;

            }
        });
    }

    /**
     * Shows a two-entry menu dispatched by position: 0 queries and 1 updates the tag identified by
     * tagid, through the static starters of QueryTagActivity and UpdateTagActivity.
     */
    public final void showTagDialog(String linkid,String grbm,String tagid) {
        final DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = true;
        options.items = new LinkedList();
        options.items.add("查询预制标签");
        options.items.add("更新预制标签");

        options.adapter = new ArrayAdapter<>(LightRouteDetailsActivity.this, R.layout.dialog_list_item, R.id.mxx_dialog_list_item_textview, options.items);

        DialogFactoryUtil.showOptionsDialog(LightRouteDetailsActivity.this, options, new DialogFactoryUtil.ItemSelectListener() {
            @Override
            public void onItemSelected(int i) {

                switch (i) {
                    case 0: {
                        QueryTagActivity.startWithDzId(LightRouteDetailsActivity.this,linkid,grbm,tagid);
                    }
                    break;
                    case 1: {
                        UpdateTagActivity.openWithDzId(LightRouteDetailsActivity.this,linkid,grbm,tagid);
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Of these four titles, onDataLoaded uses only the first two. The same two strings are the
     * titles onItemLongClick2 checks for the code and name menus.
     */
    public String[] getColumnTitles() {
        return new String[]{"光路编码", "光路名称", "本光路参考损耗", "全程光路参考损耗"};
    }

    /**
     * The type given to every routing row; onItemLongClick2 checks for this value to show the
     * device menu.
     */
    public int getItemType() {
        return 5;
    }


}
