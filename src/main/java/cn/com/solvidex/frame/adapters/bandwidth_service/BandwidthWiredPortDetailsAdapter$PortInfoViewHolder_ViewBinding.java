/*
 * Binds a PortInfoViewHolder's title and content TextViews to the common_title_left_tv and
 * common_content_left_tv views of its row, and as an Unbinder clears both once.
 */
package cn.com.solvidex.frame.adapters.bandwidth_service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solvidex.frame.R;

public class BandwidthWiredPortDetailsAdapter$PortInfoViewHolder_ViewBinding implements Unbinder {
  public BandwidthWiredPortDetailsAdapter.PortInfoViewHolder target;

  @UiThread
  public BandwidthWiredPortDetailsAdapter$PortInfoViewHolder_ViewBinding(
      BandwidthWiredPortDetailsAdapter.PortInfoViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not a TextView.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.common_title_left_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.common_content_left_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BandwidthWiredPortDetailsAdapter.PortInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind throw instead of clearing twice.
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;
  }
}
