/*
 * Connects the handle screen's fields to the views in its layout and wires the camera button to
 * cameraBtnClick. The constructor calls the base binding first, then looks up each required view
 * by id, failing if one is missing or of the wrong type. unbind reverses this: it clears the
 * fields and the click listener, then calls the base unbind, and can only run once per binding.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.module.base.IBaseBackActivity_ViewBinding;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class QualityControlHiddenLib_MyTaskHandleActivity_ViewBinding extends IBaseBackActivity_ViewBinding {
  public QualityControlHiddenLib_MyTaskHandleActivity target;

  /**
   * Kept so unbind can remove the click listener that was attached in the constructor.
   */
  public View cameraBtnView;

  @UiThread
  public QualityControlHiddenLib_MyTaskHandleActivity_ViewBinding(
      final QualityControlHiddenLib_MyTaskHandleActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.camera_btn, "field 'cameraBtn' and method 'cameraBtnClick'");
    target.cameraBtn = Utils.castView(view, R.id.camera_btn, "field 'cameraBtn'", Button.class);
    cameraBtnView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start the camera
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cameraBtnClick();
      }
    });
    target.infoRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_info, "field 'infoRecyclerView'", RecyclerView.class);
    target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_photo, "field 'photoRecyclerView'", RecyclerView.class);
    target.checkRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_check, "field 'checkRecyclerView'", RecyclerView.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'submitBtn'", BootstrapButton.class);
  }

  @Override
  public void unbind() {
    QualityControlHiddenLib_MyTaskHandleActivity target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraBtn = null;
    target.infoRecyclerView = null;
    target.photoRecyclerView = null;
    target.checkRecyclerView = null;
    target.submitBtn = null;

    // The listener is removed so the view no longer holds a reference to the activity.
    cameraBtnView.setOnClickListener(null);
    cameraBtnView = null;

    super.unbind();
  }
}
