/*
 * A LinearLayout cell for a photo grid that acts as both check-change and long-click listener,
 * though neither handler does anything yet.
 */
package cn.com.solvidex.frame.impl.module.image;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * 显示照片的格子你的样式
 */
public class PhotoItem extends LinearLayout implements CompoundButton.OnCheckedChangeListener, View.OnLongClickListener{
    public PhotoItem(Context context)
    {
        super(context);
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    public boolean onLongClick(View v) {
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
