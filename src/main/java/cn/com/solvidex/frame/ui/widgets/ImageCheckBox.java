/*
 * A CheckBox subclass with no added behaviour: each constructor only forwards to the matching
 * CheckBox constructor, so it is used in layouts like a plain CheckBox.
 */
package cn.com.solvidex.frame.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 以图片作为勾选标记的勾选框，图片由布局的 button 属性给出
 */
public class ImageCheckBox extends CheckBox {

    public ImageCheckBox(Context context) {
        super(context);
    }

    public ImageCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
