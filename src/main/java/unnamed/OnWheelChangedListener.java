/*
 * Callback given the wheel plus its old and new item values on change.
 */
package unnamed;

import cn.com.solvidex.frame.util.datepicker.pickerview.wheel.WheelView;

/**
 * Wheel listener interface
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel,int oldItem, int newItem);
}
