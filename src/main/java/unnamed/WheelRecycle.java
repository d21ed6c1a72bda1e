/*
 * Keeps views removed from a WheelView's item layout for reuse, in two pools. items holds views
 * for real adapter positions, and emptyItems holds views for out-of-range positions on a
 * non-cyclic wheel. recycleItems removes the children the filter rejects. getCurrentView and
 * getCachedView hand views back oldest first, and clear empties both pools.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import cn.com.solvidex.frame.util.datepicker.pickerview.wheel.WheelView;

import java.util.LinkedList;
import java.util.List;

public class WheelRecycle {
    public List<View> items;
    public List<View> emptyItems;
    public WheelView wheelView;

    public WheelRecycle(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    /**
     * Walks the children starting at adapter position firstItem. A rejected child is removed
     * without advancing childIndex, so the next child slides into that slot. Returns the new first
     * position: with positions 5, 6 and 7 where only 7 is accepted, 5 and 6 are removed and the
     * result is 7.
     */
    public int recycleItems(LinearLayout linearLayout, int firstItem, ItemFilter itemFilter, int extra) {
        int index = firstItem;
        int childIndex = 0;
        while (childIndex < linearLayout.getChildCount()) {
            if (itemFilter.accept(index)) {
                childIndex++;
            } else {
                recycleView(linearLayout.getChildAt(childIndex), index, extra);
                linearLayout.removeViewAt(childIndex);
                if (childIndex == 0) {
                    firstItem++;
                }
            }
            index++;
        }
        return firstItem;
    }

    public final void recycleView(View view, int index, int extra) {
        int count = this.wheelView.getViewAdapter().getItemsCount();
        // Out-of-range positions go to emptyItems only when the wheel isn't cyclic; on a cyclic
        // wheel they go to items.
        if ((index < 0 || index >= count) && !this.wheelView.isCyclic()) {
            this.emptyItems = addToList(view, this.emptyItems);
            return;
        }
        while (index < 0) {
            index += count;
        }
        int wrappedIndex = index % count;
        this.items = addToList(view, this.items);
    }

    /**
     * Lists are created on the first add, so both pools stay null until a view is recycled.
     */
    public final List<View> addToList(View view, List<View> list) {
        if (list == null) {
            list = new LinkedList<>();
        }
        list.add(view);
        return list;
    }

    public View getCachedView() {
        return pollFirst(this.emptyItems);
    }

    public View getCurrentView() {
        return pollFirst(this.items);
    }

    /**
     * A null or empty pool yields null rather than throwing; otherwise the oldest view is removed
     * and returned.
     */
    public final View pollFirst(List<View> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        View view = list.get(0);
        list.remove(0);
        return view;
    }

    public void clear() {
        List<View> list = this.items;
        if (list != null) {
            list.clear();
        }
        List<View> list2 = this.emptyItems;
        if (list2 != null) {
            list2.clear();
        }
    }
}
