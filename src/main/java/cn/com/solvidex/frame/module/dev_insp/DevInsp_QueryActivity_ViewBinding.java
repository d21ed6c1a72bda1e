/*
 * Binds the query activity's two BootstrapButton fields to views found in the source view, and
 * clears them again on unbind. Each lookup fails with its quoted field description if the view is
 * missing, and unbind may run only once per binding.
 */
package cn.com.solvidex.frame.module.dev_insp;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.module.base.IBaseBackActivity_ViewBinding;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class DevInsp_QueryActivity_ViewBinding extends IBaseBackActivity_ViewBinding {

    public DevInsp_QueryActivity activity;

    @UiThread
    public DevInsp_QueryActivity_ViewBinding(DevInsp_QueryActivity activity, View source) {
        super(activity, source);
        this.activity = activity;

        activity.mQueryBtn = Utils.findRequiredViewAsType(source, R.id.btn_user_group_query, "field 'mQueryBtn'", BootstrapButton.class);
        activity.mMyTaskBtn = Utils.findRequiredViewAsType(source, R.id.my_task_btn, "field 'mMyTaskBtn'", BootstrapButton.class);
    }

    @Override
    public void unbind() {
        DevInsp_QueryActivity target = this.activity;
        // A second unbind finds the activity already nulled and throws, so the bindings cannot be
        // cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.mQueryBtn = null;
        target.mMyTaskBtn = null;

        // This class clears its own fields before the base class releases its bindings.
        super.unbind();
    }
}
