/*
 * Adds shake-triggered actions to the back-bar screen. initShakeDetector builds a detector whose
 * listener stops detection and vibrates. Two seconds later it cancels the vibration, restarts
 * detection unless the screen is paused, and runs the given action. startShake and stopShake do
 * nothing until initShakeDetector has created the detector.
 */
package cn.com.solvidex.frame.module.base;

import android.os.Handler;
import android.os.Vibrator;

import unnamed.ShakeAction;
import unnamed.ShakeDetector;

/**
 * Adds shake-triggered actions. Detection starts in onResume and stops in onPause unless
 * isShakeEnabled returns false.
 */
public abstract class IBaseQueryActivity extends IBaseBackActivity {

    public Vibrator vibrator;
    public ShakeDetector shakeDetector;
    /**
     * Set in onPause and cleared in onResume, so the delayed restart in the shake listener leaves
     * detection off while the screen is in the background.
     */
    private boolean shakePaused;

    public void initShakeDetector(final ShakeAction action) {
        vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
        shakeDetector = new ShakeDetector(this);
        shakeDetector.setOnShakeListener(() -> {
            shakeDetector.stop();
            // The pattern waits 500 ms, vibrates 200 ms, waits 500 ms and vibrates 200 ms, and a
            // repeat index of -1 plays it once.
            vibrator.vibrate(new long[]{500, 200, 500, 200}, -1);
            new Handler().postDelayed(() -> {
                vibrator.cancel();
                if (!shakePaused) {
                    shakeDetector.start();
                }
                action.perform();
            }, 2 * 1000);
        });
    }

    public final void startShake() {
        if (null != shakeDetector) {
            shakeDetector.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        shakePaused = true;
        if (isShakeEnabled()) {
            stopShake();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        shakePaused = false;
        if (isShakeEnabled()) {
            startShake();
        }
    }

    public final void stopShake() {
        if (shakeDetector != null) {
            shakeDetector.stop();
        }
    }

    /**
     * Return false to keep shake detection off through onResume and onPause.
     */
    public boolean isShakeEnabled() {
        return true;
    }

}
