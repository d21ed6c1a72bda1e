/*
 * Exception form for one port under a quality-control task. It reuses the generic inspection
 * detail form, swaps its bottom buttons for a single submit button, and sends the result, core
 * pair and details for the port under taskId. After a successful submission it offers to move on
 * to the next port in queryExtra's list by opening the port detail screen.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.impl.module.portInspection.InspectionDetailActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import java.util.Locale;

import unnamed.TextBinder;
import unnamed.QualityControlApiFactory;

public class QualityControlInspPortExceptionActivity extends InspectionDetailActivity {
    public String taskId;

    // region ================ 绑定视图 ================
    @BindView(R.id.bottomBtnLL)
    public LinearLayout bottomBtnLL;

    @BindView(R.id.bottomContainer)
    public LinearLayout bottomContainer;
    // endregion

    @Override
    public void loadIntentExtras() {
        super.loadIntentExtras();
        // Supplied by openInspectionDetail in the port detail screen; it is sent with each
        // submission and passed on to the next port.
        taskId = getIntent().getStringExtra("taskId");
    }

    @Override
    public void bindViews() {
        super.bindViews();

        // Hides the base form's buttons and shows the container that holds the submit button added
        // below.
        bottomBtnLL.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.VISIBLE);
        TextBinder.getInstance().addButton(QualityControlInspPortExceptionActivity.this, bottomContainer, "提交", (v) -> {
            submitResult();
        });
    }

    /**
     * 发送端子巡检结果
     */
    public void submitResult() {
        // Returns when validateInput() is false or the extras or model are missing.
        if (!validateInput() || queryExtra == null || inspectionModel == null) {
            return;
        }

        // Upper-cased with Locale.US so the result does not depend on the device locale, then
        // trimmed; the details are sent exactly as typed.
        String strCorePair = gluCodeInput.getText().toString().toUpperCase(Locale.US).trim();
        String strDetail = detailsInput.getText().toString();

        QualityControlApiFactory.create().submitTaskOperation(QualityControlInspPortExceptionActivity.this, taskId, queryExtra.dzId
                , inspectionModel.result
                , strCorePair
                , strDetail
                , (response) -> showSuccessAndNext(),
                (error) -> {
                    DialogFactoryUtil.showOneButtonDialog(QualityControlInspPortExceptionActivity.this, error.getMessage(), null);
                });
    }

    public final void showSuccessAndNext() {
        try {
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.title = "温馨提示";
            options.message = "端子巡检结果提交成功";
            progressDialog = DialogFactoryUtil.showTwoButtonDialog(QualityControlInspPortExceptionActivity.this, options, () -> {
                // At the last index only a toast appears. Otherwise the position moves forward and
                // the port detail screen opens on the next id; any exception while building the
                // dialog is only printed.
                if (queryExtra.portInspectionIdPosition == queryExtra.portInspectionIdList.size() - 1) {
                    showToast("已经是最后一个端子");
                } else {
                    queryExtra.portInspectionIdPosition += 1;
                    QualityControlInspPortDetailsActivity.start(QualityControlInspPortExceptionActivity.this, queryExtra.devId, queryExtra.devCode, queryExtra.devType
                            , taskId
                            , queryExtra.portInspectionIdList, queryExtra.portInspectionIdPosition);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
