/*
 * Base for wheel data sources: subclasses supply the item count and each item's text, and the
 * stored context is available to them.
 */
package unnamed;

import android.content.Context;

/**
 * 滚轮的数据：项数与每项显示的文字
 */
public abstract class AbstractWheelAdapter {
    public Context context;

    public AbstractWheelAdapter(Context context) {
        this.context = context;
    }

    public abstract CharSequence getItem(int index);

    public abstract int getItemsCount();
}
