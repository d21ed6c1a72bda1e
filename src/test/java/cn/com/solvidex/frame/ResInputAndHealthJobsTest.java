package cn.com.solvidex.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;
import org.robolectric.shadows.ShadowDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.res_input.ResInputMenuAdapterM;
import cn.com.solvidex.frame.impl.module.addresource.AddResBaseActivity;
import cn.com.solvidex.frame.impl.module.addresource.AddWellActivity;
import cn.com.solvidex.frame.impl.module.addresource.AddGfActivity;
import cn.com.solvidex.frame.impl.module.healthRecord.room.RoomHealthQueryActivity;
import cn.com.solvidex.frame.impl.module.healthRecord.room.RoomHealthListActivity;
import cn.com.solvidex.frame.impl.module.healthRecord.room.RoomHealthDisplayActivity;
import cn.com.solvidex.frame.impl.module.healthRecord.room.RoomHealthInspectionListAvtivity;
import cn.com.solvidex.frame.impl.module.healthRecord.room.RoomHealthPowerInspectionHaveImageActivity;
import cn.com.solvidex.frame.impl.module.healthRecord.DeviceHealthRecordMenuActivity;
import cn.com.solvidex.frame.impl.module.healthRecord.HealthHandRuleActivity;
import cn.com.solvidex.frame.impl.module.healthRecord.device.DeviceHealthQueryActivity;
import cn.com.solvidex.frame.impl.module.healthRecord.device.DeviceHealthListAvtivity;
import cn.com.solvidex.frame.impl.module.healthRecord.device.DeviceHealthDisplayActivity;
import cn.com.solvidex.frame.impl.module.healthRecord.device.DevRegulationAndPlanActivity;
import cn.com.solvidex.frame.impl.module.healthRecord.device.breakDown.BreakdownSheetDetailActivity;
import cn.com.solvidex.frame.impl.module.healthRecord.rack.FrameHealthDisplayActivity;
import cn.com.solvidex.frame.impl.module.healthRecord.rack.RackHealthDisplayActivity;
import cn.com.solvidex.frame.impl.module.healthRecord.rack.RackHealthListActivity;
import cn.com.solvidex.frame.impl.module.healthRecord.rack.RackHealthQueryActivity;
import cn.com.solvidex.frame.module.base.config.MenuModel;
import cn.com.solvidex.frame.impl.module.grid_auto_find.WgProgressQueryActivity;
import cn.com.solvidex.frame.impl.module.grid_auto_find.DeviceOnlineListActivity;
import cn.com.solvidex.frame.impl.module.grid_auto_find.DaiZhuangDeviceDetailActivity;
import cn.com.solvidex.frame.impl.module.grid_auto_find.OnlineDeviceLogListActivity;
import cn.com.solvidex.frame.impl.module.grid_auto_find.ResFindQueryActivity;
import cn.com.solvidex.frame.impl.module.grid_auto_find.ResFindManagerActivity;
import cn.com.solvidex.frame.impl.module.grid_auto_find.FindInsertInfoActivity;
import cn.com.solvidex.frame.impl.module.grid_auto_find.CardDisplayListActivity;
import cn.com.solvidex.frame.impl.module.grid_auto_find.DepartmentActivity;
import cn.com.solvidex.frame.impl.module.grid_auto_find.DepartmentListActivity;
import cn.com.solvidex.frame.impl.module.grid_auto_find.LNetRRUActivity;
import cn.com.solvidex.frame.impl.module.grid_auto_find.WirelessCellQueryActivity;
import cn.com.solvidex.frame.impl.module.grid_auto_find.WirelessCellListActivity;
import cn.com.solvidex.frame.impl.module.room.RoomQueryActivity;
import cn.com.solvidex.frame.impl.module.room.RoomListActivity;
import cn.com.solvidex.frame.impl.module.addresource.ResInputLogMenuActivity;
import cn.com.solvidex.frame.impl.module.addresource.log.WellLogListActivity;
import cn.com.solvidex.frame.impl.module.addresource.log.WellLogDetailActivity;
import cn.com.solvidex.frame.module.address_maintain.AddressMaintainQueryActivity;
import cn.com.solvidex.frame.module.address_maintain.AddressMaintainUpdateCoverAddressActivity;
import cn.com.solvidex.frame.module.address_maintain.AddressMaintainJxQueryActivity;
import cn.com.solvidex.frame.module.address_maintain.AddressMaintainJxListActivity;
import cn.com.solvidex.frame.module.address_maintain.AddressMaintainCoverAddressQuickQueryActivity;
import cn.com.solvidex.frame.impl.module.addresource.AddFgdzActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.LocalQueryActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.LocalListActivity;
import cn.com.solvidex.frame.gres.impl.module.query.GResEntityQueryActivity;
import cn.com.solvidex.frame.module.cover_address.CoverAddressQuickQueryActivity;
import cn.com.solvidex.frame.entity.cover_address.CoverAddressTagEnum;
import cn.com.solvidex.frame.impl.module.addresource.AddJxgxActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.EntityQueryActivity;
import cn.com.solvidex.frame.impl.module.addresource.AddSiteActivity;
import cn.com.solvidex.frame.impl.module.addresource.AddRoomActivity;
import cn.com.solvidex.frame.impl.module.addresource.ResTypesMenuActivity;
import cn.com.solvidex.frame.impl.module.home.HomeActivity;
import cn.com.solvidex.frame.impl.module.menu.SubMenuActivity;
import cn.com.solvidex.frame.impl.module.site.SiteListActivity;
import cn.com.solvidex.frame.impl.module.site.SiteQueryActivity;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import com.amap.api.maps2d.model.LatLng;
import java.util.Map;
import unnamed.DevBaseListAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class ResInputAndHealthJobsTest extends AppTest {

    /** Taps the row at that position of a recycler list. */
    static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row not shown: " + position, holder);
        holder.itemView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the sub-menu item of that name. */
    static void tapMenu(SubMenuActivity menu, String name) {
        for (int i = 0; i < menu.adapter.getItemCount(); i++) {
            ResInputMenuAdapterM m = menu.adapter.getItem(i);
            if (!m.isTitle && name.equals(m.name)) {
                menu.recyclerView.scrollToPosition(i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder holder = menu.recyclerView.findViewHolderForAdapterPosition(i);
                assertNotNull("menu item not shown: " + name, holder);
                holder.itemView.performClick();
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no menu item " + name);
    }

    static ResTypesMenuActivity openResInput() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        return openTile(home, "资源录入", ResTypesMenuActivity.class);
    }

    static DevBaseListAdapterItemModel row(DevBaseListActivity form, int id) {
        return (DevBaseListAdapterItemModel) ((DevBaseListAdapter) form.adapter).findItemById(id);
    }

    /** Types a value into the form's text row, as its edit field's watcher stores it. */
    static void fill(AddResBaseActivity form, int id, String value) {
        row(form, id).editListener.hint = value;
    }

    /** Picks the dropdown row's option of that text. */
    static void choose(AddResBaseActivity form, int id, String option) {
        DevBaseListAdapterItemModel m = row(form, id);
        for (int i = 0; i < m.dragListener.items.length; i++) {
            if (option.equals(m.dragListener.items[i])) {
                m.dragListener.textGravity = i;
                m.dragListener.message = option;
                return;
            }
        }
        fail("no option " + option);
    }


    interface Result {
        void on(Object result);
    }

    /** Reads records back from the server through the app's own request path. */
    static Object query(Activity context, String... params) {
        PageLoader loader = new PageLoader(context);
        for (int i = 0; i < params.length; i += 2) {
            loader.addFormParam(params[i], params[i + 1]);
        }
        final Object[] got = new Object[1];
        final boolean[] done = new boolean[1];
        loader.loadWithConfig(new PageRequestConfig(), (r, status) -> {
            got[0] = status == 1 ? r : null;
            done[0] = true;
        }, response -> fail(response));
        await(() -> done[0]);
        return got[0];
    }

    /** Starts the screen the given one asked for with startActivityForResult. */
    static <T extends Activity> T forResult(Activity from, Class<T> type) {
        final Intent[] started = new Intent[1];
        await(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(from).peekNextStartedActivityForResult();
            return (started[0] = r == null ? null : r.intent) != null;
        });
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    static void handBack(Activity from, Activity done) {
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        assertTrue("not finished", done.isFinishing());
        shadowOf(from).receiveResult(r.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Picks a site through the site query and its list, as the form's site row starts them. */
    static void pickSite(Activity form, String siteName) {
        SiteQueryActivity query = forResult(form, SiteQueryActivity.class);
        query.nameInput.setText(siteName);
        query.submitQuery();
        SiteListActivity list = forResult(query, SiteListActivity.class);
        await(() -> list.siteList.size() > 0);
        list.onItemClick4(0);
        handBack(query, list);
        handBack(form, query);
    }

    /** Taps the map at a point, as the map picker started by a form's coordinate row gets it. */
    static void pickPoint(Activity form, double lat, double lon) {
        MapActivity map = forResult(form, MapActivity.class);
        map.onMapClick(new LatLng(lat, lon));
        handBack(form, map);
    }

    /** Waits for a message dialog and returns its text. */
    static String awaitDialog() {
        final TextView[] text = new TextView[1];
        try {
            await(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && (text[0] = d.findViewById(R.id.dialog_message_text)) != null
                        && d.findViewById(R.id.dialog_btn_confirm) != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no dialog; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        return text[0].getText().toString();
    }

    static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Picks a device through the entity query that a form's device row starts. */
    static void pickDevice(Activity form, String code, String... type) {
        EntityQueryActivity entity = forResult(form, EntityQueryActivity.class);
        for (String t : type) {
            GResAndInspectionJobsTest.pickDropDown(entity.mBsDowm, t);
        }
        entity.mDeviceCodeInputLayout.setText(code);
        entity.mSearchBtn.performClick();
        await(() -> entity.mQueryResponseModels.size() > 0);
        entity.mListView.performItemClick(null, 0, 0);
        handBack(form, entity);
    }

    /** Hands the intent that a screen started to the running target screen, as CLEAR_TOP|SINGLE_TOP does. */
    static void bringBack(Activity from, Activity target) {
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(target.getClass().getName(), started[0].getComponent().getClassName());
        assertTrue((started[0].getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        new android.app.Instrumentation().callActivityOnNewIntent(target, started[0]);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Picks an option of a dropdown row as its spinner reports the choice. */
    static void select(AddResBaseActivity form, int id, String option) {
        DevBaseListAdapterItemModel m = row(form, id);
        await(() -> java.util.Arrays.asList(m.dragListener.items).contains(option));
        int i = java.util.Arrays.asList(m.dragListener.items).indexOf(option);
        m.dragListener.textGravity = i;
        m.dragListener.message = option;
        if (m.dragListener.listener != null) {
            m.dragListener.listener.onItemSelected(i);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the health-record menu's entry of that name. */
    static <T extends Activity> T openHealthMenu(DeviceHealthRecordMenuActivity menu, String name, Class<T> type) {
        for (int i = 0; i < menu.menuAdapter.getCount(); i++) {
            if (name.equals(((MenuModel) menu.menuAdapter.getItem(i)).name)) {
                menu.menuGrid.performItemClick(null, i, i);
                return next(menu, type);
            }
        }
        fail("no health menu entry " + name);
        return null;
    }

    /** Waits until the form's dropdown row has its options. */
    static void awaitOptions(AddResBaseActivity form, int... ids) {
        for (int id : ids) {
            await(() -> row(form, id).dragListener.items.length > 1 || !"".equals(row(form, id).dragListener.items[0]));
        }
    }

    /** J69: the resource-input tile opens the menu of resource types read from its menu file. */
    @Test
    public void j69_resInputMenuListsResourceTypes() {
        ResTypesMenuActivity menu = openResInput();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < menu.adapter.getItemCount(); i++) {
            names.add(menu.adapter.getItem(i).name);
        }
        assertTrue(names.toString(), names.contains("人手井") && names.contains("覆盖地址") && names.contains("日志"));
        tapMenu(menu, "人手井");
        next(menu, AddWellActivity.class);
    }

    /** J70: a manhole is entered with its site, a point picked on the map and its options, and the server keeps it. */
    @Test
    public void j70_addWellWithMapPosition() {
        ResTypesMenuActivity menu = openResInput();
        AddWellActivity form = wellFormAtSite(menu, "文三路");
        assertEquals("JZ-001/#001", row(form, AddWellActivity.Tag.CODE.id).editListener.hint);
        row(form, AddWellActivity.Tag.LON.id).editListener.iconStyle.onViewClicked(null);
        pickPoint(form, 30.2731, 120.1648); // inside the unit 天目山路168号小区
        await(() -> "WG-WS01".equals(row(form, AddWellActivity.Tag.GRID.id).editListener.hint)); // its grid, not the unit
        fill(form, AddWellActivity.Tag.NAME.id, "文三路1号井");
        fill(form, AddWellActivity.Tag.ADDRESS.id, "文三路口");
        fill(form, AddWellActivity.Tag.JGS.id, "2");
        fill(form, AddWellActivity.Tag.JGCC.id, "80");
        choose(form, AddWellActivity.Tag.SPEC.id, "小号人井");
        choose(form, AddWellActivity.Tag.JXZ.id, "三通井");
        form.submitButton.performClick();
        assertEquals("人手井新增成功！", awaitDialog());
        confirmDialog();
        assertTrue(form.isFinishing());
        Object logs = query(form, "METHOD", "59", "ACTION", "561", "SPEC_ID", "1010100003");
        assertTrue(String.valueOf(logs), String.valueOf(logs).contains("JZ-001/#001"));
        AddWellActivity another = wellFormAtSite(menu, "文三路"); // the site's next well takes the next number
        assertEquals("JZ-001/#002", row(another, AddWellActivity.Tag.CODE.id).editListener.hint);
        tapMenu(menu, "光分纤箱"); // a splitter box under a cross-connect box takes that box's site
        AddGfActivity gf = next(menu, AddGfActivity.class);
        row(gf, AddGfActivity.Tag.GJ.id).editListener.iconStyle.onViewClicked(null);
        pickDevice(gf, "XX/GJ002");
        await(() -> "JZ-001".equals(row(gf, AddGfActivity.Tag.SITE.id).editListener.hint));
        // the next number among the splitter boxes under it, not the terminal box beside them
        await(() -> "XX/GJ002/GF002".equals(row(gf, AddGfActivity.Tag.CODE.id).editListener.hint));
    }

    /** Opens the manhole form and picks the site, once the form has proposed the well's code. */
    static AddWellActivity wellFormAtSite(ResTypesMenuActivity menu, String site) {
        tapMenu(menu, "人手井");
        AddWellActivity form = next(menu, AddWellActivity.class);
        awaitOptions(form, AddWellActivity.Tag.TYPE.id, AddWellActivity.Tag.SPEC.id, AddWellActivity.Tag.JXZ.id);
        row(form, AddWellActivity.Tag.SITE.id).editListener.iconStyle.onViewClicked(null);
        pickSite(form, site);
        await(() -> row(form, AddWellActivity.Tag.CODE.id).editListener.hint.length() > 0);
        return form;
    }

    /** J71: a site is entered in the user's own area at a picked point, and a room in an existing site; both are kept. */
    @Test
    public void j71_addSiteAndRoom() {
        ResTypesMenuActivity menu = openResInput();
        tapMenu(menu, "局站");
        AddSiteActivity site = next(menu, AddSiteActivity.class);
        awaitOptions(site, AddSiteActivity.SiteTag.TAG_TYPE.id, AddSiteActivity.SiteTag.TAG_ISBS.id);
        // the region is the user's own, and the code starts with its code
        await(() -> "XH.".equals(row(site, AddSiteActivity.SiteTag.TAG_CODE.id).editListener.hint));
        assertEquals("西湖区|XH", row(site, AddSiteActivity.SiteTag.TAG_REGION.id).dragListener.message);
        row(site, AddSiteActivity.SiteTag.TAG_LON.id).editListener.iconStyle.onViewClicked(null);
        pickPoint(site, 30.2748, 120.1628); // by grid WG-003, whose branch fills in
        await(() -> row(site, AddSiteActivity.SiteTag.TAG_ZJMC.id).editListener.hint.length() > 0);
        fill(site, AddSiteActivity.SiteTag.TAG_CODE.id, "XH.XXJZ01");
        fill(site, AddSiteActivity.SiteTag.TAG_NAME.id, "西溪局站");
        fill(site, AddSiteActivity.SiteTag.TAG_ADDRESS.id, "西溪路88号");
        site.submitButton.performClick();
        assertEquals("局站新增成功！", awaitDialog());
        confirmDialog();
        assertTrue(site.isFinishing());
        assertTrue(String.valueOf(query(menu, "METHOD", "13", "ACTION", "211", "NAME", "西溪局站")).contains("XH.XXJZ01"));

        tapMenu(menu, "机房");
        AddRoomActivity room = next(menu, AddRoomActivity.class);
        awaitOptions(room, AddRoomActivity.Tag.TYPE.id);
        row(room, AddRoomActivity.Tag.SITE.id).editListener.iconStyle.onViewClicked(null);
        pickSite(room, "西溪"); // the seeded 西溪局站 JZ-003, listed before the one just entered
        // the grid and branch of the site fill in
        await(() -> "WG-003".equals(row(room, AddRoomActivity.Tag.GRID.id).editListener.hint));
        fill(room, AddRoomActivity.Tag.CODE.id, "JZ-003.JF02");
        fill(room, AddRoomActivity.Tag.NAME.id, "文三路二号机房");
        choose(room, AddRoomActivity.Tag.TYPE.id, "接入机房");
        fill(room, AddRoomActivity.Tag.ADDRESS.id, "文三路101号2楼");
        room.submitButton.performClick();
        assertEquals("机房新增成功！", awaitDialog());
        confirmDialog();
        // stored unscanned: the site's unscanned rooms list it
        assertTrue(String.valueOf(query(menu, "METHOD", "14", "ACTION", "226", "ID", "3")).contains("JZ-003.JF02"));
    }

    /** J72: a direction fibre between two picked devices is entered and its log detail shows both ends. */
    @Test
    public void j72_addDirectionFibre() {
        ResTypesMenuActivity menu = openResInput();
        tapMenu(menu, "局向光纤");
        AddJxgxActivity form = next(menu, AddJxgxActivity.class);
        row(form, AddJxgxActivity.Tag.ADEVICE.id).editListener.iconStyle.onViewClicked(null);
        pickDevice(form, "SB-002");
        row(form, AddJxgxActivity.Tag.ZDEVICE.id).editListener.iconStyle.onViewClicked(null);
        pickDevice(form, "XX/GJ002/GF", "光分纤箱"); // a box of the facilities, as the box forms store it
        assertEquals("XX/GJ002/GF001", row(form, AddJxgxActivity.Tag.ZDEVICE.id).editListener.hint);
        fill(form, AddJxgxActivity.Tag.A_START_PORT.id, "1");
        fill(form, AddJxgxActivity.Tag.A_END_PORT.id, "4");
        fill(form, AddJxgxActivity.Tag.Z_START_PORT.id, "9");
        fill(form, AddJxgxActivity.Tag.Z_END_PORT.id, "11");
        // the two ends must have as many ports
        form.submitButton.performClick();
        assertTrue(awaitDialog().contains("端子数量不一致"));
        confirmDialog();
        fill(form, AddJxgxActivity.Tag.Z_END_PORT.id, "12");
        form.submitButton.performClick();
        assertEquals("局向光纤新增成功！", awaitDialog());
        confirmDialog();
        assertTrue(form.isFinishing());
        List<?> logs = (List<?>) query(menu, "METHOD", "59", "ACTION", "561", "SPEC_ID", "1131100003");
        Object id = ((Map<?, ?>) logs.get(logs.size() - 1)).get("entity_id");
        Map<?, ?> link = (Map<?, ?>) query(menu, "METHOD", "59", "ACTION", "566", "ID", String.valueOf(id));
        assertEquals("SB-002", link.get("a_dev_code"));
        assertEquals("西溪路88号光分纤箱", link.get("z_dev_name"));
    }

    /** J73: a cover address is entered for a device: direction, access type, address levels down to a quick-queried fourth level. */
    @Test
    public void j73_addCoverAddress() {
        ResTypesMenuActivity menu = openResInput();
        tapMenu(menu, "覆盖地址");
        AddFgdzActivity form = next(menu, AddFgdzActivity.class);
        // the direction (局向) comes from its query and list
        row(form, form.codeItemId).editListener.iconStyle.onViewClicked(null);
        LocalQueryActivity localQuery = next(form, LocalQueryActivity.class);
        ((TextView) ((android.view.ViewGroup) localQuery.findViewById(R.id.row_1)).getChildAt(1)).setText("JX-001");
        click(localQuery, R.id.btnSubmitAdd);
        LocalListActivity locals = next(localQuery, LocalListActivity.class);
        await(() -> locals.records.size() > 0);
        locals.onItemClick4(0);
        bringBack(locals, form);
        assertEquals("文三路局向", row(form, form.nameItemId).editListener.hint);
        row(form, form.accessTypeItemId).itemListener.code = "4";
        // the covering device comes from the entity query
        row(form, form.devItemId).editListener.iconStyle.onViewClicked(null);
        GResEntityQueryActivity entity = forResult(form, GResEntityQueryActivity.class);
        entity.inputFields.get(0).setText("XH/DP001");
        entity.searchButtons.get(0).performClick();
        await(() -> entity.results.size() > 0);
        entity.listView.performItemClick(null, 0, 0);
        handBack(form, entity);
        assertEquals("XH/DP001", row(form, form.devItemId).editListener.hint);
        select(form, form.addressTypeItemId, "住宅小区");
        await(() -> "浙江省".equals(row(form, CoverAddressTagEnum.first.tag).dragListener.message));
        select(form, CoverAddressTagEnum.second.tag, "杭州市");
        select(form, CoverAddressTagEnum.third.tag, "西湖区");
        // a fourth-level address is required for this kind; it is found by quick query under the third
        row(form, CoverAddressTagEnum.fourth.tag).editListener.iconStyle.onViewClicked(null);
        CoverAddressQuickQueryActivity quick = next(form, CoverAddressQuickQueryActivity.class);
        // the screen first lists every address under the parent; the typed name narrows it
        await(() -> quick.dataList != null && !quick.loading);
        quick.searchInput.setText("文三");
        await(() -> quick.dataList != null && quick.dataList.size() == 1);
        quick.onItemClick(0);
        bringBack(quick, form);
        assertEquals("文三路", row(form, CoverAddressTagEnum.fourth.tag).editListener.hint);
        form.submitButton.performClick();
        assertEquals("覆盖地址，新增成功！", awaitDialog());
        confirmDialog();
        assertTrue(form.isFinishing());
        Map<String, Object> added = ResChangeAndLogJobsTest.last("cover_addresses");
        assertEquals("杭州市西湖区文三路", added.get("addr")); // what 地址维护 searches
        String logged = String.valueOf(query(menu, "METHOD", "59", "ACTION", "1615", "ID", (String) added.get("id"))); // my input log's detail
        assertTrue(logged, logged.contains("code=XH/DP001") && logged.contains("jxCode=JX-001") && logged.contains("fgdzAddress=杭州市西湖区文三路"));
    }

    /** J74: a cover address is found by its text, its direction and fourth level are changed, and the server keeps the change. */
    @Test
    public void j74_addressMaintenanceUpdatesCoverAddress() {
        ResTypesMenuActivity menu = openResInput();
        tapMenu(menu, "地址维护");
        AddressMaintainQueryActivity search = next(menu, AddressMaintainQueryActivity.class);
        search.addressInput.setText("文三路102");
        search.coverSearchButton.performClick();
        await(() -> search.addressItems.size() == 1);
        search.resultListView.performItemClick(null, 0, 0);
        AddressMaintainUpdateCoverAddressActivity form = next(search, AddressMaintainUpdateCoverAddressActivity.class);
        await(() -> form.adapter.getCount() > 0);
        assertEquals("西湖区", row(form, CoverAddressTagEnum.third.tag).dragListener.message);
        assertEquals("102号", row(form, CoverAddressTagEnum.fifth.tag).editListener.hint);
        assertEquals("SB-001", row(form, form.devItemId).editListener.hint);
        // another direction, from this module's own direction query and list
        row(form, form.codeItemId).editListener.iconStyle.onViewClicked(null);
        AddressMaintainJxQueryActivity jxQuery = next(form, AddressMaintainJxQueryActivity.class);
        ((TextView) ((android.view.ViewGroup) jxQuery.findViewById(R.id.row_1)).getChildAt(1)).setText("JX-002");
        click(jxQuery, R.id.btnSubmitAdd);
        AddressMaintainJxListActivity jxList = next(jxQuery, AddressMaintainJxListActivity.class);
        await(() -> jxList.records.size() > 0);
        jxList.onItemClick4(0);
        bringBack(jxList, form);
        assertEquals("JX-002", row(form, form.codeItemId).editListener.hint);
        // another fourth-level address under the same district
        row(form, CoverAddressTagEnum.fourth.tag).editListener.iconStyle.onViewClicked(null);
        AddressMaintainCoverAddressQuickQueryActivity quick = next(form, AddressMaintainCoverAddressQuickQueryActivity.class);
        // the screen first lists every address under the parent; the typed name narrows it
        await(() -> quick.dataList != null && !quick.loading);
        quick.searchInput.setText("西溪");
        await(() -> quick.dataList != null && quick.dataList.size() == 1);
        quick.onItemClick(0);
        bringBack(quick, form);
        form.submitButton.performClick();
        // the resource moves to the changed address
        assertTrue(awaitDialog().contains("文三路OBD01"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_cancel).performClick();
        assertEquals("覆盖地址，更新成功！", awaitDialog());
        confirmDialog();
        assertTrue(form.isFinishing());
        // the changed street finds it, with the changed direction
        search.addressInput.setText("西溪路");
        search.coverSearchButton.performClick();
        await(() -> search.addressItems.size() == 1 && "2".equals(search.addressItems.get(0).getId()));
        assertEquals("JX-002", search.addressItems.get(0).getSite());
    }

    /** J75: my well entries are listed in the input log; one is opened and deleted, and the list no longer has it. */
    @Test
    public void j75_reviewAndDeleteMyInputLog() {
        ResTypesMenuActivity menu = openResInput();
        tapMenu(menu, "日志");
        ResInputLogMenuActivity logMenu = next(menu, ResInputLogMenuActivity.class);
        tapRow(logMenu.recyclerView, 8);
        WellLogListActivity wells = next(logMenu, WellLogListActivity.class);
        await(() -> wells.records.size() > 0);
        int row = -1;
        for (int i = 0; i < wells.records.size(); i++) {
            if ("SS-001".equals(wells.records.get(i).entity_code)) {
                row = i + 1;
            }
        }
        assertTrue("no log of SS-001", row > 0);
        wells.onItemClick4(row);
        WellLogDetailActivity detail = next(wells, WellLogDetailActivity.class);
        await(() -> "SS-001".equals(detail.resCode));
        detail.deleteButton.performClick();
        assertEquals("恭喜您已成功删除您录入的人手井：SS-001", awaitDialog());
        confirmDialog();
        assertEquals(ResTypesMenuActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!String.valueOf(query(menu, "METHOD", "59", "ACTION", "561", "SPEC_ID", "1010100003")).contains("SS-001"));
    }

    /** J76: an auto-discovered IPRAN device is found, placed in a room with its department and post, stored, and its cards stored. */
    @Test
    public void j76_storeAutoDiscoveredDeviceAndCards() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        ResFindQueryActivity query = openTile(home, "自动发现入库", ResFindQueryActivity.class);
        query.deviceNameEdit.setText("文三路IPRAN");
        query.searchButton.performClick();
        ResFindManagerActivity manager = next(query, ResFindManagerActivity.class);
        await(() -> manager.ipranList.size() == 1);
        manager.onItemClick4(0);
        FindInsertInfoActivity info = forResult(manager, FindInsertInfoActivity.class);
        // the network layer of the device is preselected from the dictionary
        await(() -> info.netLayerList != null);
        assertEquals("接入层", row(info, 3).dragListener.items[row(info, 3).dragListener.textGravity]);
        // the room it stands in
        row(info, 5).editListener.confirmListener.onConfirm();
        RoomQueryActivity rooms = next(info, RoomQueryActivity.class);
        rooms.nameInput.setText("综合机房");
        rooms.searchRoom();
        RoomListActivity roomList = next(rooms, RoomListActivity.class);
        await(() -> roomList.roomList.size() == 1);
        roomList.onItemClick4(0);
        bringBack(roomList, info);
        assertEquals("文三路综合机房", row(info, 5).editListener.hint);
        // its maintaining department, then one of that department's posts
        row(info, 6).editListener.confirmListener.onConfirm();
        DepartmentActivity dept = next(info, DepartmentActivity.class);
        dept.nameInput.setText("西湖维护中心");
        dept.search();
        DepartmentListActivity deptList = next(dept, DepartmentListActivity.class);
        await(() -> deptList.departments.size() > 0);
        deptList.onItemClick4(1);
        bringBack(deptList, info);
        assertEquals("1", info.setup_address); // the room's install address, sent as address_id, stays
        await(() -> info.responsiblePost != null && info.responsiblePost.length == 3);
        row(info, 10).dragListener.textGravity = 1;
        info.btn_add.performClick();
        assertTrue(awaitDialog().startsWith("一键入库成功！"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_cancel).performClick();
        // not yet synchronised: the cards come next
        CardDisplayListActivity cards = next(info, CardDisplayListActivity.class);
        await(() -> cards.cardList.size() == 2);
        cards.bottomButton.performClick();
        assertEquals("一键入库成功！", awaitDialog());
        confirmDialog();
        Map<?, ?> device = (Map<?, ?>) query(home, "METHOD", "19", "ACTION", "1701", "ID", cards.requestObject.id);
        assertEquals("HZ-WS-IPRAN-B01", device.get("code"));
    }

    /** J77: an L-net RRU found by auto-discovery is stored with the cell picked from the cell query and the room it stands in. */
    @Test
    public void j77_storeLNetRRU() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        ResFindQueryActivity query = openTile(home, "自动发现入库", ResFindQueryActivity.class);
        query.deviceSpecDropDown.performClick();
        android.view.ViewGroup options = (android.view.ViewGroup) ((android.view.ViewGroup) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        for (int i = 0; i < options.getChildCount(); i++) {
            if ("L网RRU".equals(((TextView) options.getChildAt(i)).getText().toString())) {
                options.getChildAt(i).performClick();
            }
        }
        query.searchButton.performClick();
        ResFindManagerActivity manager = next(query, ResFindManagerActivity.class);
        await(() -> manager.ipranList.size() == 1);
        manager.onItemClick4(0);
        LNetRRUActivity rru = next(manager, LNetRRUActivity.class);
        await(() -> rru.azfsList != null && rru.zxList != null);
        // the cell comes from the cell query and its list
        row(rru, 4).editListener.confirmListener.onConfirm();
        WirelessCellQueryActivity cellQuery = next(rru, WirelessCellQueryActivity.class);
        cellQuery.cellNameInput.setText("文三路综合楼eNB01-2");
        cellQuery.queryButton.performClick();
        WirelessCellListActivity cells = next(cellQuery, WirelessCellListActivity.class);
        await(() -> cells.cellList.size() == 1);
        cells.onItemClick4(0);
        bringBack(cells, rru);
        // the room it stands in
        row(rru, 5).editListener.confirmListener.onConfirm();
        RoomQueryActivity rooms = next(rru, RoomQueryActivity.class);
        rooms.nameInput.setText("综合机房");
        rooms.searchRoom();
        RoomListActivity roomList = next(rooms, RoomListActivity.class);
        await(() -> roomList.roomList.size() == 1);
        roomList.onItemClick4(0);
        bringBack(roomList, rru);
        row(rru, 10).editListener.hint = "460-00-9103";
        row(rru, 11).editListener.hint = "SN9103";
        row(rru, 14).dragListener.textGravity = 1;
        row(rru, 17).dragListener.textGravity = 0;
        rru.oneKeyButton.performClick();
        assertEquals("一键入库成功！", awaitDialog());
        confirmDialog();
        List<Map<String, Object>> stored = stubserver.StubServer.records("rrus");
        Map<String, Object> last = stored.get(stored.size() - 1);
        assertEquals("HZ-WS-RRU-01", last.get("CODE"));
        assertEquals("571001-2", last.get("GLXQ"));
        assertEquals("2", last.get("AZFS"));
        assertEquals("文三路综合机房/文三路RRU-01", last.get("STANDARD_NAME"));
        assertEquals("JF-001/HZ-WS-RRU-01", last.get("STANDARD_CODE"));
    }

    /** J78: a device collected under its upper IP is sent for install; the NMS on-line progress is looked up by neip, and my installed devices are listed with their state. */
    @Test
    public void j78_deviceOnlineProgress() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        ResFindQueryActivity query = openTile(home, "自动发现入库", ResFindQueryActivity.class);
        query.upperIpInput.setText("192.0.2.1");
        query.onlineQueryButton.performClick();
        DeviceOnlineListActivity devices = next(query, DeviceOnlineListActivity.class);
        await(() -> devices.adapter.getCount() == 3); // the header, then the two devices found on that upper IP
        devices.onItemClick4(2);
        DaiZhuangDeviceDetailActivity detail = next(devices, DaiZhuangDeviceDetailActivity.class);
        ((DevBaseListAdapterItemModel) ((DevBaseListAdapter) detail.adapter).findItemById(1)).editListener.hint = "文三路IPRAN-B05";
        detail.confirmButton3.performClick();
        assertEquals("确定发起安装请求?", awaitDialog());
        confirmDialog();
        assertTrue(awaitDialog().startsWith("待装设备IP192.0.2.25已向网管发起装机请求"));
        confirmDialog();
        WgProgressQueryActivity progress = next(detail, WgProgressQueryActivity.class);
        progress.neipInput.setText("192.0.2.22");
        progress.queryButton.performClick();
        assertEquals("您所查询的设备neip为192.0.2.22,装机失败，网管错误信息：‘上联端口未配置’，请联系网管工作人员处理！", awaitDialog());
        confirmDialog();
        progress.logButton.performClick();
        OnlineDeviceLogListActivity logs = next(progress, OnlineDeviceLogListActivity.class);
        await(() -> logs.logList != null);
        assertEquals(3, logs.logList.size());
        assertEquals("192.0.2.25", logs.logList.get(2).neip);
        logs.onItemClick4(1);
        assertEquals("您所查询的设备neip为192.0.2.21,已成功装机并将数据送给资源系统，现可以离开现场！", awaitDialog());
    }

    /** J79: a device's health archive is found by name, its name edited and saved; its breakdown sheets are listed and one is opened. */
    @Test
    public void j79_deviceHealthArchive() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        DeviceHealthRecordMenuActivity menu = openTile(home, "设备健康档案", DeviceHealthRecordMenuActivity.class);
        assertEquals(3, menu.menuAdapter.getCount());
        DeviceHealthQueryActivity query = openHealthMenu(menu, "设备档案", DeviceHealthQueryActivity.class);
        ((TextView) ((android.view.ViewGroup) query.findViewById(R.id.relativelayout_dev_query_dev_name)).getChildAt(1)).setText("汇聚交换机");
        click(query, R.id.bootstrap_button_query);
        DeviceHealthListAvtivity list = next(query, DeviceHealthListAvtivity.class);
        await(() -> list.adapter.getCount() == 3);
        assertTrue(SpaceResourceJobsTest.rows(list.adapter), SpaceResourceJobsTest.rows(list.adapter).contains("\n1|西溪汇聚交换机01|交换机|是\n2|文三路汇聚交换机02|")); // numbered as answered
        list.onItemClick4(2);
        DeviceHealthDisplayActivity display = next(list, DeviceHealthDisplayActivity.class);
        SpaceResourceJobsTest.awaitRows(display.infoLayout);
        SpaceResourceJobsTest.editRow(display.infoLayout, "设备名称", "文三路汇聚交换机03");
        SpaceResourceJobsTest.viewWithText(display.infoLayout.bottomLayout, "保存").performClick();
        assertEquals("设备基本属性修改成功！", awaitDialog());
        display.viewPager.setCurrentItem(1);
        await(() -> display.breakdownLayout.breakdowns != null && display.breakdownLayout.breakdowns.size() == 1);
        display.breakdownLayout.onItemClick5(0);
        BreakdownSheetDetailActivity sheet = next(display, BreakdownSheetDetailActivity.class);
        await(() -> sheet.detailModel != null);
        assertEquals("文三路汇聚交换机02上联光口中断", sheet.detailModel.title);
        assertEquals("光缆中断", sheet.detailModel.faultCause);
    }

    /** J79: a frame's code is edited in its rack's health archive and saved. */
    @Test
    public void j79_frameHealthArchiveSavesCode() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        DeviceHealthRecordMenuActivity menu = openTile(home, "设备健康档案", DeviceHealthRecordMenuActivity.class);
        RackHealthQueryActivity query = openHealthMenu(menu, "机架档案", RackHealthQueryActivity.class);
        query.nameInput.setText("A01综合机架");
        query.queryButton.performClick();
        RackHealthListActivity racks = next(query, RackHealthListActivity.class);
        await(() -> racks.rackList.size() == 1);
        racks.onItemClick4(1);
        RackHealthDisplayActivity rack = next(racks, RackHealthDisplayActivity.class);
        rack.viewPager.setCurrentItem(1);
        await(() -> rack.frameListLayout.frameList.size() == 3);
        rack.frameListLayout.onItemClick5(1);
        FrameHealthDisplayActivity frame = next(rack, FrameHealthDisplayActivity.class);
        SpaceResourceJobsTest.awaitRows(frame.frameHealthDisplayInfoLayout);
        SpaceResourceJobsTest.editRow(frame.frameHealthDisplayInfoLayout, "机框编码", "JK-011");
        SpaceResourceJobsTest.viewWithText(frame.frameHealthDisplayInfoLayout.bottomLayout, "保存").performClick();
        assertEquals("机框基本属性修改成功！", awaitDialog());
    }

    /** J80: the handheld regulations open the maintenance rules page of the knowledge server; the page itself is another server's. */
    @Test
    public void j80_handheldRegulations() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        HealthHandRuleActivity rules = openTile(home, "掌上规程", HealthHandRuleActivity.class);
        click(rules, R.id.maintenanceRuleBtn);
        DevRegulationAndPlanActivity page = next(rules, DevRegulationAndPlanActivity.class);
        assertEquals("维护规程", ((TextView) page.findViewById(R.id.titleHeader).findViewById(R.id.systemTitle)).getText().toString());
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().endsWith("requestCode=2"));
        // the knowledge server can't be reached: the failed load leaves the screen as it is
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, -2, "net::ERR_NAME_NOT_RESOLVED", page.url);
        assertTrue(!page.isFinishing());
    }

    /** J81: a room's archive lists its inspection records; one opens with its power-inspection items, and an item's photos open. */
    @Test
    public void j81_roomPowerInspectionRecordsInArchive() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        DeviceHealthRecordMenuActivity menu = openTile(home, "设备健康档案", DeviceHealthRecordMenuActivity.class);
        RoomHealthQueryActivity query = openHealthMenu(menu, "机房档案", RoomHealthQueryActivity.class);
        query.nameInput.setText("综合机房");
        query.searchRooms();
        RoomHealthListActivity rooms = next(query, RoomHealthListActivity.class);
        await(() -> rooms.roomList.size() == 1);
        rooms.onItemClick4(1);
        RoomHealthDisplayActivity room = next(rooms, RoomHealthDisplayActivity.class);
        room.viewPager.setCurrentItem(2);
        await(() -> room.inspectionRecordLayout.list.stream().anyMatch(r -> "8101".equals(r.id)));
        int record = 0;
        while (!"8101".equals(room.inspectionRecordLayout.list.get(record).id)) {
            record++;
        }
        room.inspectionRecordLayout.onItemClick5(record);
        RoomHealthInspectionListAvtivity items = next(room, RoomHealthInspectionListAvtivity.class);
        await(() -> items.inspectionItems.size() == 4);
        assertEquals("24℃", items.inspectionItems.get(2).ws);
        // an item with uploaded photos opens them
        items.onItemClick4(1);
        RoomHealthPowerInspectionHaveImageActivity photos = next(items, RoomHealthPowerInspectionHaveImageActivity.class);
        assertEquals("8101", photos.imageExtra.powerTaskId);
    }

    /** J79: after a rack's row number is saved in its health archive, a later edit that is cancelled puts the saved number back. */
    @Test
    public void j79_rackCancelAfterASaveShowsTheSavedValue() {
        DeviceHealthRecordMenuActivity menu = openTile(login("zhangsan", "Zs@123456"), "设备健康档案", DeviceHealthRecordMenuActivity.class);
        RackHealthQueryActivity query = openHealthMenu(menu, "机架档案", RackHealthQueryActivity.class);
        query.nameInput.setText("A01综合机架");
        query.queryButton.performClick();
        RackHealthListActivity racks = next(query, RackHealthListActivity.class);
        await(() -> racks.rackList.size() == 1);
        racks.onItemClick4(1);
        RackHealthDisplayActivity rack = next(racks, RackHealthDisplayActivity.class);
        SpaceResourceJobsTest.awaitRows(rack.rackPropertyLayout);
        SpaceResourceJobsTest.editRow(rack.rackPropertyLayout, "行号", "2");
        SpaceResourceJobsTest.viewWithText(rack.rackPropertyLayout.bottomLayout, "保存").performClick();
        await(() -> rack.rackPropertyLayout.bottomLayout.getVisibility() == android.view.View.GONE);
        SpaceResourceJobsTest.editRow(rack.rackPropertyLayout, "行号", "5");
        SpaceResourceJobsTest.viewWithText(rack.rackPropertyLayout.bottomLayout, "取消").performClick();
        String shown = SpaceResourceJobsTest.rows(rack.rackPropertyLayout.adapter);
        assertTrue(shown, shown.contains("行号|2\n"));
    }
}
