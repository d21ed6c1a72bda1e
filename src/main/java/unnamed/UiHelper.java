/*
 * Declares helpers that build or bind dialog-style UI pieces such as buttons, labeled text pairs,
 * edit texts, dropdowns, option lists, button rows and titles. Each piece is either found by a
 * view id in the given Context or added to a given container.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.beardedhen.androidbootstrap.BootstrapEditText;

public interface UiHelper {

    public abstract Button createButton(Context context, @IdRes int resId, @DrawableRes int icon);

    public abstract void setTextPairWithIcon(Context activity, @IdRes int resId, String label, String value, @DrawableRes int icon);

    public abstract void bindEditText(Context activity, @IdRes int resId, String label, String value);

    public abstract void bindDropDown(Context activity, @IdRes int id, String message, String[] items);

    void addButton(Context activity, ViewGroup container, String label, View.OnClickListener clickListener);

    /**
     * Reports the choice through a DialogCallback instead of a plain click listener.
     */
    void addOptionButton(Context activity, ViewGroup container, String label, DialogCallback callback);

    /**
     * okLabel goes with okListener and cancelLabel with cancelListener.
     */
    void addConfirmRow(Context activity, ViewGroup container, String okLabel, final String cancelLabel, final View.OnClickListener okListener, final View.OnClickListener cancelListener);

    /**
     * Returns a UiHelper, so a style can be applied and further calls chained on the result.
     */
    UiHelper withStyle(Context dialog, @IdRes int resId, DialogButtons style);

    BootstrapDropDown getDropDown(Context context, @IdRes int resId);

    void setupAutoComplete(EditText editText);

    BootstrapEditText getEditText(Context context, int resId);

    Button createActionButton(Context context, @IdRes int resId);

    BootstrapEditText createSearchField(Context context, @IdRes int resId);

    void addOptionList(Context context, ViewGroup resId, final String[] items, final IntListener listener, final View.OnClickListener clickListener);

    void addButtonRow(Context context, ViewGroup container, final ViewGroup row, final String label, final View.OnClickListener listener);

    void addBottomButtons(Context context, ViewGroup container, String acceptLablel, String cancelLabel, View.OnClickListener acceptClickListener, View.OnClickListener cancelClickListener);

    void setPadding(LinearLayout dialog, int left, int top, int right, int bottom);

    public void setTitle(Context context, @IdRes int resId, String text);

    ViewGroup getBackLayout(Context context, @IdRes int resId);
}
