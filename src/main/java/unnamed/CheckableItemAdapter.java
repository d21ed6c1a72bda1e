/*
 * List adapter that renders each ValueFlag as a checkbox row labelled with its value. It reuses
 * row views through a tag holder and writes each checkbox click straight back into the item's
 * enabled flag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

public class CheckableItemAdapter extends ListDataAdapter<ValueFlag> {
    public Context context;

    public CheckableItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ValueFlag item = (ValueFlag) getItem(position);
        try {
            ItemHolder holder;
            if (convertView == null) {
                holder = new ItemHolder();
                convertView = View.inflate(this.context, R.layout.view_result_check_item, null);

                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_result_checked);
                holder.label = (TextView) convertView.findViewById(R.id.tv_result_label);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            // Text, checked state and listener are bound on every call because a recycled row
            // still carries the previous item's state and listener. The new listener captures this
            // position's item.
            TextBinder.getInstance().setText(holder.label, item.value);
            holder.checkBox.setChecked(item.enabled);
            holder.checkBox.setOnClickListener(v -> {
                item.enabled = ((CheckBox) v).isChecked();
            });

        } catch (Exception e) {
            // A failure while binding is only printed, and the row is still returned, possibly
            // half-bound.
            e.printStackTrace();
        }
        return convertView;
    }

    public static class ItemHolder {
        public CheckBox checkBox;
        public TextView label;
    }
}
