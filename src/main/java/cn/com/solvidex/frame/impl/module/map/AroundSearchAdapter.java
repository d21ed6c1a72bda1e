/*
 * Binds nearby-search results to list rows, choosing one of four row layouts per item from its
 * spec id. getItemViewType maps the spec id to a TypeEnum ordinal, and getViewTypeCount reports
 * all four so a recycled view is only reused for a row of the same type. getView inflates the
 * common row wrapper, nests the type's layout in its container and caches the looked-up views in a
 * ViewHolder. Rows of the first two types carry a select button whose taps flip the item's
 * selected flag, redraw the list and report the new state to the listener given to the
 * constructor.
 */
package cn.com.solvidex.frame.impl.module.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.frame.constant.DevTypeEnum;

import cn.com.solvidex.frame.R;

import unnamed.ListDataAdapter;

public class AroundSearchAdapter extends ListDataAdapter<AroundSearchItem> {

	public interface OnSelectListener{
		void onSelectChanged(boolean isSelected);
	}
	public Context context;
	/**
	 * May be null; taps then still toggle selection but report nothing.
	 */
	public OnSelectListener listener = null;
	public AroundSearchAdapter(Context context , OnSelectListener listener){
		this.context = context;
		this.listener = listener;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder holder;
		final AroundSearchItem item = (AroundSearchItem) getItem(position);
		// Holder fields a layout does not look up stay null, so each type's binding below only
		// touches the fields its own branch filled in.
		if(view == null){
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.devbaselist_item, null);
			ViewGroup container;
			container = (ViewGroup) view.findViewById(R.id.container);
			ViewGroup itemView = null;
			if(type == TypeEnum.TYPE_1.ordinal()) {
				itemView = (ViewGroup) View.inflate(context, R.layout.item_around_search_type_1, null);
				holder.nameView = (TextView)itemView.findViewById(R.id.tv_1);
				holder.detailView = (TextView)itemView.findViewById(R.id.tv_2);
				holder.valueView = (TextView)itemView.findViewById(R.id.tv_3);
				holder.flagView = (TextView)itemView.findViewById(R.id.tv_4);
				holder.actionButton = (Button)itemView.findViewById(R.id.text_dropdown_button_action_button);
			}else if(type == TypeEnum.TYPE_2.ordinal()){
				itemView = (ViewGroup) View.inflate(context, R.layout.item_around_search_type_2, null);
				holder.nameView = (TextView)itemView.findViewById(R.id.tv_1);
				holder.detailView = (TextView)itemView.findViewById(R.id.tv_2);
				holder.valueView = (TextView)itemView.findViewById(R.id.tv_3);
				holder.flagView = (TextView)itemView.findViewById(R.id.tv_4);
				holder.extraView = (TextView)itemView.findViewById(R.id.tv_5);
				holder.actionButton = (Button)itemView.findViewById(R.id.text_dropdown_button_action_button);
			}else if(type == TypeEnum.TYPE_3.ordinal()){
				itemView = (ViewGroup) View.inflate(context, R.layout.devbaselist_style_2_1_3, null);
				holder.nameView = (TextView)itemView.findViewById(R.id.tv_1);
				holder.detailView = (TextView)itemView.findViewById(R.id.tv_2);
				holder.valueView = (TextView)itemView.findViewById(R.id.tv_3);
				holder.flagView = (TextView)itemView.findViewById(R.id.tv_4);
			}else if(type == TypeEnum.TYPE_4.ordinal()){
				itemView = (ViewGroup) View.inflate(context, R.layout.item_around_search_type_4, null);
				holder.nameView = (TextView)itemView.findViewById(R.id.tv_full_name);
				holder.detailView = (TextView)itemView.findViewById(R.id.tv_code);
				holder.valueView = (TextView)itemView.findViewById(R.id.tv_sfqtxs);
				holder.flagView = (TextView)itemView.findViewById(R.id.tv_jrfs);
				holder.extraView = (TextView)itemView.findViewById(R.id.tv_distance);
				holder.indexView = (TextView)itemView.findViewById(R.id.tv_index);
			}
			container.addView(itemView);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		if(type == TypeEnum.TYPE_1.ordinal()){
			// Items whose spec id is null or neither POLE nor WELL show their name; POLE and WELL
			// items show the address instead. Null spec ids land in this branch because
			// getItemViewType defaults them to TYPE_1.
			if(item.getSpecId() == null || (!item.getSpecId().equals(DevTypeEnum.POLE.getSpecId())
					&& !item.getSpecId().equals(DevTypeEnum.WELL.getSpecId()))) {
				holder.nameView.setText(item.getCode());
				holder.detailView.setText(item.getName());
				holder.valueView.setText(item.getDistance() + "米");
				// The index shown is one-based, so position 0 reads 1.
				holder.flagView.setText((position + 1) + "");
			}else{
				holder.nameView.setText(item.getCode());
				holder.detailView.setText("地址：" + item.getAddressDesc());
				holder.valueView.setText(item.getDistance() + "米");
				holder.flagView.setText((position + 1) + "");
			}
		}else if(type == TypeEnum.TYPE_2.ordinal()){
			holder.nameView.setText(item.getCode());
			holder.detailView.setText("地址：" + item.getAddressDesc());
			holder.valueView.setText("空闲端子数：" + item.getDevidledzcount());
			holder.flagView.setText(item.getDistance() + "米");
			holder.extraView.setText((position + 1) + "");
		}else if(type == TypeEnum.TYPE_3.ordinal()){
			holder.nameView.setText(item.getAccesscode());
			holder.detailView.setText(item.getActrate());
			holder.valueView.setText(item.getDistance() + "米");
			holder.flagView.setText((position + 1) + "");
		}else if(type == TypeEnum.TYPE_4.ordinal()){
			holder.nameView.setText(item.full_name);
			holder.detailView.setText(item.getCode());
			holder.valueView.setText(item.sfqtxs);
			holder.flagView.setText(item.jrfs);
			// The distance is cut at its decimal point rather than rounded, e.g. 123.78 becomes
			// "123.78" and then "123" before the 米 suffix.
			String pre = item.getDistance() + "";
			String fir = pre.substring(0, pre.indexOf("."));
			holder.extraView.setText(fir + "米");
			holder.indexView.setText((position + 1) + "");
		}
		// Only these two layouts look up the action button, so the toggle is wired just for them.
		if(type == TypeEnum.TYPE_1.ordinal() || type == TypeEnum.TYPE_2.ordinal()){
			if(item.isSelected()){
				holder.actionButton.setBackgroundResource(R.drawable.around_item_selected);
			}else{
				holder.actionButton.setBackgroundResource(R.drawable.around_item_unselected);
			}
			// A new listener is set on every bind, so a recycled button always acts on the item it
			// currently shows.
			holder.actionButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					item.setSelected(!item.isSelected());
					// notifyDataSetChanged rebinds the visible rows so the button background
					// reflects the new flag before the listener is told.
					AroundSearchAdapter.this.notifyDataSetChanged();
					if(listener!=null) {
						listener.onSelectChanged(item.isSelected());
					}
				}
			});
		}
		return view;
	}

	@Override
	public int getViewTypeCount() {
		return TypeEnum.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		// Checks run in order and the first matching group wins; a null spec id, or one matching
		// no group, falls back to TYPE_1. A spec id of "5" that matches no earlier group maps to
		// TYPE_4, ordinal 3.
		AroundSearchItem anrround = (AroundSearchItem) getItem(position);
		String specId = anrround.getSpecId();
		if(specId!=null){
            if(specId.equals(DevTypeEnum.POLE.getSpecId())
					|| specId.equals(DevTypeEnum.WELL.getSpecId())
                    || specId.equals(DevTypeEnum.SITE.getSpecId())
                    || specId.equals(DevTypeEnum.ROOM.getSpecId())){
                return TypeEnum.TYPE_1.ordinal();
            }
            if(specId.equals(DevTypeEnum.GJ.getSpecId())
                    || specId.equals(DevTypeEnum.GF.getSpecId())
                    || specId.equals(DevTypeEnum.GB.getSpecId())
                    || specId.equals(DevTypeEnum.OBD.getSpecId())
                    || specId.equals(DevTypeEnum.CCP.getSpecId())
                    || specId.equals(DevTypeEnum.DP.getSpecId())
                    || specId.equals(DevTypeEnum.ZHX.getSpecId())){
                return TypeEnum.TYPE_2.ordinal();
            }
            if(specId.equals("1")
                    || specId.equals("2")
                    || specId.equals("3")
                    || specId.equals("4")){
                return TypeEnum.TYPE_3.ordinal();
            }
            if(specId.equals("5")){
                return TypeEnum.TYPE_4.ordinal();
            }
		}
		return TypeEnum.TYPE_1.ordinal();
	}

	/**
	 * Ordinals serve as the view type values, so they stay within 0 to count minus 1; adding a
	 * constant also raises getViewTypeCount.
	 */
	public enum TypeEnum{
		TYPE_1 , TYPE_2 , TYPE_3 , TYPE_4;
	}

	/**
	 * Caches a row's child views: extraView is set only for TYPE_2 and TYPE_4, indexView only for
	 * TYPE_4 and actionButton only for TYPE_1 and TYPE_2.
	 */
	public static class ViewHolder{
		public TextView nameView;
		public TextView detailView;
		public TextView valueView;
		public TextView flagView;
		public TextView extraView;
		public TextView indexView;
		public Button actionButton;
	}

}
