/*
 * An ItemDecoration that reserves a gap after each child and draws the theme's listDivider
 * drawable into it. The drawable is read once from the context's theme in the constructor.
 * getItemOffsets and onDraw both use size(), so the reserved gap and the drawn line match. The
 * orientation argument is compared with LinearLayoutManager.HORIZONTAL: that value puts the gap
 * below each item, and any other value puts it to the right.
 */
package cn.com.solvidex.frame.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线。HORIZONTAL 在每项下方画横线，VERTICAL 在每项右侧画竖线
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;

    public RecyclerViewDivider(Context context, int orientation) {
        this.orientation = orientation;
        // Theme attribute lookup; a theme without listDivider yields null, which makes size() 0
        // and skips drawing.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        // A TypedArray must be recycled once its values have been read.
        a.recycle();
    }

    private int size() {
        if (divider == null) {
            return 0;
        }
        // Thickness along the gap's axis; drawables without an intrinsic size report -1, so they
        // fall back to 1 pixel.
        int s = orientation == LinearLayoutManager.HORIZONTAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        return s > 0 ? s : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // Every child gets the gap, including the last one.
            outRect.set(0, 0, 0, size());
        } else {
            outRect.set(0, 0, size(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // Starts below the child's bottom margin so the line lands in the offset area, and
                // spans the parent's width minus its horizontal padding.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size());
            } else {
                // Starts after the child's right margin and spans the parent's height minus its
                // vertical padding.
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(), left + size(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
