package unnamed;

import java.util.List;

public class ListDataSource2<T> implements WheelAdapter {
    public List<T> items;

    public ListDataSource2(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // An index out of range returns an empty string instead of throwing.
        if (i < 0 || i >= items.size()) {
            return "";
        }
        return items.get(i);
    }
}
