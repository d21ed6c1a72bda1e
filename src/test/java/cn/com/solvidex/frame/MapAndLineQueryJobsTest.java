package cn.com.solvidex.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.model.LatLng;
import com.dothantech.lpapi.LPAPI;
import com.dradatro.common.scan.impl.ScanCodeActivity;
import com.dravitor.itprinter.iTPrinter;
import com.dravitor.spprinter.SPPrinter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.com.ixvodor.extapi.universal.WwPrintUtils;
import cn.com.solvidex.frame.impl.module.addresource.AddFgdzActivity;
import cn.com.solvidex.frame.impl.module.home.HomeActivity;
import cn.com.solvidex.frame.impl.module.map.AroundSearchActivity;
import cn.com.solvidex.frame.impl.module.map.AroundSearchItem;
import cn.com.solvidex.frame.impl.module.map.LocateResourceActivity;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.impl.module.room.RoomDisplayActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.BusinessNumberActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.DeviceDetailsActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.EntityQueryActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.FGDZListActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.FactoryInfoActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.GridDeviceListActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.GridInfoActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.GridListActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.GridManageActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.LightRouteDetailsActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.LightRouteListActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.LineQueryActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.LocalListActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.LocalQueryActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.NumberDetailsActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.PortListActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.PortYWDetailsActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.QueryTagActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.SpeedInfoActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.SubLightRouteActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.UpdateTagActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.ZGdetailActivity;
import cn.com.solvidex.frame.module.base.MyApplication;
import cn.com.solvidex.frame.module.device.SpecialDevDetailsActivity;
import standin.printer.P51Printer;
import standin.printer.ShadowPrinterBluetoothDevice;
import standin.printer.StandInPrinter;
import stubserver.StubServer;
import unnamed.CoordinateConverter;
import unnamed.NodeData;
import unnamed.TreeNode;

/**
 * Jobs J20-J31: map and location, and the iRes line query, each from login through the app's own
 * screens against the stand-in server. The phone's position is handed to the app's own AMap
 * listeners as the location SDK would; the AMap map view exists without rendering, so a marker tap
 * goes to the screen's own marker listener.
 */
public class MapAndLineQueryJobsTest extends AppTest {

    /** The phone's position fix, handed to the app's own AMap listener as the location SDK would (GCJ-02). */
    static void locateAt(double wgsLatitude, double wgsLongitude) {
        MyApplication.getInstance().getAppManager().locationListener.onLocationChanged(fix(wgsLatitude, wgsLongitude));
    }

    /** A fix as the AMap location SDK reports it (GCJ-02) for a point given in WGS-84. */
    static AMapLocation fix(double wgsLatitude, double wgsLongitude) {
        LatLng gcj = CoordinateConverter.toGcj02(wgsLongitude, wgsLatitude);
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(gcj.latitude);
        location.setLongitude(gcj.longitude);
        location.setProvince("浙江省");
        location.setCity("杭州市");
        location.setDistrict("西湖区");
        location.setStreet("文三路");
        return location;
    }

    /** Taps the screen's scan button and hands back the label the scanner read. */
    static void scan(Activity activity, String label) {
        click(activity, R.id.scan_btn);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ScanCodeActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("data", label));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the home screen's top-right menu and taps the entry of that name. */
    static <T extends Activity> T topRight(HomeActivity home, String name, Class<T> type) {
        click(home, R.id.popup_menu_btn);
        clickPopupText(home, name);
        return next(home, type);
    }

    /** Taps the entry of that text in the pop-up window (drop-down list, top-right menu) now showing. */
    static void clickPopupText(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf(
                (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windows.getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View root = views.get(i);
            if (root == activity.getWindow().getDecorView()) {
                continue;
            }
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            View found = findText(root, text);
            if (found != null) {
                while (!found.isClickable() && found.getParent() instanceof View) {
                    found = (View) found.getParent();
                }
                found.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no pop-up entry " + text);
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the entry of that text in the options dialog now showing. */
    static void chooseOption(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        ListView list = findList(dialog.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no option " + text);
    }

    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the confirm button of the message dialog shown last. */
    static void confirmDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the dialog shown last holds. */
    static String dialogText() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView(), new StringBuilder()).toString();
    }

    /** What each row of the list shows: the texts of its views joined by "|", one row a line. */
    static String shown(AdapterView<?> list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.append(texts(row, new StringBuilder())).append('\n');
        }
        return rows.toString();
    }

    static int rowOf(AdapterView<?> list, String text) {
        String[] rows = shown(list).split("\n");
        for (int i = 0; i < rows.length; i++) {
            if (rows[i].contains(text)) {
                return i;
            }
        }
        fail("no row " + text + " in\n" + shown(list));
        return -1;
    }

    /** Taps the first row of the list that shows that text. */
    static void tapRow(AdapterView<?> list, String text) {
        int i = rowOf(list, text);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses the first row of the list that shows that text. */
    static void pressRow(AdapterView<?> list, String text) {
        int i = rowOf(list, text);
        list.getOnItemLongClickListener().onItemLongClick(list, null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static LineQueryActivity lineQuery() {
        return openTile(login("zhangsan", "Zs@123456"), "爱资源查询", LineQueryActivity.class);
    }

    /** Types into the line query's input row and taps that row's query button. */
    static void query(LineQueryActivity query, int rowId, String text) {
        ViewGroup row = query.findViewById(rowId);
        ((TextView) row.getChildAt(0)).setText(text);
        row.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static LightRouteDetailsActivity openRoute() {
        LineQueryActivity query = lineQuery();
        query(query, R.id.local_query_row_3, "GL-7701");
        LightRouteListActivity list = next(query, LightRouteListActivity.class);
        await(() -> list.adapter.getCount() > 0);
        tapRow(list.listView, "GL-7701");
        LightRouteDetailsActivity route = next(list, LightRouteDetailsActivity.class);
        await(() -> route.adapter.getCount() > 3);
        return route;
    }

    static DeviceDetailsActivity openDevice(String code) {
        LineQueryActivity query = lineQuery();
        query(query, R.id.local_query_row_4, code);
        DeviceDetailsActivity device = next(query, DeviceDetailsActivity.class);
        await(() -> device.adapter.getCount() > 3);
        return device;
    }

    static String drawn(LPAPI.Job job) {
        StringBuilder items = new StringBuilder();
        for (LPAPI.Item item : job.items) {
            items.append(item).append('\n');
        }
        return items.toString();
    }

    /** J20: shaking out the cross boxes around me lists them nearest first, each at its distance from me; a row opens the box; broadband services around are of that kind only. */
    @Test
    public void j20_aroundSearchListsBoxesNearMe() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        locateAt(30.2751, 120.1561);
        AroundSearchActivity around = topRight(home, "摇一摇", AroundSearchActivity.class);
        click(around, R.id.dropDownMenu);
        clickPopupText(around, "光交接箱");
        click(around, R.id.btn_around_500);
        click(around, R.id.btn_around_search);
        await(() -> around.resultAdapter.getCount() == 2);
        AroundSearchItem nearest = (AroundSearchItem) around.resultAdapter.getItem(0);
        assertEquals("古荡光交接箱01", nearest.getName());
        assertEquals(147, nearest.getDistance(), 2);
        assertEquals("(2)", around.resultCountText.getText().toString());

        around.resultListView.performItemClick(null, 1, 1);
        DeviceDetailsActivity box = next(around, DeviceDetailsActivity.class);
        assertNotNull(box);

        click(around, R.id.btn_around_selectAll);
        assertEquals("2", around.selectedCountButton.getText().toString());
        click(around, R.id.btn_around_showOnMap);
        MapActivity map = next(around, MapActivity.class);
        assertEquals(2, map.markers.size());

        // broadband services around: the phone service nearer by is not of that kind
        click(around, R.id.dropDownMenu);
        clickPopupText(around, "宽带业务");
        click(around, R.id.btn_around_500);
        click(around, R.id.btn_around_search);
        await(() -> around.resultAdapter.getCount() == 1);
        assertEquals("057187650001", ((AroundSearchItem) around.resultAdapter.getItem(0)).getAccesscode());

        // cover addresses around, by their distance: 101号 and 101号A座 here, 102号, 103号
        click(around, R.id.dropDownMenu);
        clickPopupText(around, "覆盖地址");
        click(around, R.id.btn_around_search);
        await(() -> around.resultAdapter.getCount() == 4);
        AroundSearchItem cover = (AroundSearchItem) around.resultAdapter.getItem(2);
        assertEquals("杭州市西湖区文三路102号(JX-001)", cover.full_name);
        assertEquals(147, cover.getDistance(), 4);
    }

    /**
     * J21: 定位与地图 shows the rooms around my position as markers; a marker shows the room, offers
     * navigation and opens the room.
     */
    @Test
    public void j21_showResourcesOnMap() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        MapActivity map = openTile(home, "定位与地图", MapActivity.class);
        map.onLocationChanged(fix(30.2751, 120.1561));
        map.menuButton.performClick();
        chooseOption("资源展示");
        LocateResourceActivity locate = next(map, LocateResourceActivity.class);
        click(locate, R.id.locate_resource_drop_down);
        clickPopupText(locate, "机房");
        type(locate, R.id.range_et, "300");
        click(locate, R.id.search_btn);
        MapActivity shown = next(locate, MapActivity.class);
        assertEquals(3, shown.markers.size());

        shown.onMarkerClick(shown.markers.get(1));
        assertEquals("JF-002", shown.titleView.getText().toString());
        assertEquals("杭州市西湖区文三路102号", shown.subtitleView.getText().toString());
        // no AMap or Baidu map app on this host: the user is told to navigate another way
        shown.navigateButton.performClick();
        assertTrue(dialogText(), dialogText().contains("没有查询到第三方地图"));
        shown.detailButton.performClick();
        RoomDisplayActivity room = next(shown, RoomDisplayActivity.class);
        assertNotNull(room);
    }

    /**
     * J22: the position the tracker keeps from its location callbacks goes with the log of a
     * special-device label scanned from home.
     */
    @Test
    public void j22_trackedPositionReportedWithSpecialDeviceScan() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        locateAt(30.2761, 120.1571);
        int before = StubServer.records("scan_logs").size();
        scan(home, "ID:8100001;SPEC_ID:1000000001");
        next(home, SpecialDevDetailsActivity.class);
        // the device's own log among the new ones (the scan itself is logged too)
        await(() -> StubServer.records("scan_logs").stream().skip(before).anyMatch(r -> "8100001".equals(r.get("dev_id"))));
        Map<String, Object> log = StubServer.records("scan_logs").stream().skip(before)
                .filter(r -> "8100001".equals(r.get("dev_id"))).findFirst().get();
        assertEquals(30.2761, Double.parseDouble(String.valueOf(log.get("latitude"))), 0.0001);
        assertEquals(120.1571, Double.parseDouble(String.valueOf(log.get("longitude"))), 0.0001);
    }

    /** J23: a number and an account each lead to the line's details from the server. */
    @Test
    public void j23_queryLineByNumberAndAccount() {
        LineQueryActivity query = lineQuery();
        query(query, R.id.local_query_row_1, "057187650001");
        NumberDetailsActivity byNumber = next(query, NumberDetailsActivity.class);
        await(() -> byNumber.adapter.getCount() > 0);
        String shown = shown(byNumber.listView);
        assertTrue(shown, shown.contains("GF-WS/0101(文三路120号光分纤箱)|3"));
        assertTrue(shown, shown.contains("杭州市西湖区天目山路168号2单元701"));

        query(query, R.id.local_query_row_2, "kd87650001");
        NumberDetailsActivity byAccount = next(query, NumberDetailsActivity.class);
        await(() -> byAccount.adapter.getCount() > 0);
        shown = shown(byAccount.listView);
        assertTrue(shown, shown.contains("ZTEGC0A1B2C3"));

        query(query, R.id.local_query_row_1, "0571-003"); // its main route, not its own code
        NumberDetailsActivity onRoute = next(query, NumberDetailsActivity.class);
        await(() -> shown(onRoute.listView).contains("GL-003(EPON)(0/1/2)"));
        tapRow(onRoute.listView, "子光路编码"); // its route row opens that route
        LightRouteDetailsActivity route = next(onRoute, LightRouteDetailsActivity.class);
        await(() -> shown(route.listView).contains("西溪-留下光路01"));

        query(query, R.id.local_query_row_1, "0571-002"); // it ends on a terminal of its own, not 0571-001's
        NumberDetailsActivity ownPort = next(query, NumberDetailsActivity.class);
        await(() -> shown(ownPort.listView).contains("SB-001(文三路OBD01)|2"));
    }

    /** J24: a service number shows its speed, VLANs and account password, and its SN the ONU's factory data. */
    @Test
    public void j24_serviceNumberSpeedPasswordAndFactory() {
        LineQueryActivity query = lineQuery();
        query(query, R.id.local_query_row_1, "057187650001");
        NumberDetailsActivity details = next(query, NumberDetailsActivity.class);
        await(() -> details.adapter.getCount() > 0);

        tapRow(details.listView, "057187650001");
        SpeedInfoActivity speed = next(details, SpeedInfoActivity.class);
        await(() -> speed.adapter.getCount() > 0);
        String shown = shown(speed.listView);
        assertTrue(shown, shown.contains("kd87650001") && shown.contains("300M") && shown.contains("1201"));
        speed.queryPasswordButton.performClick();
        await(() -> dialogText().contains("Kd@650001"));

        tapRow(details.listView, "ZTEGC0A1B2C3");
        FactoryInfoActivity factory = next(details, FactoryInfoActivity.class);
        await(() -> factory.adapter.getCount() > 0);
        shown = shown(factory.listView);
        assertTrue(shown, shown.contains("中兴") && shown.contains("ZXHN F663N"));
    }

    /** J25: an optical route code lists the route; its details show the route, its sub-routes and its numbers. */
    @Test
    public void j25_opticalRouteSubRoutesAndNumbers() {
        LightRouteDetailsActivity route = openRoute();
        String shown = shown(route.listView);
        assertTrue(shown, shown.contains("文三路光交-天目山路光分光路") && shown.contains("GF-WS/0101(3)"));

        route.subRouteButton.performClick();
        SubLightRouteActivity sub = next(route, SubLightRouteActivity.class);
        await(() -> sub.adapter.getCount() > 0);
        assertTrue(shown(sub.listView), shown(sub.listView).contains("GL-7701-01"));

        route.businessButton.performClick();
        BusinessNumberActivity numbers = next(route, BusinessNumberActivity.class);
        await(() -> numbers.adapter.getCount() > 0);
        assertTrue(shown(numbers.listView), shown(numbers.listView).contains("057187650001"));
    }

    /** J26: an unknown entity code finds nothing; a known one shows the device, its occupied ports list, and a port shows the service on it; a cabinet's second trunk row opens its own line. */
    @Test
    public void j26_deviceDetailsPortsAndPortService() {
        LineQueryActivity query = lineQuery();
        query(query, R.id.local_query_row_4, "XYZ-000");
        next(query, DeviceDetailsActivity.class);
        await(() -> dialogText().contains("未查询到相关数据"));
        query(query, R.id.local_query_row_4, "WS-JJX-01");
        DeviceDetailsActivity cabinet = next(query, DeviceDetailsActivity.class);
        await(() -> cabinet.adapter.getCount() > 3);
        String shown = shown(cabinet.listView);
        assertTrue(shown, shown.contains("文三路交接箱01") && shown.contains("杭州市西湖区文三路105号"));

        tapRow(cabinet.listView, "占用端子数");
        PortListActivity ports = next(cabinet, PortListActivity.class);
        await(() -> ports.adapter.getCount() > 0);
        assertEquals(1, ports.adapter.getCount());
        ports.gridView.performItemClick(null, 0, 0);
        PortYWDetailsActivity service = next(ports, PortYWDetailsActivity.class);
        await(() -> service.adapter.getCount() > 0);
        shown = shown(service.listView);
        assertTrue(shown, shown.contains("杭州市西湖区文一路88号3幢501"));

        tapRow(cabinet.listView, "2列");
        ZGdetailActivity trunk = next(cabinet, ZGdetailActivity.class);
        await(() -> !trunk.dzList.isEmpty());
        assertEquals("5-8", trunk.tvDzRange.getText().toString());

        query(query, R.id.local_query_row_4, "SB-002"); // its uplink is the route that passes it
        DeviceDetailsActivity box = next(query, DeviceDetailsActivity.class);
        await(() -> shown(box.listView).contains("HZF0001(0/1/2)"));
        tapRow(box.listView, "占用端子数"); // its 1-1-3 carries HZF0001 and no number: the port opens its route
        PortListActivity boxPorts = next(box, PortListActivity.class);
        await(() -> boxPorts.adapter.getCount() > 1);
        boxPorts.gridView.performItemClick(null, 1, 1);
        LightRouteDetailsActivity route = next(next(boxPorts, PortYWDetailsActivity.class), LightRouteDetailsActivity.class);
        await(() -> shown(route.listView).contains("SB-002(1-1-3)"));

        query(query, R.id.local_query_row_4, "WE2L-3302/GF02"); // its one port carries GL-3300-3, its OBD's uplink
        DeviceDetailsActivity gf = next(query, DeviceDetailsActivity.class);
        await(() -> shown(gf.listView).contains("GL-3300-3"));
        tapRow(gf.listView, "占用端子数");
        PortListActivity gfPorts = next(gf, PortListActivity.class);
        await(() -> gfPorts.adapter.getCount() > 0);
        gfPorts.gridView.performItemClick(null, 0, 0);
        LightRouteDetailsActivity gfRoute = next(next(gfPorts, PortYWDetailsActivity.class), LightRouteDetailsActivity.class);
        await(() -> shown(gfRoute.listView).contains("WE2L-ODF3302/OBD0001(3)"));
        tapRow(gf.listView, "WE2L-3302/GF02/OBD0001"); // its OBD names the box it is in
        DeviceDetailsActivity gfObd = next(gf, DeviceDetailsActivity.class);
        await(() -> shown(gfObd.listView).contains("所属设施编码|WE2L-3302/GF02|"));
    }

    /** J27: 查一查 finds outside-plant facilities by part of their code and opens the one chosen. */
    @Test
    public void j27_entityQueryByCode() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        EntityQueryActivity query = topRight(home, "查一查", EntityQueryActivity.class);
        click(query, R.id.mBsDowm);
        clickPopupText(query, "光分纤箱");
        type(query, R.id.device_code_input, "gf-ws");
        click(query, R.id.search_btn);
        await(() -> query.mQueryResponseModels.size() > 0);
        assertTrue(shown(query.mListView), shown(query.mListView).contains("GF-WS/0101"));

        tapRow(query.mListView, "GF-WS/0101");
        DeviceDetailsActivity device = next(query, DeviceDetailsActivity.class);
        await(() -> device.adapter.getCount() > 3);
        assertTrue(shown(device.listView), shown(device.listView).contains("文三路120号光分纤箱"));
    }

    /**
     * J28: a unit's code lists the unit, a grid's code the grids; a grid opens in the grid tree
     * under its branch (支局), and shows its attributes and the devices in it.
     */
    @Test
    public void j28_gridTreeUnitsAndDevices() {
        LineQueryActivity query = lineQuery();
        query(query, R.id.local_query_row_5, "dy-ws01");
        GridListActivity grids = next(query, GridListActivity.class);
        await(() -> grids.adapter.getCount() > 1);
        query(query, R.id.local_query_row_5, "wg-00"); // the grids the number pages name
        GridListActivity byCode = next(query, GridListActivity.class);
        await(() -> byCode.adapter.getCount() == 4);
        tapRow(byCode.listView, "WG-001");
        GridManageActivity tree = next(byCode, GridManageActivity.class);
        await(() -> !tree.targetPending && tree.treeAdapter.findPositionById("1") >= 0);
        TreeNode grid = tree.treeAdapter.getNode(tree.treeAdapter.findPositionById("1"));
        assertEquals(4, grid.getLevel());
        assertEquals("文三支局", ((NodeData) grid.getParent().getContent()).name);

        tree.onNodeLongClick(grid);
        chooseOption("查看网格属性");
        GridInfoActivity info = next(tree, GridInfoActivity.class);
        await(() -> info.adapter.getCount() > 0);
        assertTrue(shown(info.listView), shown(info.listView).contains("86000"));

        tree.onNodeLongClick(grid);
        chooseOption("查看网格关联设备");
        GridDeviceListActivity devices = next(tree, GridDeviceListActivity.class);
        devices.viewPager.setCurrentItem(1); // its OBDs
        await(() -> devices.obdLayout.items.size() > 0);
        assertTrue(shown(devices.obdLayout.listView), shown(devices.obdLayout.listView).contains("SB-001"));
    }

    /** J28: a branch name that is not found leaves no walk pending, so a row expanded by hand then only shows its children. */
    @Test
    public void j28_unknownBranchNameThenExpandByHand() {
        LineQueryActivity query = lineQuery();
        click(query, R.id.icon_grid_manage);
        GridManageActivity tree = next(query, GridManageActivity.class);
        await(() -> tree.treeAdapter != null && tree.treeAdapter.findPositionById("7715") >= 0);
        tree.nameInput.setText("文三分局");
        tree.nameSearchButton.performClick();
        await(() -> "未查到数据".equals(ShadowToast.getTextOfLatestToast()));

        int district = tree.treeAdapter.findPositionById("7715");
        tree.onClickExpand(district + 1, tree.treeAdapter.getNode(district));
        await(() -> tree.treeAdapter.findPositionById("7711") >= 0);
        assertTrue(!tree.targetPending);
    }

    /** J29: a pre-made label scanned onto an optical route is listed with the route and can be replaced. */
    @Test
    public void j29_preMadeLabelsQueryAndUpdate() {
        LightRouteDetailsActivity route = openRoute();
        pressRow(route.listView, "光路编码");
        chooseOption("更新预制标签");
        UpdateTagActivity update = next(route, UpdateTagActivity.class);
        scan(update, "YZ5710770100001");
        click(update, R.id.submit_btn);
        await(() -> dialogText().contains("扫描提交成功"));
        Map<String, Object> stored = StubServer.records("labels").get(StubServer.records("labels").size() - 1);
        assertEquals("YZ5710770100001", stored.get("tag"));
        assertEquals("GL-7701", stored.get("glu_code"));

        pressRow(route.listView, "光路编码");
        chooseOption("查询预制标签");
        QueryTagActivity tags = next(route, QueryTagActivity.class);
        await(() -> tags.adapter.getCount() > 1);
        pressRow(tags.listView, "YZ5710770100001");
        chooseOption("替换");
        Intent replacing = shadowOf(tags).getNextStartedActivityForResult().intent;
        UpdateTagActivity replace = Robolectric.buildActivity(UpdateTagActivity.class, replacing).setup().get();
        type(replace, R.id.tag_input, "YZ5710770100002");
        click(replace, R.id.submit_btn);
        await(() -> dialogText().contains("替换成功"));
        confirmDialog();
        assertTrue(replace.isFinishing());
        shadowOf(tags).receiveResult(replacing, shadowOf(replace).getResultCode(), shadowOf(replace).getResultIntent());
        await(() -> shown(tags.listView).contains("YZ5710770100002"));
        assertTrue(shown(tags.listView), !shown(tags.listView).contains("YZ5710770100001"));
    }

    /**
     * J30: a device's label goes from its menu to the paired 舜普 printer, an optical route's label
     * to the paired 理念 printer (code, old code, A and Z end) and, whole across a P51's 72 mm head, to
     * the paired 品胜 one, again a few seconds later; each carries the QR code the scan screens read back.
     */
    @Test
    @Config(shadows = ShadowPrinterBluetoothDevice.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j30_printLabelsOverBluetooth() throws Exception {
        StandInPrinter.pair("SP10C-7702", "00:11:22:33:77:02", bytes -> null);
        StandInPrinter.pair("iT-160-7701", "00:11:22:33:77:01", bytes -> null);
        DeviceDetailsActivity device = openDevice("GF-WS/0101");
        pressRow(device.listView, "设备编码");
        chooseOption("舜普标签打印");
        await(() -> "打印成功".equals(ShadowToast.getTextOfLatestToast()));
        LPAPI.Job job = SPPrinter.api.printedJobs.get(SPPrinter.api.printedJobs.size() - 1);
        assertEquals("SP10C-7702", job.printer);
        String drawn = drawn(job);
        assertTrue(drawn, drawn.contains("draw2DQRCode[ID:7702;SPEC_ID:1020200003;"));
        assertTrue(drawn, drawn.contains("文三路120号光分纤箱") && drawn.contains("文三路局站"));

        pressRow(openDevice("SS-003").listView, "设备编码"); // a 光交 kept in facilities offers a device's printers
        chooseOption("品胜标签打印");
        await(() -> dialogText().contains("品胜打印机"));

        LightRouteDetailsActivity route = openRoute();
        pressRow(route.listView, "光路编码");
        chooseOption("理念光路标签打印");
        await(() -> iTPrinter.api != null && !iTPrinter.api.printedJobs.isEmpty());
        job = iTPrinter.api.printedJobs.get(iTPrinter.api.printedJobs.size() - 1);
        assertEquals("iT-160-7701", job.printer);
        drawn = drawn(job);
        assertTrue(drawn, drawn.contains("draw2DQRCode[ID:7701;") && drawn.contains("GL-7701")
                && drawn.contains("F-WS-0701") && drawn.contains("文三路机房ODF01\n文三路120号光分纤箱"));

        P51Printer p51 = new P51Printer();
        StandInPrinter printer = StandInPrinter.pair("P51-7701", "00:11:22:33:77:51", p51);
        pressRow(route.listView, "光路编码");
        chooseOption("品胜光路标签打印");
        await(() -> p51.printedPages == 1);
        assertEquals("ID:7701;SPEC_ID:;", p51.page.decodeQrCode());
        Thread.sleep(3000); // a second label a few heartbeats later
        pressRow(route.listView, "光路编码");
        chooseOption("品胜光路标签打印");
        await(() -> p51.printedPages == 2);
        assertEquals("ID:7701;SPEC_ID:;", p51.page.decodeQrCode());
        assertEquals(1, printer.connections); // one kept connection: a closed one's last heartbeat check could refuse the next label
        WwPrintUtils.getInstance(null).closeConnection(); // the app keeps it open; later tests start without it
    }

    /**
     * J31: adding a cover address to a device, the first first-level address is preselected by its
     * id, and the local direction is looked up by code and the one picked fills the form.
     */
    @Test
    public void j31_localDirectionQueryFillsCoverAddress() {
        DeviceDetailsActivity device = openDevice("GF-WS/0101");
        pressRow(device.listView, "设备编码");
        chooseOption("资源覆盖管理");
        FGDZListActivity covers = next(device, FGDZListActivity.class);
        covers.addButton.performClick();
        AddFgdzActivity form = next(covers, AddFgdzActivity.class);
        await(() -> form.addressId != null);
        assertEquals("330000", form.addressId); // the first first-level address, by its id, sent as address_id
        form.onLocalQueryBtnClick();
        LocalQueryActivity local = next(form, LocalQueryActivity.class);
        ((TextView) ((ViewGroup) local.findViewById(R.id.row_1)).getChildAt(1)).setText("jx-ws");
        click(local, R.id.btnSubmitAdd);
        LocalListActivity directions = next(local, LocalListActivity.class);
        await(() -> directions.records.size() > 0);
        assertTrue(shown(directions.listView), shown(directions.listView).contains("文三支局-天目山路局向"));

        tapRow(directions.listView, "JX-WS-01");
        Intent back = shadowOf(directions).getNextStartedActivity();
        assertEquals(AddFgdzActivity.class.getName(), back.getComponent().getClassName());
        form.onNewIntent(back);
        String shown = shown(form.listView);
        assertTrue(shown, shown.contains("JX-WS-01") && shown.contains("文三支局-天目山路局向"));
    }

    /** Line query rules: an empty field asks for input and opens nothing; an unknown number shows the server's answer. */
    @Test
    public void lineQueryEmptyInputAndUnknownNumber() {
        LineQueryActivity query = lineQuery();
        query(query, R.id.local_query_row_1, "  ");
        assertEquals("请输入", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(query).getNextStartedActivity());

        query(query, R.id.local_query_row_1, "057100000000");
        NumberDetailsActivity details = next(query, NumberDetailsActivity.class);
        await(() -> dialogText().contains("未查询到相关数据"));
        confirmDialog();
        assertTrue(details.isFinishing());
    }

    /** J23: a number's ONU and PON plane rows each show their own platform domain. */
    @Test
    public void j23_numberShowsOnuAndPonPlanes() {
        LineQueryActivity query = lineQuery();
        query(query, R.id.local_query_row_1, "0571-001");
        NumberDetailsActivity details = next(query, NumberDetailsActivity.class);
        await(() -> details.adapter.getCount() > 0);
        String shown = shown(details.listView);
        assertTrue(shown, shown.contains("ONU平面属性|1") && shown.contains("PON平面属性|2"));
    }

    /** J27: a code search after a shake around-search finds the code, not what the shake's filters leave. */
    @Test
    public void j27_codeSearchAfterShakeSearch() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        locateAt(30.2751, 120.1561);
        EntityQueryActivity query = topRight(home, "查一查", EntityQueryActivity.class);
        query.queryAroundDevices(); // what a shake runs
        await(() -> shown(query.mListView).contains("SB-001"));
        click(query, R.id.mBsDowm);
        clickPopupText(query, "光分纤箱");
        type(query, R.id.device_code_input, "gf-ws");
        click(query, R.id.search_btn);
        await(() -> !query.mHttpRequest.isLoading());
        assertTrue(shown(query.mListView), shown(query.mListView).contains("GF-WS/0101"));
    }
}
