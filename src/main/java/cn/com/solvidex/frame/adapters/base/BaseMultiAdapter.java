/*
 * Holds a list of TaggedItem rows for a RecyclerView adapter that uses CommonViewHolder. The list
 * is created on the first addItem, and the count is zero while it is null. Each add refreshes the
 * whole list.
 */
package cn.com.solvidex.frame.adapters.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dradatro.common.utils.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.TaggedItem;

public class BaseMultiAdapter<T extends TaggedItem> extends RecyclerView.Adapter<CommonViewHolder> {
    public List<T> items;

    public T findItemByTag(int targetTag) {
        // Linear scan that returns the first item whose tag equals targetTag, or null when none
        // match or the list is empty or null.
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

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {

    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }
}
