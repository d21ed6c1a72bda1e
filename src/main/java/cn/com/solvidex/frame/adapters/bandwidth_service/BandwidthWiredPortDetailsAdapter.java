/*
 * Shows DetailRow items in a RecyclerView with four kinds of row, chosen by each row's style.
 * getItemViewType turns the style into its enum ordinal; onCreateViewHolder maps that number to a
 * layout and holder class, and onBindViewHolder casts the holder back by the same number and
 * writes the row's texts through TextBinder. Rows of the port_info_edit kind also pass taps and
 * long presses to listeners carried by the row itself. Item storage comes from
 * BaseRecyclerAdapter.
 */
package cn.com.solvidex.frame.adapters.bandwidth_service;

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
import cn.com.solvidex.frame.entity.bandwidth_service.BandwidthWiredPortDetailsItemStyle;

import unnamed.TextBinder;
import unnamed.DetailRow;

public class BandwidthWiredPortDetailsAdapter extends BaseRecyclerAdapter<DetailRow> {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the ordinal that getItemViewType returned; for example, a row styled
        // port_info arrives as port_info.ordinal() and gets the port-info layout.
        if (viewType == BandwidthWiredPortDetailsItemStyle.title.ordinal()) {
            return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_recycler, parent, false));

        } else if (viewType == BandwidthWiredPortDetailsItemStyle.content.ordinal()) {
            return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_recycler, parent, false));

        } else if (viewType == BandwidthWiredPortDetailsItemStyle.port_info.ordinal()) {
            return new PortInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_port_info_recycler, parent, false));

        } else {
            // Every other view type, port_info_edit included, gets the clickable layout with the
            // item_ll container.
            return new PortEditViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_port_clickable_info_recycler, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The same style ordinal chose the holder class in onCreateViewHolder, which is what keeps
        // each cast below valid.
        int viewType = getItemViewType(position);
        DetailRow item = getItem(position);
        if (viewType == BandwidthWiredPortDetailsItemStyle.title.ordinal()) {
            TitleViewHolder h = (TitleViewHolder) holder;
            // Title and content rows use only texts[0] and ignore textStyles.
            TextBinder.getInstance().setText(h.tv, getItem(position).texts[0]);

        } else if (viewType == BandwidthWiredPortDetailsItemStyle.content.ordinal()) {
            ContentViewHolder h = (ContentViewHolder) holder;
            TextBinder.getInstance().setText(h.tv, getItem(position).texts[0]);

        } else if (viewType == BandwidthWiredPortDetailsItemStyle.port_info.ordinal()) {
            PortInfoViewHolder h = (PortInfoViewHolder) holder;
            // Port rows read index 0 for the title and 1 for the content, so both texts and
            // textStyles need at least two entries or this throws ArrayIndexOutOfBoundsException.
            TextBinder.getInstance().bindText(h.titleTv, item.texts[0], item.textStyles[0]);
            TextBinder.getInstance().bindText(h.contentTv, item.texts[1], item.textStyles[1]);

        } else if (viewType == BandwidthWiredPortDetailsItemStyle.port_info_edit.ordinal()) {
            PortEditViewHolder h = (PortEditViewHolder) holder;
            TextBinder.getInstance().bindText(h.titleTv, item.texts[0], item.textStyles[0]);
            TextBinder.getInstance().bindText(h.contentTv, item.texts[1], item.textStyles[1]);
            // h.itemView resolves to the bound item_ll container, not the holder's root view; the
            // lambdas capture item and position at bind time, and a row without a clickListener
            // ignores taps.
            h.itemView.setOnClickListener(v -> {
                if (item.clickListener != null) {
                    item.clickListener.onItemClick(position);
                }
            });
            h.itemView.setOnLongClickListener(v -> {
                if (item.longClickListener != null)
                    item.longClickListener.onItemLongClick(position);
                // Returning true consumes the long press even when the row has no
                // longClickListener.
                return true;
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null style or a position outside the list throws here, which also stops
        // onBindViewHolder.
        return getItem(position).style.ordinal();
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.common_tv)
        public TextView tv;

        public TitleViewHolder(View root) {
            super(root);
            // ButterKnife fills tv from root; the other holders follow the same pattern.
            ButterKnife.bind(this, root);
        }
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.common_tv)
        public TextView tv;

        public ContentViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }

    public static class PortInfoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.common_title_left_tv)
        public TextView titleTv;
        @BindView(R.id.common_content_left_tv)
        public TextView contentTv;

        public PortInfoViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }

    public static class PortEditViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.common_title_left_tv)
        public TextView titleTv;
        @BindView(R.id.common_content_left_tv)
        public TextView contentTv;
        // Clickable row container; hides RecyclerView.ViewHolder#itemView
        @BindView(R.id.item_ll)
        public ViewGroup itemView;

        public PortEditViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }
}
