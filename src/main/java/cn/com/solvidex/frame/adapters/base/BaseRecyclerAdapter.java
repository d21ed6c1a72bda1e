/*
 * Keeps the item list for RecyclerView adapters over TaggedItem rows and uses the raw
 * RecyclerView.Adapter type, so subclasses can return any holder class. The add methods create the
 * list lazily, it reads as empty while null, and each add or clear calls notifyDataSetChanged.
 */
package cn.com.solvidex.frame.adapters.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.TaggedItem;

public class BaseRecyclerAdapter<T extends TaggedItem> extends RecyclerView.Adapter {
    public List<T> items;

    public T findItemByTag(int targetTag) {
        int size = getItemCount();
        T item;
        for (int i = 0; i < size; i++) {
            item = getItem(i);
            if (targetTag == item.tag) {
                return item;
            }
        }
        return null;
    }

    public T getItem(int position) {
        // Throws if items is still null or position is outside 0 to getItemCount() - 1.
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void addItem(T item) {
        if (items == null) {
            items = new ArrayList<>();
        }

        items.add(item);
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        if (this.items == null)
            this.items = new ArrayList<>();

        // Appends after the existing rows; the passed list itself is not kept.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
        }

        // Notifies even when the list was never created.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }
}
