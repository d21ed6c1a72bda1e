/*
 * Timer task for a WheelView fling: each run moves the wheel by velocity/100 pixels, moves the
 * speed 20 toward zero and sends message 1000 to the wheel's handler. Once the speed is within 20
 * it cancels the schedule through the wheel and sends message 2000 instead. The starting speed is
 * fixed on the first run, not in the constructor.
 */
package unnamed;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class InertiaTimerTask extends TimerTask {
    /**
     * Keeps the constructor's sentinel until the first run replaces it.
     */
    public float velocity;
    public final float initialVelocity;
    public final WheelView wheelView;

    public InertiaTimerTask(WheelView wheelView, float velocity) {
        this.wheelView = wheelView;
        this.initialVelocity = velocity;
        // marks the velocity as not yet initialised
        this.velocity = 2.1474836E09F;
    }

    @Override
    public final void run() {
        if (velocity == 2.1474836E09F) {
            // Clamps the first speed: 3500 becomes 2000, -5000 becomes -2000 and 1500 stays.
            float maxVelocity = 2000.0F;
            if (Math.abs(initialVelocity) > maxVelocity) {

                velocity = initialVelocity > 0.0F ? maxVelocity : -maxVelocity;
            } else {
                velocity = initialVelocity;
            }
        }
        // Any speed from -20 to 20 ends the fling.
        if (Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20.0F) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(2000);
        } else {
            // Truncated toward zero: a speed of 2000 moves 20 px, 150 moves 1 and 50 moves 0.
            int offset = (int) (velocity / 100.0F);
            wheelView.setTotalScrollY(wheelView.getTotalScrollY() - (float) offset);
            if (!wheelView.isLoop()) {
                float itemHeight = wheelView.getItemHeight();
                // Limits of a non-looping wheel: itemHeight 50, initPosition 2 and 10 items give
                // min -100, max 350 and a threshold of 12.5.
                float minScrollY = (wheelView.getInitPosition() * -1) * itemHeight;
                float maxScrollY = itemHeight * (wheelView.getItemsCount() - 1 - wheelView.getInitPosition());
                double threshold = (double) itemHeight * 0.25D;
                // Within a quarter item of a limit, that limit becomes the position before this
                // step, so the check below clamps the wheel there.
                if ((double) wheelView.getTotalScrollY() - threshold < (double) minScrollY) {
                    minScrollY = this.wheelView.getTotalScrollY() + (float) offset;
                } else if ((double) wheelView.getTotalScrollY() + threshold > (double) maxScrollY) {
                    maxScrollY = this.wheelView.getTotalScrollY() + (float) offset;
                }
                if (wheelView.getTotalScrollY() <= minScrollY) {
                    // At a limit the speed becomes 40 or -40; after the step below it is 20 or
                    // -20, so the next run ends the fling.
                    velocity = 40.0F;
                    wheelView.setTotalScrollY((int) minScrollY);
                } else if (wheelView.getTotalScrollY() >= maxScrollY) {
                    wheelView.setTotalScrollY((int) maxScrollY);
                    velocity = -40.0F;
                }
            }
            // From 2000, 99 runs bring the speed to 20, and the run after that ends the fling.
            if (velocity < 0.0F) {
                velocity += 20.0F;
            } else {
                velocity -= 20.0F;
            }

            wheelView.getHandler().sendEmptyMessage(1000);
        }
    }
}
