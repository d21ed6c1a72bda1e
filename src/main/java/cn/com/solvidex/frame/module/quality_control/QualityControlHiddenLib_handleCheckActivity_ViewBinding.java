/*
 * Binds the review activity's four lists and submit button by id after the parent binding has run,
 * and releases them on unbind before handing over to the parent's unbind. Each lookup is required,
 * so a missing view or a wrong view type fails during construction.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.module.base.IBaseBackActivity_ViewBinding;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class QualityControlHiddenLib_handleCheckActivity_ViewBinding extends IBaseBackActivity_ViewBinding {
    /**
     * Kept separately from the parent's reference; unbind nulls it, so a second call throws.
     */
    public QualityControlHiddenLib_handleCheckActivity target;

    @UiThread
    public QualityControlHiddenLib_handleCheckActivity_ViewBinding(QualityControlHiddenLib_handleCheckActivity target, View view) {
        // The parent binding runs first, so its views are bound before this class's fields.
        super(target, view);
        this.target = target;

        target.infoRecyclerView = Utils.findRequiredViewAsType(view, R.id.infoRecyclerView, "field 'infoRecyclerView'", RecyclerView.class);
        target.photoRecyclerView = Utils.findRequiredViewAsType(view, R.id.photoRecyclerView, "field 'photoRecyclerView'", RecyclerView.class);
        target.handlePhotoRecyclerView = Utils.findRequiredViewAsType(view, R.id.handlePhotoRecyclerView, "field 'handlePhotoRecyclerView'", RecyclerView.class);
        target.checkRecyclerView = Utils.findRequiredViewAsType(view, R.id.checkRecyclerView, "field 'checkRecyclerView'", RecyclerView.class);
        target.submitBtn = Utils.findRequiredViewAsType(view, R.id.submitBtn, "field 'submitBtn'", BootstrapButton.class);
    }

    @Override
    public void unbind() {
        QualityControlHiddenLib_handleCheckActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.infoRecyclerView = null;
        target.photoRecyclerView = null;
        target.handlePhotoRecyclerView = null;
        target.checkRecyclerView = null;
        target.submitBtn = null;

        // Runs only after this class's fields are cleared, passing on to the parent binding's
        // unbind.
        super.unbind();
    }
}
