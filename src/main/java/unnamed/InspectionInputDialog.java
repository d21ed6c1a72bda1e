/*
 * Builds a modal dialog with a status drop-down, two text fields shown in upper case, three action
 * buttons and a cancel link, and the caller wires the buttons through the set...Btn methods. Views
 * are looked up in onCreate, which runs on first show. Until then the fields and getters return
 * null and the setter methods throw NullPointerException.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;

public class InspectionInputDialog
        extends Dialog {

    public InspectionInputDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public BootstrapDropDown dropDown;
    public EditText passwordEdit;
    public EditText confirmEdit;
    public BootstrapButton linkButton;
    public BootstrapButton jxButton;
    public BootstrapButton orderButton;

    public EditText getPasswordEdit() {
        return passwordEdit;
    }

    public BootstrapDropDown getDropDown() {
        return dropDown;
    }

    public EditText getConfirmEdit() {
        return confirmEdit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_inspection_input);
        // Taps outside the dialog no longer close it, so the cancel text wired below is the
        // on-screen way out.
        setCanceledOnTouchOutside(false);
        dropDown = (BootstrapDropDown) findViewById(R.id.staus_spinner);
        passwordEdit = (EditText) findViewById(R.id.ed_password);
        confirmEdit = (EditText) findViewById(R.id.confirm_password);
        TextView cancelTextView = (TextView) findViewById(R.id.tv_cancel);
        linkButton = (BootstrapButton) findViewById(R.id.btn_free_link);
        jxButton = (BootstrapButton) findViewById(R.id.btn_isolation_line);
        orderButton = (BootstrapButton) findViewById(R.id.btn_freezz);

        // A transformation method changes only how the text is drawn. getText on either field
        // still returns the characters as they were typed.
        passwordEdit.setTransformationMethod(new AllCapsTransformation());
        confirmEdit.setTransformationMethod(new AllCapsTransformation());

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setJxBtn(View.OnClickListener onClickListener) {
        jxButton.setOnClickListener(onClickListener);
    }

    public void setLinkBtn(View.OnClickListener onClickListener) {
        linkButton.setOnClickListener(onClickListener);
    }

    public void setOrderBtn(View.OnClickListener onClickListener) {
        orderButton.setOnClickListener(onClickListener);
    }
}
