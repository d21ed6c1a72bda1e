/*
 * Binds beans to upload tiles. The bean whose path is "add" shows the add drawable with no delete
 * mark and sends image taps to its select listener. Every other bean shows its local file and a
 * delete mark whose tap calls the bean's remove listener. The list is held by reference and shared
 * with the activity.
 */
package com.dradatro.common.photo_upload;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PhotoUploadGridAdapter extends RecyclerView.Adapter<PhotoUploadGridAdapter.ViewHolder> {
    public List<MediaBean> items;

    public PhotoUploadGridAdapter(List<MediaBean> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final MediaBean bean = items.get(position);
        if ("add".equals(bean.getPath())) {
            ImageLoader.getInstance()
                    .displayImage("drawable://" + R.drawable.add, viewHolder.photoImage);
            // The add tile never shows a delete mark, so it cannot be removed through this
            // adapter.
            viewHolder.deleteView.setVisibility(View.GONE);
            if (bean.getSelectListener() != null) {
                viewHolder.photoImage.setOnClickListener(v -> bean.getSelectListener().onMediaSelected(bean));
            }
        } else {
            ImageLoader.getInstance()
                    .displayImage("file://" + bean.getPath(), viewHolder.photoImage);
            viewHolder.deleteView.setVisibility(View.VISIBLE);
            // Clears a click listener left from when this recycled holder showed the add tile, so
            // tapping a photo does not start addMedia.
            viewHolder.photoImage.setOnClickListener(null);
            // Without a remove listener, the delete mark is shown but this bind attaches no click
            // handler to it.
            if (bean.getRemoveListener() != null) {
                viewHolder.deleteView.setOnClickListener(v -> {
                    bean.getRemoveListener().onItemDelete(bean);
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_photo_upload_grid, parent, false);
        return new ViewHolder(view);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView photoImage;
        public final ImageView deleteView;

        public ViewHolder(View view) {
            super(view);
            photoImage = view.findViewById(R.id.photo_image);
            deleteView = view.findViewById(R.id.delete_view);
        }
    }
}
