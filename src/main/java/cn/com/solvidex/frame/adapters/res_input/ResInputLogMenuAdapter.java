/*
 * Shows a flat list of log-menu entries, one text row each, and forwards a tap on a row to the
 * listener held by that row's model. The constructor passes the models to the base adapter through
 * addItems. onCreateViewHolder inflates the same layout for every position. onBindViewHolder fills
 * the name and attaches a click handler that looks the item up again when the row is tapped.
 */
package cn.com.solvidex.frame.adapters.res_input;

import android.support.annotation.NonNull;
import cn.com.solvidex.frame.R;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.entity.res_input.ResInputLogMenuAdapterM;

import java.util.List;

public class ResInputLogMenuAdapter extends BaseRecyclerAdapter<ResInputLogMenuAdapterM> {
    public static class ResInputLogMenuHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView nameText;

        private ResInputLogMenuHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.text);
        }
    }

    public ResInputLogMenuAdapter(List<ResInputLogMenuAdapterM> ms) {
        addItems(ms);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_res_input_log_menu, parent, false);
        return new ResInputLogMenuHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final ResInputLogMenuHolder itemHolder = (ResInputLogMenuHolder) holder;
        final ResInputLogMenuAdapterM resInputLogMenuAdapterM = getItem(position);
        itemHolder.nameText.setText(resInputLogMenuAdapterM.name);
        itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read again when the tap happens instead of being captured at
                // bind time, because the row may have moved since then. NO_POSITION (a row being
                // removed, or an adapter update not yet laid out) skips the callback.
                int position = itemHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                ResInputLogMenuAdapterM resInputLogMenuAdapterM = getItem(position);
                // The listener is called without a null check, so each model must carry a non-null
                // listener.
                resInputLogMenuAdapterM.listener.onItemClick(position);
            }
        });
    }
}
