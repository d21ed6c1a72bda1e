/*
 * Robolectric tests drive the app's space-resource screens, including rooms, racks, sites,
 * devices, ports, history cards, key-protection services, circuits, optical routes and photos,
 * through query, list, display, edit, pick-back and upload flows. Each test logs in, opens a home
 * tile and walks from screen to screen, taking each new activity from the one that started it.
 * Static helpers turn adapters, views and dialogs into text lines, find and tap rows by title, and
 * hand intents or activity results between live screens by reflection, so that assertions can
 * compare plain strings. The order of calls matters: a screen exists only after the previous one
 * has started it, and nested results must be handed back innermost first. Some tests also read
 * what a save stored, through StubServer and ResChangeAndLogJobsTest.record, as well as checking
 * what the screen shows.
 */
package cn.com.solvidex.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;

import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.impl.module.home.HomeActivity;
import cn.com.solvidex.frame.impl.module.activity.QueryListLayout;
import cn.com.solvidex.frame.impl.module.asset.AssetInformationActivity;
import cn.com.solvidex.frame.impl.module.frame.FrameDisplayActivity;
import cn.com.solvidex.frame.impl.module.link.LinkCsdlxqActivity;
import cn.com.solvidex.frame.impl.module.link.LinkDisplayActivity;
import cn.com.solvidex.frame.impl.module.link.LinkDzListActivity;
import cn.com.solvidex.frame.impl.module.link.LinkListActivity;
import cn.com.solvidex.frame.impl.module.link.LinkQueryActivity;
import cn.com.solvidex.frame.impl.module.link.LinkSdhFydInfoActivity;
import cn.com.solvidex.frame.impl.module.link.LinkSdhFydListActivity;
import cn.com.solvidex.frame.impl.module.link.LinkSdhListActivity;
import cn.com.solvidex.frame.impl.module.gl.GluDisplayActivity;
import cn.com.solvidex.frame.impl.module.gl.GluListActivity;
import cn.com.solvidex.frame.impl.module.gl.GluQueryActivity;
import cn.com.solvidex.frame.impl.module.history.HistoryDisplayActivity;
import cn.com.solvidex.frame.impl.module.history.HistoryListActivity;
import cn.com.solvidex.frame.impl.module.history.HistoryMetaActivity;
import cn.com.solvidex.frame.impl.module.rack.RackAddActivity;
import cn.com.solvidex.frame.impl.module.rack.RackAddBaseInfoActivity;
import cn.com.solvidex.frame.impl.module.rack.RackDisplayActivity;
import cn.com.solvidex.frame.impl.module.rack.RackListActivity;
import cn.com.solvidex.frame.impl.module.rack.RackQueryActivity;
import cn.com.solvidex.frame.impl.module.rack.RackSelectActivity;
import cn.com.solvidex.frame.impl.module.rack.RackTypeQueryListAcitvity;
import cn.com.solvidex.frame.impl.module.rack.RackVendorQueryListAcitvity;
import cn.com.solvidex.frame.impl.module.rack.UnScanRackListActivity;
import cn.com.solvidex.frame.impl.module.room.RoomDisplayActivity;
import cn.com.solvidex.frame.impl.module.room.RoomOtherPropertyActivity;
import cn.com.solvidex.frame.impl.module.room.UnScanRoomListActivity;
import cn.com.solvidex.frame.impl.module.site.SiteDisplayActivity;
import cn.com.solvidex.frame.impl.module.site.SiteListActivity;
import cn.com.solvidex.frame.impl.module.site.SiteQueryActivity;
import cn.com.solvidex.frame.impl.module.zbservice.ZBServiceDisplayActivity;
import cn.com.solvidex.frame.impl.module.zbservice.ZBServiceMetaActivity;
import cn.com.solvidex.frame.impl.module.zbservice.ZBServiceQueryListActivity;
import cn.com.solvidex.frame.impl.module.room.RoomListActivity;
import cn.com.solvidex.frame.impl.module.room.RoomQueryActivity;
import cn.com.solvidex.frame.module.access_point.AccessPointListActivity;
import cn.com.solvidex.frame.module.access_point.AccessPointQueryActivity;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.module.department.DepartmentListBackFillActivity;
import cn.com.solvidex.frame.module.department.DepartmentQueryBackFillActivity;
import cn.com.solvidex.frame.service.FileUploadService;
import cn.com.solvidex.frame.ui.activities.ImageUploadActivity;
import stubserver.StubServer;
import cn.com.solvidex.frame.module.device.DevRackSelectQueryActivity;
import cn.com.solvidex.frame.module.device.SpecialDevDetailsActivity;
import cn.com.solvidex.frame.module.device.SpecialDevListActivity;
import unnamed.SpecialDevDetailsItem;
import com.dradatro.common.photo_show.PhotoGridShowActivity;
import com.dradatro.common.photo_upload.MediaBean;
import com.dradatro.common.photo_upload.PhotoSelectActivity;
import com.dradatro.common.photo_upload.PhotoUploadActivity;
import cn.com.solvidex.frame.module.device.DeviceBCardPortListActivity;
import cn.com.solvidex.frame.module.device.DeviceDisplayActivity;
import cn.com.solvidex.frame.module.device.DeviceListActivity;
import cn.com.solvidex.frame.module.device.DeviceQueryActivity;
import cn.com.solvidex.frame.module.device.DeviceUserPortInfoActivity;
import cn.com.solvidex.frame.module.device.UnScanDeviceListActivity;
import cn.com.solvidex.frame.module.device.UnScanSpecialDeviListActivity;
import cn.com.solvidex.frame.module.device.UnUpperShelfDeviceListActivity;
import cn.com.solvidex.frame.module.base.DevBaseListLayout;
import unnamed.ListDataAdapter;

/** Space resources: rooms, racks, sites, devices, ports, history cards, key-protection services, photos, circuits, optical routes. */
public class SpaceResourceJobsTest extends AppTest {

    /** The texts of every row of a list adapter, joined, for a look at what a screen shows. */
    static String rows(ListDataAdapter adapter) {
        // Builds one line per adapter position, each ending in '\n', so the index of a line in
        // rows(adapter).split("\n") is the adapter position that rowOf and the tap helpers use.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Edit rows are checked first, so an item that has both an edit listener and a check
            // listener prints as "title|hint". The tests look for saved values in the hint half,
            // for example "具体位置|文三路101号3楼".
            if (item instanceof DevBaseListAdapterItemModel && ((DevBaseListAdapterItemModel) item).editListener != null) {
                sb.append(((DevBaseListAdapterItemModel) item).editListener.title).append('|')
                        .append(((DevBaseListAdapterItemModel) item).editListener.hint);
            } else if (item instanceof DevBaseListAdapterItemModel && ((DevBaseListAdapterItemModel) item).checkListener != null) {
                // Check rows print their text and hint in the same "a|b" shape, so rowOf can find
                // them by the text before the '|'.
                sb.append(((DevBaseListAdapterItemModel) item).checkListener.text).append('|')
                        .append(((DevBaseListAdapterItemModel) item).checkListener.hint);
            } else if (item instanceof DevBaseListAdapterItemModel) {
                // Any other list model prints all of its texts joined by '|', for example a room
                // row "JF-001|文三路综合机房" or a device row "文三路OBD01|规格:分光器|上架:是|...".
                sb.append(String.join("|", ((DevBaseListAdapterItemModel) item).getTexts()));
            } else {
                // An item that is not a DevBaseListAdapterItemModel is written through its
                // toString, which append applies to any Object.
                sb.append(item);
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    /**
     * Waits until the screen's adapter holds at least one row. Its callers then read or tap rows
     * without racing the asynchronous load.
     */
    static void awaitRows(DevBaseListActivity list) {
        await(() -> list.adapter.getCount() > 0);
    }

    /**
     * Does the same wait for a layout embedded in a display screen, such as an info or tab list,
     * which keeps its own adapter.
     */
    static void awaitRows(DevBaseListLayout layout) {
        await(() -> layout.adapter.getCount() > 0);
    }

    /** The row of a list whose first text (or edit title) is the given one. */
    static int rowOf(ListDataAdapter adapter, String title) {
        // Reuses rows so that matching sees exactly the text the assertions see. A line matches
        // when it equals the title or starts with the title plus '|', so "备注" matches "备注|已清点" but
        // not "备注说明|x". The first matching line wins.
        String[] lines = rows(adapter).split("\n");
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith(title + "|") || lines[i].equals(title)) {
                return i;
            }
        }
        // The failure message carries the whole list, so a renamed or missing title shows what the
        // screen actually held.
        throw new AssertionError("no row " + title + " in\n" + rows(adapter));
    }

    /** Unlocks an editable row of a property list with its button and types the new value into it. */
    static void editRow(DevBaseListLayout layout, String title, String value) {
        // Finds the row's position by title and inflates a fresh row view for it with a null
        // convertView, outside the list's own recycling.
        int i = rowOf(layout.adapter, title);
        View row = layout.adapter.getView(i, null, layout.listView);
        // The click and the typed value both go to the same row view object, so the row's
        // listeners see the unlock before the text arrives.
        row.findViewById(R.id.text_dropdown_button_action_button).performClick();
        ((EditText) row.findViewById(R.id.edit_text)).setText(value);
    }

    /** The view under root that shows the given text (a button, a label). */
    static View viewWithText(View root, String text) {
        // contentEquals compares characters against any CharSequence, so styled text matches too.
        // Buttons qualify because Button extends TextView.
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        // The search is depth-first in child order and returns the first match. It returns null
        // when nothing under root shows the text, and callers click the result directly.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A list row's view, as the list would show it. */
    static View rowView(ListDataAdapter adapter, android.widget.ListView list, String title) {
        // The view is built fresh for the position that rowOf finds, so a helper can reach
        // controls inside it such as R.id.edit_text or a row button.
        return adapter.getView(rowOf(adapter, title), null, list);
    }

    /** Hands the intent that `from` started back to the screen it names (a pick-back to a CLEAR_TOP|SINGLE_TOP screen). */
    static void pickBack(android.app.Activity from, android.app.Activity to) {
        // A one-element array lets the polling lambda keep the intent, because a lambda can only
        // capture effectively final locals.
        final android.content.Intent[] started = new android.content.Intent[1];
        // Each getNextStartedActivity call removes the intent from the shadow's queue, so this
        // poll takes exactly the next start of `from`. If `from` started something else first, the
        // class check below fails.
        await(() -> (started[0] = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(to.getClass().getName(), started[0].getComponent().getClassName());
        try {
            // onNewIntent is protected on Activity, so it is called by reflection on the live `to`
            // instance. This matches how a CLEAR_TOP|SINGLE_TOP start reaches an existing screen
            // instead of creating a new one.
            java.lang.reflect.Method m = android.app.Activity.class.getDeclaredMethod("onNewIntent", android.content.Intent.class);
            m.setAccessible(true);
            m.invoke(to, started[0]);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // Idling the main looper runs any work that onNewIntent posted, so fields such as a picked
        // vendor or rack name are filled before the caller reads them.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Types a value into an input row of a form list (the row whose title is given). */
    static void typeRow(DevBaseListActivity form, String title, String value) {
        ((EditText) rowView(form.adapter, form.listView, title).findViewById(R.id.edit_text)).setText(value);
    }

    /** All texts of the dialog shown last (message, buttons), or "" when none is showing. */
    static String dialogText() {
        // Only the most recent dialog is read. A dismissed dialog gives "", so an await on its
        // text keeps polling instead of matching stale text.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Walks the dialog's whole window from the decor view, so the message, title and button
        // labels all end up in one string, each on its own line.
        collectTexts(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    static void collectTexts(View v, StringBuilder sb) {
        // Every TextView subclass counts, so button labels and EditText contents are collected as
        // well, each followed by '\n' even when empty.
        if (v instanceof android.widget.TextView) {
            sb.append(((android.widget.TextView) v).getText()).append('\n');
        }
        // Children are visited in order after their parent, so the collected lines follow the view
        // tree from top to bottom.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The list adapter a screen keeps in its (possibly protected) field "adapter". */
    static ListDataAdapter adapterOf(Object screen) {
        // Reads the field by reflection for screens whose adapter is not reachable as a plain
        // field from this package, such as link and route screens.
        return (ListDataAdapter) fieldOf(screen, "adapter");
    }

    /** The list view a screen keeps in its (possibly protected) field "listView". */
    static android.widget.ListView listOf(Object screen) {
        // Used by tapListRow and longTapListRow, which need the ListView to fire item clicks on
        // screens whose list field is protected.
        return (android.widget.ListView) fieldOf(screen, "listView");
    }

    static Object fieldOf(Object screen, String name) {
        // getDeclaredField sees only fields declared on that exact class, so the loop climbs from
        // the runtime class up to Object. The most-derived declaration wins, so a subclass field
        // with the same name hides the superclass one.
        for (Class<?> c = screen.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(screen);
            } catch (NoSuchFieldException e) {
                // look further up
            } catch (IllegalAccessException e) {
                // An access failure after setAccessible(true) is wrapped and rethrown, unlike a
                // missing field, which only moves the search up a class.
                throw new RuntimeException(e);
            }
        }
        // Reaching the end means no class in the chain declares the name; the error names both the
        // field and the screen.
        throw new AssertionError("no " + name + " in " + screen);
    }

    /** Picks the entry of the options dialog shown last. */
    static void pickOption(String text) {
        // The options are read from the latest dialog, so this must run right after the long-click
        // or button that opened the dialog.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Takes the first ListView found depth-first in the dialog window, which is the list the
        // options dialog renders.
        android.widget.ListView options = findList(d.getWindow().getDecorView());
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // An entry matches in either of two ways: its item's string value equals the text, as
            // with a plain string adapter, or its row view shows a line ending in the text.
            // Because texts ends every line with '\n', "删除" matches a row whose view shows the
            // line "删除".
            if (text.equals(String.valueOf(options.getAdapter().getItem(i)))
                    || texts(options.getAdapter().getView(i, null, options)).contains(text + "\n")) {
                // performItemClick(null, i, i) fires the list's OnItemClickListener with no row
                // view and with the position also used as the id.
                options.performItemClick(null, i, i);
                // Idling lets the picked action start its screen or request before the test looks
                // for it.
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // No entry matched, so the error names the text that was looked for.
        throw new AssertionError("no option " + text);
    }

    static android.widget.ListView findList(View v) {
        // Depth-first search that returns the first ListView found, or null when the tree holds
        // none.
        if (v instanceof android.widget.ListView) {
            return (android.widget.ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.widget.ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens a rack by its name from the rack query tile. */
    static RackDisplayActivity openRack(HomeActivity home, String name) {
        // Queries racks by name and always opens the first listed row, so the name must put the
        // wanted rack first. For example, "A01" opens A01综合机架 and "B01" opens B01传输机架.
        RackQueryActivity query = openTile(home, "机架查询", RackQueryActivity.class);
        query.nameInput.setText(name);
        click(query, R.id.query_button);
        // The list screen is taken only after the query click has started it. Calling next earlier
        // would find no started intent.
        RackListActivity list = next(query, RackListActivity.class);
        awaitRows(list);
        tapRow(list, 0);
        return next(list, RackDisplayActivity.class);
    }

    /** Opens a room by (part of) its name from the room query tile. */
    static RoomDisplayActivity openRoom(HomeActivity home, String name) {
        // Does the same for rooms, but the room query screen uses R.id.btn_query where the rack
        // query uses R.id.query_button.
        RoomQueryActivity query = openTile(home, "机房查询", RoomQueryActivity.class);
        query.nameInput.setText(name);
        click(query, R.id.btn_query);
        RoomListActivity list = next(query, RoomListActivity.class);
        awaitRows(list);
        tapRow(list, 0);
        return next(list, RoomDisplayActivity.class);
    }

    static void tapLayoutRow(DevBaseListLayout layout, String title) {
        // Resolves the title to a position through rowOf and clicks it on the layout's own
        // ListView, which opens the screen that the row leads to.
        int i = rowOf(layout.adapter, title);
        layout.listView.performItemClick(null, i, i);
    }

    /** Starts the screen that `from` asked for with a request code, and hands that code back in requestCode[0]. */
    static <T extends android.app.Activity> T nextForResult(android.app.Activity from, Class<T> type, int[] requestCode) {
        // Polls the for-result queue rather than the plain one, because only that queue carries
        // the request code that returnResult later needs.
        final org.robolectric.shadows.ShadowActivity.IntentForResult[] started = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        await(() -> (started[0] = org.robolectric.Shadows.shadowOf(from).getNextStartedActivityForResult()) != null);
        assertEquals(type.getName(), started[0].intent.getComponent().getClassName());
        // The caller's array receives the request code, so the matching returnResult call can pass
        // it back to onActivityResult.
        requestCode[0] = started[0].requestCode;
        org.robolectric.Shadows.shadowOf(from).getNextStartedActivity(); // the same start, off the plain list too
        // The started screen is built from the captured intent and driven through setup(), that is
        // create, start, resume and visible, so its extras and views are ready.
        return org.robolectric.Robolectric.buildActivity(type, started[0].intent).setup().get();
    }

    /** Hands the result a finished screen set back to the one that asked for it. */
    static void returnResult(android.app.Activity to, int requestCode, android.app.Activity finished) {
        // The screen must have called finish. This guards against handing back a result before the
        // screen has completed its own flow.
        assertTrue(finished.isFinishing());
        try {
            // onActivityResult is protected, so it is called by reflection with the result code
            // and intent that the finished screen set on its shadow.
            java.lang.reflect.Method m = android.app.Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, android.content.Intent.class);
            m.setAccessible(true);
            m.invoke(to, requestCode, org.robolectric.Shadows.shadowOf(finished).getResultCode(), org.robolectric.Shadows.shadowOf(finished).getResultIntent());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // Idling lets the receiver act on the result, for example by showing a dialog or
        // refreshing a row, before the test asserts.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** From the rack query: 机架新增, pick vendor 华为 and its second rack type, on to the form of the new rack. */
    static RackAddBaseInfoActivity openRackAddForm(RackQueryActivity query) {
        // A new rack begins at the rack query's add button. The vendor and type are picked on
        // separate list screens and sent back by pickBack.
        query.addButton.performClick();
        RackAddActivity add = next(query, RackAddActivity.class);
        add.vendorSelectButton.performClick();
        RackVendorQueryListAcitvity vendors = next(add, RackVendorQueryListAcitvity.class);
        awaitRows(vendors);
        // Takes the first vendor row, which the following assertion requires to be 华为.
        tapRow(vendors, 0);
        pickBack(vendors, add);
        assertEquals("华为", add.vendorEdit.getText().toString());
        add.typeSelectButton.performClick();
        RackTypeQueryListAcitvity types = next(add, RackTypeQueryListAcitvity.class);
        awaitRows(types);
        // The type list for that vendor must hold exactly two rows, and the second row (index 1)
        // must fill the type field with N63E-22.
        assertEquals(2, types.adapter.getCount());
        tapRow(types, 1);
        pickBack(types, add);
        assertEquals("N63E-22", add.typeEdit.getText().toString());
        add.baseInfoButton.performClick();
        RackAddBaseInfoActivity info = next(add, RackAddBaseInfoActivity.class);
        // The base-info form counts as ready only when its default "单双属性|双面" row has loaded, not
        // when its first row appears.
        await(() -> rows(info.adapter).contains("单双属性|双面"));
        return info;
    }

    /**
     * Fires the list's OnItemClickListener with no row view, using the position as both position
     * and id.
     */
    static void tapRow(DevBaseListActivity list, int position) {
        list.listView.performItemClick(null, position, position);
    }

    /** J54: a room found by name opens with its properties; an edited location is saved and shows on the next visit. */
    @Test
    public void j54_queryAndEditRoom() {
        // Each test starts from a fresh login and reaches every screen from the home screen it
        // returns.
        HomeActivity home = login("zhangsan", "Zs@123456");
        RoomQueryActivity query = openTile(home, "机房查询", RoomQueryActivity.class);
        query.nameInput.setText("文三路");
        click(query, R.id.btn_query);
        RoomListActivity list = next(query, RoomListActivity.class);
        awaitRows(list);
        // The message argument is the whole list, so a failing contains check prints what the
        // screen actually listed.
        assertTrue(rows(list.adapter), rows(list.adapter).contains("JF-001|文三路综合机房"));
        tapRow(list, 0);
        RoomDisplayActivity room = next(list, RoomDisplayActivity.class);
        awaitRows(room.infoLayout);
        assertTrue(rows(room.infoLayout.adapter), rows(room.infoLayout.adapter).contains("机房名称|文三路综合机房"));

        editRow(room.infoLayout, "具体位置", "文三路101号3楼");
        editRow(room.infoLayout, "动环规范局站名称", "文三路动环站");
        viewWithText(room.infoLayout.bottomLayout, "保存").performClick();
        // The edit bar hiding is the sign that the save has finished. After that, finishing the
        // room page and tapping the same list row again opens a fresh page loaded from stored
        // data.
        await(() -> room.infoLayout.bottomLayout.getVisibility() == View.GONE);
        room.finish();
        // The list screen from the first query is still live, so its first row is tapped again
        // instead of repeating the search.
        tapRow(list, 0);
        RoomDisplayActivity again = next(list, RoomDisplayActivity.class);
        awaitRows(again.infoLayout);
        assertTrue(rows(again.infoLayout.adapter), rows(again.infoLayout.adapter).contains("具体位置|文三路101号3楼"));
        assertTrue(rows(again.infoLayout.adapter), rows(again.infoLayout.adapter).contains("动环规范局站名称|文三路动环站"));
        // The "other properties" row is titled with the room's own name, so its title changes if
        // the room is renamed.
        tapLayoutRow(again.infoLayout, "查看文三路综合机房的其它属性");
        RoomOtherPropertyActivity other = next(again, RoomOtherPropertyActivity.class);
        awaitRows(other);
        assertTrue(rows(other.adapter), rows(other.adapter).contains("机房投产时间|2024-05-01"));
        // The floor-height row is edited by hand, with the unlock button clicked before the text
        // is set, the same steps editRow performs on a layout.
        View floor = rowView(other.adapter, other.listView, "地板高度(cm)");
        floor.findViewById(R.id.text_dropdown_button_action_button).performClick();
        ((EditText) floor.findViewById(R.id.edit_text)).setText("45");
        // The other-properties page saves through onSaveClicked, not through a bottom-bar button.
        other.onSaveClicked();
        await(() -> dialogText().contains("机房其它基本属性修改成功"));
        other.finish();
        // The page is opened again from the display page that is still live, so the asserted value
        // comes from a new load.
        tapLayoutRow(again.infoLayout, "查看文三路综合机房的其它属性");
        RoomOtherPropertyActivity reopened = next(again, RoomOtherPropertyActivity.class);
        awaitRows(reopened);
        assertTrue(rows(reopened.adapter), rows(reopened.adapter).contains("地板高度(cm)|45"));
    }

    /** J54: letters typed into a numeric property are refused, though a text property is edited too. */
    @Test
    public void j54_lettersInANumericRoomPropertyRefused() {
        // openRoom takes the first room row for "文三路", and that room's page leads to its other
        // properties.
        RoomDisplayActivity room = openRoom(login("zhangsan", "Zs@123456"), "文三路");
        awaitRows(room.infoLayout);
        tapLayoutRow(room.infoLayout, "查看文三路综合机房的其它属性");
        RoomOtherPropertyActivity other = next(room, RoomOtherPropertyActivity.class);
        awaitRows(other);
        // "4O" holds a letter O where a digit would go. A text property is edited in the same
        // save, so the refusal has to come from the numeric field alone.
        for (String[] edit : new String[][]{{"地板高度(cm)", "4O"}, {"机房管理责任人", "赵六"}}) {
            View row = rowView(other.adapter, other.listView, edit[0]);
            row.findViewById(R.id.text_dropdown_button_action_button).performClick();
            ((EditText) row.findViewById(R.id.edit_text)).setText(edit[1]);
        }
        other.onSaveClicked();
        // dialogText is read without waiting, so the refusal is expected to show during
        // onSaveClicked itself, before any request goes out.
        assertTrue(dialogText(), dialogText().contains("请输入数字"));
    }

    /** J55: racks of a name are listed and one opens; a new rack (vendor, type, room picked) is added and then found, showing them. */
    @Test
    public void j55_queryRacksAndAddRack() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        RackQueryActivity query = openTile(home, "机架查询", RackQueryActivity.class);
        query.nameInput.setText("A01");
        click(query, R.id.query_button);
        RackListActivity list = next(query, RackListActivity.class);
        awaitRows(list);
        // The rack list shows rows as "name|type", so "A01" lists A01综合机架 as a standard rack.
        assertTrue(rows(list.adapter), rows(list.adapter).contains("A01综合机架|标准机架"));
        tapRow(list, 0);
        RackDisplayActivity rack = next(list, RackDisplayActivity.class);
        awaitRows(rack.basicInfoLayout);
        // Putting '\n' inside the expected text requires the vendor line to come directly after
        // the type line, not just somewhere in the list.
        assertTrue(rows(rack.basicInfoLayout.adapter), rows(rack.basicInfoLayout.adapter).contains("机架名称|A01综合机架")
                && rows(rack.basicInfoLayout.adapter).contains("机架类型|N68E-22\n生产厂商|华为")); // its type as rack_types names it

        // The new rack's form is reached from the same query screen used for the lookup above.
        RackAddBaseInfoActivity info = openRackAddForm(query);
        typeRow(info, "机架名称", "c09新增机架");
        typeRow(info, "机架编码", "jj-009");
        typeRow(info, "行号", "3");
        typeRow(info, "列号", "5");
        // The owning room is chosen through the row's secondary button. That starts a room query
        // whose picked row is sent back to the form by pickBack.
        rowView(info.adapter, info.listView, "所属机房").findViewById(R.id.text_edit_secondary_button).performClick();
        RoomQueryActivity rooms = next(info, RoomQueryActivity.class);
        rooms.nameInput.setText("古荡");
        click(rooms, R.id.btn_query);
        RoomListActivity roomList = next(rooms, RoomListActivity.class);
        awaitRows(roomList);
        tapRow(roomList, 0);
        pickBack(roomList, info);
        info.submitButton.performClick();
        // The dialog text is the sign that the submission succeeded, so nothing is checked before
        // the server has answered.
        await(() -> dialogText().contains("新增标准机架提交成功"));

        RackQueryActivity again = openTile(home, "机架查询", RackQueryActivity.class);
        // The name was typed as "c09新增机架" but is searched and expected as "C09新增机架", so the test
        // relies on the stored or shown name being upper-cased.
        again.nameInput.setText("C09");
        click(again, R.id.query_button);
        RackListActivity found = next(again, RackListActivity.class);
        awaitRows(found);
        assertTrue(rows(found.adapter), rows(found.adapter).contains("C09新增机架"));
        tapRow(found, 0);
        RackDisplayActivity made = next(found, RackDisplayActivity.class);
        awaitRows(made.basicInfoLayout);
        // (?s) lets '.' match line breaks, so the pattern requires the type line directly followed
        // by the vendor line, and a later owning-room line.
        assertTrue(rows(made.basicInfoLayout.adapter), rows(made.basicInfoLayout.adapter)
                .matches("(?s).*机架类型\\|N63E-22\n生产厂商\\|华为\n.*所属机房\\|古荡模块局机房\n.*"));
        RoomDisplayActivity room = openRoom(home, "古荡"); // the room's rack tab lists it too
        // The room page's second tab (index 1) lists its racks, and that list loads only when the
        // tab is shown.
        room.viewPager.setCurrentItem(1);
        await(() -> rows(room.rackListLayout.adapter).contains("C09新增机架"));
    }

    /** J56: a site found by code shows its properties and rooms; an edited location is saved. */
    @Test
    public void j56_queryAndEditSite() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        SiteQueryActivity query = openTile(home, "局站查询", SiteQueryActivity.class);
        // A lower-case code is entered, and the first row is expected to show the upper-case code
        // JZ-001.
        query.codeInput.setText("jz-001");
        click(query, R.id.submit_query_btn);
        SiteListActivity list = next(query, SiteListActivity.class);
        awaitRows(list);
        assertTrue(rows(list.adapter), rows(list.adapter).startsWith("JZ-001|文三路局站"));
        tapRow(list, 0);
        SiteDisplayActivity site = next(list, SiteDisplayActivity.class);
        awaitRows(site.infoLayout);
        assertTrue(rows(site.infoLayout.adapter), rows(site.infoLayout.adapter).contains("局站名称|文三路局站"));
        // Tab index 1 of the site page lists its rooms, which include the room used in the room
        // tests.
        site.viewPager.setCurrentItem(1);
        awaitRows(site.roomListLayout);
        assertTrue(rows(site.roomListLayout.adapter), rows(site.roomListLayout.adapter).contains("文三路综合机房"));

        editRow(site.infoLayout, "具体位置", "文三路101号东侧");
        editRow(site.infoLayout, "动环规范名称", "文三路动环局站");
        viewWithText(site.infoLayout.bottomLayout, "保存").performClick();
        // The site save reports success in a dialog, while the room save above was awaited through
        // the edit bar hiding.
        await(() -> dialogText().contains("局站基本属性修改成功"));
        site.finish();
        // The site list screen is still live, so tapping its first row again opens a fresh page
        // with the saved values.
        tapRow(list, 0);
        SiteDisplayActivity again = next(list, SiteDisplayActivity.class);
        awaitRows(again.infoLayout);
        assertTrue(rows(again.infoLayout.adapter), rows(again.infoLayout.adapter).contains("具体位置|文三路101号东侧"));
        assertTrue(rows(again.infoLayout.adapter), rows(again.infoLayout.adapter).contains("动环规范名称|文三路动环局站"));
    }

    /** J57: a device found by its NMS code and room (only that one) shows its properties and board cards; a card's user port opens its details. */
    @Test
    public void j57_queryDeviceAndItsPorts() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        DeviceQueryActivity query = openTile(home, "设备查询", DeviceQueryActivity.class);
        query.codeEdit.setText("SB-001");
        // The room field is filled directly with a room name. Together with the code, the query is
        // expected to match exactly one device.
        query.roomEdit.setText("文三路综合机房"); // as the room picker fills it
        click(query, R.id.bootstrap_button_query);
        DeviceListActivity list = next(query, DeviceListActivity.class);
        awaitRows(list);
        assertEquals(rows(list.adapter), 1, list.adapter.getCount());
        assertTrue(rows(list.adapter), rows(list.adapter).startsWith("文三路OBD01|规格:分光器|上架:是|"));
        tapRow(list, 0);
        DeviceDisplayActivity device = next(list, DeviceDisplayActivity.class);
        awaitRows(device.infoLayout);
        assertTrue(rows(device.infoLayout.adapter), rows(device.infoLayout.adapter).contains("设备名称|文三路OBD01"));
        editRow(device.infoLayout, "IP地址", "10.1.1.9");
        // The IP edit is cancelled before another field is edited and saved. The stored record
        // read below must still hold the old IP, 10.1.1.2.
        viewWithText(device.infoLayout.bottomLayout, "取消").performClick(); // a cancelled edit is not sent with a later save
        editRow(device.infoLayout, "备注", "已清点");
        viewWithText(device.infoLayout.bottomLayout, "保存").performClick();
        await(() -> dialogText().contains("设备基本属性修改成功"));
        // The stored device record is read after the save, so the check covers what was sent, not
        // only what the page shows.
        java.util.Map<String, Object> saved = ResChangeAndLogJobsTest.record("devices", "1");
        assertEquals("10.1.1.2/已清点", saved.get("ip") + "/" + saved.get("notes"));
        // Tab index 1 lists the device's frames and tab index 2 its board cards; each loads only
        // when its tab is shown.
        device.viewPager.setCurrentItem(1);
        awaitRows(device.frameListLayout);
        assertTrue(rows(device.frameListLayout.adapter), rows(device.frameListLayout.adapter).contains("编码：JK-001"));
        device.viewPager.setCurrentItem(2);
        awaitRows(device.boardCardLayout);
        assertEquals(rows(device.boardCardLayout.adapter), 2, device.boardCardLayout.adapter.getCount());
        // Position 1 is the second of the two board cards. Its port grid is expected to hold
        // exactly two ports.
        device.boardCardLayout.listView.performItemClick(null, 1, 1); // BK-002: its ports 1 and 2 are both taken
        DeviceBCardPortListActivity ports = next(device, DeviceBCardPortListActivity.class);
        await(() -> ports.adapter.getCount() == 2);
        // Position 1 in the grid is the second port. Its details page shows the device/card/port
        // path, a number and an occupied service state.
        ports.gridView.performItemClick(null, 1, 1);
        DeviceUserPortInfoActivity port = next(ports, DeviceUserPortInfoActivity.class);
        // The port details page keeps its adapter in a field reached by reflection, so the wait
        // polls that adapter object directly.
        ListDataAdapter portRows = adapterOf(port);
        await(() -> portRows.getCount() > 0);
        assertTrue(rows(portRows), rows(portRows).contains("文三路OBD01/BK-002/2") && rows(portRows).contains("0571-002")
                && rows(portRows).contains("业务状态|占用"));
    }

    /** J58: a device is put on a rack of its room (its label is then taken as racked), and a frame is moved to another rack; both racks then list them. */
    @Test
    public void j58_putDeviceOnRackAndMoveFrame() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        DeviceQueryActivity query = openTile(home, "设备查询", DeviceQueryActivity.class);
        // The device is found by part of its name in this test, unlike the code-and-room query in
        // j57.
        query.nameEdit.setText("古荡传输");
        click(query, R.id.bootstrap_button_query);
        DeviceListActivity list = next(query, DeviceListActivity.class);
        awaitRows(list);
        tapRow(list, 0);
        DeviceDisplayActivity device = next(list, DeviceDisplayActivity.class);
        awaitRows(device.infoLayout);
        // The long-click listener is called directly with no view, using the position of the 所属机架
        // row, which opens that row's options dialog.
        device.infoLayout.listView.getOnItemLongClickListener().onItemLongClick(device.infoLayout.listView, null, rowOf(device.infoLayout.adapter, "所属机架"), 0);
        pickOption("设备上架");
        DevRackSelectQueryActivity select = next(device, DevRackSelectQueryActivity.class);
        select.rackSelectButton.performClick();
        RackQueryActivity racks = next(select, RackQueryActivity.class);
        // The rack query opens with the device's own room already filled in, so the search stays
        // inside that room.
        assertEquals("古荡模块局机房", racks.roomInput.getText().toString());
        click(racks, R.id.query_button);
        RackListActivity rackList = next(racks, RackListActivity.class);
        awaitRows(rackList);
        tapRow(rackList, 0);
        pickBack(rackList, select);
        // The picked rack's name reaches the selection screen only after pickBack has delivered
        // it, so the test waits for it.
        await(() -> "B01传输机架".equals(select.rackNameField.getText().toString()));
        select.upHeightField.setText("2");
        select.submitButton.performClick();
        // Submitting the rack selection starts the device page again, and pickBack hands it that
        // intent. The device page still has to be saved.
        pickBack(select, device);
        viewWithText(device.infoLayout.bottomLayout, "保存").performClick();
        await(() -> dialogText().contains("设备基本属性修改成功"));
        click(home, R.id.scan_btn);
        // Scanning the device's label after it is racked is expected to lead to the photo-upload
        // check, shown as "资源必须上传照片".
        scan(home, "ID:4;SPEC_ID:1020000000"); // racked now: its label goes on to the photo check
        await(() -> dialogText().contains("资源必须上传照片"));
        // The first device query screen is still live. Querying again lists the same device, now
        // marked as racked.
        click(query, R.id.bootstrap_button_query);
        DeviceListActivity listed = next(query, DeviceListActivity.class);
        awaitRows(listed);
        assertTrue(rows(listed.adapter), rows(listed.adapter).contains("上架:是"));
        tapRow(listed, 0);
        DeviceDisplayActivity reopened = next(listed, DeviceDisplayActivity.class);
        awaitRows(reopened.infoLayout);
        assertTrue(rows(reopened.infoLayout.adapter), rows(reopened.infoLayout.adapter).contains("所属机架|B01传输机架"));

        RackDisplayActivity b01 = openRack(home, "B01");
        // Tab index 2 of the rack page lists its devices, where the newly racked device must
        // appear.
        b01.viewPager.setCurrentItem(2);
        awaitRows(b01.devListLayout);
        assertTrue(rows(b01.devListLayout.adapter), rows(b01.devListLayout.adapter).contains("古荡传输设备01|规格：传输设备|上架：是"));
        reopened.infoLayout.listView.getOnItemLongClickListener().onItemLongClick(reopened.infoLayout.listView, null, rowOf(reopened.infoLayout.adapter, "所属机架"), 0);
        pickOption("设备下架"); // taken off again, it keeps neither the rack nor its height on it
        await(() -> dialogText().contains("设备下架成功"));
        java.util.Map<String, Object> unracked = ResChangeAndLogJobsTest.record("devices", "4");
        // Both values are joined around "/", and a null would print as "null". The expected "/"
        // therefore needs both the rack and the height stored as empty text.
        assertEquals("/", unracked.get("rack_id") + "/" + unracked.get("upHeight"));

        RackDisplayActivity a01 = openRack(home, "A01");
        a01.viewPager.setCurrentItem(1);
        awaitRows(a01.frameListLayout);
        // The first frame on rack A01 is opened from the frames tab (index 1) of the rack page.
        a01.frameListLayout.listView.performItemClick(null, 0, 0);
        FrameDisplayActivity frame = next(a01, FrameDisplayActivity.class);
        awaitRows(frame.infoLayout);
        assertTrue(rows(frame.infoLayout.adapter), rows(frame.infoLayout.adapter).contains("所属机架|A01综合机架"));
        frame.infoLayout.listView.getOnItemLongClickListener().onItemLongClick(frame.infoLayout.listView, null, rowOf(frame.infoLayout.adapter, "所属机架"), 0);
        pickOption("机框换架");
        RackSelectActivity rackSelect = next(frame, RackSelectActivity.class);
        rackSelect.queryButton.performClick();
        RackQueryActivity frameRacks = next(rackSelect, RackQueryActivity.class);
        // The room filter is cleared so that the name search can find rack B01 outside the frame's
        // room.
        frameRacks.roomInput.setText("");
        frameRacks.nameInput.setText("B01");
        click(frameRacks, R.id.query_button);
        RackListActivity frameRackList = next(frameRacks, RackListActivity.class);
        awaitRows(frameRackList);
        tapRow(frameRackList, 0);
        pickBack(frameRackList, rackSelect);
        await(() -> "B01传输机架".equals(rackSelect.nameInput.getText().toString()));
        // The install height is typed as "1.5", and the frame page is expected to show it
        // unchanged after the move.
        rackSelect.installHeightInput.setText("1.5");
        rackSelect.confirmButton.performClick();
        pickBack(rackSelect, frame);
        await(() -> dialogText().contains("机框基本属性修改成功"));
        // The frame page reloads after the move, so its rows are awaited again before the new rack
        // and height are read.
        awaitRows(frame.infoLayout);
        assertTrue(rows(frame.infoLayout.adapter), rows(frame.infoLayout.adapter).contains("所属机架|B01传输机架"));
        assertTrue(rows(frame.infoLayout.adapter), rows(frame.infoLayout.adapter).contains("安装高度|1.5"));
        frame.infoLayout.listView.getOnItemLongClickListener().onItemLongClick(frame.infoLayout.listView, null, rowOf(frame.infoLayout.adapter, "所属机架"), 0);
        pickOption("机框下架"); // taken off, it keeps neither the rack nor its height on it
        await(() -> dialogText().contains("机框下架成功"));
        java.util.Map<String, Object> off = ResChangeAndLogJobsTest.record("frames", "1");
        // The same "/" check as for the device: taking the frame off must store both its rack and
        // its install height as empty text.
        assertEquals("/", off.get("belong_rack_id") + "/" + off.get("install_height"));
    }

    /** J60: a room's and a site's counters open the lists of what is not yet scanned or not on a rack. */
    @Test
    public void j60_unscannedResourcesOfARoom() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        RoomDisplayActivity room = openRoom(home, "文三路");
        awaitRows(room.infoLayout);
        // The counter reads as total/unpasted: 2 racks, 1 of which has no label yet. The tests
        // expect it to agree with the list it opens.
        await(() -> rows(room.infoLayout.adapter).contains("机架扫描情况|2/1(总数/未粘贴数)")); // counted as the lists show them
        assertTrue(rows(room.infoLayout.adapter), rows(room.infoLayout.adapter).contains("设备上架情况|3/1(总数/未上架数)"));
        tapLayoutRow(room.infoLayout, "机架扫描情况");
        UnScanRackListActivity racks = next(room, UnScanRackListActivity.class);
        awaitRows(racks);
        // The unscanned-rack list must hold exactly this one row and nothing else, because the
        // whole text is compared.
        assertEquals(rows(racks.adapter), "A01综合机架|标准机架|行号：1|列号：1|1\n", rows(racks.adapter));
        // Each counter row is tapped on the room page, and the screen it starts is taken from that
        // page.
        tapLayoutRow(room.infoLayout, "设备扫描情况");
        UnScanDeviceListActivity devices = next(room, UnScanDeviceListActivity.class);
        awaitRows(devices);
        assertTrue(rows(devices.adapter), rows(devices.adapter).startsWith("文三路OBD01"));
        assertEquals(1, devices.adapter.getCount());
        tapRow(devices, 0);
        DeviceDisplayActivity device = next(devices, DeviceDisplayActivity.class);
        // The device that is listed as unscanned must also show as not scanned on its own page.
        awaitRows(device.infoLayout); // its own page reads the state the counter reads
        assertTrue(rows(device.infoLayout.adapter), rows(device.infoLayout.adapter).contains("二维码已扫描|否"));
        tapLayoutRow(room.infoLayout, "设备上架情况");
        UnUpperShelfDeviceListActivity unshelved = next(room, UnUpperShelfDeviceListActivity.class);
        awaitRows(unshelved);
        assertTrue(rows(unshelved.adapter), rows(unshelved.adapter).startsWith("文三路汇聚交换机02"));
        assertEquals(1, unshelved.adapter.getCount());
        tapLayoutRow(room.infoLayout, "特殊设备扫描");
        UnScanSpecialDeviListActivity special = next(room, UnScanSpecialDeviListActivity.class);
        // This list counts with getItemCount rather than getCount, and its items are read from
        // dataList.
        await(() -> special.adapter.getItemCount() > 0);
        assertEquals(1, special.dataList.size());
        assertEquals("401", special.dataList.get(0).id);

        SiteQueryActivity sites = openTile(home, "局站查询", SiteQueryActivity.class);
        sites.codeInput.setText("JZ-001");
        click(sites, R.id.submit_query_btn);
        SiteListActivity siteList = next(sites, SiteListActivity.class);
        awaitRows(siteList);
        tapRow(siteList, 0);
        SiteDisplayActivity site = next(siteList, SiteDisplayActivity.class);
        awaitRows(site.infoLayout);
        // The site's room counter uses the same total/unpasted form: 2 rooms, 1 of them without a
        // label.
        await(() -> rows(site.infoLayout.adapter).contains("机房扫描情况|2/1(总数/未粘贴数)"));
        tapLayoutRow(site.infoLayout, "机房扫描情况");
        UnScanRoomListActivity rooms = next(site, UnScanRoomListActivity.class);
        awaitRows(rooms);
        // The unscanned-room list must hold exactly one room row.
        assertEquals(rows(rooms.adapter), "JF-001|文三路综合机房|1\n", rows(rooms.adapter));
    }

    /** All texts a view shows, one a line. */
    static String texts(View v) {
        // Lines come from collectTexts in view-tree order, one per TextView, so a test can check a
        // row or window with contains.
        StringBuilder sb = new StringBuilder();
        collectTexts(v, sb);
        return sb.toString();
    }

    /** J63: history cards of a code are listed with their operations; one opens with its attributes. */
    @Test
    public void j63_historyCardQuery() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        HistoryMetaActivity meta = openTile(home, "机历卡查询", HistoryMetaActivity.class);
        // the query is exact: part of a code finds no card
        meta.queryInput.setText("jlk-00");
        // A list screen is still started for a query that matches nothing, so next takes it before
        // the second search.
        meta.searchButton.performClick();
        HistoryListActivity none = next(meta, HistoryListActivity.class);
        // The empty result shows up as a toast whose text equals the app's dataFailure string,
        // compared through the screen's own getString.
        await(() -> none.getString(R.string.dataFailure).equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertEquals(0, none.items.size());
        meta.queryInput.setText("西溪OLT01机历卡");
        meta.searchButton.performClick();
        HistoryListActivity list = next(meta, HistoryListActivity.class);
        // Searching with the full card name lists two cards. The second row shows a board-card
        // replacement operation.
        await(() -> list.items.size() == 2);
        View row = list.adapter.getView(1, null, list.listView);
        assertTrue(texts(row), texts(row).contains("板卡更换"));
        // Opening the first card waits until its info layout shows the card's description text.
        list.listView.performItemClick(null, 0, 0);
        HistoryDisplayActivity card = next(list, HistoryDisplayActivity.class);
        await(() -> texts(card.infoLayout).contains("西溪接入机房新增MA5800型OLT设备"));
        assertTrue(texts(card.infoLayout), texts(card.infoLayout).contains("操作人"));
    }

    /** J64: key-protection services of a name are listed; one opens with the resources it runs over. */
    @Test
    public void j64_keyProtectionServiceQuery() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        ZBServiceMetaActivity meta = openTile(home, "重保查询", ZBServiceMetaActivity.class);
        // The name goes into the auto-complete field by view id, and the search starts from
        // R.id.l_m_button.
        type(meta, R.id.fragment_zb_service_meta_name_autoEditText, "专线");
        click(meta, R.id.l_m_button);
        ZBServiceQueryListActivity list = next(meta, ZBServiceQueryListActivity.class);
        // Three services match "专线". The first row must show both the service's name and its code.
        await(() -> list.items.size() == 3);
        View row = list.adapter.getView(0, null, list.listView);
        assertTrue(texts(row), texts(row).contains("杭州市政府专线"));
        assertTrue(texts(row), texts(row).contains("ZB-001"));
        list.listView.performItemClick(null, 0, 0);
        ZBServiceDisplayActivity service = next(list, ZBServiceDisplayActivity.class);
        android.support.v4.view.ViewPager pager = service.findViewById(R.id.detail_vp);
        // The detail pager's first page is a QueryListLayout kept in the tab adapter's views list.
        // It holds the links the service runs over.
        QueryListLayout links = (QueryListLayout) ((cn.com.solvidex.frame.impl.module.TabPagerAdapter) pager.getAdapter()).views.get(0);
        // The wait checks visibleItems, not the adapter count, and expects exactly one visible
        // link.
        await(() -> links.visibleItems.size() == 1);
        assertTrue(texts(links.adapter.getView(0, null, links.listView)), texts(links.adapter.getView(0, null, links.listView)).contains("市政府-文三路传输链路"));
    }

    /** J62: ports of a code are found from the space-resource menu; a port lists the services on it, and one opens with its details. */
    @Test
    public void j62_portQueryAndServicesOnPort() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        cn.com.solvidex.frame.impl.module.home.SpaceResMenuActivity menu = openTile(home, "空间资源", cn.com.solvidex.frame.impl.module.home.SpaceResMenuActivity.class);
        // Walks the menu adapter to the port-query entry by its name, so the test does not depend
        // on where that entry sits in the menu.
        int entry = 0;
        while (!"端口查询".equals(menu.adapter.getItem(entry).name)) {
            entry++;
        }
        // The entry is opened through the menu's own onItemClick with the position that was found.
        menu.onItemClick(entry);
        cn.com.solvidex.frame.impl.module.port.PortMetaActivity meta = next(menu, cn.com.solvidex.frame.impl.module.port.PortMetaActivity.class);
        // A lower-case port code is entered, and the single row is expected to show DK-001.
        meta.codeInput.setText("dk-001");
        click(meta, R.id.query_button);
        cn.com.solvidex.frame.impl.module.port.PortQueryListActivity ports = next(meta, cn.com.solvidex.frame.impl.module.port.PortQueryListActivity.class);
        await(() -> ports.items.size() == 1);
        assertTrue(texts(ports.adapter.getView(0, null, ports.listView)), texts(ports.adapter.getView(0, null, ports.listView)).contains("DK-001"));
        // Tapping a port opens the list of services on it. Its total line reads "总数：1" for the one
        // service.
        ports.listView.performItemClick(null, 0, 0);
        cn.com.solvidex.frame.impl.module.service.ServiceQueryListActivity services = next(ports, cn.com.solvidex.frame.impl.module.service.ServiceQueryListActivity.class);
        await(() -> services.items.size() == 1);
        assertEquals("总数：1", services.totalCountView.getText().toString());
        services.listView.performItemClick(null, 0, 0);
        // The service details page is awaited until it shows the service number.
        cn.com.solvidex.frame.impl.module.service.ServiceInfoActivity service = next(services, cn.com.solvidex.frame.impl.module.service.ServiceInfoActivity.class);
        await(() -> texts(service.infoLayout).contains("0571-001"));
        assertTrue(texts(service.infoLayout), texts(service.infoLayout).contains("业务名称"));
    }

    /** Opens a device by (part of) its name from the device query tile. */
    static DeviceDisplayActivity openDevice(HomeActivity home, String name) {
        // Searches devices by part of the name and opens the first row. It returns only after the
        // device's info rows have loaded, so callers can read or edit them at once.
        DeviceQueryActivity query = openTile(home, "设备查询", DeviceQueryActivity.class);
        query.nameEdit.setText(name);
        click(query, R.id.bootstrap_button_query);
        DeviceListActivity list = next(query, DeviceListActivity.class);
        awaitRows(list);
        tapRow(list, 0);
        DeviceDisplayActivity device = next(list, DeviceDisplayActivity.class);
        awaitRows(device.infoLayout);
        return device;
    }

    /** J65: a device's asset code opens the asset card behind it. */
    @Test
    public void j65_assetInformationOfADevice() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        DeviceDisplayActivity device = openDevice(home, "古荡传输");
        // A long-click on the asset-code row opens an options dialog, and its "资产详情" entry starts
        // the asset page.
        device.infoLayout.listView.getOnItemLongClickListener().onItemLongClick(device.infoLayout.listView, null,
                rowOf(device.infoLayout.adapter, "资产编码"), 0);
        pickOption("资产详情");
        AssetInformationActivity asset = next(device, AssetInformationActivity.class);
        awaitRows(asset);
        // The asset page shows the card code and the using department, each as a "label|value"
        // row.
        assertTrue(rows(asset.adapter), rows(asset.adapter).contains("资产卡片编码|000123400004"));
        assertTrue(rows(asset.adapter), rows(asset.adapter).contains("使用部门|杭州分公司网络部"));
    }

    /** Taps a row of a screen that keeps its list in a (possibly protected) field. */
    static void tapListRow(Object screen, int position) {
        // The click carries no view and uses the position as the id, the same as tapRow, but on a
        // list reached by reflection.
        listOf(screen).performItemClick(null, position, position);
    }

    /**
     * Calls the list's long-click listener directly, because performItemClick covers only plain
     * clicks.
     */
    static void longTapListRow(Object screen, int position) {
        android.widget.ListView list = listOf(screen);
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    /** J67: a circuit found by name shows its properties and route; its A-end port lists that device's ports of a type, its A-end device leads to SDH systems and sections. */
    @Test
    public void j67_transmissionCircuitToSdhSections() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        LinkQueryActivity query = openTile(home, "电路查询", LinkQueryActivity.class);
        // The first of the query's item inputs takes the circuit name. The fuzzy checkbox is
        // clicked so that part of a name can match.
        query.itemInputs[0].setText("市政府");
        query.fuzzyCheckBox.performClick();
        click(query, R.id.actilr_query_btn);
        LinkListActivity list = next(query, LinkListActivity.class);
        // The list adapter is reached by reflection, and the query is expected to find exactly one
        // circuit.
        await(() -> adapterOf(list).getCount() == 1);
        assertTrue(rows(adapterOf(list)), rows(adapterOf(list)).contains("杭州市政府-文三路2M电路|CSDL-001"));
        tapListRow(list, 0);
        LinkDisplayActivity link = next(list, LinkDisplayActivity.class);
        awaitRows(link.infoLayout);
        assertTrue(rows(link.infoLayout.adapter), rows(link.infoLayout.adapter).contains("杭州市政府-文三路2M电路"));
        // Tab index 1 of the circuit page shows its route, which passes through optical route
        // GL-001.
        link.viewPager.setCurrentItem(1);
        awaitRows(link.routeLayout);
        assertTrue(rows(link.routeLayout.adapter), rows(link.routeLayout.adapter).contains("GL-001"));
        tapLayoutRow(link.routeLayout, "杭州市政府-文三路2M电路");
        LinkCsdlxqActivity route = next(link, LinkCsdlxqActivity.class);
        await(() -> adapterOf(route).getCount() > 0);
        // The A-end device row's position is kept here, because the route screen's list is used
        // again after the port list has opened.
        int aDevice = rowOf(adapterOf(route), "A端设备名称");
        assertTrue(rows(adapterOf(route)), rows(adapterOf(route)).contains("A端设备名称|文三路SDH01"));
        tapListRow(route, rowOf(adapterOf(route), "A端端口")); // the A-end device's ports, first tab LAN
        LinkDzListActivity ports = next(route, LinkDzListActivity.class);
        // The port list opens on its first tab. Only ports of that type show, so one port name
        // appears and another of the same device does not.
        await(() -> texts(ports.getWindow().getDecorView()).contains("SDH-WS-FE-01"));
        assertTrue(texts(ports.getWindow().getDecorView()), !texts(ports.getWindow().getDecorView()).contains("SDH-WS-02"));
        // The route screen is still live, so a long-tap on its A-end device row opens the options
        // that lead to the SDH systems.
        longTapListRow(route, aDevice);
        pickOption("获取SDH系统");
        LinkSdhListActivity systems = next(route, LinkSdhListActivity.class);
        await(() -> adapterOf(systems).getCount() == 2);
        // The system rows print as "number|name|rate"; two systems are expected, the first at
        // 2.5G.
        assertTrue(rows(adapterOf(systems)), rows(adapterOf(systems)).contains("1|杭州城域SDH环1|2.5G"));
        tapListRow(systems, 0);
        LinkSdhFydListActivity sections = next(systems, LinkSdhFydListActivity.class);
        // Opening the first system lists two sections. The first section's page shows a room that
        // it passes through.
        await(() -> adapterOf(sections).getCount() == 2);
        tapListRow(sections, 0);
        LinkSdhFydInfoActivity section = next(sections, LinkSdhFydInfoActivity.class);
        await(() -> adapterOf(section).getCount() > 0);
        assertTrue(rows(adapterOf(section)), rows(adapterOf(section)).contains("古荡模块局机房"));
    }

    /** J68: a pre-made label bound to no route is told so; an optical route found by its code opens with its properties, and its code's menu lists its pre-made labels. */
    @Test
    public void j68_opticalRouteByCode() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        GluQueryActivity query = openTile(home, "光路查询", GluQueryActivity.class);
        // A pre-made label bound to no route still starts the list screen, which next takes, while
        // the refusal shows as a dialog.
        query.preLabelInput.setText("YZ0000");
        query.searchButton.performClick();
        next(query, cn.com.solvidex.frame.impl.module.gl.GluListByPreLabelActivity.class);
        await(() -> dialogText().contains("此预制标签没有绑定光路"));
        // The label is typed in lower case, and the list is expected to hold only GL-002.
        query.preLabelInput.setText("yz5710001000003"); // GL-002's label lists its route
        query.searchButton.performClick();
        cn.com.solvidex.frame.impl.module.gl.GluListByPreLabelActivity bound = next(query, cn.com.solvidex.frame.impl.module.gl.GluListByPreLabelActivity.class);
        await(() -> bound.gluItems.size() == 1 && "GL-002".equals(bound.gluItems.get(0).code));
        // A lower-case route code is entered, and the same search button opens the route list.
        query.gluCodeInput.setText("gl-002");
        query.searchButton.performClick();
        GluListActivity list = next(query, GluListActivity.class);
        await(() -> list.adapter.getCount() > 0);
        int row = -1;
        // Picks the first list item whose type is 2. The loop stops once a row is found, so later
        // items of that type are ignored.
        for (int i = 0; i < list.adapter.getCount() && row < 0; i++) {
            if (((unnamed.BusinessNumberItem) list.adapter.getItem(i)).getType() == 2) {
                row = i;
            }
        }
        list.listView.performItemClick(null, row, row);
        GluDisplayActivity route = next(list, GluDisplayActivity.class);
        awaitRows(route.infoLayout);
        assertTrue(rows(route.infoLayout.adapter), rows(route.infoLayout.adapter).contains("光路编码|GL-002"));
        // the route code's menu leads on to the route's pre-made labels
        int code = rowOf(route.infoLayout.adapter, "光路编码");
        route.infoLayout.listView.getOnItemLongClickListener().onItemLongClick(route.infoLayout.listView, null, code, code);
        pickOption("查询预制标签");
        cn.com.solvidex.frame.ires.impl.module.linequery.QueryTagActivity tags = next(route, cn.com.solvidex.frame.ires.impl.module.linequery.QueryTagActivity.class);
        // The tag list must hold more than one row, and the upper-case label must appear among
        // them.
        await(() -> tags.adapter.getCount() > 1);
        assertTrue(rows(tags.adapter), rows(tags.adapter).contains("YZ5710001000003"));
    }

    /** J66: a photo taken on a room's page is uploaded for the room and then shows among its photos. */
    @Test
    public void j66_takeAndUploadRoomPhoto() throws Exception {
        HomeActivity home = login("zhangsan", "Zs@123456");
        RoomDisplayActivity room = openRoom(home, "古荡");
        awaitRows(room.infoLayout);
        // The stored photo count is read before the upload, so the check afterwards needs exactly
        // one new photo record.
        int before = StubServer.records("photos").size();
        click(room, R.id.top_camera_id);
        pickOption("拍照");
        android.content.Intent camera = org.robolectric.Shadows.shadowOf(room).getNextStartedActivityForResult().intent;
        // The camera request must be an image-capture intent, the standard MediaStore action,
        // started for a result.
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes its picture into the file the page gave it
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(640, 480, android.graphics.Bitmap.Config.ARGB_8888);
        // A blank 640x480 bitmap is compressed to JPEG at quality 90 into the page's photoFile,
        // the file the page gave the camera.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(room.photoFile)) {
            picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries an empty intent, so the page has to read the picture from photoFile,
        // not from the intent's data.
        org.robolectric.Shadows.shadowOf(room).receiveResult(camera, android.app.Activity.RESULT_OK, new android.content.Intent());
        int[] uploadRequest = new int[1];
        ImageUploadActivity upload = nextForResult(room, ImageUploadActivity.class, uploadRequest);
        upload.submitButton.performClick();
        // The upload screen has to be finishing after its submit click, because returnResult
        // asserts that before handing the result back.
        returnResult(room, uploadRequest[0], upload);
        assertTrue(dialogText().contains("照片上传中"));
        android.content.Intent started;
        // Started services are taken from the queue one at a time until the file-upload service
        // comes up, so other services started first are skipped.
        do {
            started = org.robolectric.Shadows.shadowOf(upload).getNextStartedService();
        } while (!FileUploadService.class.getName().equals(started.getComponent().getClassName()));
        // The service is built from the captured intent and run with flags 0 and start id 1, which
        // performs the upload during the test.
        org.robolectric.Robolectric.buildService(FileUploadService.class, started).create().startCommand(0, 1);
        await(() -> dialogText().contains("照片上传成功"));
        // Exactly one photo record is added by the upload.
        assertEquals(before + 1, StubServer.records("photos").size());

        // Tab index 3 of the room page shows its photos, and that list is expected to hold the one
        // uploaded photo.
        room.viewPager.setCurrentItem(3);
        await(() -> room.photoLayout.items != null && room.photoLayout.items.size() == 1);
    }

    /** The position of the special-device detail row with that label. */
    static int detailRow(SpecialDevDetailsActivity details, String label) {
        // Walks the details adapter by item count and returns the first row whose label is equal,
        // so the tests do not depend on row order.
        for (int i = 0; i < details.adapter.getItemCount(); i++) {
            if (label.equals(((SpecialDevDetailsItem) details.adapter.getItem(i)).label)) {
                return i;
            }
        }
        // No row had that label, so the error names it.
        throw new AssertionError("no row " + label);
    }

    /** J59: a room's special devices are listed; one opens with its details, is renamed, and shows its photos. */
    @Test
    public void j59_specialDeviceOfARoom() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        RoomDisplayActivity room = openRoom(home, "文三路");
        // Tab index 2 lists the room's device kinds. The special-device row counts two devices.
        room.viewPager.setCurrentItem(2);
        await(() -> room.deviceLayout.adapter.getCount() > 1);
        assertTrue(rows(room.deviceLayout.adapter), rows(room.deviceLayout.adapter).contains("特殊设备|2"));
        tapLayoutRow(room.deviceLayout, "特殊设备");
        SpecialDevListActivity list = next(room, SpecialDevListActivity.class);
        await(() -> list.dataList.size() == 2);
        // The first special device is opened through the list's onItemClick. Its details are ready
        // once detailData is set.
        list.onItemClick(0);
        SpecialDevDetailsActivity details = next(list, SpecialDevDetailsActivity.class);
        await(() -> details.detailData != null);
        int name = detailRow(details, "设备名称");
        assertEquals("文三路动环监控主机", ((SpecialDevDetailsItem) details.adapter.getItem(name)).description);
        // Calling onPositionChanged on the name row opens an edit dialog, which the test takes as
        // the latest dialog.
        details.onPositionChanged(name);
        android.app.Dialog edit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edit_text)).setText("文三路门禁控制器");
        edit.findViewById(R.id.dialog_btn_confirm).performClick();
        await(() -> dialogText().contains("设备名称修改成功"));
        // After the confirmation, the same adapter item holds the new name, without the details
        // page being reopened.
        assertEquals("文三路门禁控制器", ((SpecialDevDetailsItem) details.adapter.getItem(name)).description);

        details.onItemClick(detailRow(details, "设备照片"));
        PhotoGridShowActivity photos = next(details, PhotoGridShowActivity.class);
        await(() -> photos.dataList.size() == 2);

        // The list screen is finished, and the room's special-device row is tapped again, so the
        // renamed device comes from a fresh load.
        list.finish();
        tapLayoutRow(room.deviceLayout, "特殊设备");
        SpecialDevListActivity again = next(room, SpecialDevListActivity.class);
        await(() -> again.dataList.size() == 2);
        assertEquals("文三路门禁控制器", again.dataList.get(0).name);
    }

    /** J66: on a special device's photo page a photo picked from the album is sent and joins the device's photos. */
    @Test
    public void j66_addPhotoToSpecialDevice() throws Exception {
        HomeActivity home = login("zhangsan", "Zs@123456");
        RoomDisplayActivity room = openRoom(home, "文三路");
        room.viewPager.setCurrentItem(2);
        await(() -> room.deviceLayout.adapter.getCount() > 1);
        tapLayoutRow(room.deviceLayout, "特殊设备");
        SpecialDevListActivity list = next(room, SpecialDevListActivity.class);
        await(() -> list.dataList.size() == 2);
        // The second special device (index 1) starts with one photo, so the upload should raise
        // the count to two.
        list.onItemClick(1);
        SpecialDevDetailsActivity details = next(list, SpecialDevDetailsActivity.class);
        await(() -> details.detailData != null);
        details.onItemClick(detailRow(details, "设备照片"));
        PhotoGridShowActivity photos = next(details, PhotoGridShowActivity.class);
        await(() -> photos.adapter.getItemCount() == 1);

        // The bottom button starts the upload page for a result, whose request code returnResult
        // needs later.
        photos.bottomButton.performClick();
        int[] uploadRequest = new int[1];
        PhotoUploadActivity upload = nextForResult(photos, PhotoUploadActivity.class, uploadRequest);
        // Selecting the upload page's first entry opens the album screen.
        upload.onMediaSelected(upload.selectedBeans.get(0));
        PhotoSelectActivity album = next(upload, PhotoSelectActivity.class);
        // the album offers a picture the camera left on the phone
        java.io.File picture = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "door.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(640, 480, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaBean bean = new MediaBean();
        bean.setPath(picture.getAbsolutePath());
        bean.setName(picture.getName());
        // The picture is added straight to the album's selection before Done is clicked, and Done
        // sends the selection back through pickBack.
        album.selectedBeans.add(bean);
        album.doneButton.performClick();
        pickBack(album, upload);
        // After the pick, the upload page holds two entries.
        assertEquals(2, upload.selectedBeans.size());
        upload.doneButton.performClick();
        await(() -> dialogText().contains("照片上传成功"));
        // Confirming the success dialog has to finish the upload page, because returnResult
        // asserts that it is finishing before the grid gets the result.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        returnResult(photos, uploadRequest[0], upload);
        await(() -> photos.adapter.getItemCount() == 2);
    }

    /** J61: a device's maintenance department is picked from the department search, and a new rack's access point from the access-point search. */
    @Test
    public void j61_pickDepartmentAndAccessPoint() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        DeviceDisplayActivity device = openDevice(home, "古荡传输");
        // The row's dropdown button starts the department search for a result, not through
        // pickBack.
        rowView(device.infoLayout.adapter, device.infoLayout.listView, "维护责任部门")
                .findViewById(R.id.text_dropdown_button_action_button).performClick();
        int[] queryRequest = new int[1];
        DepartmentQueryBackFillActivity departments = nextForResult(device, DepartmentQueryBackFillActivity.class, queryRequest);
        departments.nameInput.setText("无线班");
        click(departments, R.id.key_search_btn);
        int[] listRequest = new int[1];
        DepartmentListBackFillActivity found = nextForResult(departments, DepartmentListBackFillActivity.class, listRequest);
        // More than one department matches "无线班", and the second one (index 1) is chosen.
        await(() -> found.adapter.getCount() > 1);
        tapRow(found, 1);
        // Results are handed back innermost first: the list to the search, then the search to the
        // device page. The search can only finish once it has the list's result.
        returnResult(departments, listRequest[0], found);
        returnResult(device, queryRequest[0], departments);
        await(() -> dialogText().contains("成功"));
        assertTrue(rows(device.infoLayout.adapter), rows(device.infoLayout.adapter).contains("维护责任部门|西湖维护中心无线班"));
        // Opening the device again through a new query checks that the chosen department was
        // stored, not only shown on the page.
        DeviceDisplayActivity again = openDevice(home, "古荡传输");
        assertTrue(rows(again.infoLayout.adapter), rows(again.infoLayout.adapter).contains("维护责任部门|西湖维护中心无线班"));

        RackQueryActivity racks = openTile(home, "机架查询", RackQueryActivity.class);
        // openRackAddForm leaves the new rack's form open, with vendor and type already picked.
        RackAddBaseInfoActivity form = openRackAddForm(racks);
        rowView(form.adapter, form.listView, "接入点").findViewById(R.id.text_edit_secondary_button).performClick();
        AccessPointQueryActivity points = next(form, AccessPointQueryActivity.class);
        points.nameInput.setText("文三路102号接入点");
        points.queryButton.performClick();
        AccessPointListActivity pointList = next(points, AccessPointListActivity.class);
        await(() -> pointList.adapter.getCount() > 1);
        tapRow(pointList, 1);
        // The access point comes back by pickBack, because the form started the query with a plain
        // start.
        pickBack(pointList, form);
        assertTrue(rows(form.adapter), rows(form.adapter).contains("接入点|文三路102号接入点"));
        // Besides the row text, the form's baseInfo must hold the chosen access point's id.
        assertEquals("2", form.baseInfo.access_point_id);
    }

    /** J66: when a photo is deleted the grid reloads, and its photo list holds only the photos it shows. */
    @Test
    public void j66_photoGridReloadKeepsOnlyShownPhotos() {
        RoomDisplayActivity room = openRoom(login("zhangsan", "Zs@123456"), "文三路");
        room.viewPager.setCurrentItem(2);
        await(() -> room.deviceLayout.adapter.getCount() > 1);
        tapLayoutRow(room.deviceLayout, "特殊设备");
        SpecialDevListActivity list = next(room, SpecialDevListActivity.class);
        await(() -> list.dataList.size() == 2);
        list.onItemClick(0);
        SpecialDevDetailsActivity details = next(list, SpecialDevDetailsActivity.class);
        await(() -> details.detailData != null);
        details.onItemClick(detailRow(details, "设备照片"));
        PhotoGridShowActivity photos = next(details, PhotoGridShowActivity.class);
        // The first special device starts with two photos.
        await(() -> photos.adapter.getItemCount() == 2);
        // Removing a photo first asks for confirmation in an options dialog, and the photo goes
        // only after "删除" is picked.
        photos.onItemRemoved(0);
        pickOption("删除");
        await(() -> photos.adapter.getItemCount() == 1);
        // After the reload, dataList must match what the grid shows: one photo, with the deleted
        // one gone.
        assertEquals(1, photos.dataList.size());
    }

    /** J54: after a room's location is saved, a later edit that is cancelled puts the saved location back. */
    @Test
    public void j54_cancelAfterASaveShowsTheSavedValue() {
        RoomDisplayActivity room = openRoom(login("zhangsan", "Zs@123456"), "文三路");
        awaitRows(room.infoLayout);
        editRow(room.infoLayout, "具体位置", "文三路101号5楼");
        viewWithText(room.infoLayout.bottomLayout, "保存").performClick();
        await(() -> dialogText().contains("机房基本属性修改成功"));
        // The cancelled value is a prefix of the saved one. The '\n' in the expected text makes
        // the check match the whole line and not only its start.
        editRow(room.infoLayout, "具体位置", "文三路");
        viewWithText(room.infoLayout.bottomLayout, "取消").performClick();
        assertTrue(rows(room.infoLayout.adapter), rows(room.infoLayout.adapter).contains("具体位置|文三路101号5楼\n"));
    }

    /** J55: after a rack's notes are saved, a later edit that is cancelled puts the saved notes back. */
    @Test
    public void j55_cancelAfterASaveShowsTheSavedValue() {
        RackDisplayActivity rack = openRack(login("zhangsan", "Zs@123456"), "A01");
        awaitRows(rack.basicInfoLayout);
        editRow(rack.basicInfoLayout, "备注", "已清点");
        viewWithText(rack.basicInfoLayout.bottomLayout, "保存").performClick();
        // The rack page's save is awaited through its edit bar hiding, not through a dialog.
        await(() -> rack.basicInfoLayout.bottomLayout.getVisibility() == View.GONE);
        editRow(rack.basicInfoLayout, "备注", "待查");
        viewWithText(rack.basicInfoLayout.bottomLayout, "取消").performClick();
        // Cancelling must restore the value saved just before, not the one the page first loaded.
        assertTrue(rows(rack.basicInfoLayout.adapter), rows(rack.basicInfoLayout.adapter).contains("备注|已清点\n"));
    }

    /** J56: after a site's location is saved, a later edit that is cancelled puts the saved location back. */
    @Test
    public void j56_cancelAfterASaveShowsTheSavedValue() {
        SiteQueryActivity query = openTile(login("zhangsan", "Zs@123456"), "局站查询", SiteQueryActivity.class);
        query.codeInput.setText("jz-001");
        click(query, R.id.submit_query_btn);
        SiteListActivity list = next(query, SiteListActivity.class);
        awaitRows(list);
        tapRow(list, 0);
        SiteDisplayActivity site = next(list, SiteDisplayActivity.class);
        awaitRows(site.infoLayout);
        editRow(site.infoLayout, "具体位置", "文三路101号东侧");
        viewWithText(site.infoLayout.bottomLayout, "保存").performClick();
        await(() -> dialogText().contains("局站基本属性修改成功"));
        editRow(site.infoLayout, "具体位置", "文三路");
        viewWithText(site.infoLayout.bottomLayout, "取消").performClick();
        // The expected text ends in '\n', so the check needs the whole saved location, not the
        // shorter cancelled one.
        assertTrue(rows(site.infoLayout.adapter), rows(site.infoLayout.adapter).contains("具体位置|文三路101号东侧\n"));
    }

    /** J57: after a device's responsible person is saved, a later edit that is cancelled puts the saved name back. */
    @Test
    public void j57_cancelAfterASaveShowsTheSavedValue() {
        DeviceDisplayActivity device = openDevice(login("zhangsan", "Zs@123456"), "文三路OBD01");
        editRow(device.infoLayout, "责任人", "赵六");
        viewWithText(device.infoLayout.bottomLayout, "保存").performClick();
        await(() -> dialogText().contains("设备基本属性修改成功"));
        editRow(device.infoLayout, "责任人", "钱七");
        viewWithText(device.infoLayout.bottomLayout, "取消").performClick();
        // The responsible-person row must show the saved name after the cancel, with the line
        // closed by '\n'.
        assertTrue(rows(device.infoLayout.adapter), rows(device.infoLayout.adapter).contains("责任人|赵六\n"));
    }
}
