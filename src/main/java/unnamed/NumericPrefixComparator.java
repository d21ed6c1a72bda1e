package unnamed;

import java.util.Comparator;
import java.util.HashMap;

/**
 * 按指定键对应值中最后一个“-”之前的数字排序，解析失败时返回-1
 */
public class NumericPrefixComparator implements Comparator<HashMap<String, Object>> {

    public String sortKey;

    public NumericPrefixComparator(String key) {
        sortKey = key;
    }

    @Override
    public int compare(HashMap<String, Object> lhs, HashMap<String, Object> rhs) {
        // Compares the integer before the last "-": "12-3" gives 12, so "5-1" against "12-3" gives
        // -7. A missing key, no "-", or non-numeric text returns -1 whatever the order.
        int o1, o2;
        try {
            String lv = lhs.get(sortKey).toString();
            String rv = rhs.get(sortKey).toString();
            o1 = Integer.valueOf(lv.substring(0, lv.lastIndexOf("-")));
            o2 = Integer.valueOf(rv.substring(0, rv.lastIndexOf("-")));
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return o1 - o2;
    }

}
