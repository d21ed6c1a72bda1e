/*
 * Shows ListItemRow rows in one layout with five text views, and forwards a tap on a row's
 * container to that row's clickListener, looked up when the tap happens.
 */
package cn.com.solvidex.frame.adapters.quality_control;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;

import unnamed.ItemClickListener;
import unnamed.ListItemRow;
import unnamed.TextBinder;

/*
 * 描述：质量控制巡检 listAdapter
 */
public class QualityControlInspAdapter extends BaseRecyclerAdapter<ListItemRow> {

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		InspHolder holder1 = (InspHolder) holder;
		ListItemRow item = getItem(position);
		// The five row fields map in order onto the five text views.
		TextBinder.getInstance().setText(holder1.firstText, item.firstText);
		TextBinder.getInstance().setText(holder1.secondText, item.secondText);
		TextBinder.getInstance().setText(holder1.thirdText, item.thirdText);
		TextBinder.getInstance().setText(holder1.fourthText, item.fourthText);
		TextBinder.getInstance().setText(holder1.fifthText, item.fifthText);

		// The listener is replaced on every bind, so a recycled container never keeps the handler
		// from its earlier row.
		holder1.container.setOnClickListener(view -> {
			int pos = holder1.getAdapterPosition();
			// NO_POSITION means the holder no longer matches an adapter row, so the tap is
			// dropped.
			if (pos == RecyclerView.NO_POSITION) return;
			ListItemRow row = getItem(pos);
			ItemClickListener listener = row.clickListener;
			// The listener and the callback both use the holder's current position.
			if (listener != null) listener.onItemClick(pos);
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		// There is only one layout; the view type is ignored.
		return new InspHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.devbaselist_style_2_1_4, viewGroup, false));
	}

	public static class InspHolder extends RecyclerView.ViewHolder {
		public TextView firstText;
		public TextView secondText;
		public TextView thirdText;
		public TextView fourthText;
		public TextView fifthText;
		public ViewGroup container;

		public InspHolder(View itemView) {
			super(itemView);
			container = itemView.findViewById(R.id.container);
			firstText = itemView.findViewById(R.id.insp_item_first);
			secondText = itemView.findViewById(R.id.insp_item_second);
			thirdText = itemView.findViewById(R.id.insp_item_third);
			fourthText = itemView.findViewById(R.id.insp_item_fourth);
			fifthText = itemView.findViewById(R.id.insp_item_fifth);
		}
	}
}
