package unnamed;

import cn.com.solvidex.frame.util.datepicker.pickerview.wheel.WheelView;

/**
 * Notified when a wheel view starts and stops scrolling.
 */
public interface OnWheelScrollListener {
    /**
     * Scrolling finished listener
     */
    void onScrollingFinished(WheelView wheel);

    /**
     * Scrolling started Listener
     */
    void onScrollingStarted(WheelView wheel);
}
