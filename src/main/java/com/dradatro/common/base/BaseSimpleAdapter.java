/*
 * Base RecyclerView adapter over a lazily created list of any item type, inflating each row from a
 * subclass layout unless getCustomView supplies a view. Unlike BaseAdapter, add, addAll and
 * clearItems change the list without notifying the RecyclerView, so callers notify after changing
 * it.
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

public abstract class BaseSimpleAdapter<DATA> extends
        RecyclerView.Adapter<CommonViewHolder> {
    public List<DATA> items;
    public abstract int getLayoutId();

    /**
     * Returning null, the default, makes onCreateViewHolder inflate getLayoutId instead.
     */
    public View getCustomView() {
        return null;
    }

    public void addAll(List<DATA> datas) {
        // A null list is ignored; an empty one still creates items if it was missing.
        if (datas == null) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        for (DATA data : datas) {
            items.add(data);
        }
    }

    public DATA getItem(int posision) {
        // Returns null instead of throwing when the list is missing or posision is past its end,
        // e.g. posision 3 with 3 items; a negative posision still throws.
        if (items != null && items.size() > posision) {
            return items.get(posision);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getCustomView();
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        }
        return new CommonViewHolder(view);
    }

    public void add(DATA data) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(data);
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

}
