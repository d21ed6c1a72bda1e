/*
 * Fills the fragment's three annotated view fields from the inflated view. A missing view or one
 * of the wrong type fails the lookup. unbind sets the fields to null and throws
 * IllegalStateException on a second call.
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

public class BaseRecyclerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until the first unbind; its null value marks that bindings are already cleared.
   */
  public BaseRecyclerFragment target;

  @UiThread
  public BaseRecyclerFragment_ViewBinding(BaseRecyclerFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the error thrown when the id is absent.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadPg = Utils.findRequiredViewAsType(source, R.id.pgl_data, "field 'mLoadPg'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecyclerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a repeated unbind fails the check above.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLoadPg = null;
  }
}
