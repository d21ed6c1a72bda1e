/*
 * Drives the optical-resource query and change, terminal-inspection and ODF screens end to end
 * under Robolectric against StubServer's seeded records, checking both what each screen shows and
 * what StubServer stored. Each test logs in through AppTest, opens a home tile, then walks from
 * screen to screen with next(), using await() to wait for list adapters to fill, because their
 * data arrives through background requests. Interaction goes through the static helpers at the
 * bottom: tapRow and longPressRow for list screens, chooseOption for option dialogs, pickDropDown
 * for BootstrapDropDown popups, dialogShows and findText for reading dialogs, and record() for
 * reading StubServer collections by id. Most helpers idle the main looper after acting, so the
 * screen has reacted before the next step reads it.
 */
package cn.com.solvidex.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.dradatro.common.photo_show.PhotoGridShowActivity;

import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.response.IResGLLYObject;
import cn.com.solvidex.frame.gres.impl.module.changeres.GResChangeResActivity;
import cn.com.solvidex.frame.gres.impl.module.changeres.GResChangeResDeviceDetailsActivity;
import cn.com.solvidex.frame.gres.impl.module.changeres.GResChangeResGluDetailActivity;
import cn.com.solvidex.frame.gres.impl.module.changeres.GResChangeResPortListActivity;
import cn.com.solvidex.frame.gres.impl.module.query.GResChengduanxianxuActivity;
import cn.com.solvidex.frame.gres.impl.module.query.GResDlanDetailActivity;
import cn.com.solvidex.frame.gres.impl.module.query.GResDlanListActivity;
import cn.com.solvidex.frame.gres.impl.module.query.GResDluDetailActivity;
import cn.com.solvidex.frame.gres.impl.module.query.GResGluDetailActivity;
import cn.com.solvidex.frame.gres.impl.module.query.GResGluListActivity;
import cn.com.solvidex.frame.gres.impl.module.query.GResEntityQueryActivity;
import cn.com.solvidex.frame.gres.impl.module.query.GResGlanDetailActivity;
import cn.com.solvidex.frame.gres.impl.module.query.GResGlanNavGluDetailsActivity;
import cn.com.solvidex.frame.gres.impl.module.query.GResGlanNavGluListActivity;
import cn.com.solvidex.frame.gres.impl.module.query.GResGlanNavigationActivity;
import cn.com.solvidex.frame.gres.impl.module.query.GResMarkStartingActivity;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.impl.module.map.MapMarkObject;
import cn.com.solvidex.frame.impl.module.map.MapPolyLineObject;
import cn.com.solvidex.frame.impl.module.map.MapStringObject;
import cn.com.solvidex.frame.gres.impl.module.query.GResGlanListActivity;
import cn.com.solvidex.frame.gres.impl.module.query.GResGlanduanManageActivity;
import cn.com.solvidex.frame.gres.impl.module.query.GResGluListByGlanDuanActivity;
import cn.com.solvidex.frame.gres.impl.module.query.GResQueryActivity;
import cn.com.solvidex.frame.impl.module.home.HomeActivity;
import cn.com.solvidex.frame.impl.module.odf.OdfDisplayActivity;
import cn.com.solvidex.frame.impl.module.odf.OdfHistoryGlDetails;
import cn.com.solvidex.frame.impl.module.odf.OdfListActivity;
import cn.com.solvidex.frame.impl.module.odf.OdfPortImageActivity;
import cn.com.solvidex.frame.impl.module.odf.OdfQueryActivity;
import cn.com.solvidex.frame.impl.module.odf.OdmPortDetailActivity;
import cn.com.solvidex.frame.impl.module.odf.OdmPortListActivity;
import cn.com.solvidex.frame.ui.activities.ImageUploadActivity;
import cn.com.solvidex.frame.impl.module.port.AddLinkActivity;
import cn.com.solvidex.frame.impl.module.port.AddLinkSelectActivity;
import cn.com.solvidex.frame.impl.module.portInspection.GInspectionQueryActivity;
import cn.com.solvidex.frame.impl.module.portInspection.InspectionCdtDzGridActivity;
import cn.com.solvidex.frame.impl.module.portInspection.InspectionDetailActivity;
import cn.com.solvidex.frame.impl.module.portInspection.InspectionDevListActivity;
import cn.com.solvidex.frame.impl.module.portInspection.InspectionGluCheckActivity;
import cn.com.solvidex.frame.impl.module.portInspection.InspectionGluCheckDzDetailActivity;
import cn.com.solvidex.frame.impl.module.portInspection.InspectionMyTaskListActivity;
import cn.com.solvidex.frame.impl.module.portInspection.InspectionQueryActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.DeviceDetailsActivity;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.module.base.IResCustomInfoActivity;
import stubserver.StubServer;
import unnamed.BusinessNumberItem;
import unnamed.ResListItemObject;

/** Jobs J42-J53: optical resources (gRes) query and change, terminal inspection, ODF. */
public class GResAndInspectionJobsTest extends AppTest {

    /** J42: cable query -> cable list -> each cable's own detail (定位 draws it between its devices; a support facility's 定位 marks that device) -> segments -> routes on a segment -> a route's 定位. */
    @Test
    public void j42_cableToSegmentRoutes() {
        // Logging in returns only once the login page has started the home screen. Every test
        // begins here, against records that AppTest's @Before has just reseeded.
        HomeActivity home = login("zhangsan", "Zs@123456");
        // openTile taps the tile with real touch events and fails unless exactly this activity
        // class was started.
        GResQueryActivity query = openTile(home, "光资源查询", GResQueryActivity.class);
        // editTexts and queryButtons are parallel lists, one entry per kind of search. Index 0 is
        // the search whose results open the cable list.
        query.editTexts.get(0).setText("glan-00");
        query.queryButtons.get(0).performClick();
        GResGlanListActivity cables = next(query, GResGlanListActivity.class);
        // Waiting for exactly 3 rows, not just more than 0, also checks the count. A different
        // count makes await time out after 15 seconds.
        await(() -> cables.adapter.getCount() == 3);
        // The content fields are CharSequences, so toString is needed before comparing. content1
        // of a cable row holds its name.
        assertEquals("文三路-古荡48芯光缆", ((ResListItemObject) cables.adapter.getItem(0)).content1.toString());

        // The cable list stays alive under each detail screen, so its rows can be tapped again
        // later without going back.
        tapRow(cables, 1);
        // next consumes the started intent, so each detail screen is built once from the intent
        // its own tap produced.
        GResGlanDetailActivity second = next(cables, GResGlanDetailActivity.class);
        await(() -> second.adapter.getCount() > 0);
        assertEquals("GLAN-002", ((ResListItemObject) second.adapter.getItem(0)).content2.toString());
        // Passes the row position as both position and id, then idles, so the option dialog is
        // already shown when chooseOption reads the latest dialog.
        longPressRow(second, 0);
        chooseOption("定位"); // drawn over its segment, GJ-WS-001 to SB-003 where they stand
        // MapActivity gets the line to draw as a serializable ArrayList extra. Only its first leg
        // is checked here, the one segment the cable lies on.
        MapPolyLineObject drawn = ((ArrayList<MapPolyLineObject>) next(second, MapActivity.class).getIntent().getSerializableExtra("MapPolyLineObject")).get(0);
        // Joining both ends into one string means a failure shows the start and end coordinates
        // together.
        assertEquals("120.1601,30.2751 -> 120.1581,30.2771", drawn.longitude + "," + drawn.latitude + " -> " + drawn.endLongitude + "," + drawn.endLatitude);
        longPressRow(second, 5); // its second support facility, SB-003: 定位 marks that device
        chooseOption("定位");
        // For a single facility the map gets a mark list in the "MapMarkObject" extra, not a
        // polyline list.
        assertEquals("SB-003", ((ArrayList<MapMarkObject>) next(second, MapActivity.class).getIntent().getSerializableExtra("MapMarkObject")).get(0).code);
        // Tapping the first cable list again opens the third cable's own detail screen.
        tapRow(cables, 2);
        GResGlanDetailActivity third = next(cables, GResGlanDetailActivity.class);
        await(() -> third.adapter.getCount() > 0);
        longPressRow(third, 0);
        chooseOption("定位"); // GLAN-003 lies on no segment: no route to draw, no map
        // The latest dialog here is the notice shown while locating. Once it closes, the request
        // has been answered.
        Dialog locating = ShadowDialog.getLatestDialog();
        await(() -> !locating.isShowing());
        // next() consumed the earlier map intents, so any intent found now could only come from
        // this 定位.
        assertEquals(null, shadowOf(third).getNextStartedActivity());
        tapRow(cables, 0);
        GResGlanDetailActivity detail = next(cables, GResGlanDetailActivity.class);
        await(() -> detail.adapter.getCount() > 0);
        assertEquals("GLAN-001", ((ResListItemObject) detail.adapter.getItem(0)).content2.toString());

        longPressRow(detail, 0);
        chooseOption("光缆段管理");
        GResGlanduanManageActivity segments = next(detail, GResGlanduanManageActivity.class);
        // The wait is for more than 2 rows because row 2 is the one tapped next.
        await(() -> segments.adapter.getCount() > 2);
        tapRow(segments, 2);

        GResGluListByGlanDuanActivity routes = next(segments, GResGluListByGlanDuanActivity.class);
        // Waiting for more than 5 rows lets row 5 exist. The exact count is checked separately, so
        // a longer list still fails with its real size.
        await(() -> routes.adapter.getCount() > 5);
        // getTexts() holds the row's columns. Index 1 of the first row is the segment code.
        assertEquals("WS/GLAN-001/01", ((DevBaseListAdapterItemModel) routes.adapter.getItem(0)).getTexts()[1]);
        assertEquals(6, routes.adapter.getCount()); // the one route whose fibre the segment carries (GJ-WS-001/1-1-1 to SB-002/1-1-3)
        assertEquals("(HZF0001)文三路-古荡F光路01 | 1", ((DevBaseListAdapterItemModel) routes.adapter.getItem(5)).getTexts()[0]); // the route's own name

        tapRow(routes, 5);
        GResGluDetailActivity route = next(routes, GResGluDetailActivity.class);
        await(() -> route.adapter.getCount() > 0);
        // The row is found by its label, so the test does not depend on where the route code sits
        // among the detail rows.
        longPressLabel(route, "光路编码");
        chooseOption("定位"); // the route runs over this segment: GJ-WS-001, JK-001, ODF-WS-01 to SB-002
        ArrayList<MapPolyLineObject> legs = (ArrayList<MapPolyLineObject>) next(route, MapActivity.class).getIntent().getSerializableExtra("MapPolyLineObject");
        // Builds the start of the first leg, then appends " -> end" for each leg. Four points
        // therefore mean three legs: 120.1601 to 120.1581 to 120.1561 to 120.1571.
        assertEquals("120.1601,30.2751 -> 120.1581,30.2751 -> 120.1561,30.2751 -> 120.1571,30.2761", legs.get(0).longitude + "," + legs.get(0).latitude + legs.stream().map(l -> " -> " + l.endLongitude + "," + l.endLatitude).reduce("", String::concat));
    }

    /** J43: electric cable query by name -> cable detail with its segments -> terminations (成端线序) of a segment. */
    @Test
    public void j43_electricCableTerminations() {
        // Same start as j42, with the login written inline.
        GResQueryActivity query = openTile(login("zhangsan", "Zs@123456"), "光资源查询", GResQueryActivity.class);
        // Index 1 is the electric-cable search.
        query.editTexts.get(1).setText("文三路-古荡"); // a code or a name
        query.queryButtons.get(1).performClick();
        GResDlanListActivity cables = next(query, GResDlanListActivity.class);
        await(() -> cables.adapter.getCount() > 0);
        // content() counts columns from 1, so column 1 is content1, which here is the cable name
        // with its kind in brackets.
        assertEquals("文三路-古荡100对主干电缆(主干电缆)", content(cables, 0, 1));

        tapRow(cables, 0);
        GResDlanDetailActivity detail = next(cables, GResDlanDetailActivity.class);
        // More than 5 rows must load before row 5 can be tapped.
        await(() -> detail.adapter.getCount() > 5);
        assertEquals("文三路局站", content(detail, 2, 2));
        // Row 5 is a segment row. Tapping it opens that segment's terminations.
        tapRow(detail, 5);

        GResChengduanxianxuActivity terms = next(detail, GResChengduanxianxuActivity.class);
        await(() -> terms.adapter.getCount() > 4);
        // The terminations screen uses the same row model. Column 2 holds each row's value.
        assertEquals("DL-001-01", content(terms, 0, 2));
        assertEquals("32/16/2", content(terms, 2, 2));
        assertEquals("057188000001", content(terms, 4, 2));
    }

    /** J44: optical route by its circuit's code -> route list -> route detail with its hops and the cables it runs in; circuit by code -> its routes. */
    @Test
    public void j44_routeAndCircuitByCode() {
        GResQueryActivity query = openTile(login("zhangsan", "Zs@123456"), "光资源查询", GResQueryActivity.class);
        // Index 2 is the route-code search. The code is typed in lower case, and the search still
        // finds the route.
        query.editTexts.get(2).setText("hzf0001"); // by route code
        query.queryButtons.get(2).performClick();
        GResGluListActivity byCode = next(query, GResGluListActivity.class);
        await(() -> byCode.adapter.getCount() > 0);
        tapRow(byCode, 0);
        GResGluDetailActivity fibre = next(byCode, GResGluDetailActivity.class);
        await(() -> fibre.adapter.getCount() > 0);
        // The route code row carries the long-press options for the whole route.
        longPressLabel(fibre, "光路编码");
        // This option lists the cables the route runs in, using the same list screen as the cable
        // search.
        chooseOption("查询光缆"); // the cables the route runs in
        GResGlanListActivity cables = next(fibre, GResGlanListActivity.class);
        await(() -> cables.adapter.getCount() > 0);
        assertEquals("文三路-古荡48芯光缆", ((ResListItemObject) cables.adapter.getItem(0)).content1.toString());

        // The query screen is still alive behind the opened screens, so its drop-down can switch
        // index 2's search kind from route code to circuit code in place.
        pickDropDown(query.dropDown, "电路编码");
        query.editTexts.get(2).setText("dlu-001");
        query.queryButtons.get(2).performClick();
        GResGluListActivity routes = next(query, GResGluListActivity.class);
        await(() -> routes.adapter.getCount() > 0);
        // Route list rows here are BusinessNumberItems, and code holds the route code.
        assertEquals("GL-001", ((BusinessNumberItem) routes.adapter.getItem(0)).code);

        tapRow(routes, 0);
        GResGluDetailActivity route = next(routes, GResGluDetailActivity.class);
        await(() -> route.adapter.getCount() > 0);
        // gluCode is the code the detail screen loaded, matching the row tapped.
        assertEquals("GL-001", route.gluCode);
        // The last row of a route detail is one of its hop rows.
        BusinessNumberItem hop = (BusinessNumberItem) route.adapter.getItem(route.adapter.getCount() - 1);
        assertEquals(5, hop.getType());
        // routeInfo is the loaded route. getListglly() lists its legs in order, and index 0 is the
        // first leg.
        IResGLLYObject first = route.routeInfo.getListglly().get(0);
        // record() looks the leg's A port up in StubServer's ports collection by its id.
        Map<String, Object> aPort = record("ports", first.getA_port_id()); // the A end's own terminal (ODF-WS-01's 1-1-1), not SB-001's port 3
        // The leg's A device and A terminal must match that port's device_id and DZ. Comparing
        // joined strings shows both values on failure.
        assertEquals(first.getAdid() + "|" + first.getAddz(), aPort.get("device_id") + "|" + aPort.get("DZ"));

        // a circuit needs its kind picked first
        query.editTexts.get(3).setText("dlu-001");
        // With no circuit kind picked, the button shows a dialog instead of starting a screen.
        query.queryButtons.get(3).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Picking a kind with the radio group lets the same query go through.
        query.dluFlagRadioGroup.check(R.id.dluflagRadio_1);
        query.queryButtons.get(3).performClick();
        GResDluDetailActivity circuit = next(query, GResDluDetailActivity.class);
        // Circuit detail rows: row 0 holds the circuit's name in value, and row 5 holds a route
        // code in code.
        await(() -> circuit.adapter.getCount() > 5);
        assertEquals("文三路-古荡2M传输电路", ((BusinessNumberItem) circuit.adapter.getItem(0)).value);
        assertEquals("GL-002", ((BusinessNumberItem) circuit.adapter.getItem(5)).code);
    }

    /** J45: fault route code -> route -> a hop's port: the fault distance puts the break point between two devices on the map. */
    @Test
    public void j45_cableBreakPointOnMap() {
        GResQueryActivity query = openTile(login("zhangsan", "Zs@123456"), "光资源查询", GResQueryActivity.class);
        // The navigation image opens the fault-location screen, which has its own list of inputs.
        query.navigationImage.performClick();
        GResGlanNavigationActivity nav = next(query, GResGlanNavigationActivity.class);
        nav.inputFields.get(2).setText("HZF0001");
        // Index 2 of the navigation screen searches by fault route code.
        nav.inputButtons.get(2).performClick();
        GResGlanNavGluListActivity routes = next(nav, GResGlanNavGluListActivity.class);
        await(() -> routes.adapter.getCount() > 0);
        tapRow(routes, 0);
        GResGlanNavGluDetailsActivity route = next(routes, GResGlanNavGluDetailsActivity.class);
        await(() -> route.adapter.getCount() > 0);

        // The hop used is the last row, whose A end is measured from.
        BusinessNumberItem hop = (BusinessNumberItem) route.adapter.getItem(route.adapter.getCount() - 1);
        // The port's click listener is run directly. No row view exists in the test, so a null
        // view is passed.
        hop.aPortClick.onClick(null);
        // The latest dialog may first be a progress notice. Waiting for et_input makes sure the
        // distance input dialog is the one being filled.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_input) != null);
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.et_input)).setText("100");
        input.findViewById(R.id.dialog_btn_confirm).performClick();

        // Read without await, so the map must already have been started by the time the confirm
        // click returns.
        Intent map = shadowOf(route).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The two devices around the break point come as marks, each tagged "front" or "latter" in
        // state.
        ArrayList<MapMarkObject> marks = (ArrayList<MapMarkObject>) map.getSerializableExtra("MapMarkObject");
        assertTrue(marks.stream().anyMatch(m -> "front".equals(m.state) && "SB-002".equals(m.code))); // measured from the hop's A end
        assertTrue(marks.stream().anyMatch(m -> "latter".equals(m.state) && "ODF-WS-01".equals(m.code))); // the segment's facility before SB-002
        // The break point itself arrives as a single MapStringObject.
        MapStringObject where = (MapStringObject) map.getSerializableExtra("MapStringObject");
        // In j42's seeded coordinates ODF-WS-01 stands at longitude 120.1561 and SB-002 at
        // 120.1571, so the point lies between those two devices.
        assertTrue(where.longitude > 120.1561 && where.longitude < 120.1571);
        // where.glan is the assert message, so a failure prints the segment text actually sent.
        assertTrue(where.glan, where.glan.startsWith("GLAN-001/01(")); // WS/GLAN-001/01 runs GJ-WS-001 to SB-002
    }

    /** J45: a start point marked at a facility: one point is picked on each side of it, and the stretch between goes to the map. */
    @Test
    public void j45_markStartingPointStretchOnMap() {
        GResQueryActivity query = openTile(login("zhangsan", "Zs@123456"), "光资源查询", GResQueryActivity.class);
        query.editTexts.get(0).setText("GLAN-001");
        query.queryButtons.get(0).performClick();
        GResGlanListActivity cables = next(query, GResGlanListActivity.class);
        await(() -> cables.adapter.getCount() > 0);
        tapRow(cables, 0);
        GResGlanDetailActivity detail = next(cables, GResGlanDetailActivity.class);
        await(() -> detail.adapter.getCount() > 6);
        // Rows 5 and on list the facilities. Row 5 is JK-001, the start point.
        longPressRow(detail, 5); // the second facility the cable passes
        chooseOption("标记起点");
        GResMarkStartingActivity mark = next(detail, GResMarkStartingActivity.class);
        // Exactly 4 rows mean the whole segment loaded, and distanceList runs parallel to them.
        await(() -> mark.adapter.getCount() == 4); // its segment WS/GLAN-001/01 from GJ-WS-001 over JK-001, ODF-WS-01 to SB-002
        assertEquals("SB-002", mark.distanceList.get(3).getCode());
        // The distance is a String, so it is compared as text.
        assertEquals("339", mark.distanceList.get(3).getDistance()); // from JK-001 along the segment, over ODF-WS-01

        // Each row's first child is its checkbox. The boxes are kept so the same view instances
        // are clicked and then read.
        CheckBox[] boxes = new CheckBox[3];
        for (int i = 0; i < 3; i++) {
            // getView with no view to reuse builds a new row view, whose checkbox listener records
            // the pick in the screen.
            boxes[i] = (CheckBox) ((ViewGroup) mark.adapter.getView(i, null, mark.listView)).getChildAt(0);
        }
        boxes[0].performClick();
        // Row 1 is JK-001, where the start was marked. Its click is undone, so the box stays
        // unchecked.
        boxes[1].performClick(); // the start point itself is refused
        assertEquals(false, boxes[1].isChecked());
        boxes[2].performClick();
        // Only rows 0 and 2 are picked: GJ-WS-001 and ODF-WS-01, one on each side of the start
        // point.
        mark.markButton.performClick();

        // The map is started straight away from the picks, with no request first, so the intent is
        // read without waiting.
        Intent map = shadowOf(mark).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        ArrayList<MapMarkObject> marks = (ArrayList<MapMarkObject>) map.getSerializableExtra("MapMarkObject");
        // The marks begin at the first pick and pass the start point, so GJ-WS-001 comes first and
        // JK-001 second.
        assertEquals("GJ-WS-001", marks.get(0).code);
        assertEquals("JK-001", marks.get(1).code);
    }

    /** J46: entity query by type and code lists the outside-plant facility and opens its detail. */
    @Test
    public void j46_entityQueryByTypeAndCode() {
        GResQueryActivity query = openTile(login("zhangsan", "Zs@123456"), "光资源查询", GResQueryActivity.class);
        // The entity image opens the entity search, whose device type drop-down starts on a
        // default type.
        query.entityImage.performClick();
        GResEntityQueryActivity entity = next(query, GResEntityQueryActivity.class);
        entity.inputFields.get(0).setText("ss-001"); // it opens on 人（手）井: a well of the facilities is found too
        entity.searchButtons.get(0).performClick();
        // The wait for both the size and the name makes sure the answer to this search has
        // arrived, not a stale list.
        await(() -> entity.results.size() == 1 && "文三路101号人井".equals(entity.results.get(0).NAME));
        // Switching the type changes which kind of facility the same input searches.
        pickDropDown(entity.devTypeDropDown, "光交接箱");
        entity.inputFields.get(0).setText("gj-ws");
        entity.searchButtons.get(0).performClick();
        await(() -> entity.results.size() > 0);
        // Asserted after the wait so an extra match fails with the real count.
        assertEquals(1, entity.results.size());
        assertEquals("文三路光交箱01", entity.results.get(0).NAME);

        // A null view is passed because the item click listener works from the position.
        entity.listView.performItemClick(null, 0, 0);
        Intent detail = shadowOf(entity).getNextStartedActivity();
        assertEquals(DeviceDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The device code reaches the detail screen inside an IGResChangeQueryExtra stored under
        // EXTRA_KEY.
        assertEquals("GJ-WS-001", ((IGResChangeQueryExtra) detail.getSerializableExtra(IGResChangeQueryExtra.EXTRA_KEY)).devCode);
        // The intent was already taken from the shadow, so the screen is built from it directly
        // instead of through next().
        DeviceDetailsActivity page = Robolectric.buildActivity(DeviceDetailsActivity.class, detail).setup().get();
        await(() -> page.adapter.getCount() > 3);
        // shown() renders the list rows as text. The whole text is the assert message, so a
        // failure prints every row.
        String shown = MapAndLineQueryJobsTest.shown(page.listView); // counted as its terminal grid holds them, with the OBD in it
        // Checks 15 terminals, 5 taken and 10 free, and that the OBD appears among its entries.
        assertTrue(shown, shown.contains("端子总数|15|\n占用端子数|5|\n空闲端子数|10|") && shown.contains("GJ-WS-001/OBD0001"));
        entity.inputFields.get(0).setText("ss-003"); // a 光交 of the facilities, as 资源录入 stores it, opens its own page too
        entity.searchButtons.get(0).performClick();
        // The search matches on code: the one result must be SS-003, found from the lower-case
        // input.
        await(() -> entity.results.size() == 1 && "SS-003".equals(entity.results.get(0).CODE));
        entity.listView.performItemClick(null, 0, 0);
        DeviceDetailsActivity box = next(entity, DeviceDetailsActivity.class);
        // Its page is built with next() this time, since the click's intent has not been taken
        // yet.
        await(() -> MapAndLineQueryJobsTest.shown(box.listView).contains("设备名称|古荡光交接箱02|"));
    }

    /** J47: re-route an optical route: a hop's device -> its idle fibres to the far device -> the new route, submitted with a reason; reopened, its other 局向 hop so too. */
    @Test
    public void j47_reRouteFiberAndSubmit() {
        // The change tile opens a search screen with its own inputs. Index 0 takes a route code.
        GResChangeResActivity change = openTile(login("zhangsan", "Zs@123456"), "光资源更改", GResChangeResActivity.class);
        change.inputFields.get(0).setText("e5710008801"); // an E route of two 局向 hops: sent as segments
        change.queryButtons.get(0).performClick();
        GResChangeResGluDetailActivity route = next(change, GResChangeResGluDetailActivity.class);
        // The detail is ready once it has at least one hop row. lastHop returns null until then.
        await(() -> lastHop(route) != null);

        // Clicking the last hop's B port opens the device at that end, listing its ports by state.
        lastHop(route).bPortClick.onClick(null); // its hop GJ-XY-002 -> GJ-XY-003, at GJ-XY-003
        GResChangeResDeviceDetailsActivity device = next(route, GResChangeResDeviceDetailsActivity.class);
        await(() -> device.adapter.getCount() > 0);
        // Scans every row and keeps the last one whose column 1 reads idlePortsLabel. idle stays
        // -1 if no row matches.
        int idle = -1;
        for (int i = 0; i < device.adapter.getCount(); i++) {
            if (device.idlePortsLabel.equals(content(device, i, 1))) {
                idle = i;
            }
        }
        assertTrue("no idle-port row", idle >= 0);
        // Column 2 holds the idle count: GJ-XY-003 has 4 terminals, 2 taken, which leaves 2.
        assertEquals("2", content(device, idle, 2)); // GJ-XY-003: 4 terminals, two taken
        tapRow(device, idle);
        GResChangeResPortListActivity ports = next(device, GResChangeResPortListActivity.class);
        // Exactly 3 cells: the route's own terminal first, then the 2 idle ones. Position 1 is
        // therefore the first idle terminal.
        await(() -> ports.adapter.getCount() == 3); // the route's own terminal, then the idle ones
        ports.gridView.performItemClick(null, 1, 1);

        // The port list answers by starting the route detail again, once it has read the new
        // fibre's far end.
        Intent[] back = new Intent[1];
        await(() -> (back[0] = shadowOf(ports).getNextStartedActivity()) != null); // after its far end is read
        assertEquals(GResChangeResGluDetailActivity.class.getName(), back[0].getComponent().getClassName());
        // The new intent is handed to the existing route screen, so the new leg lands in that
        // screen's newGllyList instead of a fresh screen's.
        route.onNewIntent(back[0]);
        // Index 1 of newGllyList is the second hop, the one re-routed. Its Z terminal is now the
        // picked 1-1-3.
        assertEquals("1-1-3", route.newGllyList.get(1).zddz);
        assertEquals("GJ-XY-002/2-1-3", route.newGllyList.get(1).adsb + "/" + route.newGllyList.get(1).addz);

        // A count taken before both submissions, so each successful submit can be seen to add one
        // change log.
        int before = StubServer.records("change_logs").size();
        // Submitting with no reason picked shows a prompt and sends nothing.
        route.submitButton.performClick(); // no reason chosen yet
        assertTrue(dialogShows("请选择更改原因"));
        pickDropDown(route.changeReasonDropDown, "纤芯故障");
        route.submitButton.performClick();
        // The success dialog names the route code, which stays the same after the change.
        await(() -> dialogShows("带宽型更改纤成功！新光路编码为：E5710008801"));
        // The change screen's input still holds the code, so pressing query again reloads the
        // route after the change.
        change.queryButtons.get(0).performClick(); // reopened, the route runs over the new fibre
        GResChangeResGluDetailActivity again = next(change, GResChangeResGluDetailActivity.class);
        await(() -> lastHop(again) != null);
        // The reloaded route's second hop now starts at terminal 2-1-3 on its A side.
        assertEquals("2-1-3", again.routeInfo.listglly.get(1).addz);
        // firstHop is the first row with an A-port listener, here the other hop, GJ-XY-001 to
        // GJ-XY-002.
        firstHop(again).aPortClick.onClick(null); // its other 局向 hop GJ-XY-001 -> GJ-XY-002, untouched, at GJ-XY-001
        GResChangeResDeviceDetailsActivity device2 = next(again, GResChangeResDeviceDetailsActivity.class);
        await(() -> device2.adapter.getCount() > 0);
        // Reuses the idle-row position found on the first device, so the two device screens must
        // list their rows in the same order.
        tapRow(device2, idle);
        GResChangeResPortListActivity ports2 = next(device2, GResChangeResPortListActivity.class);
        // 4 cells this time: the route's own terminal and 3 idle ones. Position 3 is 1-1-6.
        await(() -> ports2.adapter.getCount() == 4);
        ports2.gridView.performItemClick(null, 3, 3); // 1-1-6

        await(() -> (back[0] = shadowOf(ports2).getNextStartedActivity()) != null); // after its far end is read too
        again.onNewIntent(back[0]);
        // Index 0 is the first hop. Its new Z end is GJ-XY-002's 1-1-6.
        assertEquals("GJ-XY-002/1-1-6", again.newGllyList.get(0).zdsb + "/" + again.newGllyList.get(0).zddz);
        pickDropDown(again.changeReasonDropDown, "纤芯故障");
        again.submitButton.performClick();
        // Two submits in all, so the log count must grow by exactly 2 before the success dialog
        // counts.
        await(() -> StubServer.records("change_logs").size() == before + 2 && dialogShows("带宽型更改纤成功！新光路编码为：E5710008801"));
        List<Map<String, Object>> logs = StubServer.records("change_logs");
        // The last change log records the change type as "20".
        assertEquals("20", logs.get(logs.size() - 1).get("CHANGE_TYPE_ID"));
        // The port records show the takeover: the new terminals are in use and carry the route
        // code, and the old terminals are back to free.
        assertEquals("100723", record("ports", "880216").get("USING_STATE_ID")); // the new terminals taken, with the route's code; the old ones freed
        assertEquals("E5710008801", record("ports", "880313").get("grbm"));
        assertEquals("100721", record("ports", "880211").get("USING_STATE_ID"));
        assertEquals("100721", record("ports", "880311").get("USING_STATE_ID"));
    }

    /** Long-presses the grid's cell from, ticks cells from to to, applies for a direction fibre and submits the cable's name. */
    static AddLinkActivity addDirectionFibre(InspectionCdtDzGridActivity grid, int from, int to, String cable) {
        // Long-clicks cell from through the grid's own listener, passing the position as id too,
        // which opens the option dialog.
        grid.gridView.getOnItemLongClickListener().onItemLongClick(grid.gridView, null, from, from);
        chooseOption("添加局向光纤");
        // Ticks every cell from from to to, both ends included, through each item's own check
        // listener. For example, 5 to 8 ticks 4 cells.
        for (int i = from; i <= to; i++) {
            ((DevBaseListAdapterItemModel) grid.adapter.getItem(i)).collapseListener.station.onCheckChanged(i, true);
        }
        // confirmButton4 asks for confirmation first. Pressing the dialog's confirm button starts
        // AddLinkActivity.
        grid.confirmButton4.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        // The add-link screen is returned once submitted, so callers can wait on its reply.
        AddLinkActivity addLink = next(grid, AddLinkActivity.class);
        addLink.netNameInput.setText(cable);
        addLink.submitButton.performClick();
        return addLink;
    }

    /**
     * A 64x48 bitmap, compressed at quality 80, stands in for the camera's file, so the screen
     * finds a readable JPEG where it expects one.
     */
    static void writeJpeg(File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            // Wrapped so helpers can be called from tests without declaring IOException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Looks only at the latest dialog. It must be showing and hold a TextView with exactly this
     * text, which makes it usable as an await condition.
     */
    static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null;
    }

    /** J48: terminal inspection: find the device, open its terminal map, inspect a terminal and submit the result; inspected again, its record changes. */
    @Test
    public void j48_inspectTerminalAndSubmit() {
        // The inspection tile opens a device search by code, typed here in lower case.
        InspectionQueryActivity query = openTile(login("zhangsan", "Zs@123456"), "光端子巡检", InspectionQueryActivity.class);
        query.codeInput.setText("gj-ws-001");
        query.searchButton.performClick();
        InspectionDevListActivity devices = next(query, InspectionDevListActivity.class);
        await(() -> devices.adapter.getCount() > 0);
        devices.listView.performItemClick(null, 0, 0);
        OdmPortListActivity ports = next(devices, OdmPortListActivity.class);
        // Exactly 15 cells means the whole terminal map has loaded.
        await(() -> ports.adapter.getCount() == 15); // 1-1-1..12, 2-3-9 (free, it feeds GF-WS/0101 port 4), and the terminals F5710004702 and GL-7701 run through

        // Position 2 is the third terminal, which has no earlier inspection.
        ports.gridView.getOnItemLongClickListener().onItemLongClick(ports.gridView, null, 2, 2); // never inspected
        InspectionDetailActivity detail = next(ports, InspectionDetailActivity.class);
        // inspectionModel is null until the terminal's data has arrived.
        await(() -> detail.inspectionModel != null);
        assertEquals("空闲", detail.inspectionModel.stateName);

        // a photo of the terminal: the camera's picture goes to the upload screen for this terminal
        detail.openPortImageButton.performClick();
        // startNext keeps the controller, so the photo screen can be shut down by the test
        // afterwards.
        ActivityController<OdfPortImageActivity> photoScreen = startNext(detail, OdfPortImageActivity.class);
        OdfPortImageActivity photo = photoScreen.get();
        // The photo screen opens with its option dialog. This option starts the camera.
        chooseOption("拍照");
        Intent camera = shadowOf(photo).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The picture is written to the file the screen named before the result comes back,
        // because the result carries no data and the screen reads that file.
        writeJpeg(photo.photoFile);
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
        Intent upload = shadowOf(photo).getNextStartedActivity();
        assertEquals(ImageUploadActivity.class.getName(), upload.getComponent().getClassName());
        // The upload is tied to the terminal's id, the same id the saved inspection carries below.
        assertEquals("460113", upload.getStringExtra("ENTITY_ID"));
        photoScreen.pause().stop().destroy(); // its photo grid's pull-to-refresh spins on a frozen clock

        // Counted first, so the submit can be seen to add exactly one record.
        int before = StubServer.records("port_insps").size();
        pickDropDown(detail.resultDropDown, "现场和系统一致");
        detail.detailsInput.setText("标签清晰");
        detail.submitButton.performClick();
        // Submitting asks for confirmation. Its confirm button sends the inspection.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        await(() -> dialogShows("端子巡检结果提交成功"));
        List<Map<String, Object>> records = StubServer.records("port_insps");
        assertEquals(before + 1, records.size());
        // The newest record is the one just saved.
        Map<String, Object> saved = records.get(records.size() - 1);
        assertEquals("460113", saved.get("portID"));
        assertEquals("现场和系统一致", saved.get("result"));
        assertEquals("标签清晰", saved.get("details"));
        assertEquals("GJ-WS-001", saved.get("devCode")); // the device's own code, never inspected before

        // Closes the success dialog before the terminal map is used again.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        ports.gridView.getOnItemLongClickListener().onItemLongClick(ports.gridView, null, 2, 2); // inspected again
        InspectionDetailActivity again = next(ports, InspectionDetailActivity.class);
        // The detail screen shows the last saved result in its drop-down, so waiting on that text
        // means the earlier record has loaded.
        await(() -> "现场和系统一致".equals(String.valueOf(again.resultDropDown.getText())));
        pickDropDown(again.resultDropDown, "现场有纤有编码");
        again.gluCodeInput.setText("f57100"); // only part of F5710003602: a code the system lacks
        again.submitButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        await(() -> dialogShows("历史路由"));
        // Still one record more than before: the second submit did not add a record.
        assertEquals(before + 1, StubServer.records("port_insps").size());
        // The record saved first now holds the new result, so a repeated inspection updates the
        // terminal's record.
        assertEquals("现场有纤有编码", record("port_insps", (String) saved.get("id")).get("result"));
    }

    /** J48: on the terminal map, picked free terminals are marked "consistent" in one go (a terminal reopened shows it); busy ones can't be picked. */
    @Test
    public void j48_freeTerminalsMarkedConsistentTogether() {
        InspectionQueryActivity query = openTile(login("zhangsan", "Zs@123456"), "光端子巡检", InspectionQueryActivity.class);
        query.codeInput.setText("GJ-WS-001");
        query.searchButton.performClick();
        InspectionDevListActivity devices = next(query, InspectionDevListActivity.class);
        await(() -> devices.adapter.getCount() > 0);
        devices.listView.performItemClick(null, 0, 0);
        OdmPortListActivity ports = next(devices, OdmPortListActivity.class);
        await(() -> ports.adapter.getCount() == 15);

        // With nothing picked, the cancel button sends nothing and leaves selectedIds empty.
        ports.cancelButton.performClick(); // nothing picked yet
        assertEquals(0, ports.selectedIds.size());
        // The confirm button switches the grid into select mode, where item clicks pick terminals.
        ports.confirmButton.performClick(); // select mode
        for (int i = 0; i < 3; i++) {
            ports.gridView.performItemClick(null, i, i);
        }
        // Cells 0 to 2 were clicked but only 2 were taken, because terminal 1 is in use.
        assertEquals(2, ports.selectedIds.size()); // terminal 1 is in use
        // In select mode the cancel button submits the picks as consistent.
        ports.cancelButton.performClick();
        await(() -> dialogShows("所选空闲端子“现场和系统一致”巡检结果提交成功"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        // Position 1 is one of the two terminals just marked.
        ports.gridView.getOnItemLongClickListener().onItemLongClick(ports.gridView, null, 1, 1); // one of those picked, reopened
        InspectionDetailActivity detail = next(ports, InspectionDetailActivity.class);
        await(() -> "现场和系统一致".equals(String.valueOf(detail.resultDropDown.getText())));
        // The terminal is still free; only its inspection result changed.
        assertEquals("空闲", detail.inspectionModel.stateName);
    }

    /** J49: my terminal-inspection tasks: counts, the list, and a task opens its device (and is marked taken up). */
    @Test
    public void j49_myInspectionTasks() {
        InspectionQueryActivity query = openTile(login("zhangsan", "Zs@123456"), "光端子巡检", InspectionQueryActivity.class);
        // The task button's text carries the count of open tasks once it has loaded.
        await(() -> "我的巡检任务(1)".equals(query.myTaskButton.getText().toString()));
        query.myTaskButton.performClick();
        InspectionMyTaskListActivity tasks = next(query, InspectionMyTaskListActivity.class);
        // 3 rows in all while the title counts 2 tasks, so the list holds one row besides the
        // tasks.
        await(() -> tasks.adapter.getCount() == 3);
        await(() -> "(总数/未完成数:2/1)".equals(tasks.titleView.getText().toString()));
        // Column 2 of row 1 shows the task device's type.
        assertEquals("光交接箱", ((DevBaseListAdapterItemModel) tasks.adapter.getItem(1)).getTexts()[2]);

        tasks.listView.performItemClick(null, 1, 1);
        Intent device = shadowOf(tasks).getNextStartedActivity();
        assertEquals(DeviceDetailsActivity.class.getName(), device.getComponent().getClassName());
        // The device code arrives under the TAG key of IGResChangeQueryExtra.
        assertEquals("GJ-WS-001", ((IGResChangeQueryExtra) device.getSerializableExtra(IGResChangeQueryExtra.TAG)).devCode);
        // Opening a task marks it taken up in StubServer by setting its state to "1".
        await(() -> "1".equals(StubServer.records("port_insp_tasks").get(0).get("state")));
    }

    /** J50: one-click clear: a label of no device is passed over; a scanned device label finds the device, whose termination map then opens; free terminals applied for a direction fibre come back applied for. */
    @Test
    public void j50_oneClickClearFindsDeviceByLabel() {
        GInspectionQueryActivity clear = openTile(login("zhangsan", "Zs@123456"), "一键清", GInspectionQueryActivity.class);
        // The scan button starts a scanner. Both results below answer that same request.
        clear.scanButton.performClick();
        Intent scan = shadowOf(clear).getNextStartedActivity();
        // A label that matches no device starts nothing, so the second label is still the first
        // started screen.
        shadowOf(clear).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("data", "ID:999999"));
        // A label carrying an ID and a SPEC_ID finds the device and opens the device list.
        shadowOf(clear).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("data", "ID:2;SPEC_ID:1020200002"));
        InspectionDevListActivity devices = next(clear, InspectionDevListActivity.class);
        // The scanned label fills in both the code and the device type, which the device list
        // search then uses.
        assertEquals("SB-002", clear.codeInput.getText().toString());
        assertEquals("光交接箱", clear.devTypeDropDown.getText().toString());
        await(() -> devices.adapter.getCount() > 0);

        devices.listView.performItemClick(null, 0, 0);
        InspectionCdtDzGridActivity grid = next(devices, InspectionCdtDzGridActivity.class);
        // 9 cells, the same terminals the box's device page lists.
        await(() -> grid.adapter.getCount() == 9); // the box's terminals, as its device page shows them
        // cdtDzList runs parallel to the grid's cells. end_dz_id is the far terminal a cell's
        // fibre ends at.
        assertEquals("460111", grid.cdtDzList.get(1).end_dz_id); // 1-1-3 ends GJ-WS-001's GLD-001 fibre 1
        assertEquals(0, grid.cdtDzList.get(0).flag); // 1-1-2: nobody applied for it
        // totalCount is filled in separately, so it gets its own wait.
        await(() -> grid.totalCount == 9);

        // Cells 5 to 8 are the 4 free terminals 1-1-7 to 1-1-10.
        AddLinkActivity addLink = addDirectionFibre(grid, 5, 8, "文三路-古荡48芯光缆"); // free terminals 1-1-7 to 1-1-10
        // responseList is set once the server has answered the add-link submit.
        await(() -> addLink.responseList != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        assertTrue(addLink.isFinishing()); // the cable's 4 far terminals, each once: no ranges to mark
        // The grid started the add-link screen, so its own intent is the request, and its result
        // is handed back to the grid.
        shadowOf(grid).receiveResult(addLink.getIntent(), shadowOf(addLink).getResultCode(), shadowOf(addLink).getResultIntent());
        // Waits until the reloaded grid flags cell 8 as applied for.
        await(() -> grid.cdtDzList != null && grid.cdtDzList.get(8).flag == 1); // applied for: the app refuses them a second time
    }

    /** The termination map of GJ-WS-001, opened from the port inspection's device and port list. */
    private InspectionCdtDzGridActivity terminationMap() {
        // Shared setup for the termination-map tests: the inspection search, then its device, then
        // the map button on its port list.
        InspectionQueryActivity query = openTile(login("zhangsan", "Zs@123456"), "光端子巡检", InspectionQueryActivity.class);
        query.codeInput.setText("GJ-WS-001");
        query.searchButton.performClick();
        InspectionDevListActivity devices = next(query, InspectionDevListActivity.class);
        await(() -> devices.adapter.getCount() > 0);
        devices.listView.performItemClick(null, 0, 0);
        OdmPortListActivity ports = next(devices, OdmPortListActivity.class);
        ports.btnCdtView.performClick();
        InspectionCdtDzGridActivity grid = next(ports, InspectionCdtDzGridActivity.class);
        // Exactly 15 cells, as on the port list of GJ-WS-001.
        await(() -> grid.adapter.getCount() == 15);
        return grid;
    }

    /** J51: termination map: move a cable's terminations to free terminals, remove them, then add a direction fibre. */
    @Test
    public void j51_terminationMapMoveRemoveAndAddDirectionFibre() {
        InspectionCdtDzGridActivity grid = terminationMap();

        // Cell 8 is terminal 9, the first of GD/GLAN-002/01's terminals 9 to 12.
        grid.gridView.getOnItemLongClickListener().onItemLongClick(grid.gridView, null, 8, 8);
        chooseOption("移光缆成端");
        // Cells 4 to 7 are terminals 5 to 8, the new positions for the 4 cores.
        for (int i = 4; i <= 7; i++) {
            ((DevBaseListAdapterItemModel) grid.adapter.getItem(i)).collapseListener.station.onCheckChanged(i, true);
        }
        grid.confirmButton4.performClick();
        // The prompt counts terminals from 1, so cells 8 to 11 read as 9-12 and cells 4 to 7 as
        // 5-8.
        assertTrue(dialogShows("您确认把4芯的GD/GLAN-002/01成端位置从9-12号端子调整到5-8号段子吗？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        await(() -> dialogShows("移光缆成端成功！"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        // The grid reloads after the move. The wait lasts until cell 4 shows a termination.
        await(() -> grid.adapter.getCount() == 15 && "1".equals(grid.cdtDzList.get(4).is_cd));
        // Each core keeps its far end: cell 7 (terminal 8) now carries what terminal 12 did.
        assertEquals("3010012", grid.cdtDzList.get(7).end_dz_id); // the 12th terminal's far end is now at the 8th
        assertEquals("0", grid.cdtDzList.get(8).is_cd);
        // The old terminal's record has lost its segment, and the new one carries the cable's
        // name.
        assertEquals("", record("odf_ports", "4601112").get("gld_id"));
        assertEquals("古荡-西溪24芯光缆", record("odf_ports", "460118").get("gl_name"));

        // Long-press cell 4, now part of the moved cable's group.
        grid.gridView.getOnItemLongClickListener().onItemLongClick(grid.gridView, null, 4, 4);
        chooseOption("拆除成端");
        await(() -> dialogShows("拆除成端成功！"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        await(() -> grid.adapter.getCount() == 15 && "0".equals(grid.cdtDzList.get(4).is_cd));
        // Checks every odf_ports record of device 4601 outside segment 7720. Sequences 1 to 4 keep
        // a termination, while 5 to 8, the moved group, are cleared.
        for (Map<String, Object> port : StubServer.records("odf_ports")) {
            if ("4601".equals(port.get("device_id")) && !"7720".equals(port.get("gld_id"))) {
                int seq = Integer.parseInt((String) port.get("seq"));
                assertEquals(seq <= 4 ? "1" : "0", port.get("is_cd")); // only the chosen cable's group was cleared
            }
        }

        // Cells 5 and 6 are terminals 6 and 7, as the message below reads.
        AddLinkActivity addLink = addDirectionFibre(grid, 5, 6, "文三路-古荡48芯光缆");
        await(() -> dialogShows("您输入的光缆：\"文三路-古荡48芯光缆\"在GJ-WS-001的6到7号端子申请添加局向光纤成功！" // the far end has 4 for these 2
                + "\n根据您输入的光缆成功找到头尾设备和端子，但由于头尾端子数量不对等，需要您手动选择成端范围!"));
        // The newest jx_links record is the application just made, for this cable at device 4601.
        List<Map<String, Object>> links = StubServer.records("jx_links");
        Map<String, Object> link = links.get(links.size() - 1);
        assertEquals("文三路-古荡48芯光缆", link.get("net_name"));
        assertEquals("4601", link.get("dev_id"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        // Confirming the message opens the range selection from the add-link screen, with the far
        // ends it found.
        AddLinkSelectActivity select = next(addLink, AddLinkSelectActivity.class);
        // Index 1 of the found far ends is on SB-002.
        assertEquals("SB-002", select.responseModel.ddtDzAddLinkExtraModelList.get(1).dev_code);
    }

    /** J51: with fewer free terminals chosen than the cable has cores, confirming the prompt moves that many. */
    @Test
    public void j51_moveToFewerTerminalsThanCores() {
        InspectionCdtDzGridActivity grid = terminationMap();

        grid.gridView.getOnItemLongClickListener().onItemLongClick(grid.gridView, null, 8, 8);
        chooseOption("移光缆成端");
        // Only cells 4 and 5 are ticked: 2 terminals for a 4-core segment.
        for (int i = 4; i <= 5; i++) {
            ((DevBaseListAdapterItemModel) grid.adapter.getItem(i)).collapseListener.station.onCheckChanged(i, true);
        }
        grid.confirmButton4.performClick();
        // The prompt states both counts, 4 cores against 2 terminals, before moving anything.
        assertTrue(dialogShows("您要转移成端的光缆段纤芯数为4，您当前选择的新成端端子数为2个，是否继续移光缆成端？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        await(() -> dialogShows("移光缆成端成功！"));
        // Terminal 6 (record 460116) now carries the cable, so confirming moved as many cores as
        // terminals were picked.
        assertEquals("古荡-西溪24芯光缆", record("odf_ports", "460116").get("gl_name"));
    }

    /** J52: optical-route check at a cable's terminals: one found consistent, one with a coded double fibre the route is moved to, one given a new F route. */
    @Test
    public void j52_routeCheckAtTerminals() {
        GInspectionQueryActivity clear = openTile(login("zhangsan", "Zs@123456"), "一键清", GInspectionQueryActivity.class);
        clear.codeInput.setText("GJ-WS-001");
        // The one-click-clear screen searches by code directly with its query button.
        clear.queryButton.performClick();
        InspectionDevListActivity devices = next(clear, InspectionDevListActivity.class);
        await(() -> devices.adapter.getCount() > 0);
        devices.listView.performItemClick(null, 0, 0);
        InspectionCdtDzGridActivity near = next(devices, InspectionCdtDzGridActivity.class);
        await(() -> near.adapter.getCount() == 15);
        // Cell 10 lies inside GD/GLAN-002/01's group, so its far-end option knows the segment.
        near.gridView.getOnItemLongClickListener().onItemLongClick(near.gridView, null, 10, 10); // GD/GLAN-002/01, terminals 9-12
        chooseOption("对端成端位置");
        // The far end's map opens on a second grid screen, here SB-003 with 8 cells.
        InspectionCdtDzGridActivity grid = next(near, InspectionCdtDzGridActivity.class); // SB-003, where the cable ends on 9-12 too
        await(() -> grid.adapter.getCount() == 8);
        grid.gridView.getOnItemLongClickListener().onItemLongClick(grid.gridView, null, 6, 6);
        chooseOption("光路核对");
        InspectionGluCheckActivity check = next(grid, InspectionGluCheckActivity.class);
        // The route check lists 4 rows, one per terminal of the segment at SB-003.
        await(() -> check.adapter.getCount() == 4);

        // rowDropDown builds row 1's view and takes its first drop-down. Picking this result
        // submits at once.
        pickDropDown(rowDropDown(check, 1), "现场和系统一致");
        await(() -> dialogShows("SB-003设备的1-1-10号端子“现场和系统一致”的巡检结果提交成功！"));
        // glu_checks keeps the last result per terminal, keyed by the terminal's id.
        assertEquals("现场和系统一致", record("glu_checks", "3010010").get("last_result"));

        pickDropDown(rowDropDown(check, 2), "现场有纤有编码"); // a terminal never inspected before
        // For this result the check opens a terminal screen for entering the route code, instead
        // of submitting straight away.
        InspectionGluCheckDzDetailActivity terminal = next(check, InspectionGluCheckDzDetailActivity.class);
        ListView rows = terminal.findViewById(R.id.inspection_gluchek_dzdetail_list_lv);
        await(() -> rows.getAdapter().getCount() > 0);
        // AppTest's type and click go by view id. click also idles so the confirm dialog is shown.
        type(terminal, R.id.inspection_gluchek_dzdetail_glucode_et, "f5710004702"); // a double fibre on 1-1-9 and 1-1-10
        click(terminal, R.id.inspection_gluchek_dzdetail_submit_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        // The inspection is saved first. Only then does the dialog offer the double-fibre change.
        await(() -> dialogShows("端子巡检结果已经提交成功！是否将现场双纤光路F5710004702进行双纤修改？"));
        List<Map<String, Object>> records = StubServer.records("port_insps");
        Map<String, Object> saved = records.get(records.size() - 1);
        assertEquals("3010011", saved.get("portID"));
        assertEquals("现场有纤有编码", saved.get("result"));
        // xcglbm holds the route code entered at the terminal, saved in upper case.
        assertEquals("F5710004702", saved.get("xcglbm"));
        assertEquals("现场有纤有编码", record("glu_checks", "3010011").get("last_result")); // as the check's list reads it

        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        // After confirming, a second dialog asks which terminal here the double fibre's other core
        // uses.
        Dialog second = ShadowDialog.getLatestDialog(); // its second terminal here
        ((TextView) second.findViewById(R.id.dialog_two_fiber_glucode_et)).setText("12");
        second.findViewById(R.id.dialog_two_fiber_confirm_btn).performClick();
        // The proposal opens on the route change screen, already filled with the new legs.
        GResChangeResGluDetailActivity proposal = next(terminal, GResChangeResGluDetailActivity.class);
        await(() -> proposal.newGllyList != null && proposal.newGllyList.size() == 2);
        // Leg 0 moves to 1-1-11 and leg 1 ends at terminal record 3010012, from the "12" entered.
        assertEquals("1-1-11", proposal.newGllyList.get(0).zddz); // the route moved to the terminals sent
        assertEquals("3010012", proposal.newGllyList.get(1).z_port_id);

        pickDropDown(rowDropDown(check, 3), "现场有纤有编码"); // a route code the system lacks: a new F route there
        InspectionGluCheckDzDetailActivity newRoute = next(check, InspectionGluCheckDzDetailActivity.class);
        await(() -> ((ListView) newRoute.findViewById(R.id.inspection_gluchek_dzdetail_list_lv)).getAdapter().getCount() > 0);
        // A code that is only part of a real one is refused with a prompt, and nothing is saved.
        type(newRoute, R.id.inspection_gluchek_dzdetail_glucode_et, "f57100"); // only part of F5710004702: refused
        click(newRoute, R.id.inspection_gluchek_dzdetail_submit_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        await(() -> dialogShows("请输入合法的光路编码"));
        type(newRoute, R.id.inspection_gluchek_dzdetail_glucode_et, "f5710000088");
        click(newRoute, R.id.inspection_gluchek_dzdetail_submit_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        // A well-formed code the system lacks becomes the new route recorded for terminal 3010012.
        await(() -> "F5710000088".equals(record("glu_checks", "3010012").get("gl_code")));
    }

    /** J53: ODF query -> ODF detail (photos) -> ODM frame -> a terminal -> its inspection, where a vanished route shows its history. */
    @Test
    public void j53_odfDetailPortsHistoryAndPhotos() {
        OdfQueryActivity query = openTile(login("zhangsan", "Zs@123456"), "ODF查询", OdfQueryActivity.class);
        // ODF search by code, typed in lower case.
        query.codeInput.setText("odf-001");
        query.searchButton.performClick();
        OdfListActivity odfs = next(query, OdfListActivity.class);
        await(() -> odfs.adapter.getCount() > 0);
        odfs.listView.performItemClick(null, 0, 0);
        OdfDisplayActivity odf = next(odfs, OdfDisplayActivity.class);
        // More than 12 rows must have loaded before the counts and places can be read.
        await(() -> odf.infoLayout.adapter.getCount() > 12);
        assertEquals("ODF-001", ((DevBaseListAdapterItemModel) odf.infoLayout.adapter.getItem(1)).getTexts()[1]);
        // rows() renders the adapter's rows as text, and that text is the assert message.
        String shown = SpaceResourceJobsTest.rows(odf.infoLayout.adapter); // its terminals and frames as odf_ports and odf_wares hold them, its place in the room
        assertTrue(shown, shown.contains("端子总数|4\n占用端子数|2\n空闲端子数|2\nODF框数|2\n行号|1\n列号|3\n"));

        // The photo row is the last one, so its position is the count minus 1.
        int photos = odf.infoLayout.adapter.getCount() - 1; // the last row: 查看照片
        odf.infoLayout.listView.performItemClick(null, photos, photos);
        Intent gallery = shadowOf(odf).getNextStartedActivity();
        assertEquals(PhotoGridShowActivity.class.getName(), gallery.getComponent().getClassName());
        // The photo grid is opened for the ODF's resource id.
        assertEquals("1201", gallery.getStringExtra("resId"));

        // Page 1 of the pager lists the ODF's frames. Their list fills only once the page is
        // shown.
        odf.viewPager.setCurrentItem(1);
        await(() -> odf.odmLayout.adapter.getCount() == 2);
        odf.odmLayout.listView.performItemClick(null, 0, 0);
        OdmPortListActivity ports = next(odf, OdmPortListActivity.class);
        // 4 cells: the frame's terminals. Position 1 is the second, ODF-001-01-02.
        await(() -> ports.adapter.getCount() == 4);
        ports.gridView.performItemClick(null, 1, 1);
        OdmPortDetailActivity taken = next(ports, OdmPortDetailActivity.class);
        await(() -> taken.portResponse != null);
        // cdInfo and ddInfo are empty when no segment ends at the terminal, so the joined string
        // ends in "||".
        assertEquals("ODF-001-01-02||", taken.portResponse.code + "|" + taken.portResponse.cdInfo + "|" + taken.portResponse.ddInfo); // no segment ends here: no far end
        // The next button opens the following terminal as a new detail screen.
        taken.nextButton.performClick();
        OdmPortDetailActivity port = next(taken, OdmPortDetailActivity.class);
        await(() -> port.portResponse != null);
        assertEquals("ODF-001-01-03", port.portResponse.code);

        // The detail button opens the inspection screen for this terminal.
        port.detailButton.performClick();
        InspectionDetailActivity inspect = next(port, InspectionDetailActivity.class);
        await(() -> inspect.inspectionModel != null);
        pickDropDown(inspect.resultDropDown, "现场有纤有编码");
        // A route code the system no longer has. Its history is what the next dialog offers.
        inspect.gluCodeInput.setText("hzf0009");
        inspect.submitButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        await(() -> dialogShows("您输入的现场光路编码“HZF0009”在资源系统中不存在，点击“历史路由信息”可以查看该光路最后删除前的全程路由信息，请您慎重考虑，决定是否现场拔纤！"));
        // Confirming the notice opens the history of the deleted route.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        OdfHistoryGlDetails history = next(inspect, OdfHistoryGlDetails.class);
        await(() -> history.adapter.getCount() > 8);
        // Row 2's value records the deletion, and the last row's A device is this ODF.
        assertEquals("删除", ((BusinessNumberItem) history.adapter.getItem(2)).value);
        assertEquals("ODF-001", ((BusinessNumberItem) history.adapter.getItem(history.adapter.getCount() - 1)).getADevice());
    }

    /**
     * Builds row row's view and returns its first drop-down. The adapter must build rows that
     * contain one.
     */
    static BootstrapDropDown rowDropDown(DevBaseListActivity screen, int row) {
        return findView(screen.adapter.getView(row, null, screen.listView), BootstrapDropDown.class);
    }

    /**
     * Searches depth-first, parent before children, and returns the first view of the given class,
     * or null if there is none.
     */
    static <V extends View> V findView(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Scans the collection in order and returns the first record whose "id" equals id. If none
     * matches, fail throws, so the trailing return is never reached.
     */
    static Map<String, Object> record(String collection, String id) {
        for (Map<String, Object> rec : StubServer.records(collection)) {
            if (id.equals(rec.get("id"))) {
                return rec;
            }
        }
        fail("no record " + id + " in " + collection);
        return null;
    }

    /**
     * Hop rows are the ones with an A-port listener. This returns the first of them, or null while
     * none has loaded.
     */
    static BusinessNumberItem firstHop(GResGluDetailActivity route) {
        for (int i = 0; i < route.adapter.getCount(); i++) {
            BusinessNumberItem item = (BusinessNumberItem) route.adapter.getItem(i);
            if (item.aPortClick != null) {
                return item;
            }
        }
        return null;
    }

    /**
     * Walks every row and keeps the last hop seen, so it is null until at least one hop row is
     * present.
     */
    static BusinessNumberItem lastHop(GResGluDetailActivity route) {
        BusinessNumberItem hop = null;
        for (int i = 0; i < route.adapter.getCount(); i++) {
            BusinessNumberItem item = (BusinessNumberItem) route.adapter.getItem(i);
            if (item.aPortClick != null) {
                hop = item;
            }
        }
        return hop;
    }

    // --- helpers

    /** Opens the drop-down and taps the entry with that text. */
    static void pickDropDown(BootstrapDropDown dropDown, String text) {
        // The click shows the popup. Robolectric keeps the latest popup on the application's
        // shadow, which is where the entries are read from.
        dropDown.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no drop-down shown", popup);
        // Entries are matched on their whole text, not a prefix.
        View item = findText(popup.getContentView(), text);
        assertNotNull("no entry " + text, item);
        item.performClick();
        // Idles so whatever the pick starts, such as a submit or a new screen, runs before the
        // caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first over the view tree. It returns the first TextView whose full text equals text,
     * or null.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * column runs from 1 to 6 over content1 to content6. Any other value throws
     * ArrayIndexOutOfBoundsException, and a null field comes back as the string "null".
     */
    static String content(IResCustomInfoActivity screen, int row, int column) {
        ResListItemObject item = (ResListItemObject) screen.adapter.getItem(row);
        CharSequence[] all = {item.content1, item.content2, item.content3, item.content4, item.content5, item.content6};
        return String.valueOf(all[column - 1]);
    }

    /** Like next(), but hands back the controller, for a screen the test must close itself. */
    static <T extends Activity> ActivityController<T> startNext(Activity from, Class<T> type) {
        // Waits, like next(), for the start, but keeps the controller so the caller can pause,
        // stop and destroy the screen.
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup();
    }

    /**
     * Position doubles as id. The idle lets the click's startActivity or request run before the
     * caller looks for it.
     */
    static void tapRow(IResCustomInfoActivity screen, int position) {
        screen.listView.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Calls the list's long-click listener directly, so the list must have one set, then idles so
     * the option dialog it shows is up.
     */
    static void longPressRow(IResCustomInfoActivity screen, int position) {
        screen.listView.getOnItemLongClickListener().onItemLongClick(screen.listView, null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses the route detail's row of that label. */
    static void longPressLabel(GResGluDetailActivity route, String label) {
        // Counts rows from the top until the label matches. The label must be present among the
        // loaded rows.
        int row = 0;
        while (!label.equals(((BusinessNumberItem) route.adapter.getItem(row)).getLabel())) {
            row++;
        }
        longPressRow(route, row);
    }

    /** Picks the entry with that label in the option dialog the screen shows. */
    static void chooseOption(String label) {
        // Idles first, so a dialog posted by the preceding press is the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        // The options are the first AdapterView found in the dialog's view tree.
        AdapterView<?> list = findList(dialog.getWindow().getDecorView());
        assertNotNull("no option list", list);
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items are compared through String.valueOf, so the item's text must equal the label
            // exactly.
            if (label.equals(String.valueOf(adapter.getItem(i)))) {
                list.performItemClick(null, i, i);
                // Idles after the pick so the option's action has started before the caller
                // continues.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no option " + label);
    }

    /**
     * Depth-first search for the first AdapterView of any kind, or null.
     */
    static AdapterView<?> findList(View view) {
        if (view instanceof AdapterView) {
            return (AdapterView<?>) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AdapterView<?> found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** J48: deleting the records of a terminal never inspected is refused by the server; the requesting notice closes and the refusal shows. */
    @Test
    public void j48_refusedDeleteClosesRequestingNotice() {
        InspectionQueryActivity query = openTile(login("zhangsan", "Zs@123456"), "光端子巡检", InspectionQueryActivity.class);
        query.codeInput.setText("GJ-WS-001");
        query.searchButton.performClick();
        InspectionDevListActivity devices = next(query, InspectionDevListActivity.class);
        await(() -> devices.adapter.getCount() > 0);
        devices.listView.performItemClick(null, 0, 0);
        OdmPortListActivity ports = next(devices, OdmPortListActivity.class);
        await(() -> ports.adapter.getCount() == 15);
        // Position 2 is the same terminal the other inspection tests start from, which has no
        // records yet.
        ports.gridView.getOnItemLongClickListener().onItemLongClick(ports.gridView, null, 2, 2); // never inspected
        InspectionDetailActivity detail = next(ports, InspectionDetailActivity.class);
        await(() -> detail.inspectionModel != null);
        detail.deleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        // The progress notice is taken right after the request is sent, so the same dialog can be
        // checked again once the refusal arrives.
        Dialog requesting = detail.progressDialog;
        assertTrue(requesting.isShowing());
        // The refusal appears as a dialog of its own. Afterwards the progress notice must be
        // closed.
        await(() -> dialogShows("未找到要操作的数据"));
        assertEquals(false, requesting.isShowing());
    }

    /** J53: after an ODF's column is saved, a later edit that is cancelled puts the saved column back. */
    @Test
    public void j53_cancelAfterASaveShowsTheSavedValue() {
        OdfQueryActivity query = openTile(login("zhangsan", "Zs@123456"), "ODF查询", OdfQueryActivity.class);
        query.codeInput.setText("odf-001");
        query.searchButton.performClick();
        OdfListActivity odfs = next(query, OdfListActivity.class);
        await(() -> odfs.adapter.getCount() > 0);
        odfs.listView.performItemClick(null, 0, 0);
        OdfDisplayActivity odf = next(odfs, OdfDisplayActivity.class);
        await(() -> odf.infoLayout.adapter.getCount() > 12);
        // editRow puts the row into edit mode with the new column value. "保存" in the bottom bar
        // saves it.
        SpaceResourceJobsTest.editRow(odf.infoLayout, "列号", "4");
        SpaceResourceJobsTest.viewWithText(odf.infoLayout.bottomLayout, "保存").performClick();
        // The bottom bar hides once the save has been answered, which makes it the readiness
        // signal.
        await(() -> odf.infoLayout.bottomLayout.getVisibility() == View.GONE);
        SpaceResourceJobsTest.editRow(odf.infoLayout, "列号", "8");
        // This time the edit is cancelled with "取消", so the row must show the saved value, not the
        // original one.
        SpaceResourceJobsTest.viewWithText(odf.infoLayout.bottomLayout, "取消").performClick();
        String shown = SpaceResourceJobsTest.rows(odf.infoLayout.adapter);
        assertTrue(shown, shown.contains("列号|4\n"));
    }

    /** J45: picked from the far side first, the stretch on the map runs from one pick up to and including the other. */
    @Test
    public void j45_stretchOnMapHoldsBothPicks() {
        // Same route to the start-point screen as j45_markStartingPointStretchOnMap.
        GResQueryActivity query = openTile(login("zhangsan", "Zs@123456"), "光资源查询", GResQueryActivity.class);
        query.editTexts.get(0).setText("GLAN-001");
        query.queryButtons.get(0).performClick();
        GResGlanListActivity cables = next(query, GResGlanListActivity.class);
        await(() -> cables.adapter.getCount() > 0);
        tapRow(cables, 0);
        GResGlanDetailActivity detail = next(cables, GResGlanDetailActivity.class);
        await(() -> detail.adapter.getCount() > 6);
        longPressRow(detail, 5);
        chooseOption("标记起点");
        GResMarkStartingActivity mark = next(detail, GResMarkStartingActivity.class);
        await(() -> mark.adapter.getCount() == 4);
        ((ViewGroup) mark.adapter.getView(3, null, mark.listView)).getChildAt(0).performClick();
        ((ViewGroup) mark.adapter.getView(0, null, mark.listView)).getChildAt(0).performClick();
        mark.markButton.performClick();

        ArrayList<MapMarkObject> marks = (ArrayList<MapMarkObject>) shadowOf(mark).getNextStartedActivity().getSerializableExtra("MapMarkObject");
        // Rows 0 to 3 with both ends included make 4 marks, the last being SB-002.
        assertEquals(4, marks.size());
        assertEquals("SB-002", marks.get(3).code);
    }

    /** J48: the route history asked for with the server out of reach: the requesting notice closes and the timeout shows. */
    @Test
    public void j48_historyUnreachableClosesRequestingNotice() {
        InspectionQueryActivity query = openTile(login("zhangsan", "Zs@123456"), "光端子巡检", InspectionQueryActivity.class);
        query.codeInput.setText("GJ-WS-001");
        query.searchButton.performClick();
        InspectionDevListActivity devices = next(query, InspectionDevListActivity.class);
        await(() -> devices.adapter.getCount() > 0);
        devices.listView.performItemClick(null, 0, 0);
        OdmPortListActivity ports = next(devices, OdmPortListActivity.class);
        await(() -> ports.adapter.getCount() == 15);
        ports.gridView.getOnItemLongClickListener().onItemLongClick(ports.gridView, null, 2, 2);
        InspectionDetailActivity detail = next(ports, InspectionDetailActivity.class);
        await(() -> detail.inspectionModel != null);
        pickDropDown(detail.resultDropDown, "现场有纤有编码");
        detail.gluCodeInput.setText("hzf0009");
        detail.submitButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        // The route history is only offered after the unknown code's notice.
        await(() -> dialogShows("历史路由"));
        // StubServer is stopped before asking for the history, so this request cannot be answered.
        StubServer.stop();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        Dialog requesting = detail.progressDialog;
        assertTrue(requesting.isShowing());
        // The request is out, and its failure shows as a toast that reports a timeout.
        await(() -> "网络请求超时".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, requesting.isShowing());
    }
}
