/*
 * Pads every grid item by one pixel margin on all four sides, read once from the media_item_margin
 * dimension when the decoration is built.
 */
package com.dradatro.common.photo_upload;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MarginDecoration extends RecyclerView.ItemDecoration {
    public final int margin;

    public MarginDecoration(Context context) {
        margin = context.getResources()
                .getDimensionPixelSize(R.dimen.media_item_margin);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own margin, so the gap between two tiles is twice the
        // gap at the grid's edge.
        outRect.set(margin, margin, margin, margin);
    }
}
