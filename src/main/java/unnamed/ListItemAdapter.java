/*
 * Feeds LogListItem rows to a list view, picking one of three row layouts from each item's view
 * type. Items are appended one at a time or cleared, and each change notifies observers so the
 * list redraws. getView inflates a layout and caches its text views in a holder tagged on the row
 * only when no recycled view is passed. Otherwise it reads the holder back from the tag, relying
 * on the framework to recycle only rows of the same type.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.solvidex.frame.R;

import java.util.ArrayList;
import java.util.List;

public class ListItemAdapter extends BaseAdapter {

    public Context context;
    /**
     * Created on the first add. Until then getCount reports 0.
     */
    public List<LogListItem> items = null;

    public ListItemAdapter(Context context) {
        this.context = context;
    }

    public void addItem(LogListItem item) {
        if (items == null) {
            items = new ArrayList<LogListItem>();
        }

        items.add(item);
        this.notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Declares four types, though only types 1 to 3 get layouts. The framework keeps a recycle
        // bin per type, so getItemViewType must return values from 0 to 3.
        return 4;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows whatever item currently sits at that
        // index.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        LogListItem item = (LogListItem) getItem(position);
        // The item's own view type picks the layout: 1, 2 or 3.
        return item.getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogListItem item = (LogListItem) getItem(position);

        View view = convertView;

        int type = getItemViewType(position);

        if (type == 1) {
            TypeOneHolder holder;

            // A null convertView means nothing to recycle. Otherwise the recycled row is taken to
            // be a type 1 row carrying a TypeOneHolder tag.
            if (convertView == null) {
                holder = new TypeOneHolder();
                // Inflating with a null parent means the layout root's layout params are not
                // applied.
                view = LayoutInflater.from(context).inflate(
                        R.layout.bg_stationtask_list_item, null);
                holder.nameView = (TextView) view.findViewById(R.id.customerName);
                holder.timeView = (TextView) view
                        .findViewById(R.id.createTime);
                holder.statusView = (TextView) view
                        .findViewById(R.id.customerStatus);
                holder.countView = (TextView) view
                        .findViewById(R.id.customerCount);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (TypeOneHolder) view.getTag();
            }

            // Text is set on every call, for new and recycled rows alike, so a reused row shows
            // the current item.
            holder.nameView.setText(item.getName());
            holder.timeView.setText(item.getTime());
            holder.statusView.setText(item.getStatus());
            holder.countView.setText(item.getCount());
        } else if (type == 2) {
            TypeTwoHolder holder;

            if (convertView == null) {
                holder = new TypeTwoHolder();

                view = LayoutInflater.from(context).inflate(
                        R.layout.bg_userlistfragment_item, null);
                holder.nameView = (TextView) view
                        .findViewById(R.id.customerName);
                holder.timeView = (TextView) view
                        .findViewById(R.id.createTime);
                holder.statusView = (TextView) view
                        .findViewById(R.id.customerStatus);
                holder.priceView = (TextView) view
                        .findViewById(R.id.customerPrice);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (TypeTwoHolder) view.getTag();
            }

            holder.nameView.setText(item.getName());
            holder.timeView.setText(item.getTime());
            holder.statusView.setText(item.getStatus());
            holder.priceView.setText(item.getPrice());
        } else if (type == 3) {
            TypeThreeHolder holder;

            if (convertView == null) {
                holder = new TypeThreeHolder();

                view = LayoutInflater.from(context).inflate(
                        R.layout.bg_lostuserlistfragment_item, null);
                holder.nameView = (TextView) view
                        .findViewById(R.id.customerName);
                holder.timeView = (TextView) view
                        .findViewById(R.id.createTime);
                holder.statusView = (TextView) view
                        .findViewById(R.id.customerStatus);
                holder.addressView = (TextView) view
                        .findViewById(R.id.lostAddress);
                holder.contactView = (TextView) view
                        .findViewById(R.id.linkMan);
                holder.remarkView = (TextView) view
                        .findViewById(R.id.premark);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (TypeThreeHolder) view.getTag();
            }

            holder.nameView.setText(item.getName());
            holder.timeView.setText(item.getTime());
            holder.statusView.setText(item.getStatus());
            holder.addressView.setText(item.getAddress());
            holder.contactView.setText(item.getContact());
            holder.remarkView.setText(item.getRemark());
        }

        // For any type other than 1 to 3, the passed convertView is returned unchanged.
        return view;
    }

    /**
     * Keeps the list object, so later adds reuse it. Notifies observers even when nothing was
     * stored.
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }
        this.notifyDataSetChanged();
    }

    /**
     * Caches the four text views of a type 1 row so rebinding skips findViewById.
     */
    public static class TypeOneHolder {
        public TextView nameView;
        public TextView timeView;
        public TextView statusView;
        public TextView countView;
    }

    /**
     * Holder for type 2 rows, which show a price in place of a count.
     */
    public static class TypeTwoHolder {
        public TextView nameView;
        public TextView timeView;
        public TextView statusView;
        public TextView priceView;
    }

    /**
     * Holder for type 3 rows, which carry six text views.
     */
    public static class TypeThreeHolder {
        public TextView nameView;
        public TextView timeView;
        public TextView statusView;
        public TextView addressView;
        public TextView contactView;
        public TextView remarkView;
    }
}
