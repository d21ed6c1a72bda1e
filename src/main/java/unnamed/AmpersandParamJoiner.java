/*
 * Joins two parameter strings with '&' when both are non-empty. If only one is non-empty it is
 * returned, and null or empty on both sides gives "".
 */
package unnamed;

import android.text.TextUtils;

public class AmpersandParamJoiner implements PairStringCombiner {
    @Override
    public String combine(String oldParams, String newParams) {
        String res = "";
        if (!TextUtils.isEmpty(oldParams) && !TextUtils.isEmpty(newParams)) {
            // For example, "a=1" and "b=2" give "a=1&b=2".
            res = String.format("%s&%s", oldParams, newParams);
        } else if (TextUtils.isEmpty(oldParams)) {
            if (!TextUtils.isEmpty(newParams)) {
                res = newParams;
            }
        } else {
            res = oldParams;
        }
        return res;
    }
}
