/*
 * Holds one inflated list row and caches its child views by id. ItemViewHolder.get inflates a new
 * row when there is no view to recycle, and otherwise recovers the holder stored in the recycled
 * view's tag. findView looks each id up once, and setText2 builds on it for chained text updates.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ItemViewHolder {
    public View itemView;

    public final SparseArray<View> views = new SparseArray<View>();

    public ItemViewHolder(Context context,
                          ViewGroup parent,
                          int layoutId,
                          int position) {
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the holder in the row's tag is what lets get recover it when the view is
        // recycled.
        itemView.setTag(this);
    }

    public static ItemViewHolder get(Context context,
                                     View convertView,
                                     ViewGroup parent,
                                     int layoutId,
                                     int position) {
        if (convertView == null) {
            return new ItemViewHolder(context, parent, layoutId, position);
        }

        // This cast assumes convertView was created by this class; any other tag fails with
        // ClassCastException.
        return (ItemViewHolder) convertView.getTag();
    }

    public View getItemView() {
        return itemView;
    }

    public <T extends View> T findView(int viewId) {

        View view = views.get(viewId);
        // A null result is stored too, but since null counts as a miss, a missing id is searched
        // for again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);

            views.put(viewId, view);
        }

        return (T) view;
    }

    /**
     * Returns this so calls can be chained; the id must belong to a TextView, or the cast fails.
     */
    public ItemViewHolder setText2(int viewId, CharSequence text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }
}
