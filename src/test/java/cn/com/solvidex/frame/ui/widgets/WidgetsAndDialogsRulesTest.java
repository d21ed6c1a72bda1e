/*
 * Checks three widgets on a Robolectric activity: GetMoreListView's next-page requests,
 * TimePickerDialog's chosen date, and TreeViewAdapter's expand and collapse on click. Each test
 * builds its widget and attaches it to the shared activity. It then idles the main looper so
 * layout and posted work finish before the assertions. One-element arrays act as counters or
 * result slots, because lambdas can only capture effectively final locals.
 */
package cn.com.solvidex.frame.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.com.solvidex.frame.ui.treeview.TreeViewAdapter;
import cn.com.solvidex.frame.ui.treeview.TreeViewBinder;
import cn.com.solvidex.frame.util.datepicker.pickerview.TimePickerDialog;
import cn.com.solvidex.frame.util.datepicker.pickerview.data.Type;
import unnamed.NodeData;
import unnamed.TreeNode;

/**
 * 列表分页加载、日期选择与树形列表展开的规则
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsAndDialogsRulesTest {

    /**
     * JUnit 4 creates a new test-class instance per test method, so every test gets its own fully
     * set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Fills the list with itemCount text rows and gives it a fixed 480x800 size, so a long list
     * overflows the screen and its end is not visible at first.
     */
    private GetMoreListView showList(int itemCount) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            items.add("第" + i + "项");
        }
        GetMoreListView listView = new GetMoreListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        activity.setContentView(listView, new FrameLayout.LayoutParams(480, 800));
        // Runs pending main-looper work so the list is laid out before the caller scrolls or
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return listView;
    }

    private void scrollToEnd(GetMoreListView listView) {
        // 最后一项数据，其后是底部的加载提示
        listView.setSelection(listView.getCount() - listView.getFooterViewsCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listAsksForNextPageOnceAtItsEnd() {
        // Sixty rows overflow the 800-pixel height, so attaching the listener alone must not
        // trigger a request.
        GetMoreListView listView = showList(60);
        int[] requests = {0};
        listView.setOnGetMoreListener(() -> requests[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("first page shown, end not reached", 0, requests[0]);

        scrollToEnd(listView);
        // From here the counter moves in a fixed order: one request at the end, none while it is
        // pending, another after getMoreComplete, none after setNoMore, and requests resume after
        // reset.
        assertEquals(1, requests[0]);
        scrollToEnd(listView);
        assertEquals("no second request while one is running", 1, requests[0]);

        listView.getMoreComplete();
        scrollToEnd(listView);
        assertEquals(2, requests[0]);

        listView.setNoMore();
        scrollToEnd(listView);
        assertEquals("no request after the last page", 2, requests[0]);

        listView.reset();
        scrollToEnd(listView);
        assertEquals(3, requests[0]);
    }

    @Test
    public void emptyListAsksForNothing() {
        // With zero items, scrolling to the end must not count as reaching the end of a page.
        GetMoreListView listView = showList(0);
        int[] requests = {0};
        listView.setOnGetMoreListener(() -> requests[0]++);
        scrollToEnd(listView);
        assertEquals(0, requests[0]);
    }

    @Test
    public void timePickerReturnsTheChosenDay() {
        long[] picked = {-1};
        TimePickerDialog dialog = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setCallBack((d, millis) -> picked[0] = millis)
                .build();
        dialog.show(activity.getFragmentManager(), "year_month_day");
        activity.getFragmentManager().executePendingTransactions();

        // 年份从 2015 起，月、日从 1 起
        dialog.yearWheel.setCurrentItem(2020 - 2015);
        dialog.monthWheel.setCurrentItem(1 - 1);
        dialog.dayWheel.setCurrentItem(31 - 1);
        // 一月31日改选二月，日期取二月最后一天
        dialog.monthWheel.setCurrentItem(2 - 1);
        dialog.sureView.performClick();

        // Formatting in the default time zone expects the callback millis to be local midnight of
        // the chosen day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        assertEquals("2020-02-29 00:00:00", format.format(new Date(picked[0])));
    }

    @Test
    public void treeNodeClickShowsAndHidesItsChildren() {
        TreeNode<NodeData> root = new TreeNode<>(new NodeData("本地网", "0", "R"));
        root.addChild(new TreeNode<>(new NodeData("分局一", "1", "A")));
        root.addChild(new TreeNode<>(new NodeData("分局二", "2", "B")));
        List<TreeNode> nodes = new ArrayList<>();
        nodes.add(root);
        TreeViewAdapter adapter = new TreeViewAdapter(nodes, Arrays.asList(new TextBinder()));
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView, new FrameLayout.LayoutParams(480, 800));
        shadowOf(Looper.getMainLooper()).idle();

        // Row 0 is the root; expanding it adds both children at rows 1 and 2, one level deeper.
        recyclerView.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, adapter.getItemCount());
        assertEquals(2, adapter.findPositionById("2"));
        assertEquals(1, adapter.getNode(2).getLevel());

        // A second click on the root collapses it, leaving only the root row.
        recyclerView.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.getItemCount());

        // 由调用方加载子节点时，回调给出子节点插入的行号
        int[] insertAt = {-1};
        // With a listener set, the click reports position 1, the row directly under the root where
        // the children are inserted.
        adapter.setOnClickExpandListener((position, node) -> insertAt[0] = position);
        recyclerView.getChildAt(0).performClick();
        assertEquals(1, insertAt[0]);
    }

    /**
     * Minimal binder that shows each node as a single text row holding its NodeData name. The tree
     * adapter needs one to build rows.
     */
    static class TextBinder extends TreeViewBinder<TreeViewBinder.ViewHolder> {
        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public TreeViewBinder.ViewHolder createViewHolder(View itemView) {
            return new TreeViewBinder.ViewHolder(itemView);
        }

        @Override
        public void bindViewHolder(TreeViewBinder.ViewHolder holder, int position, TreeNode node) {
            ((TextView) holder.itemView).setText(((NodeData) node.getContent()).name);
        }
    }
}
