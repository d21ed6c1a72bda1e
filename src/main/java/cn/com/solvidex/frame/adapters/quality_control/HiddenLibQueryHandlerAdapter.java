/*
 * Lists TaggedRequest tags one per row. When an item has a callback, the whole row becomes
 * clickable and reports the position stored as a tag on the tv1 text view.
 */
package cn.com.solvidex.frame.adapters.quality_control;

import android.support.annotation.NonNull;
import android.widget.TextView;

import cn.com.solvidex.R;
import com.dradatro.common.base.BaseAdapter;
import com.dradatro.common.utils.CommonViewHolder;

import unnamed.TaggedRequest;
import unnamed.TextBinder;

public class HiddenLibQueryHandlerAdapter
        extends BaseAdapter<TaggedRequest> {

    @Override public int getLayoutId() { return R.layout.item_hidden_lib_query_handler; }

    @Override
    public void onBindViewHolder(@NonNull final CommonViewHolder holder, final int pos) {

        final TextView nameText = (TextView) holder.getView(R.id.tv1);
        // The tag is refreshed on every bind, so the listener below reports the position this
        // holder is bound to now, not the one it had when first bound.
        holder.getView(R.id.tv1).setTag(pos);

        final TaggedRequest item = getItem(pos);

        TextBinder.getInstance().setText(nameText, item.tag);

        if (item.callback != null) {
            holder.itemView.setOnClickListener(v -> {
                final TextView text = (TextView) holder.getView(R.id.tv1);
                final int i = (int) text.getTag();

                item.callback.onItemClick(i);
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }
}
