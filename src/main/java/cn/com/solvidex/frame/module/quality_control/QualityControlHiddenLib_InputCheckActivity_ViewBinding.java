/*
 * Butter Knife binder that looks up the four views of this screen by id, stores them on the
 * activity's fields, and nulls them again on unbind. The base binding handles the inherited fields
 * through super. findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.module.base.IBaseBackActivity_ViewBinding;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class QualityControlHiddenLib_InputCheckActivity_ViewBinding extends IBaseBackActivity_ViewBinding {
  public QualityControlHiddenLib_InputCheckActivity target;

  @UiThread
  public QualityControlHiddenLib_InputCheckActivity_ViewBinding(
      QualityControlHiddenLib_InputCheckActivity target, View source) {
    super(target, source);
    this.target = target;

    target.infoRecyclerView = Utils.findRequiredViewAsType(source, R.id.info_recycler_view, "field 'infoRecyclerView'", RecyclerView.class);
    target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recycler_view, "field 'photoRecyclerView'", RecyclerView.class);
    target.checkRecyclerView = Utils.findRequiredViewAsType(source, R.id.check_recycler_view, "field 'checkRecyclerView'", RecyclerView.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", BootstrapButton.class);
  }

  @Override
  public void unbind() {
    QualityControlHiddenLib_InputCheckActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoRecyclerView = null;
    target.photoRecyclerView = null;
    target.checkRecyclerView = null;
    target.submitBtn = null;

    // The base class fields are released after this screen's own fields.
    super.unbind();
  }
}
