/*
 * Loads one remote photo per TextTag into an image view and hands photo taps to a subclass through
 * onPhotoClick. On each bind the image address is built from the API base URL plus the item's
 * text. The request carries the current token as an X-Token header through Glide's LazyHeaders,
 * and ImageLoadHelper does the load with the application context.
 */
package cn.com.solvidex.frame.adapters.quality_control;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.module.base.MyApplication;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.dradatro.common.base.BaseAdapter;
import com.dradatro.common.utils.CommonViewHolder;

import unnamed.CommonUtils;
import unnamed.ImageLoadHelper;
import unnamed.TextTag;

public abstract class HiddenLibDetails_PhotoAdapter
        extends BaseAdapter<TextTag> {

    @Override
    public int getLayoutId()
    {
        return R.layout.item_hidden_lib_details_photo;
    }

    @Override
    public void onBindViewHolder(@NonNull final CommonViewHolder holder, final int pos) {

        // The token is read on every bind, so rows bound after the token changes request with the
        // new value.
        final String accessToken = MyApplication.getInstance().getContexts().getToken();
        final String targetUrl =
                CommonUtils.getApiUrl("10017/3?path=")
                        + getItem(pos).text;

        final GlideUrl glideUrl = new GlideUrl(targetUrl,
                        new LazyHeaders.Builder()
                                .addHeader("X-Token", accessToken)
                                .build());

        final ImageView photoView = (ImageView) holder.getView(R.id.icon_view);
        ImageLoadHelper.loadImage(MyApplication.getInstance(), glideUrl, photoView);

        // The position is read when the photo is tapped and NO_POSITION is skipped, so the
        // subclass only receives positions of rows still in the adapter.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onPhotoClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public abstract void onPhotoClick(final int pos);
}
