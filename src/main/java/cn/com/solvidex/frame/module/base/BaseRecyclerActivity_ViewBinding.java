/*
 * Fills the activity's annotated view fields. The constructor looks up each id in source and
 * assigns the view to target, failing on a missing view or one of the wrong type. unbind sets the
 * same six fields back to null.
 */
package cn.com.solvidex.frame.module.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solvidex.frame.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class BaseRecyclerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses it to detect a repeated call.
   */
  public BaseRecyclerActivity target;

  @UiThread
  public BaseRecyclerActivity_ViewBinding(BaseRecyclerActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted field name goes into
    // that error message.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'rootView'", ViewGroup.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadPg = Utils.findRequiredViewAsType(source, R.id.pgl_data, "field 'mLoadPg'", ViewGroup.class);
    target.mContainerTop = Utils.findRequiredViewAsType(source, R.id.container_top, "field 'mContainerTop'", ViewGroup.class);
    target.mContainerBottom = Utils.findRequiredViewAsType(source, R.id.container_bottom, "field 'mContainerBottom'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecyclerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails the check above with
    // IllegalStateException.
    this.target = null;

    target.rootView = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLoadPg = null;
    target.mContainerTop = null;
    target.mContainerBottom = null;
  }
}
