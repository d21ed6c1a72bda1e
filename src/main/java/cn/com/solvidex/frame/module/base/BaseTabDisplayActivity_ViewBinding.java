/*
 * Binds the tab activity's view pager and page indicator to its fields by resource id, and clears
 * them again on unbind. The constructor fills both fields from the source view. Unbind nulls both
 * fields and the stored target, so a binding can be cleared only once.
 */
package cn.com.solvidex.frame.module.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solvidex.frame.R;

import com.viewpagerindicator.TabPageIndicator;

public class BaseTabDisplayActivity_ViewBinding implements Unbinder {
  public BaseTabDisplayActivity target;

  @UiThread
  public BaseTabDisplayActivity_ViewBinding(BaseTabDisplayActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabPageIndicator = Utils.findRequiredViewAsType(source, R.id.tabPageIndicator, "field 'tabPageIndicator'", TabPageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTabDisplayActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabPageIndicator = null;
  }
}
