/*
 * Abstract BaseAdapter over a list that is created lazily: add, addAll and insert create it on
 * first use, and each mutator calls notifyDataSetChanged afterwards. Subclasses supply getView.
 */
package unnamed;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A generic {@link BaseAdapter} implementation for wrapping list of objects.
 *
 * @param <T> Type of value this adapter will hold
 */
public abstract class ListDataAdapter<T> extends BaseAdapter {

    public List<T> items;

    public void add(T item){
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // Reports 0 while no list exists.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Throws NullPointerException while no list exists, and IndexOutOfBoundsException for a
        // position outside it.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Stores the given list itself without notifying observers, so later mutators change the
     * caller's list.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    public void addAll(List<T> itemList){
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(itemList);
        notifyDataSetChanged();
    }

    public void insert(int position, T item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // position must be between 0 and the current size inclusive.
        items.add(position, item);
        notifyDataSetChanged();
    }

    /**
     * Notifies observers even when there was no list to remove from.
     */
    public void removeAt(int position) {
        if (items != null) {
            items.remove(position);
        }
        notifyDataSetChanged();
    }

    public void clear(){
        if (items != null) {
            items.clear();
        }
        this.notifyDataSetChanged();
    }
}
