/*
 * Base screen with a back bar and a title. onCreate inflates the layout whose id initToast
 * returns, binds the four annotated buttons with ButterKnife, then runs preInit, initToolbar,
 * initView and initData in that order. Subclasses supply the title text and the layout, and may
 * override the three empty hooks. Tapping the back bar calls onBackClick, which finishes the
 * activity unless overridden.
 */
package cn.com.solvidex.frame.module.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvidex.frame.R;

import com.beardedhen.androidbootstrap.BootstrapButton;

public abstract class IBaseBackActivity extends BaseActivity implements View.OnClickListener {

    protected final String TAG = getClass().getSimpleName();
    @BindView(R.id.btn_iocn1)
    public Button btnIcon1;
    @BindView(R.id.btn_iocn2)
    public Button btnIcon2;
    @BindView(R.id.btn_iocn3)
    public Button btnIcon3;

    @BindView(R.id.btn)
    public BootstrapButton btn;

    public void initToolbar() {
        ((ViewGroup) findViewById(R.id.layout_bar_back)).setOnClickListener(v -> onBackClick());
        TextView titleText = findViewById(R.id.tv_title);
        titleText.setText(getTitleText());
    }

    public abstract String getTitleText();

    public abstract @LayoutRes int initToast();

    public void initData() {

    }

    public void initView() {

    }

    public void preInit() {

    }

    public void onBackClick() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initToast());
        // Binding must come after setContentView, because the annotated views are looked up in the
        // layout just inflated.
        ButterKnife.bind(this);

        preInit();
        initToolbar();
        initView();
        initData();
    }

}
