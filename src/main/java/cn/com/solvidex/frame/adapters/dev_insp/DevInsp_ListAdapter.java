/*
 * Shows each list item as one row of three texts in a single layout, all drawn in the item's
 * color. Taps and long presses on the row go to the listeners stored on the item at that row's
 * current position. Both listeners are set again on every bind, which replaces the ones left from
 * the holder's previous item.
 */
package cn.com.solvidex.frame.adapters.dev_insp;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;

import unnamed.ItemClickListener;
import unnamed.ItemLongClickListener;
import unnamed.TextBinder;
import unnamed.DevInspListItem;

public class DevInsp_ListAdapter extends BaseRecyclerAdapter<DevInspListItem> {
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListHolder listHolder = (ListHolder) holder;
        DevInspListItem item = getItem(position);
        TextBinder.getInstance().bindText(ListHolder.getFirstText(listHolder), item.firstText, item.color);
        TextBinder.getInstance().bindText(ListHolder.getSecondText(listHolder), item.secondText, item.color);
        TextBinder.getInstance().bindText(ListHolder.getThirdText(listHolder), item.thirdText, item.color);
        // The position is read at tap time, so a row moved after binding still reaches its own
        // item; a row at NO_POSITION, such as one being removed, does nothing.
        ListHolder.getContainer(listHolder).setOnClickListener(v -> {
            int clickPosition = listHolder.getAdapterPosition();
            if (clickPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // The listener comes from the item as found at tap time, so replacing it on the item
            // takes effect without a rebind.
            ItemClickListener clickListener = getItem(clickPosition).clickListener;
            if (null != clickListener) {
                clickListener.onItemClick(clickPosition);
            }
        });
        // Returns true in every case, even with no listener or no position, so the long press is
        // always consumed and no click follows it.
        ListHolder.getContainer(listHolder).setOnLongClickListener(v -> {
            int clickPosition = listHolder.getAdapterPosition();
            if (clickPosition == RecyclerView.NO_POSITION) {
                return true;
            }
            ItemLongClickListener listener = getItem(clickPosition).longClickListener;
            if (null != listener) {
                listener.onItemLongClick(clickPosition);
            }
            return true;
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one layout, so the view type passed in is never checked.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.devbaselist_style_2_1_2, parent, false);
        return new ListHolder(view);

    }

    /**
     * Holds the clickable container and the three texts of a row.
     */
    public static class ListHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        public TextView firstText;
        public TextView secondText;
        public TextView thirdText;

        public ListHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.one_col_1_next_container);
            firstText = itemView.findViewById(R.id.tv_1);
            secondText = itemView.findViewById(R.id.tv_2);
            thirdText = itemView.findViewById(R.id.tv_3);
        }

        public static TextView getFirstText(ListHolder holder) {
            return holder.firstText;
        }

        public static TextView getSecondText(ListHolder holder) {
            return holder.secondText;
        }

        public static TextView getThirdText(ListHolder holder) {
            return holder.thirdText;
        }

        public static ViewGroup getContainer(ListHolder holder) {
            return holder.container;
        }
    }
}
