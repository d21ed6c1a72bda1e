/*
 * Shows a dialog for choosing and typing a reason, whose labels and second row depend on the task
 * type given to the constructor. The constructor only stores that type, and views are looked up in
 * onCreate. Until the dialog is created, the public view fields and getters return null.
 * setBtnSure and setBtnCancel therefore have to run after creation, or they hit a null button.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvidex.frame.module.yw_dispatch.JrxTaskTypeEnum;

import com.beardedhen.androidbootstrap.BootstrapDropDown;

/**
 *
 * 弹窗：选择并输入原因，标签随任务类型变化
 * @see JrxTaskTypeEnum
 */

public class ReasonDialog extends Dialog {

    public TextView sureButton;

    public TextView cancelButton;

    public EditText remarkInput;

    public JrxTaskTypeEnum taskType;

    public BootstrapDropDown primaryDropDown;

    public BootstrapDropDown secondaryDropDown;

    public TextView reasonLabel;

    public TextView subReasonLabel;

    public LinearLayout subReasonLayout;

    public BootstrapDropDown getPrimaryDropDown() {
        return primaryDropDown;
    }

    public EditText getRemarkInput() {
        return remarkInput;
    }

    public BootstrapDropDown getSecondaryDropDown() {
        return secondaryDropDown;
    }

    public ReasonDialog(Context context,JrxTaskTypeEnum taskType) {
        // Uses the translucent dialog style; any taskType is accepted, because onCreate keeps the
        // layout's own labels for types it does not match.
        super(context, R.style.DialogTranslucent);
        this.taskType = taskType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_adjust_employee);
        // A touch outside the window does not cancel the dialog.
        setCanceledOnTouchOutside(false);

        sureButton = findViewById(R.id.dialog_adjust_employee_sureButton);
        cancelButton = findViewById(R.id.dialog_adjust_employee_cancelButton);
        remarkInput = (EditText) findViewById(R.id.dialog_adjust_remark_reason);
        primaryDropDown = (BootstrapDropDown) findViewById(R.id.dialog_dispatch_primary_dropdown);
        secondaryDropDown = (BootstrapDropDown) findViewById(R.id.dialog_dispatch_secondary_dropdown);
        reasonLabel = (TextView) findViewById(R.id.dialog_dispatch_primary_label);
        subReasonLabel = (TextView) findViewById(R.id.dialog_dispatch_secondary_label);
        subReasonLayout = findViewById(R.id.dialog_dispatch_secondary_Layout);

        // Transfer-ready and transfer-outside need only one reason, so the secondary row is
        // hidden. Exception receipt keeps both rows and relabels them as first- and second-level
        // reasons.
        if(taskType==JrxTaskTypeEnum.transferReady){
            reasonLabel.setText("转待装原因");
            subReasonLayout.setVisibility(View.GONE);
        }else if(taskType==JrxTaskTypeEnum.exceptionReceipt){
            reasonLabel.setText("一级异常原因");
            subReasonLabel.setText("二级异常原因");
        }else if(taskType==JrxTaskTypeEnum.transferOutside){
            reasonLabel.setText("转外勘原因");
            subReasonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any earlier listener on the confirm button; nothing here dismisses the dialog, so
     * the listener has to do that.
     */
    public void setBtnSure(View.OnClickListener listener) {
        sureButton.setOnClickListener(listener);
    }

    public void setBtnCancel(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }



}
