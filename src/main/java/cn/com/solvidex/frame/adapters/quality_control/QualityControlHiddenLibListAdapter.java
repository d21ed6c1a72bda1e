/*
 * Lists HiddenLibListItem records in the style_2_1_3 row, showing fields a to d in four text views
 * and sending row taps to the listener held in field e. The holder keeps the whole inflated row as
 * the click target rather than an inner container. Binding fills the texts through TextBinder and
 * replaces the row listener each time.
 */
package cn.com.solvidex.frame.adapters.quality_control;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;

import unnamed.HiddenLibListItem;
import unnamed.TextBinder;

/**
 * 隐患库列表 Adapter
 */
public class QualityControlHiddenLibListAdapter
        extends BaseRecyclerAdapter<HiddenLibListItem> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new QualityControlHiddenLibListViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.devbaselist_style_2_1_3, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int pos) {
        final QualityControlHiddenLibListViewHolder viewHolder
                = (QualityControlHiddenLibListViewHolder)holder;

        final HiddenLibListItem item = getItem(pos);

        TextBinder.getInstance().setText(QualityControlHiddenLibListViewHolder.getFirstText(viewHolder), item.a);
        TextBinder.getInstance().setText(QualityControlHiddenLibListViewHolder.getSecondText(viewHolder), item.b);
        TextBinder.getInstance().setText(QualityControlHiddenLibListViewHolder.getThirdText(viewHolder), item.c);
        TextBinder.getInstance().setText(QualityControlHiddenLibListViewHolder.getFourthText(viewHolder), item.d);

        // When tapped, the item is read again from the holder's current adapter position, so a row
        // that has moved calls its present item's listener. NO_POSITION or a null e makes the tap
        // do nothing.
        QualityControlHiddenLibListViewHolder.getRowView(viewHolder).setOnClickListener(v -> {
            final int pos2 = viewHolder.getAdapterPosition();
            if (pos2 == RecyclerView.NO_POSITION) return;
            final HiddenLibListItem item2 = getItem(pos2);
            if (item2.e != null) item2.e.onItemClick(pos2);
        });
    }

    /**
     * Caches the row and its four text views once for each inflation; the static getters only
     * return these fields.
     */
    public static class QualityControlHiddenLibListViewHolder extends RecyclerView.ViewHolder {
        public View rowView;

        public TextView firstText;

        public TextView secondText;

        public TextView thirdText;

        public TextView fourthText;

        public QualityControlHiddenLibListViewHolder(View itemView) {
            super(itemView);
            // The row itself is the click target, so any tap inside it that no child view consumes
            // reaches the listener.
            rowView = itemView;
            firstText = itemView.findViewById(R.id.tv_1);
            secondText = itemView.findViewById(R.id.tv_2);
            thirdText = itemView.findViewById(R.id.tv_3);
            fourthText = itemView.findViewById(R.id.tv_4);
        }

        public static TextView getFirstText(QualityControlHiddenLibListViewHolder viewHolder) {
            return viewHolder.firstText;
        }

        public static TextView getSecondText(QualityControlHiddenLibListViewHolder viewHolder) {
            return viewHolder.secondText;
        }

        public static TextView getThirdText(QualityControlHiddenLibListViewHolder viewHolder) {
            return viewHolder.thirdText;
        }

        public static TextView getFourthText(QualityControlHiddenLibListViewHolder viewHolder) {
            return viewHolder.fourthText;
        }

        public static View getRowView(QualityControlHiddenLibListViewHolder viewHolder) {
            return viewHolder.rowView;
        }
    }
}
