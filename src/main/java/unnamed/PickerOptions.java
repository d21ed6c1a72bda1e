/*
 * Bundles the settings for a date or option picker into public mutable fields with defaults, which
 * callers set before the picker is built. The constructor only chooses the layout resource. Colors
 * are ARGB ints, so 0xFF057DFF has a fully opaque alpha byte.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.R;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class PickerOptions {

    public String labelYear;
    public String labelMonth;
    public String labelDay;
    public String labelHours;
    public String labelMinutes;
    public String labelSeconds;

    public boolean centerLabel;

    public int layoutRes;

    /**
     * Six flags with a default of the first three on and the last three off; callers replace the
     * array to change it.
     */
    public boolean[] typeFlags = new boolean[]{true, true, true, false, false, false};
    public boolean cyclic = false;
    public boolean dialogMode = false;

    public DateListener pickerListener;

    public OnViewClickListener dataHolder;

    public DatePickerListener wheelLayout;

    public Context context;

    public int textGravity = Gravity.CENTER;

    public int cancelColor = 0xFF057DFF;
    public int submitColor = 0xFF057DFF;
    public int titleColor = 0xFF000000;

    public int bgColor = 0xFFFFFFFF;
    public int wheelBgColor = 0xFFF5F5F5;

    public String titleText;
    public String cancelText;
    public String submitText;

    public int xOffsetYear;
    public int xOffsetMonth;
    public int xOffsetDay;
    public int xOffsetHours;
    public int xOffsetMinutes;
    public int xOffsetSeconds;

    public int itemGravity = Gravity.CENTER;
    public int itemTextSize = 18;
    public int centerTextSize = 18;
    public int textColorOut = 0xFFA8A8A8;
    public int textColorCenter = 0xFF2A2A2A;
    public int dividerColor = 0xffD5D5D5;
    public int backgroundColor = 0xFFFFFFFF;
    public float lineSpacingMultiplier = 1.6f;
    public boolean dividerVisible = true;
    public boolean gravityEnabled = true;
    public int itemHeight;

    public boolean cancelable = true;
    /**
     * Separate from cancelable, with a default of false, so taps outside the picker do not dismiss
     * it unless this is turned on.
     */
    public boolean outsideCancelable = false;

    public ViewGroup decorView;

    public Calendar startDate;
    public Calendar endDate;
    public Calendar date;
    public int startYear;
    public int endYear;

    /**
     * FILL is the default divider style, and dividerWidth gives a width of 9 alongside it.
     */
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    public int dividerWidth = 9;

    public View.OnClickListener itemClickListener = null;

    public boolean linkage = false;

    /**
     * A type of 1 selects pickerview_options; every other value, including 0 and negative numbers,
     * selects pickerview_time.
     */
    public PickerOptions(int type) {
        Typeface typeface = Typeface.MONOSPACE;
        if (type == 1) {
            layoutRes = R.layout.pickerview_options;
        } else {
            layoutRes = R.layout.pickerview_time;
        }
    }
}
