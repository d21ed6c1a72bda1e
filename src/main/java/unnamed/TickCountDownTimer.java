package unnamed;

import android.os.CountDownTimer;

public class TickCountDownTimer extends CountDownTimer {

    public TickListener listener;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done
     */
    public TickCountDownTimer(long millisInFuture) {
        // The tick interval is fixed at one second.
        super(millisInFuture, 1000);
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // A null listener means ticks and finish are ignored. The listener can be set after start.
        if (listener != null) {
            listener.onTick2(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    public interface TickListener {
        void onTick2(long millisUntilFinished);

        void onFinish();
    }
}
