/*
 * Binds a TitleViewHolder's tv field to the row's common_tv TextView, the same id
 * ContentViewHolder uses, and as an Unbinder drops it once.
 */
package cn.com.solvidex.frame.adapters.bandwidth_service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solvidex.frame.R;

public class BandwidthWiredPortDetailsAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  public BandwidthWiredPortDetailsAdapter.TitleViewHolder target;

  @UiThread
  public BandwidthWiredPortDetailsAdapter$TitleViewHolder_ViewBinding(
      BandwidthWiredPortDetailsAdapter.TitleViewHolder target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.common_tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BandwidthWiredPortDetailsAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field so a repeated unbind hits the null check above and throws
    // IllegalStateException.
    this.target = null;

    target.tv = null;
  }
}
