/*
 * Binds the four TextViews and the container ViewGroup of a PowerListAdapter row holder to views
 * found under source, and clears them again on unbind. The constructor needs the row's inflated
 * view. After that, unbind works once; a second call throws.
 */
package cn.com.solvidex.frame.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PowerListAdapter$MyViewHolder_ViewBinding implements Unbinder {
    public PowerListAdapter.MyViewHolder target;

    @UiThread
    public PowerListAdapter$MyViewHolder_ViewBinding(PowerListAdapter.MyViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // type, and the message names the field.
        target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
        target.colNo_tv = Utils.findRequiredViewAsType(source, R.id.colNo_tv, "field 'colNo_tv'", TextView.class);
        target.model_tv = Utils.findRequiredViewAsType(source, R.id.model_tv, "field 'model_tv'", TextView.class);
        target.index_tv = Utils.findRequiredViewAsType(source, R.id.index_tv, "field 'index_tv'", TextView.class);
        target.item_view = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'item_view'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PowerListAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind hits the check above and
        // throws.
        this.target = null;

        target.name_tv = null;
        target.colNo_tv = null;
        target.model_tv = null;
        target.index_tv = null;
        target.item_view = null;
    }
}
