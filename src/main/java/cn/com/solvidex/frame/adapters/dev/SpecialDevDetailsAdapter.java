/*
 * Shows SpecialDevDetailsItem rows in two layouts chosen by each item's style: list items use a
 * title and subtitle row, and every other style uses a details row that also has an action button.
 * getItemViewType and onCreateViewHolder both key on the style ordinal, so the holder cast in
 * onBindViewHolder matches the item's style. Taps and long presses on a row's container, and taps
 * on the details button, look up the row's current adapter position and pass it to the matching
 * listener stored on the item; null listeners are ignored.
 */
package cn.com.solvidex.frame.adapters.dev;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.entity.dev.SpecialDevDetailsStyleEnum;

import unnamed.ItemClickListener;
import unnamed.ItemLongClickListener;
import unnamed.OnPositionSelectedListener;
import unnamed.SpecialDevDetailsItem;
import unnamed.TextBinder;

/**特累设备设备详情adapter*/
public class SpecialDevDetailsAdapter extends BaseRecyclerAdapter<SpecialDevDetailsItem> {
    @Override
    public int getItemViewType(int position) {
        // Example: an item with style list yields list.ordinal(), which onCreateViewHolder matches
        // to build a ListViewHolder; any other ordinal yields a DetailsViewHolder.
        return getItem(position).style.ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        SpecialDevDetailsItem item = getItem(position);
        // This test must agree with the choice made in onCreateViewHolder, or the casts below
        // throw ClassCastException.
        if (item.style==SpecialDevDetailsStyleEnum.list) {
            final ListViewHolder vh = (ListViewHolder) holder;
            TextBinder.getInstance().setText(ListViewHolder.getTitleView(vh), item.label);
            TextBinder.getInstance().bindText(ListViewHolder.getSubView(vh), item.description, item.color);

            ListViewHolder.getContainer(vh).setOnClickListener( (view)-> {
                    // The position is read at tap time rather than taken from the bound position,
                    // since rows may shift after binding. NO_POSITION means the row is gone or
                    // awaiting layout.
                    int index = vh.getAdapterPosition();
                    if (index == RecyclerView.NO_POSITION)
                        return;
                    ItemClickListener listener = getItem(index).clickListener;
                if (listener!=null)
                    listener.onItemClick(index);
            });

            ListViewHolder.getContainer(vh).setOnLongClickListener(view -> {
                int index = vh.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION)
                    return true;
                ItemLongClickListener listener = getItem(index).longClickListener;
                if (listener!=null)
                    listener.onItemLongClick(index);
                // The long press is always consumed, whether or not a listener exists, so it never
                // also fires the container's click listener.
                return true;
            });
        } else {
            final DetailsViewHolder vh = (DetailsViewHolder) holder;
            TextBinder.getInstance().setText(DetailsViewHolder.getTitleView(vh), item.label);
            TextBinder.getInstance().bindText(DetailsViewHolder.getSubView(vh), item.description, item.color);
            DetailsViewHolder.getContainer(vh).setOnClickListener( (view)-> {
                int index = vh.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION)
                    return;
                ItemClickListener listener = getItem(index).clickListener;
                if (listener!=null)
                    listener.onItemClick(index);
            });

            DetailsViewHolder.getContainer(vh).setOnLongClickListener(view -> {
                int index = vh.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION)
                    return true;
                ItemLongClickListener listener = getItem(index).longClickListener;
                if (listener!=null)
                    listener.onItemLongClick(index);
                return true;
            });

            // Only details rows have this button, and it reports to positionListener, a callback
            // separate from clickListener.
            DetailsViewHolder.getActionButton(vh).setOnClickListener( view -> {
                int index = vh.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION)
                    return;
                OnPositionSelectedListener listener =  getItem(index).positionListener;
                if (listener!=null)
                    listener.onPositionChanged(index);
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch inflates its own layout, and that layout must contain the ids the matching
        // holder looks up.
        if (viewType == SpecialDevDetailsStyleEnum.list.ordinal())
            return new ListViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.special_devs_details_list_item, parent, false));
        else
            return new DetailsViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.special_devs_details_item, parent, false));
    }

    public static class DetailsViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        public TextView titleView, subView;
        public Button actionButton;
        public DetailsViewHolder(View view) {
            super(view);

            // Both holder types look up the same container and text ids, each inside its own
            // layout.
            container = view.findViewById(R.id.spec_dev_add_item_container);
            titleView = view.findViewById(R.id.dev_details_line_title_tv);
            subView = view.findViewById(R.id.dev_details_line_sub_title_tv);
            // Details rows also need the action button. A layout without it leaves actionButton
            // null, and binding then fails at setOnClickListener.
            actionButton = view.findViewById(R.id.dev_details_line_btn);
        }

        public static TextView getTitleView(DetailsViewHolder vh) {return vh.titleView;}
        public static TextView getSubView(DetailsViewHolder vh) {return vh.subView;}
        public static ViewGroup getContainer(DetailsViewHolder vh) {return vh.container;}
        public static Button getActionButton(DetailsViewHolder vh) {return vh.actionButton;}
    }

    public static class ListViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        public TextView titleView, subView;
        public ListViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.spec_dev_add_item_container);
            titleView = view.findViewById(R.id.dev_details_line_title_tv);
            subView = view.findViewById(R.id.dev_details_line_sub_title_tv);
        }

        public static TextView getTitleView(ListViewHolder vh) {return vh.titleView;}
        public static TextView getSubView(ListViewHolder vh) {return vh.subView;}
        public static ViewGroup getContainer(ListViewHolder vh) {return vh.container;}
    }
}
