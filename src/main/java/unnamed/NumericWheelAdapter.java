/*
 * Wheel adapter that shows every integer from minValue to maxValue inclusive, optionally formatted
 * and followed by a label.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class NumericWheelAdapter extends AbstractWheelAdapter {
    public int minValue;

    public int maxValue;

    public String format;

    public String label;

    public NumericWheelAdapter(
            Context context,
            int minValue,
            int maxValue,
            String format,
            String label) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.label = label;
    }

    @Override
    public CharSequence getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // For example, min 2000, index 5, format "%d" and label "年" give "2005年"; with an
            // empty format it uses plain Integer.toString.
            int value = minValue + index;
            String result = !TextUtils.isEmpty(format) ?
                    String.format(format, value) : Integer.toString(value);

            return !TextUtils.isEmpty(label) ?
                    result + label : result;
        }
        // Indexes outside the range give null.
        return null;
    }

    @Override
    public int getItemsCount() {
        // Inclusive count: min 1 and max 12 give 12; a min above the max gives zero or a negative
        // count.
        return maxValue - minValue + 1;
    }
}
