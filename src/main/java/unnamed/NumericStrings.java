/*
 * Provides static string checks: a digits-only test, a null-to-empty toString, and a decimal test
 * that caps the number of fraction digits.
 */
package unnamed;

import android.text.TextUtils;

public class NumericStrings {

    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Scans from the last character backwards. Character.isDigit accepts any Unicode digit,
        // not only 0-9.
        for (int i = str.length(); --i >= 0;) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 对象转换为字符串 <br/>
     * 如果为空 则返回""
     */
    public static String toStringSafe(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    public static boolean isDecimal(String str, int precision) {
        String regex = "^[0-9]+$";
        if(precision > 0){
            // With precision 2, "12.34" and "12." match, while "12.345" and ".5" do not. A
            // precision of 0 or less accepts plain digits only.
            regex = "^[0-9]+[.]?[0-9]{0," + precision + "}$";
        }
        return !TextUtils.isEmpty(str) && str.matches(regex);
    }
}
