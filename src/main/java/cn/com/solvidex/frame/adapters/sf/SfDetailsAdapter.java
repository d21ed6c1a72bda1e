/*
 * Shows detail rows in two styles chosen by SfDetailsItemStyleEnum. Read rows show a title and
 * content only. Action rows add a button and colour the content red or gray based on the item's
 * highlighted flag. The style ordinal is the view type: read gets item_sf_details_read, and every
 * other style gets item_sf_details_action. Both styles send container taps and long presses to the
 * item's optional listeners, looking the item up by its current adapter position. The action
 * button instead reports the position captured at bind time to buttonListener.
 */
package cn.com.solvidex.frame.adapters.sf;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.sf.SfDetailsItemStyleEnum;

import unnamed.ItemClickListener;
import unnamed.ItemLongClickListener;
import unnamed.TextBinder;
import unnamed.SfDetailsItem;
import unnamed.OnPositionSelectedListener;

public class SfDetailsAdapter extends BaseRecyclerAdapter<SfDetailsItem> {

    /**
     * Holder for read rows: the container plus title (tv_1) and content (tv_2).
     */
    public static class ReadItemHolder extends RecyclerView.ViewHolder {
        private ViewGroup container;
        private TextView titleText;
        private TextView subText;

        private ReadItemHolder(View itemView) {
            super(itemView);
            container = (ViewGroup) itemView.findViewById(R.id.style_2_1_3_container);
            titleText = (TextView) itemView.findViewById(R.id.tv_1);
            subText = (TextView) itemView.findViewById(R.id.tv_2);
        }
    }

    /**
     * Holder for action rows: the same text fields as a read row, plus the action button.
     */
    public static class ActionItemHolder extends RecyclerView.ViewHolder {
        private ViewGroup container;
        private TextView titleText;
        private TextView subText;
        private Button actionButton;

        private ActionItemHolder(View itemView) {
            super(itemView);
            container = (ViewGroup) itemView.findViewById(R.id.style_2_1_3_container);
            titleText = (TextView) itemView.findViewById(R.id.tv_1);
            subText = (TextView) itemView.findViewById(R.id.tv_2);
            actionButton = (Button) itemView.findViewById(R.id.sf_details_action_action_button);
        }
    }

    @Override
    public int getItemViewType(int position) {
        SfDetailsItem sfDetailsItem = getItem(position);
        // The ordinal doubles as the view type, so onCreateViewHolder must test against the same
        // ordinal to pick the layout.
        return sfDetailsItem.style.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SfDetailsItemStyleEnum.read.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sf_details_read, parent, false);
            return new ReadItemHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sf_details_action, parent, false);
            return new ActionItemHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final SfDetailsItem item = getItem(position);
        // The item's style is tested against read, the same test as in onCreateViewHolder, so the
        // cast below matches the holder created for this type.
        if (item.style == SfDetailsItemStyleEnum.read) {
            final ReadItemHolder itemHolder = (ReadItemHolder) holder;
            TextBinder.getInstance().setText(itemHolder.titleText, item.title);
            // Read rows fix the title colour to black. Action rows leave the title colour to the
            // layout and colour only the content.
            itemHolder.titleText.setTextColor(ColorConstant.BLACK);
            TextBinder.getInstance().setText(itemHolder.subText, item.content);
            itemHolder.container.setOnClickListener(view -> {
                int position1 = itemHolder.getAdapterPosition();
                if (position1 == RecyclerView.NO_POSITION) {
                    return;
                }
                SfDetailsItem sfDetailsItem = getItem(position1);
                ItemClickListener listener = sfDetailsItem.clickListener;
                if (listener != null) {
                    listener.onItemClick(position1);
                }
            });
            // The handler returns true in every case, even with no position or no listener, so the
            // long press is always consumed and no ordinary click fires after it.
            itemHolder.container.setOnLongClickListener(view -> {
                int position1 = itemHolder.getAdapterPosition();
                if (position1 == RecyclerView.NO_POSITION) {
                    return true;
                }
                SfDetailsItem sfDetailsItem = getItem(position1);
                ItemLongClickListener listener = sfDetailsItem.longClickListener;
                if (listener != null) {
                    listener.onItemLongClick(position1);
                }
                return true;
            });
        } else {
            final ActionItemHolder itemHolder = (ActionItemHolder) holder;
            TextBinder.getInstance().setText(itemHolder.titleText, item.title);
            TextBinder.getInstance().setText(itemHolder.subText, item.content);

            // The colour is set in both branches. This way a recycled action row never keeps the
            // red from an item bound to it earlier.
            if (item.highlighted) {
                itemHolder.subText.setTextColor(ColorConstant.RED);
            } else {
                itemHolder.subText.setTextColor(ColorConstant.GRAY);
            }

            // Same tap handling as read rows: the item is found by its current position, and a
            // null clickListener is ignored.
            itemHolder.container.setOnClickListener(view -> {
                int position1 = itemHolder.getAdapterPosition();
                if (position1 == RecyclerView.NO_POSITION) {
                    return;
                }
                SfDetailsItem sfDetailsItem = getItem(position1);
                ItemClickListener listener = sfDetailsItem.clickListener;
                if (listener != null) {
                    listener.onItemClick(position1);
                }
            });

            // As with read rows, long presses are always consumed, whether or not a
            // longClickListener is set.
            itemHolder.container.setOnLongClickListener(view -> {
                int position1 = itemHolder.getAdapterPosition();
                if (position1 == RecyclerView.NO_POSITION) {
                    return true;
                }
                SfDetailsItem sfDetailsItem = getItem(position1);
                ItemLongClickListener listener = sfDetailsItem.longClickListener;
                if (listener != null) {
                    listener.onItemLongClick(position1);
                }
                return true;
            });

            // Unlike the container handlers, this uses the item and position captured when the row
            // was bound, with no NO_POSITION check. A null buttonListener is simply ignored.
            itemHolder.actionButton.setOnClickListener(view -> {
                OnPositionSelectedListener onPositionSelectedListener = item.buttonListener;
                if (onPositionSelectedListener != null) {
                    onPositionSelectedListener.onPositionChanged(position);
                }
            });
        }
    }
}
