/*
 * Binds the query activity's four annotated fields to views found by id in the source view, and
 * clears them again on unbind. The constructor fails on any missing view or wrong view type
 * through findRequiredViewAsType. unbind may run only once: a second call throws because the
 * target reference is already null.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solvidex.frame.R;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.beardedhen.androidbootstrap.BootstrapEditText;

public class QualityControlHiddenLib_QueryHandlerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  public QualityControlHiddenLib_QueryHandlerActivity target;

  @UiThread
  public QualityControlHiddenLib_QueryHandlerActivity_ViewBinding(QualityControlHiddenLib_QueryHandlerActivity target, View source) {
    this.target = target;

    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.nameEdit, "field 'nameEdit'", BootstrapEditText.class);
    target.cellDropDown = Utils.findRequiredViewAsType(source, R.id.cell_drop_down, "field 'cellDropDown'", BootstrapDropDown.class);
    target.queryBtn = Utils.findRequiredViewAsType(source, R.id.queryBtn, "field 'queryBtn'", BootstrapButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityControlHiddenLib_QueryHandlerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEdit = null;
    target.cellDropDown = null;
    target.queryBtn = null;
    target.recyclerView = null;
  }
}
