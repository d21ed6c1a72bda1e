/*
 * Wheel-picker adapter that exposes a list as indexed items.
 */
package unnamed;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

public class ArrayWheelAdapter<T> implements WheelAdapter {
    public List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // An out-of-range index, such as -1 or size(), yields an empty string instead of throwing.
        if (i < 0 || i >= items.size()) {
            return "";
        }
        return items.get(i);
    }
}
