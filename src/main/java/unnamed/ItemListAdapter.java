/*
 * Renders each ListItem as a row showing its title, reusing recycled row views.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

//*** 作为列表使用的 Adapter 实现类
public class ItemListAdapter extends ListDataAdapter<ListItem> {
    public Context context;

    public ItemListAdapter(Context context) {
        this.context = context;
    }

    public static class ViewHolder {
        public TextView titleView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem listItem = (ListItem) getItem(position);
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered; its ViewHolder is stored as
        // the tag so that later reuse skips findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gj_list, null);
            holder = new ViewHolder();
            holder.titleView = convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            // Relies on every convertView having come from this adapter with a ViewHolder tag.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleView.setText(listItem.getTitle());
        return convertView;
    }
}
