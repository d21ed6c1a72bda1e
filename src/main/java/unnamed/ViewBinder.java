/*
 * Declares ways to push strings, colours and drawables into specific widgets: plain and bootstrap
 * text fields, dropdowns, buttons, switches and list adapter rows. Screens bind their data through
 * this one interface. Implementations decide formatting; the interface fixes only which widget
 * gets which value.
 */
package unnamed;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;

import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.beardedhen.androidbootstrap.BootstrapEditText;

/**
 * 将数据与控件进行绑定
 */
public interface ViewBinder {

    /**
     * 绑定文本控件
     *
     * @param textView
     * @param text
     */
    void setText(TextView textView, String text);

    void setEditText(EditText editText, String text);

    void setDropDownText(BootstrapDropDown dropDown, String text);

    void bind(BootstrapEditText editText, String text);

    /**
     * drawableID must be a drawable resource id, as the annotation requires.
     */
    void setBackground(Button button, @DrawableRes int drawableID);

    void bindText(TextView textView, String text, int textColor);

    /**
     * keyViewId names the view within the adapter's row at position that receives the text.
     */
    void bindItemField(ListDataAdapter adapter, int position, String text, int keyViewId);

    void bindItemFieldWithListener(final ListDataAdapter adapter, final int position, String text, boolean isSelected, ParamProvider.ParamFiller paramFiller);

    /**
     * iconId must be a drawable resource id and color a packed colour int, as the annotations
     * require.
     */
    void setTextWithBackground(TextView view, String text, @DrawableRes int iconId, @ColorInt int color);

    /**
     *  绑定设备列表数据
     *
     * @param name
     * @param statusColor
     * @param model
     */
    void bindDeviceRow(TextView name, Switch statusColor, DevBaseListAdapterItemModel model);
}
