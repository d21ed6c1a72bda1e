/*
 * Base adapter for a ListView that backs rows with a List and one row layout id. getView gets or
 * creates an ItemViewHolder for the row, then passes it to the subclass's convert together with
 * the item at that position. The returned view is the holder's inflated item view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/* ViewHolder in Listview, with listcell layout id = r.layout.xxxx */
public abstract class BaseViewHolderAdapter<T> extends BaseAdapter {
    public Context context;
    public List<T> items;
    public final int layoutId;

    public BaseViewHolderAdapter(Context context,
                                 List<T> items,
                                 int layoutId) {
        this.context = context;
        LayoutInflater.from(this.context);
        this.items = items;
        this.layoutId = layoutId;
    }

    public final ItemViewHolder getHolder(int position,
                                          View convertView,
                                          ViewGroup parent) {
        return ItemViewHolder.get(context, convertView, parent, layoutId, position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id is not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position,
                        View convertView,
                        ViewGroup parent) {
        // The holder is new when convertView is null; otherwise it is recovered from the recycled
        // view's tag.
        ItemViewHolder holder = getHolder(position, convertView, parent);
        convert(holder, getItem(position), position);

        return holder.getItemView();
    }

    /**
     * Subclasses fill the holder's views for this item; the same holder may be handed back for
     * other positions as rows are recycled.
     */
    public abstract void convert(ItemViewHolder holder,
                                 final T item,
                                 int position);
}
