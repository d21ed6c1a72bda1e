/*
 * Shows PortItem entries as grid cells whose background drawable and text colour are chosen from
 * the item's code and, for one pair of codes, its status. Binding picks a style through a chain of
 * string comparisons and hands text, background and colour to TextBinder in a single call. Each
 * cell passes taps and long presses to listeners carried by the item itself, which are looked up
 * again when the event happens.
 */
package cn.com.solvidex.frame.adapters.port;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.constant.ColorConstant;

import unnamed.PortItem;
import unnamed.TextBinder;

/**
 * Description :  端子
 */
public class PortGridAdapter
        extends BaseRecyclerAdapter<PortItem> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new PortGridViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_port_grid, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int pos) {
        final PortGridViewHolder viewHolder
                = (PortGridViewHolder)holder;

        final PortItem item = getItem(pos);

        // Each comparison puts the constant on the left, so a null code or status just fails to
        // match instead of throwing. The first two codes split on status: the listed status gets
        // the faulty background with white text, and any other status, including null, gets the
        // occupied background with black text.
        if ("100721".equals(item.code)
                || "100724".equals(item.code)) {
            if ("80204603".equals(item.status)) {
                TextBinder.getInstance().setTextWithBackground(PortGridViewHolder.getNameText(viewHolder), item.text, R.drawable.port_bg_faulty, ColorConstant.WHITE);
            } else {
                TextBinder.getInstance().setTextWithBackground(PortGridViewHolder.getNameText(viewHolder), item.text, R.drawable.port_bg_occupied, ColorConstant.BLACK);
            }
        }
        else if ("100723".equals(item.code)
                || "100722".equals(item.code)) {
            TextBinder.getInstance().setTextWithBackground(PortGridViewHolder.getNameText(viewHolder), item.text, R.drawable.port_bg_in_use, ColorConstant.WHITE);
        }
        else if ("101651".equals(item.code)) {
            TextBinder.getInstance().setTextWithBackground(PortGridViewHolder.getNameText(viewHolder), item.text, R.drawable.port_bg_reserved, ColorConstant.WHITE);
        }
        else if ("CURRENT".equals(item.code)) {
            TextBinder.getInstance().setTextWithBackground(PortGridViewHolder.getNameText(viewHolder), item.text, R.drawable.port_bg_current, ColorConstant.WHITE);
        }

        // The item is fetched again from the current adapter position, not the bound one, so taps
        // after reordering reach the right item's listener. A missing listener makes the tap do
        // nothing.
        PortGridViewHolder.getContainer(viewHolder).setOnClickListener(v-> {
            final int pos2 = viewHolder.getAdapterPosition();
            if (pos2 == RecyclerView.NO_POSITION) return;
            final PortItem item2 = getItem(pos2);
            if (item2.listener != null) item2.listener.onItemClick(pos2);
        });

        // Returning true on every path marks the long press as consumed, so no ordinary click
        // follows it, even when the position is invalid or no long listener is set.
        PortGridViewHolder.getContainer(viewHolder).setOnLongClickListener(v-> {
            final int pos2 = viewHolder.getAdapterPosition();
            if (pos2 == RecyclerView.NO_POSITION) return true;
            final PortItem item2 = getItem(pos2);
            if (item2.longListener != null) item2.longListener.onItemLongClick(pos2);
            return true;
        });
    }

    /**
     * Looks up the clickable container and the name text view once for each inflated cell.
     */
    public static class PortGridViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;

        public TextView nameText;

        public PortGridViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.one_col_1_next_container);
            nameText = itemView.findViewById(R.id.tv);
        }

        public static TextView getNameText(PortGridViewHolder viewHolder) {
            return viewHolder.nameText;
        }

        public static ViewGroup getContainer(PortGridViewHolder viewHolder) {
            return viewHolder.container;
        }
    }
}
