/*
 * Shows a single-style list of rows with a title, subtitle and index, using
 * devbaselist_style_2_1_2. The holder's views are bound by Butter Knife, whose generated binding
 * class assigns the @BindView fields by id. onBindViewHolder fills the three texts through
 * TextBinder and sends taps on the row container to the item's optional click listener at its
 * current adapter position. No constructor adds items, so they must be supplied through the base
 * adapter.
 */
package cn.com.solvidex.frame.adapters.sf;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;

import unnamed.ItemClickListener;
import unnamed.TextBinder;
import unnamed.SfListItem;

public class SfListAdapter extends BaseRecyclerAdapter<SfListItem> {

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_1)
        public TextView title_tv;
        @BindView(R.id.tv_2)
        public TextView sub_tv;
        @BindView(R.id.tv_3)
        public TextView index_tv;
        @BindView(R.id.one_col_1_next_container)
        public ViewGroup item_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            // This fills the annotated fields. They must stay non-private because the generated
            // binding class assigns them directly.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout must contain tv_1, tv_2, tv_3 and one_col_1_next_container, or the
        // required-view lookup throws when the holder is created.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.devbaselist_style_2_1_2, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        final MyViewHolder viewHolder = (MyViewHolder) holder;
        SfListItem listItem = getItem(position);

        TextBinder.getInstance().setText(viewHolder.title_tv, listItem.title);
        TextBinder.getInstance().setText(viewHolder.sub_tv, listItem.sub);
        TextBinder.getInstance().setText(viewHolder.index_tv, listItem.index);

        viewHolder.item_view.setOnClickListener(view -> {
            // The position is read again when the tap happens. A row that has left the data
            // (NO_POSITION) or an item without a clickListener does nothing.
            int position1 = viewHolder.getAdapterPosition();
            if (position1 == RecyclerView.NO_POSITION) {
                return;
            }
            SfListItem item = getItem(position1);
            ItemClickListener listener = item.clickListener;
            if (listener != null) {
                listener.onItemClick(position1);
            }
        });
    }
}
