/*
 * Lists facilities as rows built in code, each a check box followed by code, name and distance
 * columns. The adapter does not decide which rows are checked: each user toggle goes to the
 * RouteCheckListener, and the array it returns replaces checked. getView reads checked to restore
 * each row's box when rows are recycled, and notifyDataSetChanged clears both picks.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvidex.frame.entity.response.GResDistanceBetweenFacilities;

import java.util.List;

/**
 * 光缆段上的设施列表，每行一个勾选框及编码、名称和距离。勾选由 RouteCheckListener 决定，它返回当前选中的两个位置。
 */
public class RouteAdapter extends BaseAdapter {
    public Context context;
    public List<GResDistanceBetweenFacilities> items;
    public RouteCheckListener listener;
    /**
     * Two slots of checked positions, where -1 means empty; a row shows as checked when its
     * position equals either slot.
     */
    public int[] checked = new int[]{-1, -1};

    public RouteAdapter(Context context, List<GResDistanceBetweenFacilities> items, RouteCheckListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a different facility once the list
        // changes.
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        // A new list invalidates the picks made on the old one.
        checked = new int[]{-1, -1};
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RouteHolder holder;
        // A recycled row already holds its views in its tag, so each row view builds its children
        // only once.
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            holder = new RouteHolder();
            holder.checkBox = new CheckBox(context);
            row.addView(holder.checkBox);
            // Weights 2, 2 and 1 split the width left after the check box, giving 40%, 40% and
            // 20%.
            holder.codeText = addText(row, 2);
            holder.nameText = addText(row, 2);
            holder.distanceText = addText(row, 1);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (RouteHolder) convertView.getTag();
        }
        GResDistanceBetweenFacilities item = items.get(position);
        holder.codeText.setText(item.getCode());
        holder.nameText.setText(item.getName());
        holder.distanceText.setText(item.getDistance());
        // The listener is removed first so that restoring the state does not count as a pick.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(position == checked[0] || position == checked[1]);
        // A new listener is set on every bind so that it captures this row's current position, not
        // the position the recycled view showed before.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without a listener checked never changes, so a toggle is lost once the row is
                // rebound.
                if (listener != null) {
                    // The returned array replaces the field as a whole. For example, returning {3,
                    // -1} after a toggle on position 5 makes only row 3 show as checked at its
                    // next bind.
                    checked = listener.onRouteCheckChanged(buttonView, isChecked, position);
                }
            }
        });
        return convertView;
    }

    public final TextView addText(LinearLayout row, int weight) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 8dp is converted to pixels for the screen density, for example 16 px at density 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        // A width of 0 with a weight lets the weights share out the row's free width.
        row.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return textView;
    }

    public static class RouteHolder {
        public CheckBox checkBox;
        public TextView codeText;
        public TextView nameText;
        public TextView distanceText;
    }

    /**
     * Implementations must return at least two entries, because getView reads both checked[0] and
     * checked[1].
     */
    public interface RouteCheckListener {
        /**
         * Returns the positions that are checked after this change, -1 for none.
         */
        int[] onRouteCheckChanged(CompoundButton buttonView, boolean isChecked, int position);
    }
}
