/*
 * Binds a list of MediaBean to grid tiles. The bean whose path is "camera" shows the camera
 * drawable and forwards taps to its select listener. Every other bean shows its local file with a
 * checkbox. A checkbox change sets the bean's checked flag and posts a PhotoSelectedEvent on the
 * default EventBus, which is how the selecting activity learns of it. The list is held by
 * reference, so changes the activity makes appear after a notify.
 */
package com.dradatro.common.photo_upload;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.PhotoSelectedEvent;

public class PhotoSelectGridAdapter extends RecyclerView.Adapter<PhotoSelectGridAdapter.ViewHolder> {
    public List<MediaBean> items;

    public PhotoSelectGridAdapter(List<MediaBean> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final MediaBean bean = items.get(position);
        if ("camera".equals(bean.getPath())) {
            // The camera tile hides the checkbox and photo and shows the camera layout; a recycled
            // holder may arrive in either state, so both branches set all of these views.
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.photoImage.setVisibility(View.GONE);
            viewHolder.cameraLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance()
                    .displayImage("drawable://" + R.drawable.camera, viewHolder.cameraImage);
            if (bean.getSelectListener() != null) {
                viewHolder.cameraImage.setOnClickListener(v -> bean.getSelectListener().onMediaSelected(bean));
            }
        } else {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            // The old listener is cleared before setChecked, so restoring a recycled holder's
            // state does not fire the previous bean's listener or post an unwanted event.
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            if (bean.isChecked()) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }

            // The lambda captures this position's bean, so a later toggle updates the bean now
            // shown.
            viewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                bean.setChecked(isChecked);
                EventBus.getDefault().post(new PhotoSelectedEvent(bean));
            });

            viewHolder.photoImage.setVisibility(View.VISIBLE);
            viewHolder.cameraLayout.setVisibility(View.GONE);
            ImageLoader.getInstance()
                    .displayImage("file://" + bean.getPath(), viewHolder.photoImage);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_photo_select_grid, parent, false);
        return new ViewHolder(view);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView photoImage;
        public final CheckBox checkBox;
        public final LinearLayout cameraLayout;
        public final ImageView cameraImage;

        public ViewHolder(View view) {
            super(view);
            photoImage = (ImageView) view.findViewById(R.id.photo_image);
            checkBox = (CheckBox) view.findViewById(R.id.check_box);
            cameraLayout = (LinearLayout) view.findViewById(R.id.camera_layout);
            TextView cameraButton = view.findViewById(R.id.camera_button);
            cameraImage = (ImageView) view.findViewById(R.id.camera_image);
        }
    }
}
