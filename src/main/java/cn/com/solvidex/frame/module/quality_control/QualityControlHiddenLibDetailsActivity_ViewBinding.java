/*
 * Binds the four lists of the details screen by id and clears them again. Each lookup throws if
 * the id is missing or the view is not a RecyclerView. The parent binding is set up before these
 * fields and cleared after them. A second call to unbind throws IllegalStateException, because the
 * nulled target marks the binding as cleared.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.module.base.IBaseBackActivity_ViewBinding;

public class QualityControlHiddenLibDetailsActivity_ViewBinding extends IBaseBackActivity_ViewBinding {
    public QualityControlHiddenLibDetailsActivity target;

    @UiThread
    public QualityControlHiddenLibDetailsActivity_ViewBinding(QualityControlHiddenLibDetailsActivity target, View source) {
        super(target, source);
        this.target = target;
        // No click listeners are attached here, so unbind only needs to null the fields.
        target.infoRecyclerView = Utils.findRequiredViewAsType(source, R.id.quality_hidden_details_info_list, "field 'infoRecyclerView'", RecyclerView.class);
        target.flowRecyclerView = Utils.findRequiredViewAsType(source, R.id.quality_hidden_details_flow_list, "field 'flowRecyclerView'", RecyclerView.class);
        target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.quality_hidden_details_photo_list, "field 'photoRecyclerView'", RecyclerView.class);
        target.disposePhotoRecyclerView = Utils.findRequiredViewAsType(source, R.id.quality_hidden_details_dispose_photo_list, "field 'disposePhotoRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        QualityControlHiddenLibDetailsActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.infoRecyclerView = null;
            target.flowRecyclerView = null;
            target.photoRecyclerView = null;
            target.disposePhotoRecyclerView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
