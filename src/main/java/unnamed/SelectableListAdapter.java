/*
 * Single-choice list adapter: each row shows a ValueFlag's value beside a checkbox, and tapping a
 * row makes it the only selected one. selectedPosition holds the choice, and getView writes it
 * back into each item's enabled flag as rows are bound. Flags of rows not yet bound keep their
 * older values.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

public class SelectableListAdapter extends ListDataAdapter<ValueFlag> {

    public Context context;
    /**
     * -1 means no row is selected.
     */
    public int selectedPosition = -1;

    public SelectableListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckHolder holder;
        ValueFlag itemData = (ValueFlag) getItem(position);

        try {
            if (convertView == null) {
                holder = new CheckHolder();
                convertView = View.inflate(context, R.layout.listview_simple_selectable, null);

                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_selectable_listView);
                holder.textView = (TextView) convertView.findViewById(R.id.tv_selectable_listView);

                convertView.setTag(holder);

                // Text is set in both branches, so recycled views show the current item's value.
                TextBinder.getInstance().setText(holder.textView, itemData.value);

            } else {
                holder = (CheckHolder) convertView.getTag();
                TextBinder.getInstance().setText(holder.textView, itemData.value);
            }

            // This checked state is replaced a few lines later by the comparison with
            // selectedPosition.
            holder.checkBox.setChecked(itemData.enabled);
            // The checkbox ignores clicks, so taps reach the row's listener, which handles
            // selection.
            holder.checkBox.setClickable(false);

            // A new listener is attached on each bind to capture this row's position;
            // notifyDataSetChanged then rebinds the visible rows so the previous choice is
            // unchecked.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    updateSelection(SelectableListAdapter.this, position);
                    SelectableListAdapter.this.notifyDataSetChanged();
                }
            });

            // With selectedPosition 2, row 2 is checked and its flag set true, while every other
            // bound row is unchecked and set false.
            if (selectedPosition == position) {
                holder.checkBox.setChecked(true);
                itemData.enabled = true;
            } else {
                holder.checkBox.setChecked(false);
                itemData.enabled = false;
            }

        } catch (Exception e) {
            // Exceptions are printed, and the view is returned in whatever state setup reached.
            e.printStackTrace();
        }

        return convertView;
    }
    // stores the selected position and returns it
    public static int updateSelection(SelectableListAdapter adapter, int position) {
        // The assignment expression yields the new position, so passing 4 stores and returns 4.
        return (adapter.selectedPosition = position);
    }

    public static class CheckHolder {
        public CheckBox checkBox;
        public TextView textView;
    }

}
