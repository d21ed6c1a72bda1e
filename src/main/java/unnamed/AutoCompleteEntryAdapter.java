/*
 * Feeds AutoCompleteEntry rows to a list-style view, showing each entry's text in a dropdown row
 * layout and reusing recycled rows through a ViewHolder kept in the view tag.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Collection;

/**
 * 条目适配器
 */
public class AutoCompleteEntryAdapter extends ArrayAdapter<AutoCompleteEntry> {
    public Context context;
    public AutoCompleteEntryAdapter(Context context, int viewResourceId) {
        super(context, viewResourceId);
        this.context = context;
    }

    @Override
    @SuppressLint("NewApi")
    public void addAll(Collection<? extends AutoCompleteEntry> items) {
        // ArrayAdapter.addAll exists only from Honeycomb on. Older devices add items one by one,
        // which gives the same contents but may notify observers once per item.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.addAll(items);
        } else {
            for (AutoCompleteEntry item : items) {
                this.add(item);
            }
        }
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        AutoCompleteEntry item = getItem(pos);
        View v = null;
        ViewHolder holder = null;
        // A fresh row is inflated and its TextView cached in the tag. A recycled convertView
        // already carries a holder from an earlier call, so findViewById is not repeated.
        if (convertView == null) {
            v = View.inflate(context, R.layout.dropdown_item_menu, null);
            holder = new ViewHolder();
            holder.title = (TextView)v.findViewById(R.id.entry);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        // The holder is reused, so the text must be set on every call, or a recycled row would
        // keep the previous entry's text.
        holder.title.setText(item.getText());
        return v;
    }

    public static class ViewHolder {
        public TextView title;
    }

}
