/*
 * Plain mutable settings holder for a dropdown-style item, with default values in public fields
 * that callers set directly; it has no behavior of its own.
 */
package unnamed;

import android.view.View;

import cn.com.solvidex.frame.constant.ColorConstant;

public class DropdownItemModel {
    public String title = "";
    public int textColor = ColorConstant.BLACK;
    public String message = "";
    /**
     * Defaults to a one-element array holding an empty string, so the array is not empty until a
     * caller replaces it.
     */
    public String[] items = {""};
    public String hint = "";
    public int textGravity = -1;
    public DropdownItemModel.ActionCallback dismissCallback = null;

    public boolean checkable;
    public DevBaseListAdapter.ItemSelectListener listener;




    public interface ActionCallback {
        void run();
    }

    public boolean cancelable = true;
    public boolean showTitle = false;
    public boolean showDivider = false;
    public boolean dismissOnClick = true;

    public View.OnClickListener clickListener = null;

}
