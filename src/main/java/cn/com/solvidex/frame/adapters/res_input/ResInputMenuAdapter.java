/*
 * Shows a menu that mixes section headings with tappable icon entries in one list. getItemViewType
 * maps the model's isTitle flag to 0 for a heading or 1 for an entry. onCreateViewHolder inflates
 * the matching layout and holder for that number, and onBindViewHolder uses the same number to
 * choose which holder cast and fields to fill. Only entries get a click handler, which finds the
 * current adapter position and calls the listener stored on that item.
 */
package cn.com.solvidex.frame.adapters.res_input;

import android.support.annotation.NonNull;
import cn.com.solvidex.frame.R;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.entity.res_input.ResInputMenuAdapterM;

import java.util.List;

public class ResInputMenuAdapter extends BaseRecyclerAdapter<ResInputMenuAdapterM> {
    public static class TitleItemHolder extends RecyclerView.ViewHolder {
        private TextView titleText;

        private TitleItemHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.text);
        }
    }

    public static class ImageItemHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView iconView;
        private TextView titleText;

        private ImageItemHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iconView = (ImageView) itemView.findViewById(R.id.icon_view);
            titleText = (TextView) itemView.findViewById(R.id.text);
        }
    }

    public ResInputMenuAdapter(List<ResInputMenuAdapterM> ms) {
        addItems(ms);
    }

    @Override
    public int getItemViewType(int position) {
        ResInputMenuAdapterM resInputMenuAdapterM = getItem(position);
        // The numbers 0 and 1 must match the checks in onCreateViewHolder and onBindViewHolder.
        // For example, an item with isTitle true yields 0, gets a TitleItemHolder and is bound as
        // plain text with no click handler.
        return resInputMenuAdapterM.isTitle ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_res_input_menu_title, parent, false);
            return new TitleItemHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_res_input_menu_image, parent, false);
            return new ImageItemHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The view type is worked out again from the item rather than from the holder. This agrees
        // with the cast below because RecyclerView hands back a holder that was created for this
        // same type.
        if (getItemViewType(position) == 0) {
            TitleItemHolder titleItemHolder = (TitleItemHolder) holder;
            titleItemHolder.titleText.setText(getItem(position).name);
        } else {
            final ImageItemHolder imageItemHolder = (ImageItemHolder) holder;
            final ResInputMenuAdapterM resInputMenuAdapterM = getItem(position);
            // imageId is used directly as a drawable resource id.
            imageItemHolder.iconView.setImageResource(resInputMenuAdapterM.imageId);
            imageItemHolder.titleText.setText(resInputMenuAdapterM.name);
            imageItemHolder.rootView.setOnClickListener(view -> {
                // The adapter position is read when the tap happens, so an entry that moved after
                // binding still reports its current index. NO_POSITION means the row is no longer
                // in the data, and the tap is ignored.
                int position1 = imageItemHolder.getAdapterPosition();
                if (position1 == RecyclerView.NO_POSITION) {
                    return;
                }
                ResInputMenuAdapterM resInputMenuAdapterM1 = getItem(position1);
                // There is no null check, so every entry item must carry a listener. Heading items
                // need none because they never get a click handler.
                resInputMenuAdapterM1.listener.onItemClick(position1);
            });
        }
    }
}
