/*
 * Countdown that drives a TextView held through a WeakReference. Each tick disables clicks and
 * shows the whole seconds left; finishing restores a fixed label and re-enables clicks. If the
 * view has been garbage-collected, the timer cancels itself.
 */
package unnamed;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class VerifyCodeTimer extends CountDownTimer {
    public WeakReference<TextView> viewRef;

    public VerifyCodeTimer(View view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        // The View must be a TextView, or this cast throws ClassCastException.
        this.viewRef = new WeakReference<>((TextView) view);
    }

    public void cancelTimer(){
        this.cancel();
    }

    @Override
    public void onFinish() {
        if(this.viewRef.get() == null){
            cancelTimer();
            return;
        }
        this.viewRef.get().setText("验证码");
        this.viewRef.get().setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(this.viewRef.get() == null){
            cancelTimer();
            return;
        }
        this.viewRef.get().setClickable(false);
        // Integer division truncates, so 59,900 ms left shows "59s".
        this.viewRef.get().setText(millisUntilFinished / 1000 + "s");
        this.viewRef.get().setText(this.viewRef.get().getText().toString());
    }

}
