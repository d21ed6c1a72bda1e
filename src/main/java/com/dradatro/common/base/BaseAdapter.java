/*
 * Base RecyclerView adapter that keeps TaggedItem rows in a lazily created list and inflates every
 * row from the single layout a subclass names, leaving binding to subclasses. addItem and
 * clearItems redraw the whole list after each change.
 */
package com.dradatro.common.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.common.utils.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.TaggedItem;

public abstract class BaseAdapter<T extends TaggedItem> extends
        RecyclerView.Adapter<CommonViewHolder> {
    /**
     * Stays null until the first addItem; getItemCount treats null as an empty list.
     */
    public List<T> items;
    public abstract int getLayoutId();

    public void addItem(T item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * No bounds check: throws when items is still null or posision is outside the list.
     */
    public T getItem(int posision) {
        return items.get(posision);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(getLayoutId(), parent, false);
        return new CommonViewHolder(view);
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }



}
