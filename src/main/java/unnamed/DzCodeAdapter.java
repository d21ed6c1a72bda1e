/*
 * Turns DzCodeItem rows into single-TextView row views, styled by the item's checked flag and
 * specId. getView recycles rows through a ViewHolder. The ViewHolder also remembers the layout's
 * original text, colors and background, so each row is first reset to them and then given the
 * style chosen for its item.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Describe:动作码列表适配器
 */
public class DzCodeAdapter extends ListDataAdapter {
	
	/**
	 * Used both to inflate rows and to resolve color resources in getView and setItemStyle.
	 */
	public Context context;
	
	public DzCodeAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Stored as the tag of each inflated row. The default fields are captured once, at inflation.
	 * The background is kept as a ConstantState so that each reset builds a new Drawable with
	 * newDrawable instead of sharing one instance between rows.
	 */
	public static class ViewHolder{
		public TextView tv_content;
		public CharSequence defaultText;
		public ColorStateList defaultTextColors;
		public Drawable.ConstantState defaultBackground;
	}

	/**
	 * Takes color resource ids, not color values, and resolves them through context. getView sets
	 * the same three properties inline instead of calling this.
	 */
	public final void setItemStyle(TextView view, String text, int backgroundColorId, int textColorId) {
		view.setBackgroundColor(context.getResources().getColor(backgroundColorId));
		view.setTextColor(context.getResources().getColor(textColorId));
		view.setText(text);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String dzCode;
		String dzCodeSwitchFlag;
		boolean action_switch_flag;
		
		// getItem is cast to DzCodeItem. specId picks the unchecked style, and checked overrides
		// it.
		DzCodeItem item = (DzCodeItem)getItem(position);
		dzCode = item.dzInfo.getDzCode();
		dzCodeSwitchFlag = item.specId;
		action_switch_flag = item.checked;
		
		ViewHolder holder = null;
		// A recycled row reuses the ViewHolder in its tag. Otherwise the layout is inflated and
		// its defaults are recorded.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		}else {
			convertView = View.inflate(context, R.layout.dzcode_item, null);
			holder = new ViewHolder();
			holder.tv_content = (TextView)convertView.findViewById(R.id.dz_code_item_tv);
			holder.defaultText = holder.tv_content.getText();
			holder.defaultTextColors = holder.tv_content.getTextColors();
			Drawable background = holder.tv_content.getBackground();
			holder.defaultBackground = background != null ? background.getConstantState() : null;
			convertView.setTag(holder);
		}
		
		// If a flag is null or matches none of the codes, the row shows the layout's default text and colors.
		holder.tv_content.setBackgroundDrawable(holder.defaultBackground != null ? holder.defaultBackground.newDrawable() : null);
		holder.tv_content.setTextColor(holder.defaultTextColors);
		holder.tv_content.setText(holder.defaultText);
		// Both dzCode and specId must be non-null. When checked is true, the row is green with
		// white text for any specId. When it is false, only the four listed specId values restyle
		// the row: the first two give a white background with light blue text, and the last two a
		// light gray background with white text.
		if (dzCode != null && dzCodeSwitchFlag != null) {
			if (action_switch_flag) {
				holder.tv_content.setBackgroundColor(context.getResources().getColor(R.color.color_green));
				holder.tv_content.setTextColor(context.getResources().getColor(R.color.color_white));
				holder.tv_content.setText(dzCode);
			} else {
				if (dzCodeSwitchFlag.equals("100721")) {
					holder.tv_content.setBackgroundColor(context.getResources().getColor(R.color.color_white));
					holder.tv_content.setTextColor(context.getResources().getColor(R.color.color_blue_light));
					holder.tv_content.setText(dzCode);
				}
				if (dzCodeSwitchFlag.equals("100724")) {
					holder.tv_content.setBackgroundColor(context.getResources().getColor(R.color.color_white));
					holder.tv_content.setTextColor(context.getResources().getColor(R.color.color_blue_light));
					holder.tv_content.setText(dzCode);
				}
				if (dzCodeSwitchFlag.equals("100723")) {
					holder.tv_content.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
					holder.tv_content.setTextColor(context.getResources().getColor(R.color.color_white));
					holder.tv_content.setText(dzCode);
				}
				if (dzCodeSwitchFlag.equals("100722")) {
					holder.tv_content.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
					holder.tv_content.setTextColor(context.getResources().getColor(R.color.color_white));
					holder.tv_content.setText(dzCode);				
				}
				
			}
		}

		return convertView;
	}

}
