/*
 * Binds a PortEditViewHolder's two TextViews and its clickable container to views in its row, and
 * as an Unbinder clears them once; a second unbind throws IllegalStateException because target is
 * nulled first.
 */
package cn.com.solvidex.frame.adapters.bandwidth_service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solvidex.frame.R;

public class BandwidthWiredPortDetailsAdapter$PortEditViewHolder_ViewBinding implements Unbinder {
  public BandwidthWiredPortDetailsAdapter.PortEditViewHolder target;

  @UiThread
  public BandwidthWiredPortDetailsAdapter$PortEditViewHolder_ViewBinding(
      BandwidthWiredPortDetailsAdapter.PortEditViewHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.common_title_left_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.common_content_left_tv, "field 'contentTv'", TextView.class);
    // Because target is typed PortEditViewHolder, this sets the holder's own itemView field and
    // leaves the base ViewHolder's itemView untouched; the item_ll view must be a ViewGroup.
    target.itemView = Utils.findRequiredViewAsType(source, R.id.item_ll, "field 'itemView'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BandwidthWiredPortDetailsAdapter.PortEditViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;
    target.itemView = null;
  }
}
