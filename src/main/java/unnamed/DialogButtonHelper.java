/*
 * Fills in and wires up a dialog-like layout that already sits in an Activity: the view with id
 * resId is looked up and its named children (header title, buttons, edit field, dropdown,
 * container) are set or returned. withStyle stores a context, id and DialogButtons config and at
 * once runs applyState, which copies the found button views into the config and shows them
 * according to its flags. The add methods inflate a row layout, append it to a container the
 * caller passes and make that container visible. Every lookup casts the context to Activity, so
 * callers must pass an Activity whose layout contains resId.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.blankj.utilcode.util.ConvertUtils;

public class DialogButtonHelper implements UiHelper {
    /**
     * These three fields are set only by withStyle. Until all three hold values, applyState does
     * nothing.
     */
    public Context context;
    public int resId;
    public DialogButtons config;

    @Override
    public UiHelper withStyle(Context context, @IdRes int resId, DialogButtons config) {
        this.context = context;
        this.resId = resId;
        this.config = config;
        // applyState runs here, after all three fields are set, so the config's button fields are
        // filled by the time withStyle returns.
        applyState();
        return this;
    }

    @Override
    public void addConfirmRow(Context context, ViewGroup container, String positiveLabel, String negativeLabel,
                            View.OnClickListener positiveClickListener, View.OnClickListener negativeClickListener) {
        // Each call inflates a new row, so calling it twice appends two rows to the container.
        ViewGroup rowGroup = (ViewGroup) View.inflate(context, R.layout.row_edit_container_confirm_cancel, null);
        BootstrapButton positive = rowGroup.findViewById(R.id.ok);
        BootstrapButton negative = rowGroup.findViewById(R.id.cancel);
        // The negative button starts disabled. Its label and listener are still applied, but it
        // cannot be clicked until something enables it.
        negative.setEnabled(false);
        // A null or empty label keeps the layout's default text.
        if (!TextUtils.isEmpty(positiveLabel))
            positive.setText(positiveLabel);
        if (!TextUtils.isEmpty(negativeLabel))
            negative.setText(negativeLabel);
        container.addView(rowGroup);
        container.setVisibility(View.VISIBLE);
        // A null listener just leaves the freshly inflated button without a handler.
        if (null != positiveClickListener)
            positive.setOnClickListener(positiveClickListener);
        if (null != negativeClickListener)
            negative.setOnClickListener(negativeClickListener);
    }

    @Override
    public ViewGroup getBackLayout(Context context, @IdRes int resId) {
        // resId is found in the Activity first, then R.id.container inside it, so a container
        // elsewhere in the layout is never picked up.
        ViewGroup parent = (ViewGroup) ((Activity) context).findViewById(resId);
        return parent.findViewById(R.id.container);
    }

    @Override
    public Button createActionButton(Context context, @IdRes int resId) {
        // The same two-step lookup as getBackLayout, returning the view with id action.
        ViewGroup parent = (ViewGroup) ((Activity) context).findViewById(resId);
        return parent.findViewById(R.id.action);
    }

    @Override
    public BootstrapEditText createSearchField(Context context, @IdRes int resId) {
        // getEditText performs this identical lookup.
        ViewGroup parent = (ViewGroup) ((Activity) context).findViewById(resId);
        return parent.findViewById(R.id.et_in);
    }

    public final void applyState() {
        // resId 0 counts as unset, since 0 is never a valid resource id.
        if (null != context && 0 != resId && null != config) {
            ViewGroup parent = (ViewGroup) ((Activity) context).findViewById(resId);
            // The container is stored in the config so callers can reach it there.
            config.container = parent.findViewById(R.id.container);
            // config.message feeds the header title. Empty text keeps whatever the layout shows.
            if (!TextUtils.isEmpty(config.message)) {
                TextView tv = parent.findViewById(R.id.head_title);
                tv.setText(config.message);
            }

            // All four views are stored whether shown or not. Visibility and background change
            // only when the matching flag is true, so a false flag leaves the layout's own
            // visibility.
            config.positiveButton = parent.findViewById(R.id.positive);
            config.negativeButton = parent.findViewById(R.id.negative);
            config.neutralButton = parent.findViewById(R.id.neutral);
            config.bootstrapButton = parent.findViewById(R.id.bootstrap_button);

            if (config.positiveVisible) {
                config.positiveButton.setVisibility(View.VISIBLE);
                config.positiveButton.setBackgroundResource(config.positiveIconRes);
            }
            if (config.negativeVisible) {
                config.negativeButton.setVisibility(View.VISIBLE);
                config.negativeButton.setBackgroundResource(config.negativeIconRes);
            }
            if (config.neutralVisible) {
                config.neutralButton.setVisibility(View.VISIBLE);
                config.neutralButton.setBackgroundResource(config.neutralIconRes);
            }
            // The cancelable flag controls the bootstrap button, and its label comes from
            // config.title, not config.message.
            if (config.cancelable) {
                config.bootstrapButton.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(config.title))
                    config.bootstrapButton.setText(config.title);
            }
        }
    }

    @Override
    public BootstrapDropDown getDropDown(Context context, @IdRes int resId) {
        ViewGroup parent = (ViewGroup) ((Activity) context).findViewById(resId);
        // The same two-step lookup as the other getters, returning the drop_down_yes_no dropdown.
        return parent.findViewById(R.id.drop_down_yes_no);
    }

    @Override
    public void addOptionList(Context context, ViewGroup container, String[] array,
                              IntListener valueListener, View.OnClickListener clickListener) {
        ViewGroup rowGroup = (ViewGroup) View.inflate(context, R.layout.row_edit_container_list_option, null);
        BootstrapDropDown down = rowGroup.findViewById(R.id.reason_dropdown_down);
        BootstrapButton button = rowGroup.findViewById(R.id.btn_edit_container_submit);
        // A fixed prompt stays in place until the user picks an item.
        down.setText("请选择更改原因");
        down.setDropdownData(array);
        // Picking index 2 of {"A","B","C"} shows "C" and calls onValue(2). A null entry is
        // skipped. valueListener is called without a null check, so it must be non-null.
        down.setOnDropDownItemClickListener((ViewGroup parent, View view, int position) -> {
            if (null != array && null != array[position]) {
                down.setText(array[position]);
                valueListener.onValue(position);
            }
        });
        container.addView(rowGroup);
        container.setVisibility(View.VISIBLE);
        button.setOnClickListener(clickListener);
    }

    @Override
    public void addButton(Context context, ViewGroup container, String label, View.OnClickListener clickListener) {
        // Uses the same solo-button row as addButtonRow, without the layout-change handling.
        ViewGroup rowGroup = (ViewGroup) View.inflate(context, R.layout.row_edit_container_button_solo, null);
        BootstrapButton button = rowGroup.findViewById(R.id.action);
        if (!TextUtils.isEmpty(label))
            button.setText(label);
        container.addView(rowGroup);
        container.setVisibility(View.VISIBLE);
        button.setOnClickListener(clickListener);
    }

    @Override
    public void addButtonRow(Context context, ViewGroup content, ViewGroup container, String label, View.OnClickListener clickListener) {
        // The row goes into container, while the listener below watches content, a separate view
        // whose height changes drive the row's visibility.
        ViewGroup rowGroup = (ViewGroup) View.inflate(context, R.layout.row_edit_container_button_solo, null);
        BootstrapButton button = rowGroup.findViewById(R.id.action);
        if (!TextUtils.isEmpty(label))
            button.setText(label);
        container.addView(rowGroup);
        container.setVisibility(View.VISIBLE);
        button.setOnClickListener(clickListener);
        // Hide the button row while the content shrinks (e.g. soft keyboard shown)
        content.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // A negative difference means content's bottom edge moved up by at least 2 px. For
            // example, 1800 to 1100 gives -700 and hides the row. Any other change shows it again,
            // including the first layout (oldBottom 0) or the bottom moving back down.
            if (bottom - oldBottom < -1)
                container.setVisibility(View.GONE);
            else {
                container.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void addBottomButtons(Context context, ViewGroup container, String okActionLabel, String cancelActionLabel,
                                View.OnClickListener okClickListener, View.OnClickListener cancelClickListener) {
        // Same layout as addConfirmRow, but both buttons stay enabled.
        ViewGroup rowGroup = (ViewGroup) View.inflate(context, R.layout.row_edit_container_confirm_cancel, null);
        BootstrapButton positive = rowGroup.findViewById(R.id.ok);
        BootstrapButton negative = rowGroup.findViewById(R.id.cancel);
        if (!TextUtils.isEmpty(okActionLabel))
            positive.setText(okActionLabel);
        if (!TextUtils.isEmpty(cancelActionLabel))
            negative.setText(cancelActionLabel);
        container.addView(rowGroup);
        container.setVisibility(View.VISIBLE);
        if (null != okClickListener)
            positive.setOnClickListener(okClickListener);
        if (null != cancelClickListener)
            negative.setOnClickListener(cancelClickListener);
    }

    @Override
    public void addOptionButton(Context context, ViewGroup container, String actionLabel, DialogCallback callback) {
        // The row holds an edit field, and the label becomes its hint, not button text.
        ViewGroup rowGroup = (ViewGroup) View.inflate(context, R.layout.row_edit_container_button, null);
        BootstrapEditText et = rowGroup.findViewById(R.id.edit_text);
        if (!TextUtils.isEmpty(actionLabel))
            et.setHint(actionLabel);
        container.addView(rowGroup);
        container.setVisibility(View.VISIBLE);
        et.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void afterTextChanged(Editable s) {
                // s + "" turns the Editable into a String. The callback receives the whole current
                // text after every edit, not just the change, and must be non-null.
                callback.onText(s + "");
            }
        });
    }

    @Override
    public void setPadding(LinearLayout layout, int left, int top, int right, int bottom) {
        // The cast requires layout to sit inside a LinearLayout. The four values are dp and become
        // margins, not padding; for example, 8 dp becomes 16 px at density 2.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        params.setMargins(ConvertUtils.dp2px(left), ConvertUtils.dp2px(top),
                ConvertUtils.dp2px(right), ConvertUtils.dp2px(bottom));
        layout.setLayoutParams(params);
    }

    @Override
    public void bindEditText(Context context, @IdRes int resId, String label, String hint) {
        ViewGroup parent = (ViewGroup) ((Activity) context).findViewById(resId);
        // Sets the label above the shared et_in field and that field's hint in one pass.
        TextView tv = parent.findViewById(R.id.message);
        tv.setText(label);
        BootstrapEditText et = parent.findViewById(R.id.et_in);
        et.setHint(hint);
    }

    @Override
    public void bindDropDown(Context context, @IdRes int resId, String label, String[] strings) {
        ViewGroup parent = (ViewGroup) ((Activity) context).findViewById(resId);
        TextView tv = parent.findViewById(R.id.message);
        tv.setText(label);
        BootstrapDropDown down = parent.findViewById(R.id.drop_down_yes_no);

        // A null or empty array leaves the dropdown's data unchanged. Otherwise the first entry is
        // shown as the initial choice if it is non-empty.
        if (null != strings && strings.length > 0) {
            down.setDropdownData(strings);
            if (!TextUtils.isEmpty(strings[0]))
                down.setText(strings[0]);
        }
        down.setOnDropDownItemClickListener((ViewGroup vg, View view, int position) -> {
            // The data is read back from the dropdown at click time, so later setDropdownData
            // calls are honoured. The length check skips a position past the end.
            String[] arr = down.getDropdownData();
            if (null != arr && arr.length > position && !TextUtils.isEmpty(arr[position]))
                down.setText(arr[position]);
        });
    }

    @Override
    public BootstrapEditText getEditText(Context context, int resId) {
        ViewGroup parent = (ViewGroup) ((Activity) context).findViewById(resId);
        return parent.findViewById(R.id.et_in);
    }

    @Override
    public void setTextPairWithIcon(Context context, @IdRes int resId, String label, String hint, @DrawableRes int iconRes) {
        ViewGroup parent = (ViewGroup) ((Activity) context).findViewById(resId);
        TextView tv = parent.findViewById(R.id.message);
        tv.setText(label);
        BootstrapEditText et = parent.findViewById(R.id.et_in);
        et.setHint(hint);
        // The icon goes on the action button as its background.
        Button iconBtn = parent.findViewById(R.id.action);
        iconBtn.setBackgroundResource(iconRes);
    }

    @Override
    public void setTitle(Context context, @IdRes int resId, String label) {
        ViewGroup parent = (ViewGroup) ((Activity) context).findViewById(resId);
        TextView tv = parent.findViewById(R.id.head_title);
        tv.setText(label);
    }

    @Override
    public Button createButton(Context context, @IdRes int resId, @DrawableRes int iconRes) {
        ViewGroup parent = (ViewGroup) ((Activity) context).findViewById(resId);
        // Always uses the positive slot and makes it visible. iconRes 0 keeps its current
        // background.
        Button button = parent.findViewById(R.id.positive);
        button.setVisibility(View.VISIBLE);

        if (0 != iconRes)
            button.setBackgroundResource(iconRes);
        return button;
    }

    @Override
    public void setupAutoComplete(EditText et) {
        // A TransformationMethod changes how the text is displayed, not the text the field stores.
        et.setTransformationMethod(new AllCapsTransformation());
    }
}
