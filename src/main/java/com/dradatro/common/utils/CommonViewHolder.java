/*
 * Wraps one RecyclerView row view and memoizes its child lookups by id.
 */
package com.dradatro.common.utils;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * RecyclerView 通用 ViewHolder，按 id 缓存查找到的子 View
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    public final SparseArray<View> views = new SparseArray<>();

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // On a miss, the item view is searched once and the result is cached. A null result is
        // stored too, but it still reads as a miss on the next call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }
}
