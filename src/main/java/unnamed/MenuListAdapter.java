/*
 * Renders each MenuItem as one TextView, with the icon drawn on the left and the title as text.
 * The views are built in code and reused whenever the convert view is a TextView.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 侧滑菜单列表，每行为左侧图标加标题
 */
public class MenuListAdapter extends ListDataAdapter<MenuItem> {
    public Context context;

    public MenuListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItem item = (MenuItem) getItem(position);
        TextView textView;
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            // The same 12 dp serves both as padding on every side and as the gap between icon and
            // text.
            int padding = dp(12);
            textView.setPadding(padding, padding, padding, padding);
            textView.setCompoundDrawablePadding(padding);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        // item.icon is read as a drawable resource id. A 0 means no drawable, as on the other
        // three sides, so an icon of 0 shows none.
        textView.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
        textView.setText(item.title);
        return textView;
    }

    public final int dp(int value) {
        // Truncated by the int cast, e.g. 12 dp at density 1.5 is 18 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
