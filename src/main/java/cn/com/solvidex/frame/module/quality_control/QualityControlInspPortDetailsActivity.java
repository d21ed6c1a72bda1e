/*
 * Port detail screen for a quality-control task, reusing the generic ODF port detail and adding a
 * taskId. A consistent port is submitted straight to the task by submitPortResult, and
 * openInspectionDetail sends an inconsistent port to the exception form. Both screens move through
 * the port id list in DevOdfQueryExtra by relaunching this activity through start with the next
 * index.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.entity.insp.PortInspResultEnum;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.impl.module.odf.OdmPortDetailActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import java.util.List;

import unnamed.QualityControlApiFactory;

public class QualityControlInspPortDetailsActivity extends OdmPortDetailActivity {
    public String taskId;

    /**
     * 加载intent中的参数
     */
    @Override
    public void preInit() {
        super.preInit();

        // Read after the base extras; every submission and relaunch from this screen passes it on.
        taskId = getIntent().getStringExtra("taskId");
    }

    /**
     * 初始化视图
     */
    @Override
    public void findViews() {
        super.findViews();
    }


    @Override
    public void checkDistanceAndSubmit() {
        // 这里是质控的，所以结果是：现场和系统一致
        submitPortResult(PortInspResultEnum.site_and_system_consistent.getName());
    }

    public final void submitPortResult(String inspectionResult) {
        // Sends the result for the current port id with an empty core pair and empty details.
        // Success offers a dialog whose confirm action moves to the next port, and an error shows
        // the message.
        QualityControlApiFactory.create().submitTaskOperation(QualityControlInspPortDetailsActivity.this, taskId, queryExtra.dzId
                , inspectionResult
                , ""//corePairCode
                , ""//inspectionDetails
                , (response) -> {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.title = "温馨提示";
                    options.message = queryExtra.devCode + "的" + portResponse.code + "号端子“" + inspectionResult + "”巡检结果提交成功";
                    progressDialog = DialogFactoryUtil.showTwoButtonDialog(QualityControlInspPortDetailsActivity.this, options, () -> {
                        // Example with 3 ids: at index 1 the index becomes 2 and the screen
                        // relaunches on the third port; at index 2 only the toast appears.
                        if (portInspectionIndex == portInspectionIds.size() - 1) {
                            showToast("已经是最后一个端子");
                        } else {
                            portInspectionIndex += 1;
                            start(QualityControlInspPortDetailsActivity.this, queryExtra.devId, queryExtra.devCode, queryExtra.devType
                                    , taskId
                                    , portInspectionIds, portInspectionIndex);
                        }
                    });
                },
                (error) -> {
                    DialogFactoryUtil.showOneButtonDialog(QualityControlInspPortDetailsActivity.this, error.getMessage(), null);
                });
    }

    @Override
    public void openInspectionDetail() {
        // An inconsistent port goes to the quality-control exception form, which submits the result
        // with the core pair and details under taskId.
        if (portResponse == null) {
            // Without a loaded port there is no code to fill in, so nothing opens.
            return;
        }
        // The port code goes into the extra the form reads. finish() then closes this screen, so
        // going back from the form does not return to it.
        queryExtra.dz = portResponse.code;
        Intent intent = new Intent(this, QualityControlInspPortExceptionActivity.class);
        intent.putExtra(DevOdfQueryExtra.TAG, queryExtra);
        intent.putExtra("taskId", taskId);
        startActivity(intent);
        finish();
    }

    @Override
    public void showCurrentPort() {
        // Reloads the current port by relaunching with the same list and index.
        start(QualityControlInspPortDetailsActivity.this, queryExtra.devId, queryExtra.devCode, queryExtra.devType, taskId, portInspectionIds, portInspectionIndex);
    }


    /**
     * 启动当前Activity
     *
     * @param context
     * @param devId
     * @param devCode
     * @param devType
     * @param taskId
     * @param portList          用于切换上一个，下一个
     * @param portInspectionIdx
     */
    public static void start(Context context, String devId, String devCode, String devType, String taskId, List<String> portList, int portInspectionIdx) {
        DevOdfQueryExtra extra = new DevOdfQueryExtra();
        try {
            // A null list or an index out of range is caught here, so dzId is left unset and the
            // screen still opens.
            extra.dzId = portList.get(portInspectionIdx);
        } catch (Exception e) {
            e.printStackTrace();
        }
        extra.portInspectionIdList = portList;
        extra.portInspectionIdPosition = portInspectionIdx;
        extra.devId = devId;
        extra.devCode = devCode;
        extra.devType = devType;
        Intent intent = new Intent(context, QualityControlInspPortDetailsActivity.class);
        intent.putExtra(DevOdfQueryExtra.TAG, extra);
        intent.putExtra("taskId", taskId);
        // An instance of this activity already in the task is brought forward, and the screens
        // above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

}
