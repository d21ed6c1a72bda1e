/*
 * Inflates a layout into a drop-down popup whose width follows the screen width, and shows or
 * hides it beside an anchor view on each toggle call.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class ActionPopupWindow extends PopupWindow {
	public View contentView;
	
	public ActionPopupWindow(Activity context, int subViewLayout) {
		super();
		LayoutInflater inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(subViewLayout, null);
		int hight = context.getWindowManager().getDefaultDisplay().getHeight();
		// Display size is read once, at construction; the width is a quarter of the screen width
		// plus 50 pixels, so a 1080-wide screen gives 320.
		int width = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的View
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(width / 4 + 50);
		// 设置弹出窗体的高
		this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new ColorDrawable(0));
	}
	
	/**
	 * Lookups search only the inflated content, so ids must belong to the layout passed to the
	 * constructor.
	 */
	public View findView(int id) {
		return contentView.findViewById(id);
	}
	
	/**
	 * When hidden, shows the popup below the anchor and shifted right by the anchor's full
	 * measured width, so its left edge lines up with the anchor's right edge; when showing,
	 * dismisses it.
	 */
	public void toggle(View parent) {
		if (!this.isShowing()) {
			int xOffset = (parent.getMeasuredWidth() - getContentView().getMeasuredWidth()) / 2;
			// 设置popWindow显示位置
			this.showAsDropDown(parent, parent.getMeasuredWidth(), 0);
		} else {
			// 隐藏反之
			this.dismiss();
		}
	}
}
