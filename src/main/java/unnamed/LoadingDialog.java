/*
 * Provides a non-cancelable dialog whose image spins endlessly while it is shown. initView finds
 * the image and builds the rotation animator. It must run before show or dismiss, because both of
 * them use that animator. show starts the spin only when the dialog was hidden, and dismiss
 * cancels it.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class LoadingDialog extends BaseDialog {

    public ImageView loadingImage;

    /** 圆形加载动画*/
    public ObjectAnimator rotateAnimator ;

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    public void initView(){

        loadingImage = findViewById(R.id.iv_image);

        //不可关闭
        setCancelable(false);

        //创建动画
        rotateAnimator = ObjectAnimator.ofFloat(loadingImage, "rotation", 0f, 720f);
        // Rotating 0 to 720 degrees over 2000 ms with a linear interpolator gives a steady one
        // turn per second, repeated forever.
        rotateAnimator.setDuration(2000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);

    }

    @Override
    public void dismiss() {
        super.dismiss();
        //停止动画
        rotateAnimator.cancel();

    }

    @Override
    public void show() {
        // The guard stops a second show call from restarting the animation on a dialog that is
        // already visible.
        if(!isShowing()){
            super.show();
            rotateAnimator.start();
        }
    }

}
