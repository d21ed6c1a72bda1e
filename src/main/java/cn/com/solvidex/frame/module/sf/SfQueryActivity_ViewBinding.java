/*
 * Looks up the query button in the source view, stores it on the activity, and clears it on
 * unbind; no other field of the activity is handled here.
 */
package cn.com.solvidex.frame.module.sf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solvidex.frame.R;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class SfQueryActivity_ViewBinding implements Unbinder {
    public SfQueryActivity target;

    @UiThread
    public SfQueryActivity_ViewBinding(SfQueryActivity target, View source) {
        this.target = target;
        // Throws if no view with R.id.query_btn exists in source or it is not a BootstrapButton.
        target.queryBtn = Utils.findRequiredViewAsType(source, R.id.query_btn, "field 'queryBtn'", BootstrapButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SfQueryActivity target = this.target;
        // The target is cleared before the field, so a second unbind fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.queryBtn = null;
    }
}
