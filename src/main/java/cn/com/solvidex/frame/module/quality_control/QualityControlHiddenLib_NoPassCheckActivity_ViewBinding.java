/*
 * Connects the detail activity's fields to views in its inflated layout and hooks the camera
 * button's click to cameraBtnClick; unbind reverses both. The parent binding handles the views
 * owned by the base activity, so the constructor calls it first and unbind calls it last.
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

public class QualityControlHiddenLib_NoPassCheckActivity_ViewBinding extends IBaseBackActivity_ViewBinding {
    public QualityControlHiddenLib_NoPassCheckActivity target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    public View cameraBtnView;

    @UiThread
    public QualityControlHiddenLib_NoPassCheckActivity_ViewBinding(QualityControlHiddenLib_NoPassCheckActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field if the layout lacks the id, so
        // a missing view surfaces at bind time rather than on later use.
        view = Utils.findRequiredView(source, R.id.qualit_control_camera_btn, "field 'cameraBtn' and method 'cameraBtnClick'");
        target.cameraBtn = Utils.castView(view, R.id.qualit_control_camera_btn, "field 'cameraBtn'", Button.class);
        cameraBtnView = view;
        // The debouncing listener ignores clicks that arrive in quick succession, which prevents
        // launching the camera twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cameraBtnClick();
            }
        });
        target.infoRecyclerView = Utils.findRequiredViewAsType(source, R.id.qualit_control_hidden_info_recycler_view, "field 'infoRecyclerView'", RecyclerView.class);
        target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.qualit_control_hidden_photo_recycler_view, "field 'photoRecyclerView'", RecyclerView.class);
        target.checkRecyclerView = Utils.findRequiredViewAsType(source, R.id.qualit_control_hidden_check_recycler_view, "field 'checkRecyclerView'", RecyclerView.class);
        target.submitBtn = Utils.findRequiredViewAsType(source, R.id.qualit_control_hidden_submit_btn, "field 'submitBtn'", BootstrapButton.class);
        target.closeBtn = Utils.findRequiredViewAsType(source, R.id.qualit_control_hidden_close_btn, "field 'closeBtn'", BootstrapButton.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of clearing the fields again.
        QualityControlHiddenLib_NoPassCheckActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cameraBtn = null;
        target.infoRecyclerView = null;
        target.photoRecyclerView = null;
        target.checkRecyclerView = null;
        target.submitBtn = null;
        target.closeBtn = null;

        // Removing the listener drops the reference it holds to the activity.
        cameraBtnView.setOnClickListener(null);
        cameraBtnView = null;

        super.unbind();
    }
}
