/*
 * Fills the four button fields of an IBaseBackActivity from a source view and later clears them.
 * The constructor assigns each field through findRequiredViewAsType, which throws when a view is
 * missing or has the wrong type, and unbind sets the same fields back to null.
 */
package cn.com.solvidex.frame.module.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solvidex.frame.R;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class IBaseBackActivity_ViewBinding implements Unbinder {
  public IBaseBackActivity target;

  @UiThread
  public IBaseBackActivity_ViewBinding(IBaseBackActivity target, View source) {
    this.target = target;

    target.btnIcon1 = Utils.findRequiredViewAsType(source, R.id.btn_iocn1, "field 'btnIcon1'", Button.class);
    target.btnIcon2 = Utils.findRequiredViewAsType(source, R.id.btn_iocn2, "field 'btnIcon2'", Button.class);
    target.btnIcon3 = Utils.findRequiredViewAsType(source, R.id.btn_iocn3, "field 'btnIcon3'", Button.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", BootstrapButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IBaseBackActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnIcon1 = null;
    target.btnIcon2 = null;
    target.btnIcon3 = null;
    target.btn = null;
  }
}
