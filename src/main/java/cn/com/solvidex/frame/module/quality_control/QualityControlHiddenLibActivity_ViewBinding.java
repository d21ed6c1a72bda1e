/*
 * Wires six buttons of the hidden-danger library screen to fields and click handlers on the
 * activity, then undoes that wiring. The constructor looks up each view by id in the source view,
 * casts it into the activity's BootstrapButton field, keeps the raw view in a field of its own,
 * and attaches a listener that forwards the click to a no-argument method on the activity. unbind
 * clears the activity fields and listeners and may run only once per binding. The parent binding
 * is set up first and torn down last.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.module.base.IBaseBackActivity_ViewBinding;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class QualityControlHiddenLibActivity_ViewBinding extends IBaseBackActivity_ViewBinding {

    /**
     * Set in the constructor and nulled by unbind; a null value marks the binding as already
     * cleared.
     */
    public QualityControlHiddenLibActivity target;

    /**
     * Each of these view fields keeps the clicked view, so unbind can detach its listener after
     * the activity's button fields are cleared.
     */
    public View viewMyHiddenTask;

    public View viewQueryHidden;

    public View viewMyHistoryHidden;

    public View viewInputHidden;

    public View viewMyCheck;

    public View viewNoPassCheck;

    @UiThread
    public QualityControlHiddenLibActivity_ViewBinding(final QualityControlHiddenLibActivity target, View source) {
        // The parent binding runs first, so the inherited views of the base screen are bound
        // before these buttons.
        super(target, source);
        this.target = target;
        // findRequiredView throws if the id is absent from the layout, and the description string
        // names the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.btn_quality_hidden_mine_task, "field 'myHiddenTask' and method 'myHiddenTaskClick'");
        target.myHiddenTask = Utils.castView(view, R.id.btn_quality_hidden_mine_task, "field 'myHiddenTask'", BootstrapButton.class);
        this.viewMyHiddenTask = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myHiddenTaskClick();
            }
        });
        // The remaining five buttons follow the same lookup, cast, store and listen steps, each
        // with its own id and handler.
        View view2 = Utils.findRequiredView(source, R.id.btn_quality_hidden_query, "field 'queryHiddenBtn' and method 'queryHiddenBtnClick'");
        target.queryHiddenBtn = Utils.castView(view2, R.id.btn_quality_hidden_query, "field 'queryHiddenBtn'", BootstrapButton.class);
        this.viewQueryHidden = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.queryHiddenBtnClick();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.btn_quality_hidden_mine_history, "field 'myHistoryHidden' and method 'myHistoryHiddenClick'");
        target.myHistoryHidden = Utils.castView(view3, R.id.btn_quality_hidden_mine_history, "field 'myHistoryHidden'", BootstrapButton.class);
        this.viewMyHistoryHidden = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myHistoryHiddenClick();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.btn_quality_hidden_input, "field 'inputHiddenBtn' and method 'inputHiddenBtnClick'");
        target.inputHiddenBtn = Utils.castView(view4, R.id.btn_quality_hidden_input, "field 'inputHiddenBtn'", BootstrapButton.class);
        this.viewInputHidden = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.inputHiddenBtnClick();
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.btn_quality_hidden_mine_check, "field 'myCheckBtn' and method 'myCheckBtnClick'");
        target.myCheckBtn = Utils.castView(view5, R.id.btn_quality_hidden_mine_check, "field 'myCheckBtn'", BootstrapButton.class);
        this.viewMyCheck = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myCheckBtnClick();
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.btn_quality_hidden_no_pass_check, "field 'noPassCheckBtn' and method 'noPassCheckBtnClick'");
        target.noPassCheckBtn = Utils.castView(view6, R.id.btn_quality_hidden_no_pass_check, "field 'noPassCheckBtn'", BootstrapButton.class);
        this.viewNoPassCheck = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.noPassCheckBtnClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local lets the field be nulled first, so a second call sees null and
        // throws.
        QualityControlHiddenLibActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.myHiddenTask = null;
            target.queryHiddenBtn = null;
            target.myHistoryHidden = null;
            target.inputHiddenBtn = null;
            target.myCheckBtn = null;
            target.noPassCheckBtn = null;
            // Removing the listeners drops the anonymous classes that capture target, so the views
            // no longer hold a reference to the activity.
            this.viewMyHiddenTask.setOnClickListener(null);
            this.viewMyHiddenTask = null;
            this.viewQueryHidden.setOnClickListener(null);
            this.viewQueryHidden = null;
            this.viewMyHistoryHidden.setOnClickListener(null);
            this.viewMyHistoryHidden = null;
            this.viewInputHidden.setOnClickListener(null);
            this.viewInputHidden = null;
            this.viewMyCheck.setOnClickListener(null);
            this.viewMyCheck = null;
            this.viewNoPassCheck.setOnClickListener(null);
            this.viewNoPassCheck = null;
            // Parent cleanup comes last, mirroring the constructor order.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
