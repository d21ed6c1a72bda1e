/*
 * Callback that receives a WheelView and the position selected in it.
 */
package unnamed;

import cn.com.solvidex.frame.util.datepicker.pickerview.wheel.WheelView;

public interface WheelSelectListener {
    void onWheelSelected(WheelView wheelView, int currentPostion);
}
