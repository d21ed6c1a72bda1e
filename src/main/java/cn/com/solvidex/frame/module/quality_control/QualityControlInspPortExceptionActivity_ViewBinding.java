/*
 * Looks up the exception form's two bottom layouts once the parent binding has bound its own
 * views, and clears them again on unbind.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.impl.module.portInspection.InspectionDetailActivity_ViewBinding;

public class QualityControlInspPortExceptionActivity_ViewBinding extends InspectionDetailActivity_ViewBinding {
  public QualityControlInspPortExceptionActivity target;

  @UiThread
  public QualityControlInspPortExceptionActivity_ViewBinding(QualityControlInspPortExceptionActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the layout lacks the id, so both views must exist in the
    // inherited layout.
    target.bottomBtnLL = Utils.findRequiredViewAsType(source, R.id.bottomBtnLL, "field 'bottomBtnLL'", LinearLayout.class);
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottomContainer, "field 'bottomContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QualityControlInspPortExceptionActivity target = this.target;
    // A second unbind call fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomBtnLL = null;
    target.bottomContainer = null;

    // The parent's views are cleared after this class's own.
    super.unbind();
  }
}
