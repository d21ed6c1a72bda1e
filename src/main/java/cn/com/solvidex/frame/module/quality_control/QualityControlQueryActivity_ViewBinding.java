/*
 * Binds the two query buttons onto a QualityControlQueryActivity and clears them again. The
 * constructor fails if either view id is missing or is not a BootstrapButton. unbind works only
 * once and throws on a second call.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solvidex.frame.R;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class QualityControlQueryActivity_ViewBinding implements Unbinder {
    public QualityControlQueryActivity target;

    @UiThread
    public QualityControlQueryActivity_ViewBinding(QualityControlQueryActivity target, View source) {
        this.target = target;

        target.queryBtn = Utils.findRequiredViewAsType(source, R.id.quality_query_btn, "field 'queryBtn'", BootstrapButton.class);
        target.myTaskBtn = Utils.findRequiredViewAsType(source, R.id.quality_my_task, "field 'myTaskBtn'", BootstrapButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QualityControlQueryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so that a repeated unbind reaches the exception
        // above.
        this.target = null;

        target.queryBtn = null;
        target.myTaskBtn = null;
    }
}
