/*
 * Lists SpecialDevListItem entries as rows showing title, subtitle, property and index texts, and
 * forwards a tap on a row to that item's own listener. ButterKnife fills MyViewHolder's view
 * fields from the @BindView ids when the holder is created, so onBindViewHolder uses them directly
 * without any lookups.
 */
package cn.com.solvidex.frame.adapters.dev;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;

import unnamed.ItemClickListener;
import unnamed.SpecialDevListItem;
import unnamed.TextBinder;

public class SpecialDevListAdapter extends BaseRecyclerAdapter<SpecialDevListItem> {
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // bind data to viewholder
        final MyViewHolder vh = (MyViewHolder) holder;
        final SpecialDevListItem item = getItem(position);

        // bind couple name item to viewholders
        TextBinder.getInstance().setText(vh.title_tv, item.title);
        TextBinder.getInstance().setText(vh.sub_tv, item.subtitle);
        TextBinder.getInstance().setText(vh.property_tv, item.property);
        // The index text is whatever the item holds; it is not derived from the row position.
        TextBinder.getInstance().setText(vh.index_tv, item.index);


        // container listener
        vh.item_view.setOnClickListener( view -> {
            // The current adapter position is taken at tap time because the bound position may be
            // stale after inserts or removals. A removed row yields NO_POSITION, and the tap is
            // ignored.
            int index = vh.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION)
                return;
            ItemClickListener listener = getItem(index).listener;
            if (listener!=null)
                listener.onItemClick(index);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a custom viewholder
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.special_device_list_item, parent, false));
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dev_details_line_title_tv) public TextView title_tv;
        @BindView(R.id.dev_details_line_sub_title_tv) public TextView sub_tv;
        @BindView(R.id.special_device_list_item_property) public TextView property_tv;
        @BindView(R.id.special_device_list_item_index) public TextView index_tv;
        @BindView(R.id.spec_dev_add_item_container) public ViewGroup item_view;

        public MyViewHolder(View view) {
            super(view);

            // This call must run in the constructor, before any bind, because it fills the five
            // @BindView fields; a missing id fails here rather than at bind time.
            ButterKnife.bind(this, view);
        }
    }
}
