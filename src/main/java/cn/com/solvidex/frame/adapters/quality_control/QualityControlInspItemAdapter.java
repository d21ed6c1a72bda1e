/*
 * Binds inspection item rows, each showing a title, detail text, a background chosen by style, an
 * action button coloured from photoUpload, state and passed, an optional subtitle with an input,
 * and three ImageCheckBoxes for the normal, exception and not_need states. Checking an unchecked
 * box calls setItemState, which updates the item's state, notifies its checkListener and refreshes
 * the whole list. The rebind that follows then shows the new state. Binding also writes to the
 * model, because applyStatusBrand stores the danger flag on the item.
 */
package cn.com.solvidex.frame.adapters.quality_control;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.entity.quality_control.QualityControlInspAdapterStyleEnum;
import cn.com.solvidex.frame.entity.quality_control.QualityControlInspItemStateEnum;
import cn.com.solvidex.frame.entity.quality_control.QualityControlIsPhotoUploadEnum;
import cn.com.solvidex.frame.ui.widgets.ImageCheckBox;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.api.defaults.DefaultBootstrapBrand;

import unnamed.CheckChangeListener;
import unnamed.InspItemModel;
import unnamed.TextBinder;

/*
 * 描述：质量控制巡检项目 listAdapter
 */
public class QualityControlInspItemAdapter extends BaseRecyclerAdapter<InspItemModel> {
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		ItemHolder holder1 = (ItemHolder) holder;
		// pos is the holder's adapter position at bind time. The container, icon and input lambdas
		// capture it, while the action button and checkbox lambdas capture the position parameter.
		int pos = holder1.getAdapterPosition();
		InspItemModel item = getItem(pos);
		TextBinder.getInstance().setText(holder1.title, item.title);
		TextBinder.getInstance().setText(holder1.detailText, item.detailText);

		// The base style gets its own background; every other style shares the second one.
		if (item.style == QualityControlInspAdapterStyleEnum.base) {
			holder1.container.setBackgroundResource(R.drawable.qc_insp_item_base_bg);
		} else {
			holder1.container.setBackgroundResource(R.drawable.qc_insp_item_bg);
		}

        // Only port_sxf rows have their container click set or cleared here. Other styles leave
        // the container's listener as it was.
        if (item.style == QualityControlInspAdapterStyleEnum.port_sxf){
            if (item.containerListener != null) {
                holder1.container.setOnClickListener(view -> item.containerListener.onItemClick(pos));
            }else{
                holder1.container.setOnClickListener(null);
            }
        }

		if (item.iconListener != null) {
			holder1.icon.setOnClickListener(view -> item.iconListener.onSelected(pos));
		} else {
			holder1.icon.setOnClickListener(null);
		}

		// With "need", the row is danger only when its state is normal or exception and passed is
		// false. With "not_need", it is danger only when its state is neither normal nor not_need
		// and passed is false. For example, not_need with state exception and passed false gives
		// DANGER. If photoUpload matches neither name, the brand and item.danger keep their
		// previous values.
		if (QualityControlIsPhotoUploadEnum.need.getName().equals(item.photoUpload)) {
			if (item.state == QualityControlInspItemStateEnum.normal || item.state == QualityControlInspItemStateEnum.exception) {
				if (item.passed) {
					applyStatusBrand(holder1, item, false);
				} else {
					applyStatusBrand(holder1, item, true);
				}
			} else {
				applyStatusBrand(holder1, item, false);
			}

		}else if (QualityControlIsPhotoUploadEnum.not_need.getName().equals(item.photoUpload)){
			if (item.state == QualityControlInspItemStateEnum.normal || item.state == QualityControlInspItemStateEnum.not_need) {
				applyStatusBrand(holder1, item, false);
			} else {
				if (item.passed) {
					applyStatusBrand(holder1, item, false);
				} else {
					applyStatusBrand(holder1, item, true);
				}
			}
		}

		if (item.actionListener != null) {
			// The callback receives the position this row was bound with.
			holder1.actionButton.setOnClickListener(view -> item.actionListener.onPositionChanged(position));
		}else{
			holder1.actionButton.setOnClickListener(null);
		}

        // INVISIBLE keeps the group's space in the layout. When the subtitle is null or empty, the
        // subtitle view's text is not rewritten.
        if (TextUtils.isEmpty(item.subtitle)) {
            holder1.optionsGroup.setVisibility(View.INVISIBLE);
        }else{
            holder1.optionsGroup.setVisibility(View.VISIBLE);

            TextBinder.getInstance().setText(holder1.subtitle, item.subtitle);
        }

        TextBinder.getInstance().setText(holder1.input, item.input);
        if (item.inputListener != null) {
            // The click reports the input's current text together with the row position.
            holder1.input.setOnClickListener(view -> item.inputListener.onResult(pos, holder1.input.getText().toString()));
        }else{
            holder1.input.setOnClickListener(null);
        }

        // Listeners are cleared before setChecked below. Otherwise checking a box for display
        // would run setItemState, whose notifyDataSetChanged would rebind again.
        holder1.normalCheckBox.setOnCheckedChangeListener(null);
        holder1.exceptionCheckBox.setOnCheckedChangeListener(null);
        holder1.notNeedCheckBox.setOnCheckedChangeListener(null);

        // Every box starts disabled, and only unchecked boxes are re-enabled below. The current
        // state therefore cannot be unchecked by tapping it, and port_sxf rows stay read-only.
        holder1.normalCheckBox.setEnabled(false);
        holder1.exceptionCheckBox.setEnabled(false);
        holder1.notNeedCheckBox.setEnabled(false);

        // state holds one value, so at most one box is checked; a null state leaves all three
        // unchecked.
        holder1.normalCheckBox.setChecked(item.state == QualityControlInspItemStateEnum.normal);
        holder1.exceptionCheckBox.setChecked(item.state == QualityControlInspItemStateEnum.exception);
        holder1.notNeedCheckBox.setChecked(item.state == QualityControlInspItemStateEnum.not_need);

        if (item.style != QualityControlInspAdapterStyleEnum.port_sxf) {
            if (!holder1.normalCheckBox.isChecked()) {
                holder1.normalCheckBox.setEnabled(true);
                holder1.normalCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // Only a change to checked acts; unchecking is ignored.
                    if (isChecked) setItemState(position, true, false, false);
                });
            }

			if (!holder1.exceptionCheckBox.isChecked()) {
				holder1.exceptionCheckBox.setEnabled(true);
				holder1.exceptionCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
					if (isChecked) setItemState(position, false, true, false);
				});
			}

			if (!holder1.notNeedCheckBox.isChecked()) {
				holder1.notNeedCheckBox.setEnabled(true);
				holder1.notNeedCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
					if (isChecked) setItemState(position, false, false, true);
				});
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_quality_control_insp_item, viewGroup, false));
	}

	public static class ItemHolder extends RecyclerView.ViewHolder {
		public ViewGroup container;
		public TextView title;

        public ViewGroup optionsGroup;
        public EditText input;
        public TextView subtitle;

		public ImageView icon;
		public TextView detailText;
		public ImageCheckBox normalCheckBox;
		public ImageCheckBox exceptionCheckBox;
		public ImageCheckBox notNeedCheckBox;
		public BootstrapButton actionButton;

		public ItemHolder(@NonNull View itemView) {
			super(itemView);
			container = itemView.findViewById(R.id.container);
			title = itemView.findViewById(R.id.insp_item_title);

            optionsGroup = itemView.findViewById(R.id.options_group);
            subtitle = itemView.findViewById(R.id.item_subtitle);
            input = itemView.findViewById(R.id.item_subinput);

			icon = itemView.findViewById(R.id.item_icon);
			detailText = itemView.findViewById(R.id.item_detail);
			normalCheckBox = itemView.findViewById(R.id.item_normal);
			exceptionCheckBox = itemView.findViewById(R.id.item_exception);
			notNeedCheckBox = itemView.findViewById(R.id.item_not_need);
			actionButton = itemView.findViewById(R.id.action_button);
		}
	}

    /**
     * The flags are applied in the order normal, exception, not_need. If several are true, the
     * last one decides the state, but checkListener is called once per true flag, always with
     * true. notifyDataSetChanged rebinds every row, which resets which boxes are enabled.
     */
    public final void setItemState(int position, boolean normal, boolean exception, boolean not_need) {
        InspItemModel item = getItem(position);
        if (normal) {
            item.state = QualityControlInspItemStateEnum.normal;
            CheckChangeListener listener = item.checkListener;
            if (listener != null) listener.onCheckChanged(position, true);
        }

        if (exception) {
            item.state = QualityControlInspItemStateEnum.exception;
            CheckChangeListener listener = item.checkListener;
            if (listener != null) listener.onCheckChanged(position, true);
        }

        if (not_need) {
            item.state = QualityControlInspItemStateEnum.not_need;
            CheckChangeListener listener = item.checkListener;
            if (listener != null) listener.onCheckChanged(position, true);
        }
        notifyDataSetChanged();
    }

    /**
     * 应用状态
     * @param danger 是否异常
     */
    public final void applyStatusBrand(ItemHolder holder1, InspItemModel item, boolean danger){
        if (danger) {
            holder1.actionButton.setBootstrapBrand(DefaultBootstrapBrand.DANGER);
        }else{
            holder1.actionButton.setBootstrapBrand(DefaultBootstrapBrand.SUCCESS);
        }
        // Keeping the result on the item lets other code read the colour decision from the last
        // bind.
        item.danger = danger;
    }
}
