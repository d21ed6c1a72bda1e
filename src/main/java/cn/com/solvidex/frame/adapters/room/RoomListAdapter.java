/*
 * Lists room records in two row styles chosen by each item's RoomListTypeEnum: a four-field
 * code/name row, and a five-field row that also shows a distance in metres. The enum ordinal is
 * used as the view type, so onCreateViewHolder and onBindViewHolder agree on layout and holder.
 * Any value other than code_name falls into the distance style. Text is written through the shared
 * TextBinder instance, and taps on the row container go to the item's optional click listener. No
 * constructor adds items, so callers must fill the list through the base adapter, for example with
 * addItems.
 */
package cn.com.solvidex.frame.adapters.room;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.entity.room.RoomListTypeEnum;

import unnamed.ItemClickListener;
import unnamed.TextBinder;
import unnamed.RoomListItem;

public class RoomListAdapter extends BaseRecyclerAdapter<RoomListItem> {
    /**
     * Holder for the devbaselist_style_2_1_3 layout, where tv_1 to tv_4 carry code, name, value
     * and extra in that order.
     */
    public static class CodeNameHolder extends RecyclerView.ViewHolder {
        private ViewGroup container;
        private TextView codeText;
        private TextView nameText;
        private TextView valueText;
        private TextView extraText;

        private CodeNameHolder(View itemView) {
            super(itemView);
            container = (ViewGroup) itemView.findViewById(R.id.style_2_1_3_container);
            codeText = (TextView) itemView.findViewById(R.id.tv_1);
            nameText = (TextView) itemView.findViewById(R.id.tv_2);
            valueText = (TextView) itemView.findViewById(R.id.tv_3);
            extraText = (TextView) itemView.findViewById(R.id.tv_4);
        }
    }

    /**
     * Holder for devbaselist_style_2_1_4. Here tv_4 is the extra text and tv_5 the extra-title
     * label, so the ids do not follow field order.
     */
    public static class DistanceHolder extends RecyclerView.ViewHolder {
        private ViewGroup container;
        private TextView codeText;
        private TextView nameText;
        private TextView valueText;
        private TextView extraTitleText;
        private TextView extraText;

        private DistanceHolder(View itemView) {
            super(itemView);
            // Both row layouts must contain a view with this container id, because the click
            // listener is attached to it.
            container = (ViewGroup) itemView.findViewById(R.id.style_2_1_3_container);
            codeText = (TextView) itemView.findViewById(R.id.tv_1);
            nameText = (TextView) itemView.findViewById(R.id.tv_2);
            valueText = (TextView) itemView.findViewById(R.id.tv_3);
            extraText = (TextView) itemView.findViewById(R.id.tv_4);
            extraTitleText = (TextView) itemView.findViewById(R.id.tv_5);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal is the view type, and both creation and binding compare against
        // ordinals or constants, so reordering the enum keeps them in step. An item with a null
        // type would throw here.
        return getItem(position).type.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every constant except code_name gets the distance layout and holder.
        if (viewType == RoomListTypeEnum.code_name.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.devbaselist_style_2_1_3, parent, false);
            return new CodeNameHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.devbaselist_style_2_1_4, parent, false);
            return new DistanceHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        RoomListItem roomListItem = getItem(position);
        // This compares the item's type with code_name, the same test as in onCreateViewHolder, so
        // the cast matches the holder that was created for this type.
        if (roomListItem.type == RoomListTypeEnum.code_name) {
            final CodeNameHolder codeNameHolder = (CodeNameHolder) holder;
            final RoomListItem item = getItem(position);
            TextBinder.getInstance().setText(codeNameHolder.codeText, item.code);
            TextBinder.getInstance().setText(codeNameHolder.nameText, item.name);
            TextBinder.getInstance().setText(codeNameHolder.valueText, item.value);
            TextBinder.getInstance().setText(codeNameHolder.extraText, item.extra);
            codeNameHolder.container.setOnClickListener(view -> {
                // The position is read again when the tap happens. A row with no position, or an
                // item with no clickListener, does nothing.
                int position1 = codeNameHolder.getAdapterPosition();
                if (position1 == RecyclerView.NO_POSITION) {
                    return;
                }
                RoomListItem roomListItem1 = getItem(position1);
                ItemClickListener listener = roomListItem1.clickListener;
                if (listener != null) {
                    listener.onItemClick(position1);
                }
            });
        } else {
            final DistanceHolder distanceHolder = (DistanceHolder) holder;
            RoomListItem item = getItem(position);
            TextBinder.getInstance().setText(distanceHolder.codeText, item.code);
            TextBinder.getInstance().setText(distanceHolder.nameText, item.name);
            // The distance gets the metre suffix. For example, a distance of 35 displays as 35米.
            TextBinder.getInstance().setText(distanceHolder.valueText, item.distance + "米");
            // In the distance style, value goes to the extra-title label (tv_5), because the third
            // field holds the distance.
            TextBinder.getInstance().setText(distanceHolder.extraTitleText, item.value);
            TextBinder.getInstance().setText(distanceHolder.extraText, item.extra);
            distanceHolder.container.setOnClickListener(view -> {
                // Same handling as the code/name row: the current position is used, and a missing
                // listener is ignored.
                int position1 = distanceHolder.getAdapterPosition();
                if (position1 == RecyclerView.NO_POSITION) {
                    return;
                }
                RoomListItem roomListItem1 = getItem(position1);
                ItemClickListener listener = roomListItem1.clickListener;
                if (listener != null) {
                    listener.onItemClick(position1);
                }
            });
        }

    }
}
