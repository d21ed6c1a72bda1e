/*
 * Turns two-finger touch movement into rotation callbacks by tracking the slope of the line
 * between pointers 0 and 1. Pointer down and up events reset the baseline slope. Each move
 * compares the new angle with the last one and passes the difference and the pointers' midpoint to
 * the listener.
 */
package unnamed;

import android.view.MotionEvent;

public class RotateGestureHandler {
    public RotationListener listener;

    public float currentSlope;
    public float previousSlope;

    public float firstX;
    public float secondX;
    public float firstY;
    public float secondY;

    public RotateGestureHandler(RotationListener listener) {
        this.listener = listener;
    }

    public void handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // getPointerCount still counts the pointer that lands or lifts in this event, so
                // the baseline resets when a second finger lands or when one of two fingers lifts.
                if (event.getPointerCount() == 2) previousSlope = computeSlope(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() <= 1) break;
                currentSlope = computeSlope(event);
                // atan maps the slope to an angle between -90 and 90 degrees, so going from slope
                // 1 to slope 0 gives 0 - 45 = -45; equal x values give an infinite slope, which
                // maps to plus or minus 90.
                double angleChange = Math.toDegrees(Math.atan(currentSlope))
                        - Math.toDegrees(Math.atan(previousSlope));

                // Changes over 120 degrees are dropped: when the line turns past vertical, the
                // angle jumps from about 89 to about -89, a change near -178.
                if (Math.abs(angleChange) <= 120)
                    listener.onRotate((float) angleChange, (secondX + firstX) / 2,
                            (secondY + firstY) / 2);
                previousSlope = currentSlope;
                break;
        }
    }

    public final float computeSlope(MotionEvent e) {
        firstX = e.getX(0);
        firstY = e.getY(0);
        secondX = e.getX(1);
        secondY = e.getY(1);
        return (secondY - firstY) / (secondX - firstX);
    }
}
