/*
 * Binds InspectionDetailActivity's configContainer to the required LinearLayout found in the given
 * source view, and clears that reference again on unbind.
 */
package cn.com.solvidex.frame.impl.module.portInspection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solvidex.frame.R;

public class InspectionDetailActivity_ViewBinding implements Unbinder {
  public InspectionDetailActivity target;

  @UiThread
  public InspectionDetailActivity_ViewBinding(InspectionDetailActivity target, View source) {
    this.target = target;

    target.configContainer = Utils.findRequiredViewAsType(source, R.id.interactionGCDConfigContainer, "field 'configContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectionDetailActivity target = this.target;
    // A second unbind throws, because the first call nulls target before clearing the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.configContainer = null;
  }
}
