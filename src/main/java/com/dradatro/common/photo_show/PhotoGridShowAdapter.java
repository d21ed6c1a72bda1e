/*
 * Grid adapter for PhotoItem thumbnails: each row inflates the thumb layout, loads the item's file
 * path through the dispatch URL builder with Universal Image Loader, and forwards taps and
 * long-presses to the item's listener along with the row position.
 */
package com.dradatro.common.photo_show;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.CommonUtils;
import unnamed.PhotoItem;

/**
 * 照片墙显示的adapter
 */

public class PhotoGridShowAdapter extends BaseRecyclerAdapter<PhotoItem> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.thumb, parent, false);
        return new ThumbViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ThumbViewHolder h = (ThumbViewHolder) holder;
        final PhotoItem item = getItem(position);
        try {
            // A failure while building the URL or starting the load is printed and skipped, so
            // binding still goes on to set the listeners.
            ImageLoader.getInstance().displayImage(CommonUtils.buildDispatchUrl(item.filePath), h.thumbView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Items without a listener are shown, but no handlers are set for them here.
        if (item.listener != null) {
            h.thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured at bind time, so the callback gets the index the row
                    // had when it was last bound.
                    item.listener.onItemSelected(position);
                }
            });
            h.thumbView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    item.listener.onItemRemoved(position);
                    // Returning true consumes the long-press so it is not also handled as a tap.
                    return true;
                }
            });
        }
    }

    public static class ThumbViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbView;

        public ThumbViewHolder(View view) {
            super(view);
            thumbView = (ImageView) view.findViewById(R.id.thumbnail);
            ImageView deleteButton = (ImageView) view.findViewById(R.id.delete_button);
        }

    }
}
