/*
 * Sets a TextView's text, showing nothing for null or empty input and ignoring a null view.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewUtils {

    public static void setTextOrEmpty(final TextView tv, String str) {
        if (tv != null) {
            tv.setText(TextUtils.isEmpty(str) ? "" : str);
        }

    }


}
