/*
 * Shows OpticalCableItem entries as one-line rows holding only the item's label, and passes row
 * taps to the item's listener. CableViewHolder caches the container and label when
 * onCreateViewHolder inflates the layout. onBindViewHolder fills the label through TextBinder and
 * attaches a click handler to the container.
 */
package cn.com.solvidex.frame.adapters.work_order;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;

import unnamed.OpticalCableItem;
import unnamed.TextBinder;

/**
 * OpticalCableItem数据适配器
 */
public class WorkOrderOpticalCableAdapter extends BaseRecyclerAdapter<OpticalCableItem> {

    /**
     * Built once per inflated row and reused by every later bind of that recycled view.
     */
    private static class CableViewHolder extends RecyclerView.ViewHolder {

        /**
         * 外层容器
         */
        private ViewGroup container;

        private TextView label;



        private CableViewHolder(View view) {
            super(view);
            container = (ViewGroup) view.findViewById(R.id.one_col_1_next_container);
            label = (TextView) view.findViewById(R.id.tv_1);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OpticalCableItem item = getItem(position);

        CableViewHolder viewHolder = (CableViewHolder) holder;

        //使用TextBinder
        TextBinder.getInstance().setText(viewHolder.label, item.label);

        viewHolder.container.setOnClickListener(view -> {
            // Looked up at click time so the index matches the current data even after rows shift
            // without a rebind.
            int pos = viewHolder.getAdapterPosition();
            // Happens while the row is animating out or before a pending layout; the click is
            // ignored.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            OpticalCableItem ti = getItem(pos);
            // A null listener leaves the row inert even though a click handler is set.
            if (null != ti.clickListener) {
                ti.clickListener.onItemClick(pos);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached here; RecyclerView attaches the row, and parent only supplies layout
        // params.
        return new CableViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.devbaselist_one_col_content, parent, false));
    }

}
