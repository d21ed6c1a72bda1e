/*
 * Checks, under Robolectric with a plain Application, the contracts that list screens depend on:
 * rows are looked up by id or tag rather than by position, pages are appended and cleared on
 * reload, several intent key constants share one string, some type constants coincide, and twin
 * fibre hops pair by sequence number.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.response.IResGLLYObject;
import cn.com.solvidex.frame.impl.module.map.MapExtraObject;

/**
 * 列表框架中各业务依赖的规则：按 id 取行、分页追加、页面间传参的键与类型。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListFrameworkRulesTest {

    /**
     * Builds a two-column row whose id is the last constructor argument; findItemById matches that
     * id, not the row's place in the adapter.
     */
    private static DevBaseListAdapterItemModel row(int id, String text) {
        return new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1,
                new String[]{text, ""}, new int[]{0, 0}, id);
    }

    @Test
    public void rowsAreFoundByTheirIdNotByPosition() {
        DevBaseListAdapter adapter = new DevBaseListAdapter(RuntimeEnvironment.getApplication());
        DevBaseListAdapterItemModel code = row(7, "编码");
        adapter.add(row(3, "名称"));
        adapter.add(code);

        assertSame(code, adapter.findItemById(7));
        // Position 1 holds the row with id 7, so a lookup by position would find it there; the
        // null result shows that an id no row carries finds nothing.
        assertNull(adapter.findItemById(1));
    }

    @Test
    public void pagesAreAppendedAndClearedOnReload() {
        DevBaseListAdapter adapter = new DevBaseListAdapter(RuntimeEnvironment.getApplication());
        assertEquals(0, adapter.getCount());
        adapter.addAll(Arrays.asList(row(1, "a"), row(2, "b")));
        adapter.addAll(Arrays.asList(row(3, "c")));
        // Two appends of 2 and 1 rows give 3, so addAll adds after the rows already there instead
        // of replacing them.
        assertEquals(3, adapter.getCount());

        adapter.clear();
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void recyclerRowsAreFoundByTag() {
        BaseRecyclerAdapter<RoomDetailsItem> adapter = new BaseRecyclerAdapter<>();
        RoomDetailsItem map = new RoomDetailsItem(9, "位置", "导航", null, null);
        adapter.addItem(new RoomDetailsItem(1, "编码", "A01", null, null));
        adapter.addItem(map);

        // The 9 passed first to the item's constructor is the tag that is matched; no item has tag
        // 5, so that lookup yields null.
        assertSame(map, adapter.findItemByTag(9));
        assertNull(adapter.findItemByTag(5));
    }

    @Test
    public void roomModelSentUnderOneKeyIsReadUnderTheOthers() {
        DevRoomExtraModel model = new DevRoomExtraModel();
        model.code = "JF001";
        Intent intent = new Intent().putExtra(DevRoomExtraModel.KEY, model);

        // Intent extras are keyed by string, so the model reads back under each of these constants
        // only if each holds the same string as KEY.
        for (String key : new String[]{DevRoomExtraModel.TAG, DevRoomExtraModel.EXTRA_KEY,
                DevRoomExtraModel.EXTRA_MODEL, DevRoomExtraModel.a}) {
            assertEquals("JF001", ((DevRoomExtraModel) intent.getSerializableExtra(key)).code);
        }
        // A plain code/name search is the list's default query; a nearby search is a list query.
        assertEquals(DevRoomExtraModel.DEFAULT_QUERY_TYPE, model.type);
        assertEquals(DevRoomExtraModel.DEFAULT_LIST_QUERY_TYPE, DevRoomExtraModel.TYPE_NEARBY);
        assertEquals(DevRoomExtraModel.TYPE_ACTION_FOUR, DevRoomExtraModel.TYPE_SELECT_ROOM);
    }

    @Test
    public void pickingAPointForANewResourceReturnsIt() {
        // These three types equal TYPE_ADD_RESOURCE, so code that branches on the type cannot tell
        // them apart; TYPE_DEFAULT must stay distinct.
        assertEquals(MapExtraObject.TYPE_ADD_RESOURCE, MapExtraObject.TYPE_PICK_LOCATION);
        assertEquals(MapExtraObject.TYPE_ADD_RESOURCE, MapExtraObject.TYPE_SELECT_LOCATION);
        assertEquals(MapExtraObject.TYPE_ADD_RESOURCE, MapExtraObject.TYPE_PICK_POINT);
        assertFalse(MapExtraObject.TYPE_DEFAULT == MapExtraObject.TYPE_ADD_RESOURCE);
    }

    @Test
    public void twinFibreRoutesArePairedBySequence() {
        List<IResGLLYObject> twin = new ArrayList<>();
        // Hops 1,1,2,2 form two consecutive pairs that share a sequence number; changing the
        // fourth hop to 3 leaves 2,3 unpaired, and the check must then fail.
        for (String xh : new String[]{"1", "1", "2", "2"}) {
            IResGLLYObject hop = new IResGLLYObject();
            hop.xh = xh;
            twin.add(hop);
        }
        assertTrue(RouteDataUtil.isPairedList(twin));

        twin.get(3).xh = "3";
        assertFalse(RouteDataUtil.isPairedList(twin));
    }
}
