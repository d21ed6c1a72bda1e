/*
 * Converts org.json trees into Java collections. toMap recurses through toValue and toList, so
 * every nested object becomes a HashMap and every array an ArrayList; the plain variants convert
 * the top level only. JSONObject.NULL becomes Java null in every method.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 把响应JSON转成Map/List
 */
public class JsonUtils {

    /**
     * 逐层转换：对象转成Map，数组转成List
     */
    public static Map<String, Object> toMap(JSONObject json) {
        // HashMap does not keep the key order of the JSON text.
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt returns the stored value without throwing; nested values recurse, so very deeply
            // nested JSON can overflow the stack.
            map.put(key, toValue(json.opt(key)));
        }
        return map;
    }

    /**
     * 只转换最外层，里面的对象和数组保持JSON原样
     */
    public static Map<String, Object> toPlainMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            // Example: {"a":{"b":1},"c":null} gives a mapped to the unchanged JSONObject {"b":1}
            // and c mapped to null.
            map.put(key, value == JSONObject.NULL ? null : value);
        }
        return map;
    }

    /**
     * 只转换最外层，里面的对象和数组保持JSON原样
     */
    public static List<Object> toPlainList(JSONArray array) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.opt(i);
            // Same NULL mapping for each element; nested arrays and objects stay JSON types.
            list.add(value == JSONObject.NULL ? null : value);
        }
        return list;
    }

    private static List<Object> toList(JSONArray array) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(toValue(array.opt(i)));
        }
        return list;
    }

    /**
     * Example: {"a":[1,{"b":null}]} through toMap gives a mapped to the List [1, {b=null}];
     * strings, numbers and booleans pass through unchanged.
     */
    private static Object toValue(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        } else if (value == JSONObject.NULL) {
            return null;
        }
        return value;
    }
}
