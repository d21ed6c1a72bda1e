/*
 * Butter Knife binding for SfListAdapter.MyViewHolder. The constructor finds four views in the
 * item layout by id and assigns them to the holder's public fields, and unbind sets those fields
 * back to null.
 */
package cn.com.solvidex.frame.adapters.sf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.com.solvidex.R;

public class SfListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SfListAdapter.MyViewHolder target;

  @UiThread
  public SfListAdapter$MyViewHolder_ViewBinding(SfListAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong type. The quoted
    // string names the field in that error.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'title_tv'", TextView.class);
    target.sub_tv = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'sub_tv'", TextView.class);
    target.index_tv = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'index_tv'", TextView.class);
    target.item_view = Utils.findRequiredViewAsType(source, R.id.one_col_1_next_container, "field 'item_view'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SfListAdapter.MyViewHolder target = this.target;
    // unbind may run only once per binding. A second call throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.sub_tv = null;
    target.index_tv = null;
    target.item_view = null;
  }
}
