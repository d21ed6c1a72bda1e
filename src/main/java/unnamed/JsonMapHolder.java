/*
 * Wraps a raw Map for Gson round trips, with the map stored under the JSON key "a". toJson2 and
 * fromJson2 each build a fresh Gson.
 */
package unnamed;

import com.google.gson.Gson;

import java.util.Map;

public class JsonMapHolder {

    // Gson serializes this field under its name
    public Map a;

    public JsonMapHolder() {

    }

    public JsonMapHolder(Map map) {
        this.a = map;
    }

    public Map getMap() {
        return a;
    }

    public String toJson2() {
        return new Gson().toJson(this);
    }

    /**
     * Because the map is raw, Gson reads JSON numbers back as Double.
     */
    public static JsonMapHolder fromJson2(String jsonString) {
        return new Gson().fromJson(jsonString, JsonMapHolder.class);
    }
}
