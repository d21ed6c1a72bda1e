/*
 * Serializes a LabelData into JSON text in three shapes. One is the bare field object, one wraps
 * it under "PRINT", and one wraps that again under "DATA". Each builds the field object with
 * toJsonObject and logs the result. Each returns an empty string for a null label or when building
 * fails.
 */
package unnamed;

import android.util.Log;

import org.json.JSONObject;

public class LabelJsonUtil {
    public static String toDataJson(LabelData label) {
        if (label == null) {
            return "";
        }

        try {
            // The result nests as {"DATA":{"PRINT":{fields}}}.
            JSONObject jsonObjectData = toJsonObject(label);
            JSONObject jsonObjectDataPrint = new JSONObject();
            jsonObjectDataPrint.put("PRINT", jsonObjectData);
            JSONObject jsonObjectDATA = new JSONObject();
            jsonObjectDATA.put("DATA", jsonObjectDataPrint);
            String jsonLabel = jsonObjectDATA.toString();

            Log.d("SPPrinterUtil", CommonUtils.currentCodeLocation() + " jsonLabel " + jsonLabel);
            return jsonLabel;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String toJsonString(LabelData label) {
        if (label == null) {
            return "";
        }

        try {
            // The bare field object with no wrapping key.
            JSONObject jsonObject = toJsonObject(label);
            String jsonLabel = jsonObject.toString();
            Log.d("SPPrinterUtil", CommonUtils.currentCodeLocation() + " jsonLabel " + jsonLabel);
            return jsonLabel;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String toPrintJson(LabelData label) {
        if (label == null) {
            return "";
        }

        try {
            JSONObject jsonObjectData = toJsonObject(label);
            JSONObject jsonObject = new JSONObject();
            // The result looks like {"PRINT":{fields}}, one level less than toDataJson.
            jsonObject.put("PRINT", jsonObjectData);
            String jsonLabel = jsonObject.toString();
            Log.d("SPPrinterUtil", CommonUtils.currentCodeLocation() + " jsonLabel " + jsonLabel);
            return jsonLabel;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Puts sixteen label fields under fixed upper-case keys. Unlike the string methods, a null
     * label returns null here, and failures propagate to the caller as exceptions.
     */
    public static JSONObject toJsonObject(LabelData label) throws Exception {
        if (label == null) {
            return null;
        }

        String key_areaCode = "AREACODE";
        String key_type = "TYPE";
        String key_entityId = "ENTITY_ID";

        String key_entityName = "ENTITYNAME";
        String key_specId = "SPEC_ID";
        String key_entityCode = "ENTITYCODE";
        String key_specName = "SPEC_NAME";
        String key_rowNo = "ROW_NO";
        String key_colNo = "COL_NO";

        JSONObject jsonObject = new JSONObject();

        // JSONObject.put with a null value removes the key, so a null field is left out of the
        // output rather than written as null.
        jsonObject.put(key_areaCode, label.areaCode);
        jsonObject.put(key_type, label.type);
        jsonObject.put(key_entityId, label.entityId);
        jsonObject.put(key_specId, label.specId);
        jsonObject.put("ROOMNAME", label.roomName);
        jsonObject.put(key_entityName, label.entityName);
        jsonObject.put(key_entityCode, label.entityCode);
        jsonObject.put(key_specName, label.specName);
        jsonObject.put(key_rowNo, label.rowNo);
        jsonObject.put(key_colNo, label.colNo);
        jsonObject.put("IS_IP", label.isIp);
        jsonObject.put("IPINFO", label.ipInfo);
        jsonObject.put("NETCODE", label.netCode);
        jsonObject.put("NOTE1", label.note1);
        jsonObject.put("NOTE2", label.note2);
        jsonObject.put("NOTE3", label.note3);

        return jsonObject;
    }
}
