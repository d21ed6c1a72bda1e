/*
 * Renders a form as a list in which each AddFormItem row takes one of three forms, chosen by its
 * style: a text field, a read-only field with a search button, or a dropdown. getItemViewType
 * returns the style's ordinal, onCreateViewHolder maps that back to one of three layouts, and
 * onBindViewHolder casts the holder to match. Edits flow back into the item's value field: the
 * text watcher and the dropdown handler find their item through the position stored as the view's
 * tag. The search button does not change the value; it only passes the row position to the item's
 * positionListener.
 */
package cn.com.solvidex.frame.adapters.quality_control;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.entity.quality_control.QualityControlHiddenLib_AddAdapterStyleEnum;

import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.beardedhen.androidbootstrap.BootstrapEditText;

import unnamed.AddFormItem;
import unnamed.IntListener;
import unnamed.OnPositionSelectedListener;
import unnamed.TextBinder;

/*
 * 描述：隐患库添加 listAdapter，按样式显示输入框、选择按钮或下拉框
 */
public class QualityControlHiddenLib_AddAdapter extends BaseRecyclerAdapter<AddFormItem> {

	@Override
	public int getItemViewType(int position) {
		// The ordinal is the view type, so onCreateViewHolder can compare it with the edit and
		// search ordinals. Any other style gets the dropdown layout.
		return getItem(position).style.ordinal();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		AddFormItem item = getItem(position);
		if (item.style == QualityControlHiddenLib_AddAdapterStyleEnum.edit){
			EditHolder editHolder = (EditHolder) holder;
			TextBinder.getInstance().setText(editHolder.title, item.title);

			// The watcher reads this tag when the text changes. A recycled holder therefore writes
			// into the item it shows now, not the one it was first bound to.
			editHolder.input.setTag(position);
			editHolder.input.setEnabled(true);
			// Each holder keeps a single watcher. Without this removal, every rebind would attach
			// one more watcher to the reused field.
			if (editHolder.textWatcher != null) editHolder.input.removeTextChangedListener(editHolder.textWatcher);
			editHolder.textWatcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// tag 保存当前绑定的位置，写回对应项
					int position = (int) editHolder.input.getTag();
					AddFormItem item = getItem(position);
					// Concatenating with an empty string turns the Editable into a String
					// snapshot.
					item.value = s+"";
				}
			};
			editHolder.input.addTextChangedListener(editHolder.textWatcher);

			TextBinder.getInstance().setText(editHolder.input, item.value);

		}else if (item.style == QualityControlHiddenLib_AddAdapterStyleEnum.search){
			SearchHolder searchHolder = (SearchHolder) holder;
			TextBinder.getInstance().setText(searchHolder.title, item.title);
			TextBinder.getInstance().setText(searchHolder.input, item.value);
			TextBinder.getInstance().setBackground(searchHolder.button, R.drawable.search_action_icon);

			searchHolder.input.setTag(position);
			// The field is display-only here; the button below is the only interaction this
			// adapter wires for a search row.
			searchHolder.input.setEnabled(false);
			searchHolder.button.setOnClickListener(view -> {
				// The position is read at click time rather than taken from the bind. NO_POSITION
				// means the row is no longer in the adapter, so the click is ignored.
				int position1 = searchHolder.getAdapterPosition();
				if (position1 == RecyclerView.NO_POSITION) return;
				OnPositionSelectedListener listener = getItem(position1).positionListener;
				if (listener!=null) listener.onPositionChanged(position1);
			});

		}else{
			DropDownHolder dropDownHolder = (DropDownHolder) holder;
			TextBinder.getInstance().setText(dropDownHolder.title, item.title);

			dropDownHolder.dropDown.setTag(position);
			// With null or empty options, the text is set and the item click listener is cleared.
			// The dropdown data stay as the view already had them.
			if (item.options != null && item.options.length > 0){
				dropDownHolder.dropDown.setText(item.value);
				dropDownHolder.dropDown.setDropdownData(item.options);
				dropDownHolder.dropDown.setOnDropDownItemClickListener((parent, v, index) -> {
					// The tag gives the row currently bound, and index selects from its options.
					// For example, with options {"A","B","C"}, picking the third entry sets value
					// to "C", shows "C", and calls onValue(2).
					AddFormItem item1 = getItem((Integer) dropDownHolder.dropDown.getTag());
					item1.value = item1.options[index];
					dropDownHolder.dropDown.setText(item1.value);
					IntListener listener = item1.listener;
					if (listener!=null) listener.onValue(index);
				});
			}else{
				dropDownHolder.dropDown.setText(item.value);
				dropDownHolder.dropDown.setOnDropDownItemClickListener(null);
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		// Despite its name, this parameter is the view type from getItemViewType, not a row
		// position.
		if (position == QualityControlHiddenLib_AddAdapterStyleEnum.edit.ordinal()){
			return new EditHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_quality_control_hidden_lib_add_edit, viewGroup, false));
		}else if (position == QualityControlHiddenLib_AddAdapterStyleEnum.search.ordinal()){
			return new SearchHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_quality_control_hidden_lib_add_search, viewGroup, false));
		}
		return new DropDownHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_quality_control_hidden_lib_add_drop_down, viewGroup, false));
	}

	public static class EditHolder extends RecyclerView.ViewHolder {
		public TextView title;
		public BootstrapEditText input;
		/**
		 * Holds the watcher attached at the last bind so the next bind can detach it.
		 */
		TextWatcher textWatcher;

		public EditHolder(View itemView) {
			super(itemView);

			title = itemView.findViewById(R.id.item_title);
			input = itemView.findViewById(R.id.item_input);
		}
	}

	public static class SearchHolder extends RecyclerView.ViewHolder {
		public TextView title;
		public BootstrapEditText input;
		public Button button;

		public SearchHolder(View itemView) {
			super(itemView);

			title = itemView.findViewById(R.id.item_title);
			input = itemView.findViewById(R.id.item_input);
			button = itemView.findViewById(R.id.item_button);
		}
	}

	public static class DropDownHolder extends RecyclerView.ViewHolder {
		public TextView title;
		public BootstrapDropDown dropDown;

		public DropDownHolder(View itemView) {
			super(itemView);

			title = itemView.findViewById(R.id.item_title);
			dropDown = itemView.findViewById(R.id.item_dropdown);
		}
	}
}
