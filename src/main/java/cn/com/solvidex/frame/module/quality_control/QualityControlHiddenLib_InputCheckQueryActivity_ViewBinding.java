/*
 * Butter Knife binder that looks up the query button in the given view and stores it on the
 * activity, then nulls it on unbind.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solvidex.frame.R;

import com.beardedhen.androidbootstrap.BootstrapButton;

/**
 * Only queryBtn is bound here; the other form fields come from TextBinder. A second unbind()
 * throws because target is cleared first.
 */
public class QualityControlHiddenLib_InputCheckQueryActivity_ViewBinding implements Unbinder {
  public QualityControlHiddenLib_InputCheckQueryActivity target;

  @UiThread
  public QualityControlHiddenLib_InputCheckQueryActivity_ViewBinding(
      QualityControlHiddenLib_InputCheckQueryActivity target, View source) {
    this.target = target;

    // Throws if query_btn is absent from the layout or is not a BootstrapButton.
    target.queryBtn = Utils.findRequiredViewAsType(source, R.id.query_btn, "field 'queryBtn'", BootstrapButton.class);
  }

  /**
   * Subclasses that override unbind must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    QualityControlHiddenLib_InputCheckQueryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.queryBtn = null;
  }
}
