/*
 * Base ViewPager adapter that builds each page's view once through createView and keeps it in
 * viewCache by position. instantiateItem reuses the cached view, or creates and caches it, then
 * attaches it; destroyItem only detaches it, so a later visit reattaches the same view.
 */
package com.dradatro.common.base;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BasePagerAdapter<T> extends PagerAdapter {
    public List<T> items;
    public SparseArray<View> viewCache;

    /**
     * items must be non-null: its size sets the cache's initial capacity and getCount reads it.
     */
    public BasePagerAdapter(List<T> items) {
        this.items = items;
        viewCache = new SparseArray<>(items.size());
    }

    @Override
    public void destroyItem(ViewGroup container,int position, @NonNull Object object) {
        container.removeView(viewCache.get(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Works because instantiateItem returns the page view itself as the key object.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = viewCache.get(position);
        if (view == null) {
            view = createView(position);
            viewCache.put(position, view);
        }
        container.addView(view);
        return view;
    }

    public T getItem(int positon) {
        return items.get(positon);
    }

    public abstract View createView(int postion);
}
