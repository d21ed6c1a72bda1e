/*
 * Entry screen for the hidden-danger library, with six buttons bound to the layout. preInit asks
 * the server for pending counts for the current user. When they arrive, showCounts writes the
 * counts into the labels of four of the buttons. Each button's @OnClick handler opens its own
 * list, query or add screen.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.quality_control.QualityControlPendingTaskCountResp;
import cn.com.solvidex.frame.module.base.IBaseBackActivity;

import com.beardedhen.androidbootstrap.BootstrapButton;

import unnamed.QualityControlApiFactory;

/**
 * 隐患库
 */
public class QualityControlHiddenLibActivity extends IBaseBackActivity {

    @BindView(R.id.myHiddenTask)
    public BootstrapButton myHiddenTask;
    @BindView(R.id.myHistoryHidden)
    public BootstrapButton myHistoryHidden;
    @BindView(R.id.myCheckBtn)
    public BootstrapButton myCheckBtn;
    @BindView(R.id.noPassCheckBtn)
    public BootstrapButton noPassCheckBtn;
    @BindView(R.id.queryHiddenBtn)
    public BootstrapButton queryHiddenBtn;
    @BindView(R.id.inputHiddenBtn)
    public BootstrapButton inputHiddenBtn;


    /**
     * Stays null until the count request succeeds.
     */
    public QualityControlPendingTaskCountResp pendingCount = null;

    public final void showCounts(Object obj){
        // The callback result is cast to the count response type before its fields are read.
        pendingCount = (QualityControlPendingTaskCountResp)obj;
        // Only four buttons show counts; the query and input buttons keep the text from the
        // layout.
        myHiddenTask.setText("我的隐患任务（" + pendingCount.pendingMyTaskCount + "）");
        myHistoryHidden.setText("我的历史隐患（" + pendingCount.pendingMyHistoryCount + "）");
        myCheckBtn.setText("我的审核（" + pendingCount.pendingMyCheckCount + "）");
        noPassCheckBtn.setText("未通过审核隐患（" + pendingCount.pendingNoPassCheckCount + "）");
    }

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.hiddenLib);
    }

    @Override
    public void preInit() {
        super.preInit();

        // The query is keyed by the user id and the cname from getContexts(). On failure, the
        // error message is shown as a toast and the button labels stay unchanged.
        QualityControlApiFactory.create().queryPendingTaskCount(getContexts().getUserId(),getContexts().getCname(),object -> {
            showCounts(object);
        }, error -> toastObject(error.getMessage()));
    }

    @Override
    public int initToast() {
        // This method returns a layout resource id rather than text.
        return R.layout.activity_quality_control_hidden_lib;
    }

    public void onClick(View view) {

    }

    @OnClick(R.id.myHiddenTask)
    public void myHiddenTaskClick() {
        // Each of these handlers opens its screen with this activity as the context.
        QualityControlHiddenLib_MyTaskListActivity.start(this);
    }

    @OnClick(R.id.myHistoryHidden)
    public void myHistoryHiddenClick() {
        QualityControlHiddenLib_MyHistoryListActivity.start(this);
    }

    @OnClick(R.id.myCheckBtn)
    public void myCheckBtnClick() {
        QualityControlHiddenLib_MyCheckListActivity.start(this);
    }

    @OnClick(R.id.noPassCheckBtn)
    public void noPassCheckBtnClick() {
        QualityControlHiddenLib_NoPassCheckListActivity.start(this);
    }

    @OnClick(R.id.queryHiddenBtn)
    public void queryHiddenBtnClick() {
        QualityControlHiddenLib_QueryActivity.start(this);
    }

    @OnClick(R.id.inputHiddenBtn)
    public void inputHiddenBtnClick() {
        QualityControlHiddenLib_AddActivity.start(this);
    }
}
