/*
 * Shows GxItemRow entries in a RecyclerView as rows of four text fields and passes row taps to
 * each item's own listener. onCreateViewHolder inflates the row layout and wraps it in
 * OrderViewHolder, which looks up the container and four TextViews once. onBindViewHolder reads
 * the item through the base adapter's getItem. It writes orderNo, orderType, address and status
 * via TextBinder and sets a click listener on the container.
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

import unnamed.GxItemRow;
import unnamed.TextBinder;

/**
 * GxItem数据适配器
 */
public class WorkOrderGxListAdapter extends BaseRecyclerAdapter<GxItemRow> {

    /**
     * Holds the view lookups made at creation, so rebinding a recycled row does not call
     * findViewById again.
     */
    private static class OrderViewHolder extends RecyclerView.ViewHolder {

        /**
         * 外层容器
         */
        private ViewGroup container;

        private TextView order_no;

        private TextView order_type;

        private TextView address;

        private TextView status;


        private OrderViewHolder(View view) {
            super(view);
            container = (ViewGroup) view.findViewById(R.id.style_2_1_3_container);
            order_no = (TextView) view.findViewById(R.id.tv_1);
            order_type = (TextView) view.findViewById(R.id.tv_2);
            address = (TextView) view.findViewById(R.id.tv_3);
            status = (TextView) view.findViewById(R.id.tv_4);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GxItemRow item = getItem(position);

        OrderViewHolder viewHolder = (OrderViewHolder) holder;

        //使用TextBinder
        TextBinder.getInstance().setText(viewHolder.order_no, item.orderNo);
        TextBinder.getInstance().setText(viewHolder.order_type, item.orderType);
        TextBinder.getInstance().setText(viewHolder.address, item.address);
        TextBinder.getInstance().setText(viewHolder.status, item.status);

        // The click reads the holder's position at click time instead of capturing position. The
        // bound position goes stale when rows are inserted or removed without a rebind.
        viewHolder.container.setOnClickListener(view -> {
            int pos = viewHolder.getAdapterPosition();
            // NO_POSITION is returned while the row is being removed or the data changed before
            // the next layout; the tap is then dropped.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            GxItemRow ti = getItem(pos);
            // Items whose clickListener is null still get the listener, but tapping them does
            // nothing.
            if (null != ti.clickListener) {
                ti.clickListener.onItemClick(pos);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // lets the layout root's params apply.
        return new OrderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.devbaselist_style_2_1_3, parent, false));
    }

}
