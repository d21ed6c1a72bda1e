/*
 * Connects the annotated view fields of SpecialDevListAdapter.MyViewHolder to views inside one
 * row: the constructor fills the five fields by id, and unbind clears them. The quoted field names
 * appear only in the error raised when a view is missing or has the wrong type.
 */
package cn.com.solvidex.frame.adapters.dev;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solvidex.frame.R;

public class SpecialDevListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public SpecialDevListAdapter.MyViewHolder target;

  @UiThread
  public SpecialDevListAdapter$MyViewHolder_ViewBinding(SpecialDevListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from source or the view cannot
    // be cast to the requested class.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.dev_details_line_title_tv, "field 'title_tv'", TextView.class);
    target.sub_tv = Utils.findRequiredViewAsType(source, R.id.dev_details_line_sub_title_tv, "field 'sub_tv'", TextView.class);
    target.property_tv = Utils.findRequiredViewAsType(source, R.id.special_device_list_item_property, "field 'property_tv'", TextView.class);
    target.index_tv = Utils.findRequiredViewAsType(source, R.id.special_device_list_item_index, "field 'index_tv'", TextView.class);
    target.item_view = Utils.findRequiredViewAsType(source, R.id.spec_dev_add_item_container, "field 'item_view'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialDevListAdapter.MyViewHolder target = this.target;
    // Calling unbind a second time on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.sub_tv = null;
    target.property_tv = null;
    target.index_tv = null;
    target.item_view = null;
  }
}
