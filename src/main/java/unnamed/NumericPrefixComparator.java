package unnamed;

import java.util.Comparator;
import java.util.HashMap;

/**
 * 按指定键对应值中最后一个“-”之前的数字排序，解析失败的值排在最后
 */
public class NumericPrefixComparator implements Comparator<HashMap<String, Object>> {

    public String sortKey;

    public NumericPrefixComparator(String key) {
        sortKey = key;
    }

    @Override
    public int compare(HashMap<String, Object> lhs, HashMap<String, Object> rhs) {
        // Compares the integer before the last "-": "12-3" gives 12, so "5-1" against "12-3" gives
        // -7. A missing key, no "-", or non-numeric text sorts after every parsable value.
        Integer o1 = parsePrefix(lhs);
        Integer o2 = parsePrefix(rhs);
        if (o1 == null || o2 == null) {
            return o1 == null ? (o2 == null ? 0 : 1) : -1;
        }
        return o1 - o2;
    }

    private Integer parsePrefix(HashMap<String, Object> map) {
        try {
            String v = map.get(sortKey).toString();
            return Integer.valueOf(v.substring(0, v.lastIndexOf("-")));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
