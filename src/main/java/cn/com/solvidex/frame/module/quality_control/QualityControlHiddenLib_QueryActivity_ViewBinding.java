/*
 * Binds only the search screen's query button to its field and clears it on unbind; the other
 * inputs are found at runtime through TextBinder. It implements Unbinder directly, so there is no
 * parent binding to call.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solvidex.frame.R;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class QualityControlHiddenLib_QueryActivity_ViewBinding implements Unbinder {
    public QualityControlHiddenLib_QueryActivity target;

    @UiThread
    public QualityControlHiddenLib_QueryActivity_ViewBinding(QualityControlHiddenLib_QueryActivity target, View source) {
        this.target = target;

        // Throws an exception naming queryBtn at bind time if the layout has no such view.
        target.queryBtn = Utils.findRequiredViewAsType(source, R.id.qualit_control_hidden_query_btn, "field 'queryBtn'", BootstrapButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Because target is cleared on the first unbind, a second call throws.
        QualityControlHiddenLib_QueryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.queryBtn = null;
    }
}
