/*
 * Plain mutable settings for a dialog-style edit item: texts, colour, flags for which parts appear
 * and how it may be dismissed, and two callback interfaces, one without a value and one receiving
 * a submitted String.
 */
package unnamed;

import cn.com.solvidex.frame.constant.ColorConstant;

public class EditItemModel {
    public int textColor = ColorConstant.BLACK;
    /**
     * Text fields default to empty strings, except title, which stays null.
     */
    public String hint = "";
    public String title;
    public boolean cancelable = false;
    /**
     * Touching outside is allowed by default, while cancelable starts false. maxLength starts at
     * 0.
     */
    public boolean outsideCancelable = true;
    public boolean showTitle = false;
    public boolean showCancel = false;
    public boolean showProgress = false;
    public boolean dismissOnConfirm = false;
    public OnConfirmListener confirmListener = null;
    public OnSubmitListener submitListener;
    public String message = "";
    public String subtitle = "";
    public DevBaseListAdapter.ViewClickListener iconStyle;
    public int maxLength;

    public interface OnConfirmListener {
        void onConfirm();
    }
    public interface OnSubmitListener {
        void onSubmit(String value);
    }
}
