/*
 * Shows RoomDetailsItem rows as a title and a subtitle in a two-column layout. Taps and long
 * presses on a row's container are forwarded to that row's click and long-click listeners, both
 * looked up by the holder's position at the moment of the event.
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

import unnamed.RoomDetailsItem;
import unnamed.ItemClickListener;
import unnamed.ItemLongClickListener;
import unnamed.TextBinder;

/*
 * 描述：质量控制机房详情 listAdapter
 */
public class QualityControlRoomDetailsAdapter extends BaseRecyclerAdapter<RoomDetailsItem> {

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		DetailsHolder detailsHolder = (DetailsHolder) holder;
		RoomDetailsItem item = getItem(position);
		TextBinder.getInstance().setText(detailsHolder.title, item.title);
		TextBinder.getInstance().setText(detailsHolder.subtitle, item.subtitle);

		// The listener is looked up at click time through the holder's position, and the callback
		// receives that same position.
		detailsHolder.container.setOnClickListener(view -> {
            int pos = detailsHolder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            ItemClickListener listener = getItem(pos).clickListener;
            if (listener!=null) listener.onItemClick(pos);
        });

		// Returning true consumes the long press in every case, including a stale holder or a
		// missing listener.
		detailsHolder.container.setOnLongClickListener(view -> {
			int pos = detailsHolder.getAdapterPosition();
			// A holder that no longer matches a row still consumes the event but calls nothing.
			if (pos == RecyclerView.NO_POSITION) return true;
			ItemLongClickListener listener = getItem(pos).longClickListener;
			if (listener!=null) listener.onItemLongClick(pos);
			return true;
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		// There is a single layout; the view type is ignored.
		return new DetailsHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.devbaselist_tow_col_1, viewGroup, false));
	}

	public static class DetailsHolder extends RecyclerView.ViewHolder {
		public TextView title;
		public TextView subtitle;
		public ViewGroup container;

		public DetailsHolder(View view) {
			super(view);
			container = view.findViewById(R.id.container);
			title = view.findViewById(R.id.details_item_title);
			subtitle = view.findViewById(R.id.details_item_subtitle);
		}
	}
}
