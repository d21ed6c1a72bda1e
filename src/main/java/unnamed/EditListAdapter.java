/*
 * Binds a list of ResListItemObject rows to views, with one view type per IResListAdapterStyleEnum
 * constant, so ListView only recycles a row into another row of the same style. getView builds a
 * row once per recycled view. It inflates a shared container and the style's inner layout, and
 * caches the child views in a ViewHolder tag. After that, every call binds text, colors and click
 * handlers for the current item. Edit-text and dropdown rows also write user input back into the
 * item's model, and the shared binding flag keeps the adapter's own setText calls from counting as
 * input.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvidex.frame.constant.IResListAdapterStyleEnum;

import com.beardedhen.androidbootstrap.BootstrapDropDown;
import cn.com.solvidex.frame.R;

public class EditListAdapter extends ListDataAdapter
{
	/**
	 * Shared by every row. It is set true around the adapter's own setText calls so that the
	 * TextWatcher and the dropdown listener skip write-back, then set false so real input is
	 * stored. It starts true, so nothing is written back before the first edit or dropdown bind.
	 */
	public volatile boolean binding = true;
	public Context context;

	public EditListAdapter(Context context)
	{
		super();
		getClass().getSimpleName();
		this.context = context;
	}
	

	/**
	 * Scans items in adapter order and returns the first one whose getIndex() equals id, or null
	 * when none does or the list is empty. For example, indexes [3, 1, 3] with id 3 return the
	 * item at position 0. Every item is cast to ResListItemObject.
	 */
	public Object findItemById(int id)
	{
		Object tmpItem = null;
		int count = getCount();
		for (int i = 0; i < count; i++)
		{
			ResListItemObject tmpItem1 = (ResListItemObject) getItem(i);
			if (id == tmpItem1.getIndex())
			{
				tmpItem = tmpItem1;
				break;
			}
		}
		return tmpItem;
	}

	/**
	 * Must cover every value getItemViewType can return. Ordinals run from 0 to values().length -
	 * 1, so each style gets its own recycling pool.
	 */
	@Override
	public int getViewTypeCount()
	{
		return IResListAdapterStyleEnum.values().length;
	}

	@Override
	public int getItemViewType(int position)
	{
		ResListItemObject tmpObj = (ResListItemObject) getItem(position);
		return tmpObj.style.ordinal();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ResListItemObject tmpItem = (ResListItemObject) getItem(position);
		ViewHolder holder = null;
		ViewGroup secondParent = null;
		try
		{
			// Computed once; it picks the layout when building and the binding branch below.
			int type = getItemViewType(position);
			// A recycled convertView already has the inner layout and holder for this same type,
			// because recycling is per view type, so only the binding step runs for it.
			if (convertView == null)
			{
				holder = new ViewHolder();
				// Every style shares this outer row; its style-specific layout is inflated
				// separately and added into R.id.container below.
				convertView = View.inflate(context, R.layout.layout_list_data_row_container, null);
				ViewGroup dataParent = convertView.findViewById(R.id.container);
				//布局拆分合并
				if (type == IResListAdapterStyleEnum.HEAD.ordinal()) {
					
					secondParent = (ViewGroup) View.inflate(context,  R.layout.layout_list_data_row_type_one, null);
					// Children are taken by index, so the column layouts must keep their TextViews
					// as the first children, in column order.
					holder.text1 = (TextView) secondParent.getChildAt(0);
					
				} else if (type == IResListAdapterStyleEnum.TYPE_COL1.ordinal()) {
					
					secondParent = (ViewGroup) View.inflate(context, R.layout.layout_list_data_row_type_col_1, null);
					holder.text1 = (TextView) secondParent.getChildAt(0);
					
				} else if (type == IResListAdapterStyleEnum.TYPE_COL2.ordinal()) {
					
					secondParent = (ViewGroup) View.inflate(context, R.layout.layout_list_data_row_type_col_2, null);
					holder.text1 = (TextView) secondParent.getChildAt(0);
					holder.text2 = (TextView) secondParent.getChildAt(1);
					
				} else if (type == IResListAdapterStyleEnum.TYPE_COL3.ordinal()) {
					
					secondParent = (ViewGroup) View.inflate(context,  R.layout.layout_list_data_row_type_col_3, null);
					holder.text1 = (TextView) secondParent.getChildAt(0);
					holder.text2 = (TextView) secondParent.getChildAt(1);
					holder.text3 = (TextView) secondParent.getChildAt(2);
					
				}else if (type == IResListAdapterStyleEnum.TYPE_COL5.ordinal()){
					
					
					secondParent = (ViewGroup) View.inflate(context, R.layout.layout_list_data_row_type_col_5, null);
					holder.text1 = (TextView) secondParent.getChildAt(0);
					holder.text2 = (TextView) secondParent.getChildAt(1);
					holder.text3 = (TextView) secondParent.getChildAt(2);
					holder.text4 = (TextView) secondParent.getChildAt(3);
					holder.text5 = (TextView) secondParent.getChildAt(4);
					
				}else if (type == IResListAdapterStyleEnum.TYPE_COL2_2.ordinal()) {
					
					// Same layout and lookups as TYPE_COL2; it differs only by being its own view
					// type.
					secondParent = (ViewGroup) View.inflate(context, R.layout.layout_list_data_row_type_col_2, null);
					holder.text1 = (TextView) secondParent.getChildAt(0);
					holder.text2 = (TextView) secondParent.getChildAt(1);
					
				}else if (type == IResListAdapterStyleEnum.TYPE_COL2_3.ordinal()) {
					
					secondParent = (ViewGroup) View.inflate(context, R.layout.layout_list_data_row_type_col_2, null);
					holder.text1 = (TextView) secondParent.getChildAt(0);
					holder.text2 = (TextView) secondParent.getChildAt(1);
					// Sets font size 14 in scaled pixels, and gives both columns weight 1 with
					// zero width, so each takes half the row when the parent is a horizontal
					// LinearLayout.
					holder.text1.setTextSize(14);
					holder.text2.setTextSize(14);
					
					LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
					holder.text1.setLayoutParams(param1);
					LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
					holder.text2.setLayoutParams(param2);
					
				}else if (type == IResListAdapterStyleEnum.TYPE_COL3_2.ordinal()){
					
					secondParent = (ViewGroup) View.inflate(context, R.layout.layout_list_data_row_type_col_3, null);
					holder.text1 = (TextView) secondParent.getChildAt(0);
					holder.text2 = (TextView) secondParent.getChildAt(1);
					holder.text3 = (TextView) secondParent.getChildAt(2);
					
					// Weights 1:2:2 with zero widths split the width into fifths. A 500 px row
					// gives 100, 200 and 200 px, ignoring padding and margins.
					LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
					holder.text1.setLayoutParams(param1);
					LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2f);
					holder.text2.setLayoutParams(param3);
					LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2f);
					holder.text3.setLayoutParams(param4);
					
				}else if (type == IResListAdapterStyleEnum.TYPE_COL3_TDB.ordinal()){
					
					secondParent = (ViewGroup) View.inflate(context, R.layout.layout_list_data_row_type_col_3_tdb, null);
					// Found by id rather than by child index, because this layout mixes a label, a
					// BootstrapDropDown and a save button.
					holder.text1 = secondParent.findViewById(R.id.textView_Text);
					holder.dropDown = secondParent.findViewById(R.id.dropdown);
					holder.button = secondParent.findViewById(R.id.btn_Save);
					
				}else if (type == IResListAdapterStyleEnum.DP_LIST.ordinal()) {
					
					secondParent = (ViewGroup) View.inflate(context, R.layout.layout_dp_item_span_3, null);
					holder.text1 = secondParent.findViewById(R.id.textView1);
					holder.text2 = secondParent.findViewById(R.id.textView2);
					holder.text3 = secondParent.findViewById(R.id.textView3);
					
				}else if (type==IResListAdapterStyleEnum.TEXT_EDIT_BUTTON.ordinal()) {
					secondParent = (ViewGroup) View.inflate(context, R.layout.layout_list_data_row_type_edit_text_button, null);
					holder.text1 = secondParent.findViewById(R.id.textView_Text);
					holder.editText = secondParent.findViewById(R.id.editText);
					holder.button = secondParent.findViewById(R.id.btn_Save);
					// The EditText carries its adapter position in its tag; the TextWatcher reads
					// it back to know which item to update.
					holder.editText.setTag(position);
				}
				
				
				dataParent.addView(secondParent);
				// Stored so that later calls with this recycled view can skip inflation and
				// lookups.
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			// 绑定数据
			if (type == IResListAdapterStyleEnum.HEAD.ordinal()) {
				
				TextView textView1 = holder.text1;
				// String.valueOf turns a null content into the four-letter text "null";
				// setTextOrEmpty blanks only null or zero-length strings.
				setTextOrEmpty(textView1, String.valueOf(tmpItem.getContent1()));
				
			} else if (type == IResListAdapterStyleEnum.TYPE_COL1.ordinal()) {
				
				TextView textView2 = holder.text1;
				bindTextAndColor(textView2, String.valueOf(tmpItem.getContent1()), tmpItem.getColor1(),tmpItem.getColor2());
				bindClickListener(textView2, tmpItem.getClick1());
				
			} else if (type == IResListAdapterStyleEnum.TYPE_COL2.ordinal() ||type == IResListAdapterStyleEnum.TYPE_COL2_2.ordinal() ||type == IResListAdapterStyleEnum.TYPE_COL2_3.ordinal()) {
				
				TextView textView3 = holder.text1;
				TextView textView4 = holder.text2;
				bindTextAndColor(textView3, String.valueOf(tmpItem.getContent1()), tmpItem.getColor1(), tmpItem.getColor2());
				// Each column gets its own content and click handler, but all columns take color1
				// as their text color.
				bindTextAndColor(textView4, String.valueOf(tmpItem.getContent2()), tmpItem.getColor1(), tmpItem.getColor3());
				bindClickListener(textView3, tmpItem.getClick1());
				bindClickListener(textView4, tmpItem.getClick2());
				
			} else if (type == IResListAdapterStyleEnum.TYPE_COL3.ordinal() ||type == IResListAdapterStyleEnum.TYPE_COL3_2.ordinal()) {
				
				TextView textView5 = holder.text1;
				TextView textView6 = holder.text2;
				TextView textView7 = holder.text3;
				
				bindTextAndColor(textView5, String.valueOf(tmpItem.getContent1()), tmpItem.getColor1(), tmpItem.getColor2());
				bindTextAndColor(textView6, String.valueOf(tmpItem.getContent2()), tmpItem.getColor1(), tmpItem.getColor3());
				bindTextAndColor(textView7, String.valueOf(tmpItem.getContent3()), tmpItem.getColor1(), tmpItem.getColor4());
				
				// Only the first two columns get click handling; the third text view is never
				// passed to bindClickListener.
				bindClickListener(textView5, tmpItem.getClick1());
				bindClickListener(textView6, tmpItem.getClick2());
			}else if (type==IResListAdapterStyleEnum.TYPE_COL5.ordinal()) {
				// Five plain text columns, with no color or click binding.
				setTextOrEmpty(holder.text1, String.valueOf(tmpItem.getContent1()));
				setTextOrEmpty(holder.text2, String.valueOf(tmpItem.getContent2()));
				setTextOrEmpty(holder.text3, String.valueOf(tmpItem.getContent3()));
				setTextOrEmpty(holder.text4, String.valueOf(tmpItem.getContent4()));
				setTextOrEmpty(holder.text5, String.valueOf(tmpItem.getContent5()));
			}
			else if (type==IResListAdapterStyleEnum.TYPE_COL3_TDB.ordinal()) {
				bindDropDown(holder, tmpItem);
			}
			else if (type == IResListAdapterStyleEnum.DP_LIST.ordinal()) {
				// Columns 0 to 2 come from item.texts and item.textIds, not from the content
				// getters.
				bindColumnText(holder.text1, tmpItem, 0);
				bindColumnText(holder.text2, tmpItem, 1);
				bindColumnText(holder.text3, tmpItem, 2);
			}
			else if (type==IResListAdapterStyleEnum.TEXT_EDIT_BUTTON.ordinal())
			{
				// Set again on every bind, because a recycled row may now show a different
				// position than when it was created.
				holder.editText.setTag(position);
				bindEditButton(holder, tmpItem);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return convertView;
	}
	
	
	/**
	 * The EditText is enabled only while the item's dismissOnConfirm is true, and the save button
	 * sets that flag, so the state lives in the model and survives recycling. The field's text
	 * always comes from accessory.hint, and typing writes back to it, so the value follows the
	 * item rather than the reused view.
	 */
	public final void bindEditButton(ViewHolder holder,ResListItemObject item) {
		final EditItemModel params = item.accessory;
		TextView titleText = holder.text1;
		Button editButton = holder.button;
		TextBinder.getInstance().bindText(titleText, params.title, params.textColor);
		editButton.setBackgroundResource(R.drawable.btn_blue_bg_selector);
		if (params.dismissOnConfirm) {
			holder.editText.setEnabled(true);
		}else {
			holder.editText.setEnabled(false);
		}
		// A recycled EditText still holds the watcher from its previous bind; without this
		// removal, watchers would pile up on the view with every bind.
		if (holder.textWatcher != null) {
			holder.editText.removeTextChangedListener(holder.textWatcher);
		}
		holder.textWatcher = new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				
			}
			@Override
			public void afterTextChanged(Editable s)
			{
				if (!binding) {
					// The position is read at change time from the tag, so the text goes to
					// whichever item the row currently shows.
					int position = (int) holder.editText.getTag();
					ResListItemObject aItem = (ResListItemObject) getItem(position);
					// Concatenation copies the Editable into a String, so hint keeps the typed
					// text even after the view is reused for another item.
					aItem.accessory.hint = s+"";
				}
			}
		};
		holder.editText.addTextChangedListener(holder.textWatcher);
		// The watcher fires on setText. Setting binding true makes it skip write-back, and binding
		// goes false again only after the text is in place.
		binding = true;
		int position = (int) holder.editText.getTag();
		ResListItemObject aItem = (ResListItemObject) getItem(position);
		String aPhone = aItem.accessory.hint;
		holder.editText.setText(aPhone);
		binding = false;
		
		// The button's grandparent, which must be a ViewGroup, handles the focus switching below.
		ViewGroup parent = (ViewGroup) holder.button.getParent().getParent();
		// A touch on the row blocks focus for its descendants, and a touch on the button restores
		// FOCUS_AFTER_DESCENDANTS. Both listeners return false, so the touch still reaches normal
		// click handling.
		parent.setOnTouchListener((v, event) -> {
			((ViewGroup) v).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			return false;
		});
		holder.button.setOnTouchListener((view, event) -> {
			parent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
			return false;
		});
		// Confirming enables the field and records that in dismissOnConfirm, so later binds keep
		// it enabled; the item's listener, if set, runs afterwards.
		holder.button.setOnClickListener(view -> {
			params.dismissOnConfirm = true;
			holder.editText.setEnabled(true);
			EditItemModel.OnConfirmListener confirmListener = params.confirmListener;
			if (confirmListener != null) {
				confirmListener.onConfirm();
			}
		});
	}
	
	/**
	 * The dropdown is enabled while config.cancelable is true. A user pick stores the chosen text
	 * in config.message and its index in config.textGravity; for example, the third entry stores
	 * items[2] and 2. The button's action is chosen by dismissOnClick at bind time: false disables
	 * the dropdown and clears cancelable, while true enables it and sets cancelable. Both then run
	 * dismissCallback when it is set.
	 */
	public final void bindDropDown(ViewHolder holder,ResListItemObject item) {
		final DropdownItemModel config = item.detail;
		holder.text1.setText(config.title);
		if (config.cancelable) {
			holder.dropDown.setEnabled(true);
		}else {
			holder.dropDown.setEnabled(false);
		}
		holder.dropDown.setDropdownData(config.items);
		holder.dropDown.setOnDropDownItemClickListener((id, v, position) -> {
			if (!binding) {
				config.message = config.items[position];
				holder.dropDown.setText(config.items[position]);
				config.textGravity = position;
			}
		});
		// Restores the last stored choice with binding set, so the listener above does not treat
		// it as a pick.
		binding = true;
		holder.dropDown.setText(config.message);
		binding = false;
		if (!config.dismissOnClick) {
			holder.button.setOnClickListener(view -> {
				holder.dropDown.setEnabled(false);
				config.cancelable = false;
				DropdownItemModel.ActionCallback callback = config.dismissCallback;
				if (callback != null) {
					callback.run();
				}
			});
		}else {
			holder.button.setOnClickListener(view -> {
				holder.dropDown.setEnabled(true);
				config.cancelable = true;
				DropdownItemModel.ActionCallback callback = config.dismissCallback;
				if (callback != null) {
					callback.run();
				}
			});
		}
	}
	
	/**
	 * With a listener, the view becomes clickable and gets the pressed background. Without one,
	 * clickability and background are cleared so a reused view does not keep them from an earlier
	 * item.
	 */
	public final void bindClickListener(TextView tv1, View.OnClickListener listener)
	{
		if (listener!=null) {
			tv1.setClickable(true);
			tv1.setOnClickListener(listener);
			tv1.setBackgroundResource(R.drawable.item_text_view_click_bg);
		}else {
			tv1.setClickable(false);
			tv1.setBackground(null);
		}
	}
	
	/**
	 * Only color1 sets the text color, and only when it differs from Color.BLACK; black leaves the
	 * view's current color as it is. A color1 of 0 is not Color.BLACK (0xFF000000), so it reaches
	 * setTextColorOrDefault and becomes black there.
	 */
	public final void bindTextAndColor(TextView tv3, String full, int color1, int color2)
	{
		setTextOrEmpty(tv3, full);
		if (color1 != Color.BLACK) {
			setTextColorOrDefault(tv3, color1);
		}
	}
	
	
	/**
	 * TextUtils.isEmpty is true for both null and zero-length text, and both show as blank.
	 */
	public final void setTextOrEmpty(TextView tv3, String full)
	{
		if (TextUtils.isEmpty(full)) {
			tv3.setText("");
		}else {
			tv3.setText(full);
		}
	}
	
	/**
	 * col must be below the length of any non-null texts or textIds array, or an
	 * ArrayIndexOutOfBoundsException follows. A null text shows blank and a 0 color shows black;
	 * for example, textIds {0, 0xFFFF0000} gives black for column 0 and red for column 1.
	 */
	public final void bindColumnText(TextView textView, ResListItemObject item, int col)
	{
		if (item.texts!=null && item.texts[col]!=null) {
			textView.setText(item.texts[col]);
		}else {
			textView.setText("");
		}
		if (item.textIds!=null && item.textIds[col]!=0) {
			textView.setTextColor(item.textIds[col]);
		}else {
			textView.setTextColor(Color.BLACK);
		}
	}
	
	/**
	 * 0 means no color was given and maps to black; any other int is used as an ARGB color.
	 */
	public final void setTextColorOrDefault(TextView tv3, int color1)
	{
		if (color1==0) {
			tv3.setTextColor(Color.BLACK);
		}else {
			tv3.setTextColor(color1);
		}
	}

	/**
	 * Cached in the row's tag. Which fields are filled depends on the row's style, and textWatcher
	 * is kept so the next bind can remove it.
	 */
	public static class ViewHolder
	{
		public TextView text1, text2, text3,text4,text5;
		public BootstrapDropDown dropDown;
		public Button button;
		public EditText editText;
		public TextWatcher textWatcher;
	}

}
