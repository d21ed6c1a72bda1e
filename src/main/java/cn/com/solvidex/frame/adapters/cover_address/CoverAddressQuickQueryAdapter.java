/*
 * Shows TaggedNameItem entries as single-label rows in the system_info_item layout, and forwards a
 * tap on a row to the action listener stored on that row's own item. Each item carries its own
 * callback, so the adapter keeps no listener state; it reads items through getItem both when
 * binding and at tap time.
 */
package cn.com.solvidex.frame.adapters.cover_address;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;

import unnamed.ItemClickListener;
import unnamed.TaggedNameItem;
import unnamed.TextBinder;

/**覆盖地址的 快速查询 Adapter*/
public class CoverAddressQuickQueryAdapter extends BaseRecyclerAdapter<TaggedNameItem> {
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // bind data to viewholder
        final QueryViewHolder queryHolder = (QueryViewHolder) holder;
        TaggedNameItem item = getItem(position);
        TextBinder.getInstance().setText(QueryViewHolder.getLabel(queryHolder), item.name);

        QueryViewHolder.getContainer(queryHolder).setOnClickListener( view -> {
            // The position is read when the row is tapped, not taken from the bound position,
            // because rows can move after binding. NO_POSITION means the row was removed or its
            // layout is pending, so the tap is dropped.
            int adapterPosition = queryHolder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION)
                return;
            // An item with a null action still gets a click listener, but tapping it does nothing.
            ItemClickListener listener = getItem(adapterPosition).action;
            if (listener!=null)
                listener.onItemClick(adapterPosition);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a custom viewholder
        return new QueryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.system_info_item, parent, false));
    }

    public static class QueryViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public ViewGroup container;
        /**该类 专门用来绑定 tag name cell*/
        public QueryViewHolder(View view) {
            super(view);

            // findViewById returns null when the inflated layout lacks the id, which would only
            // show up later as a NullPointerException in onBindViewHolder.
            container = view.findViewById(R.id.system_info_item_container);
            label = view.findViewById(R.id.dev_details_line_title_tv);
        }

        public static TextView getLabel(QueryViewHolder vh) {return vh.label;}
        public static ViewGroup getContainer(QueryViewHolder vh) {return vh.container;}
    }
}
