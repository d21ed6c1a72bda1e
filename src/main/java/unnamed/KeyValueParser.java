/*
 * Looks up keys in text of the form "k1:v1;k2:v2": the text is split on ';', each entry is split
 * on ':', and the first entry whose name equals the key decides the result. Empty input or an
 * empty key yields null or false.
 */
package unnamed;

import android.text.TextUtils;

public class KeyValueParser {

    /**
     * 根据key，从字符串中解析出对应的value值
     */

    public static String getValueForKey(String resultContent, String key) {
        String result = null;
        if (TextUtils.isEmpty(resultContent) || TextUtils.isEmpty(key)) return result;
        try {
            String[] entries = resultContent.split(";");
            for (String entry : entries) {
                if (!TextUtils.isEmpty(entry)) {
                    // Entries without a colon are skipped, and only the text between the first and
                    // second colon is the value, e.g. "a:b:c" gives "b" for key "a".
                    String[] pair = entry.split(":");
                    if (pair != null && pair.length >= 2) {
                        if (pair[0].equals(key)) {
                            return pair[1];
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }


    /**
     * 根据key，判断key是否存在
     */
    public static boolean containsKey(String resultContent, String key) {
        // Accepts exactly the entries getValueForKey would accept, so true means that method
        // returns a non-null value.
        if (TextUtils.isEmpty(resultContent) || TextUtils.isEmpty(key)) return false;
        try {
            String[] entries = resultContent.split(";");
            for (String entry : entries) {
                if (!TextUtils.isEmpty(entry)) {
                    String[] pair = entry.split(":");
                    if (pair != null && pair.length >= 2) {
                        if (pair[0].equals(key)) {
                            return true;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
