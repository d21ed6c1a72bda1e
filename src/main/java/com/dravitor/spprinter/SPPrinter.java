/*
 * Turns a JSON print request into labels on an SP-series label printer through the LPAPI library.
 * printLabel(String) opens the first matching printer, unwraps the DATA and PRINT objects and
 * passes each label object to printLabel(JSONObject). That method builds a QR payload from the
 * entity and spec IDs and picks a builder by TYPE and, for some types, by area code. The builders
 * collect text fields into lists and hand them to fixed layouts that start a job, draw a title,
 * text, a QR code and an optional background image, then commit the job. All state is static: one
 * shared LPAPI instance, the last result message in resultInfo, the DEBUG guide flag and a
 * vertical offset used by one layout.
 */
package com.dravitor.spprinter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dothantech.lpapi.LPAPI;
import com.dothantech.printer.IDzPrinter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SP系列打印机
 */
public class SPPrinter {
    /**
     * Created lazily by getApi and shared by every layout method; the layout methods read it
     * directly, so openPrinter or getApi must have run before any of them.
     */
    public static LPAPI api;
    /**
     * Last outcome message, overwritten by each printLabel(JSONObject) call; printLabel(String)
     * returns it when a label fails, so it only describes the most recent label.
     */
    public static String resultInfo = "打印成功";
    /**
     * When true, the layouts also draw a frame and dashed guide lines on the label.
     */
    public static boolean DEBUG;
    /**
     * Vertical shift applied only to the debug frame and title of printLabel_45_100_DLSB.
     */
    public static double offsetY = 0;

    public final static String RESULT_SUCCESS = "打印成功";
    public final static String RESULT_PARAM_ERROR = "参数错误";
    public final static String RESULT_CONNECT_FAILED = "连接打印机失败";
    public final static String RESULT_NO_SUPPORTED = "不支持的标签类型";
    public final static String RESULT_PRINT_FAILED = "打印失败";

    /**
     * Semicolon-separated printer name patterns, the same string that openPrinter passes literally
     * to getFirstPrinter.
     */
    public final static String SUPPORT_TYPE = "(?i)SP.*;SP10C.*;.*005020201$";

    /**
     * 打印参数 - 类型
     */
    public final static String TAG_PRINT_TYPE = "TYPE";
    /**
     * 打印参数 - 标签数据
     */
    public final static String TAG_PRINT_DATA = "DATA";
    /**
     * 打印参数 - 打印参数
     */
    public final static String TAG_PRINT_PRINT = "PRINT";
    /**
     * Area code value; printLabel_FXH and printLabel_DLSB compare it with the LOCAL_ constants to
     * choose a layout.
     */
    public final static String TAG_PRINT_AREACODE = "AREACODE";                 //地区代码
    public final static String TAG_PRINT_SPEC_ID = "SPEC_ID";
    public final static String TAG_PRINT_ENTITY_ID = "ENTITY_ID";
    public final static String TAG_PRINT_ENTITYNAME = "ENTITYNAME";             //名称
    public final static String TAG_PRINT_ENTITYCODE = "ENTITYCODE";             //编码
    public final static String TAG_PRINT_ROOMNAME = "ROOMNAME";                 //机房名称
    public final static String TAG_PRINT_ROW_NO = "ROW_NO";                     //行号
    public final static String TAG_PRINT_COL_NO = "COL_NO";                     //列号
    public final static String TAG_PRINT_NOTE1 = "NOTE1";                       //备注可以自定义内容
    public final static String TAG_PRINT_NOTE2 = "NOTE2";                       //备注可以自定义内容
    public final static String TAG_PRINT_SPEC_NAME = "SPEC_NAME";
    public final static String TAG_PRINT_IPINFO = "IPINFO";
    public final static String TAG_PRINT_NETCODE = "NETCODE";
    public final static String TAG_PRINT_ISIP = "IS_IP";

    /**
     * 杭州
     */
    public final static String LOCAL_HANGZHOU = "571";
    /**
     * 衢州
     */
    public final static String LOCAL_QUZHOU = "570";
    /**
     * 嘉兴
     */
    public final static String LOCAL_JIAXING = "573";
    /**
     * 湖州
     */
    public final static String LOCAL_HUZHOU = "572";
    /**
     * 宁波
     */
    public final static String LOCAL_NINGBO = "574";
    /**
     * 台州
     */
    public final static String LOCAL_TAIZHOU = "576";
    /**
     * 温州
     */
    public final static String LOCAL_WENZHOU = "577";
    /**
     * 绍兴
     */
    public final static String LOCAL_SHAOXING = "575";
    /**
     * 丽水
     */
    public final static String LOCAL_LISHUI = "578";
    /**
     * 金华
     */
    public final static String LOCAL_JINHUA = "579";
    /**
     * 舟山
     */
    public final static String LOCAL_ZHOUSHAN = "580";

    /**
     * TYPE values are compared case-insensitively after trimming in printLabel(JSONObject); types
     * 5, 8 and 9 share one builder.
     */
    public final static String TYPE_XDF = "1";
    public final static String TYPE_JJ = "2";
    public final static String TYPE_DEVICE = "3";
    public final static String TYPE_GJX = "4";
    public final static String TYPE_FXH = "5";
    /**
     * 运维
     */
    public final static String TYPE_YW = "6";
    public final static String TYPE_ZDH = "9";
    public final static String TYPE_PXX = "8";
    public final static String TYPE_JF = "10";
    /**
     * 光缆
     */
    public final static String TYPE_GL = "11";
    /**
     * 电路设备
     */
    public final static String TYPE_DLSB = "12";
    public final static String TYPE_TSSB = "13";

    /**
     * 获得LPAPI
     */
    public static LPAPI getApi() {
        // Creates the instance only once, so later calls and the layout methods reuse the same
        // connection state.
        if (api == null) {
            api = LPAPI.Factory.createInstance();
        }

        return api;
    }

    /**
     * 打开打印机
     *
     * @param address 地址，如果为空，则连接第一台支持的打印机
     */
    public static boolean openPrinter(String address) {
        // Makes sure api is set, because the lines below use the field directly.
        getApi();

        if (TextUtils.isEmpty(address)) {
            // With no address given, asks the library for the first printer whose name matches one
            // of the supported patterns.
            address = api.getFirstPrinter("(?i)SP.*;SP10C.*;.*005020201$");
        }

        // Both a blank argument and no matching printer end here with false.
        if (TextUtils.isEmpty(address)) {
            return false;
        }

        // Opens synchronously, so the result tells whether the connection succeeded before any job
        // starts.
        return api.openPrinterSync(address);
    }

    /**
     * 关闭打印机
     */
    public static void close() {
        // Goes through getApi, so it also works when no printer was opened before.
        getApi().closePrinter();
    }

    /**
     * 打印标签
     *
     * @param json 打印数据json字符串
     * @return 打印结果说明
     */
    public static String printLabel(String json) {
        // Turns off automatic disconnect before printing; this method never closes the printer, so
        // the connection stays open for later calls until close is used.
        IDzPrinter.Factory.enableAutoDisconnect(false);

        if (TextUtils.isEmpty(json)) {
            return RESULT_PARAM_ERROR;
        }

        // Connects before parsing, so a missing printer is reported as a connection failure even
        // when the JSON is bad.
        if (!openPrinter(null)) {
            return RESULT_CONNECT_FAILED;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            // Accepts DATA, Data or data as the wrapper; if none is present the top-level object
            // itself is used as the data object.
            if (jsonObject.has(TAG_PRINT_DATA)) {
                jsonObject = jsonObject.optJSONObject(TAG_PRINT_DATA);
            } else if (jsonObject.has("Data")) {
                jsonObject = jsonObject.optJSONObject("Data");
            } else if (jsonObject.has("data")) {
                jsonObject = jsonObject.optJSONObject("data");
            }

            // Reached when the wrapper key exists but its value is not a JSON object.
            if (jsonObject == null) {
                return RESULT_PARAM_ERROR;
            }

            Object jsObj = null;
            // The PRINT entry may be one label object or an array of them; the same three
            // spellings are accepted as for DATA.
            if (jsonObject.has(TAG_PRINT_PRINT)) {
                jsObj = jsonObject.opt(TAG_PRINT_PRINT);
            } else if (jsonObject.has("Print")) {
                jsObj = jsonObject.opt("Print");
            } else if (jsonObject.has("print")) {
                jsObj = jsonObject.opt("print");
            }

            if (jsObj == null) {
                return RESULT_PARAM_ERROR;
            } else if (jsObj instanceof JSONObject) {
                // The single-label case returns the message the inner call stored in resultInfo,
                // such as an unsupported type or a print failure.
                if (!printLabel((JSONObject) jsObj)) {
                    return resultInfo;
                }
            } else if (jsObj instanceof JSONArray) {
                JSONArray jsArray = (JSONArray) jsObj;
                // Labels print in array order and the loop stops at the first failure, so labels
                // before it are already printed; a non-object element gives null and fails as a
                // parameter error.
                for (int i = 0; i < jsArray.length(); i++) {
                    if (!printLabel(jsArray.optJSONObject(i))) {
                        return resultInfo;
                    }
                }
            } else {
                return RESULT_PARAM_ERROR;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return RESULT_PARAM_ERROR;
        }

        // Also returned for an empty PRINT array, since the loop then prints nothing.
        return RESULT_SUCCESS;
    }

    /**
     * Prints one label object and records the outcome in resultInfo as well as returning it.
     */
    public static boolean printLabel(JSONObject jsonObj) {
        if (jsonObj == null) {
            resultInfo = RESULT_PARAM_ERROR;
            return false;
        }

        // optString gives an empty string for a missing key, so a missing TYPE is treated as a
        // parameter error.
        String type = jsonObj.optString(TAG_PRINT_TYPE);
        if (TextUtils.isEmpty(type)) {
            resultInfo = RESULT_PARAM_ERROR;
            return false;
        }

        type = type.trim();

        boolean printed = false;

        // These reads never give null; absent keys become empty strings, which the area code
        // comparisons below rely on.
        String areaCode = jsonObj.optString(TAG_PRINT_AREACODE);
        String entityId = jsonObj.optString(TAG_PRINT_ENTITY_ID);
        String specId = jsonObj.optString(TAG_PRINT_SPEC_ID);
        String entityName = jsonObj.optString(TAG_PRINT_ENTITYNAME);
        String entityCode = jsonObj.optString(TAG_PRINT_ENTITYCODE);

        // QR payload built from the two IDs, for example ENTITY_ID 123 and SPEC_ID 45 give
        // "ID:123;SPEC_ID:45;"; missing IDs leave the fields empty, as "ID:;SPEC_ID:;".
        String qrContent = String.format("ID:%s;SPEC_ID:%s;", entityId,specId);

        if (TYPE_XDF.equalsIgnoreCase(type)) {
            // Types 1 and 2 both end in printLabel_XDF.
            printed = printLabel_XDF(areaCode, qrContent, jsonObj);
        }
        else if (TYPE_JJ.equalsIgnoreCase(type)) {
            printed = printLabel_JJ(areaCode, qrContent, jsonObj);
        }
        else if (TYPE_DEVICE.equalsIgnoreCase(type)) {
            printed = printLabel_Device(areaCode, qrContent, jsonObj);
        }
        else if (TYPE_GJX.equalsIgnoreCase(type)) {
            printed = printLabel_GJX(areaCode, qrContent, jsonObj);
        }
        else if (TYPE_FXH.equalsIgnoreCase(type)) {
            printed = printLabel_FXH(areaCode, qrContent, jsonObj);
        }
        //运维
        else if (TYPE_YW.equalsIgnoreCase(type)) {
            // The maintenance label takes name, code and NOTE2 instead of the QR payload; NOTE2
            // becomes its QR content.
            printed = printLabel_YW(entityName, entityCode, jsonObj.optString(TAG_PRINT_NOTE2));
        }
        else if (TYPE_PXX.equalsIgnoreCase(type)) {
            // Types 8 and 9 reuse the type 5 builder.
            printed = printLabel_FXH(areaCode, qrContent, jsonObj);
        }
        else if (TYPE_ZDH.equalsIgnoreCase(type)) {
            printed = printLabel_FXH(areaCode, qrContent, jsonObj);
        }
        else if (TYPE_JF.equalsIgnoreCase(type)) {
            printed = printLabel_JF(areaCode, qrContent, jsonObj);
        }
        //光缆
        else if (TYPE_GL.equalsIgnoreCase(type)) {
            printed = printLabel_GL(areaCode, qrContent, jsonObj);
        }
        //电路设备
        else if (TYPE_DLSB.equalsIgnoreCase(type)) {
            printed = printLabel_DLSB(areaCode, qrContent, jsonObj);
        }
        else if (TYPE_TSSB.equalsIgnoreCase(type)) {
            printed = printLabel_TSSB(areaCode, qrContent, jsonObj);
        }
        //不支持的类型
        else {
            resultInfo = RESULT_NO_SUPPORTED;
            return false;
        }

        // A builder returning false is reported as a print failure, whatever went wrong inside the
        // job.
        if (printed) {
            resultInfo = RESULT_SUCCESS;
            return true;
        } else {
            resultInfo = RESULT_PRINT_FAILED;
            return false;
        }
    }

    //类型5、8、9共用
    public static boolean printLabel_FXH(String areaCode, String qrContent, JSONObject jsonObj) {
        List<String> texts = new ArrayList<>();
        texts.add(jsonObj.optString(TAG_PRINT_ENTITYNAME));
        texts.add(jsonObj.optString(TAG_PRINT_ENTITYCODE));
        texts.add(jsonObj.optString(TAG_PRINT_NOTE1));

        // areaCode comes from optString, so it is never null here and equalsIgnoreCase is safe.
        if (areaCode.equalsIgnoreCase(LOCAL_JINHUA)) {
            return printLabel_45_100_JH(texts, qrContent);
        } else if(areaCode.equalsIgnoreCase(LOCAL_QUZHOU)) {
            return printLabel_45_100_JH(texts, qrContent);
        } else {
            return printLabel_35_70_2(getString(texts, "\n\n"), qrContent);
        }
    }

    /**
     * Always uses the three-band layout; areaCode is not consulted.
     */
    public static boolean printLabel_GJX(String areaCode, String qrContent, JSONObject jsonObj) {
        List<String> texts = new ArrayList<>();
        texts.add(jsonObj.optString(TAG_PRINT_ENTITYNAME));
        texts.add(jsonObj.optString(TAG_PRINT_ENTITYCODE));
        texts.add(jsonObj.optString(TAG_PRINT_NOTE1));

        return printLabel_45_100_JH(texts, qrContent);
    }

    //设备
    public static boolean printLabel_Device(String areaCode, String qrContent, JSONObject jsonObj) {
        List<String> texts = new ArrayList<>();

        String isIP = jsonObj.optString(TAG_PRINT_ISIP);

        texts.add(jsonObj.optString(TAG_PRINT_ENTITYNAME));
        texts.add(jsonObj.optString(TAG_PRINT_SPEC_NAME));
        if (isIPNet(isIP)) {
            texts.add("IP:" + jsonObj.optString(TAG_PRINT_IPINFO));
        } else {
            texts.add(jsonObj.optString(TAG_PRINT_NETCODE));
        }

        // getString skips empty entries, so a missing field does not leave an extra blank gap.
        return printLabel_35_70_2(getString(texts, "\n\n"), qrContent);
    }

    public static boolean printLabel_JJ(String areaCode, String qrContent, JSONObject jsonObj) {
        // Types 2 and 1 print identically.
        return printLabel_XDF(areaCode, qrContent, jsonObj);
    }

    public static boolean printLabel_XDF(String areaCode, String qrContent, JSONObject jsonObj) {
        areaCode = !TextUtils.isEmpty(areaCode) ? areaCode.trim() : areaCode;
        String entityName = jsonObj.optString(TAG_PRINT_ENTITYNAME);
        String entityRoom = jsonObj.optString(TAG_PRINT_ROOMNAME);
        String entityRow = jsonObj.optString(TAG_PRINT_ROW_NO);
        String entityCol = jsonObj.optString(TAG_PRINT_COL_NO);

        // Name goes in the large text area and location in the small one; for ROOMNAME A1, ROW_NO
        // 3 and COL_NO 5 the second text is "A1-\n3(行)-5(列)".
        return printLabel_45_100((entityName), String.format("%s-\n%s(行)-%s(列)", entityRoom, entityRow, entityCol), qrContent);
    }

    //运维
    public static boolean printLabel_YW(String name, String code, String code2) {
        // Uses api directly, so it expects a prior openPrinter or getApi call.
        if (!api.startJob(99, 45, 90)) {
            return false;
        }

        if (DEBUG) {
            api.drawRoundRectangle(0, -1, 99, 45, 1.5, 1.5, 0.2);
            api.drawDashLine2(0, 8, 99, 8, 0.2, 0.6, 0.4);
            api.drawDashLine2(49.5, -1, 49.5, 44, 0.2, 0.6, 0.4);
        }

        // 扫码报障
        api.setItemHorizontalAlignment(1);
        api.setItemVerticalAlignment(1);
        api.drawTextRegular("扫码报障", 70, 0, 26, 9, 5, 1);

        // Without NOTE2 the heading is still printed but no QR code is drawn.
        if (!TextUtils.isEmpty(code2)) {
            api.draw2DQRCode(code2, 61.25, 13, 26);
        }

        // 名称
        api.setItemHorizontalAlignment(0);
        api.drawTextRegular("客户名称：" + name, 3, 10, 43.5, 16, 4.3, 1);

        // 号码
        api.setItemVerticalAlignment(0);
        api.drawTextRegular("业务号码：" + code, 3, 26, 43.5, 16, 4.3, 1);

        return api.commitJob();
    }

    /**
     * Collects five text fields, with NOTE3 read by literal key; the layout draws entries 0, 2, 3
     * and 4 at fixed rows.
     */
    public static boolean printLabel_JF(String areaCode, String qrContent, JSONObject jsonObj) {
        List<String> texts = new ArrayList<>();
        texts.add(jsonObj.optString(TAG_PRINT_ENTITYNAME));
        texts.add(jsonObj.optString(TAG_PRINT_ENTITYCODE));
        texts.add(jsonObj.optString(TAG_PRINT_NOTE1));
        texts.add(jsonObj.optString(TAG_PRINT_NOTE2));
        texts.add(jsonObj.optString("NOTE3"));
        return printLabel_45_100_3(texts, qrContent);
    }

    /**
     * 打印光缆
     */
    public static boolean printLabel_GL(String areaCode, String qrContent, JSONObject jsonObj) {
        List<String> leftTexts = new ArrayList<>();
        List<String> rightTexts = new ArrayList<>();
        try {
            // getString throws when a key is missing, so after the catch the lists hold only the
            // entries added before that key; printing still goes ahead with them.
            leftTexts.add(jsonObj.getString(TAG_PRINT_ENTITYNAME));
            // The IPINFO and NETCODE fields are printed under the construction unit and team
            // captions.
            leftTexts.add("施工单位：" + jsonObj.getString("IPINFO") + "          施工队：" + jsonObj.getString("NETCODE"));

            rightTexts.add("成端：" + jsonObj.getString(TAG_PRINT_NOTE1));
            rightTexts.add("工单编码：" + jsonObj.getString(TAG_PRINT_ENTITYCODE));
            // ROW_NO is printed as the fibre count and NOTE2 as the creation time.
            rightTexts.add("芯数：" + jsonObj.getString("ROW_NO") + "    创建时间：" + jsonObj.getString("NOTE2"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return printLabel_50_80(leftTexts, rightTexts, qrContent);
    }

    /**
     * 打印电路设备
     */
    public static boolean printLabel_DLSB(String areaCode, String qrContent, JSONObject jsonObj) {
        List<String> texts = new ArrayList<>();
        texts.add(jsonObj.optString(TAG_PRINT_ENTITYNAME));
        texts.add(jsonObj.optString(TAG_PRINT_NOTE1));
        texts.add(jsonObj.optString(TAG_PRINT_NOTE2));

        // Taizhou gets the 35 by 70 layout with joined text; other areas get the DLSB layout,
        // which needs exactly these three entries.
        if(areaCode.equalsIgnoreCase(LOCAL_TAIZHOU)){
            return printLabel_35_70_2(getString(texts, "\n\n"), qrContent);
        }else {
            return printLabel_45_100_DLSB(texts, qrContent);
        }
    }

    /**
     * Uses ENTITYCODE instead of ENTITYNAME as its first line and always uses the 35 by 70 layout.
     */
    public static boolean printLabel_TSSB(String areaCode, String qrContent, JSONObject jsonObj) {
        List<String> texts = new ArrayList<>();
        texts.add(jsonObj.optString(TAG_PRINT_ENTITYCODE));
        texts.add(jsonObj.optString(TAG_PRINT_NOTE1));
        texts.add(jsonObj.optString(TAG_PRINT_NOTE2));

        return printLabel_35_70_2(getString(texts, "\n\n"), qrContent);
    }

    /**
     * Treats IS_IP as a loose boolean: empty, "false", "0" or anything starting with "no" in any
     * case is false, everything else true; for example " 0 " trims to "0" and gives false, while
     * "1" and "yes" give true.
     */
    public static boolean isIPNet(String isip) {
        if (TextUtils.isEmpty(isip)) {
            return false;
        }
        isip = isip.trim();
        if (isip.equalsIgnoreCase("false")) {
            return false;
        } else if (isip.equalsIgnoreCase("0")) {
            return false;
        } else if (Pattern.compile("^no.*", Pattern.CASE_INSENSITIVE).matcher(isip).matches()) {
            return false;
        }

        return true;
    }

    // 标签宽度45mm，高度100mm
    public static boolean printLabel_45_100(String name, String code, String code2) {
        // Every layout returns false without drawing when the job cannot start.
        if (!api.startJob(99, 45, 90)) {
            return false;
        }

        if (DEBUG) {
            api.drawRoundRectangle(0, -1, 99, 45, 1.5, 1.5, 0.2);
            api.drawDashLine2(0, 8, 99, 8, 0.2, 0.6, 0.3);
        }

        // 标题
        api.setItemHorizontalAlignment(2);
        api.setItemVerticalAlignment(1);
        api.drawTextRegular("资源管理", 5, -1, 89, 9, 5, 1);

        // 二维码
        api.setItemHorizontalAlignment(1);
        if (!TextUtils.isEmpty(code2)) {
            api.draw2DQRCode(code2, 68, 13, 26);
        }

        // 名称
        if (!TextUtils.isEmpty(name)) {
            api.drawText(name, 5, 8, 60.5, 21.6, 15);
        }

        // 备注
        api.setItemVerticalAlignment(0);
        if (!TextUtils.isEmpty(code)) {
            api.drawText(code, 5, 29.6, 60.5, 14.4, 5);
        }

        return api.commitJob();
    }

    /**
     * Draws the title, one text block on the left and an optional QR code.
     */
    public static boolean printLabel_45_100_2(String code, String code2) {
        if (!api.startJob(99, 45, 90)) {
            return false;
        }

        if (DEBUG) {
            api.drawRoundRectangle(0, -1, 99, 45, 1.5, 1.5, 0.2);
            api.drawDashLine2(0, 8, 99, 8, 0.2, 0.6, 0.4);
        }

        // 标题
        api.setItemHorizontalAlignment(2);
        api.setItemVerticalAlignment(1);
        api.drawTextRegular("资源管理", 5, 0, 89, 9, 5, 1);

        // 代码
        api.setItemHorizontalAlignment(0);
        if (!TextUtils.isEmpty(code)) {
            api.drawTextRegular(code, 5, 10, 61.5, 32, 4.3, 1);
        }

        if (!TextUtils.isEmpty(code2)) {
            api.draw2DQRCode(code2, 68, 13, 26);
        }

        return api.commitJob();
    }

    /**
     * Draws up to four entries of texts at fixed rows; entry 1 is not drawn, and a shorter list
     * just leaves the lower rows empty.
     */
    public static boolean printLabel_45_100_3(List<String> texts, String code) {
        if (!api.startJob(99, 45, 90)) {
            return false;
        }

        if (DEBUG) {
            api.drawRoundRectangle(0, 0, 99, 45, 1.5, 1.5, 0.2);
            api.drawDashLine2(0, 9, 99, 9, 0.2, 0.6, 0.3);
        }

        // 标题
        api.setItemHorizontalAlignment(2);
        api.setItemVerticalAlignment(1);
        api.drawTextRegular("资源管理", 5, 0, 82, 9, 5, 1);

        // 代码
        api.setItemHorizontalAlignment(0);
        // The size checks let a list of any length be passed without an index error.
        if (texts != null) {
            if (texts.size() > 0) {
                api.drawTextRegular(texts.get(0), 7, 14, 52, 6, 4, 1);
            }
            if (texts.size() > 2) {
                api.drawTextRegular(texts.get(2), 7, 20, 52, 8, 4, 1);
            }
            if (texts.size() > 3) {
                api.drawTextRegular(texts.get(3), 7, 30, 52, 4, 4, 1);
            }
            if (texts.size() > 4) {
                api.drawTextRegular(texts.get(4), 7, 36, 58, 4, 4, 1);
            }
        }

        if (!TextUtils.isEmpty(code)) {
            api.draw2DQRCode(code, 66, 14, 26);
        }

        return api.commitJob();
    }

    /**
     * Draws two joined text blocks and a QR code on a 79 by 50 job with orientation 270; unlike
     * the other layouts it does not check whether startJob succeeded.
     */
    public static boolean printLabel_50_80(List<String> leftLabels, List<String> rightLabels, String code) {
        api.startJob(79, 50, 270);

        if (DEBUG) {
            api.drawRectangle(0, 0, 79, 50, 0.2);
            api.drawDashLine2(0, 12, 79, 12, 0.2, 0.2, 0.2);
        }

        // Stays null when its list is empty; each non-empty list is joined with blank lines
        // between entries.
        String lLabels = null;
        if (leftLabels.size() > 0) {
            lLabels = TextUtils.join("\n\n", leftLabels);
        }
        String rLabels = null;
        if (rightLabels.size() > 0) {
            rLabels = TextUtils.join("\n\n", rightLabels);
        }

        api.drawTextRegular(lLabels, 6, 13, 67, 14, 3.5, 0);
        api.drawTextRegular(rLabels, 6, 28, 46, 19, 3.5, 0);
        api.draw2DQRCode(code, 52, 27, 20);

        return api.commitJob();
    }

    // 标签宽度35mm，高度70mm，带二维码
    public static boolean printLabel_35_70_2(String code, String code2) {
        if (!api.startJob(69, 35, 90)) {
            return false;
        }

        if (DEBUG) {
            api.drawRoundRectangle(0, -1, 69, 35, 1.5, 1.5, 0.2);
            api.drawDashLine2(0, 9, 69, 9, 0.2, 0.6, 0.4);
        }

        // 代码
        api.setItemHorizontalAlignment(2);
        api.setItemVerticalAlignment(1);

        // 代码
        api.setItemHorizontalAlignment(0);
        if (!TextUtils.isEmpty(code)) {
            api.drawText(code, 5, 10.5, 30.5, 22, 3.7);
        }

        if (!TextUtils.isEmpty(code2)) {
            api.draw2DQRCode(code2, 37, 4, 27);
        }

        // The image and its caption are optional, so a missing image file only drops that
        // decoration.
        Bitmap bitmap = PrintUtils.getImage("background.png");
        if (bitmap != null) {
            api.setItemHorizontalAlignment(1);
            api.setItemVerticalAlignment(1);
            api.drawBitmap(bitmap, 48, 15, 5, 5);
            api.drawTextRegular("资源\n管理", 48, 15, 5, 5, 3.7, 0);
        }

        return api.commitJob();
    }

    // 标签宽度45mm，高度100mm
    public static boolean printLabel_45_100_DLSB(List<String> texts, String code2) {
        // Only the debug frame and the title move with offsetY; the text bands and QR code keep
        // fixed positions.
        double start = offsetY;

        if (!api.startJob(99, 45, 90)) {
            return false;
        }

        if (DEBUG) {
            api.drawRoundRectangle(0, start, 99, 45, 1.5, 1.5, 0.2);
            api.drawDashLine2(0, start+9, 99, start+9, 0.2, 0.6, 0.3);
        }

        // 标题
        api.setItemHorizontalAlignment(2);
        api.setItemVerticalAlignment(1);
        api.drawTextRegular("资源管理", 5, start, 82, 9, 4.5, 1);

        // 代码
        api.setItemHorizontalAlignment(0);
        if (texts != null) {
            // Reads entries 0, 1 and 2 without size checks, so texts must hold at least three
            // entries, as printLabel_DLSB provides.
            api.drawTextRegular(texts.get(0), 7, 14, 52, 9, 4.5, 1);

            api.drawTextRegular(
                    texts.get(1) + "\n\n"+ texts.get(2), 7, 25, 52, 15, 3, 1);
        }

        if (!TextUtils.isEmpty(code2)) {
            api.draw2DQRCode(code2, 66, 14, 26);
        }

        return api.commitJob();
    }

    // 标签宽度45mm，高度100mm
    public static boolean printLabel_45_100_JH(List<String> texts, String code2) {
        if (!api.startJob(99, 45, 90)) {
            return false;
        }

        if (DEBUG) {
            api.drawRoundRectangle(0, 0, 99, 45, 1.5, 1.5, 0.5);
            api.drawDashLine2(0, 10, 99, 10, 0.5, 0.6, 0.4);
        }

        api.setItemHorizontalAlignment(0);
        api.setItemVerticalAlignment(1);

        // Character limits for the first, second and third bands; lines are cut with
        // PrintUtils.getShortString.
        int cols = 28;
        int cols2 = 15;
        int cols3 = 22;
        String desc1 = "";
        String desc2 = "";
        String desc3 = "";
        double yy1 = 0;
        double hgiht1;
        double hgiht2;
        // Third band height; it makes the three bands together 33 tall, so starting at 11 they end
        // at 44.
        final double hgiht3 = 7.615384615384615;

        double yy2 = 0;
        double yy3 = 0;

        String name = "";
        if (texts.size() > 0) {
            name = texts.get(0);
        }
        desc1 = PrintUtils.getShortString(name, cols);
        desc2 = "";

        // 名称超过一行时分两行打印，第二块区域相应缩小
        if (name.length() > cols / 2) {
            desc2 = PrintUtils.getShortString(name.substring(cols / 2), cols);

            hgiht1 = 10.153846153846153;
            hgiht2 = 15.23076923076923;
        } else {
            hgiht1 = 5.076923076923077;
            hgiht2 = 20.307692307692307;
        }

        yy1 = 11;
        yy2 = yy1 + hgiht1;
        // Both height pairs add up to the same total, so the third band starts at the same place
        // in either case.
        yy3 = yy2 + hgiht2;

        String name2 = "";
        if (texts.size() > 1) {
            name2 = texts.get(1);
        }

        // The second text is split at 15 characters into two lines; a 17-character value gives a
        // cut first line and a second line with its last 2 characters, while a value of 15 or
        // fewer leaves the second line empty.
        name = PrintUtils.getShortString(name2, cols2);
        name2 = name2.length() > cols2 ? PrintUtils.getShortString(name2.substring(cols2), cols2) : "";

        desc3 = "";
        if (texts.size() > 2) {
            desc3 = texts.get(2);
        }
        desc3 = PrintUtils.getShortString(desc3, cols3);

        // Text sizes differ per band: 3.2 for the name lines, 4.7 for the second text and 4 for
        // the third.
        api.drawTextRegular(desc1 + "\n" + desc2, 4, yy1, 48, hgiht1, 3.2, 0, 0f);
        api.drawTextRegular(name + "\n" + name2, 4, yy2, 48, hgiht2, 4.7, 0, 0f);
        api.drawTextRegular(desc3, 4, yy3, 48, hgiht3, 4, 0, 0f);

        if (!TextUtils.isEmpty(code2)) {
            api.draw2DQRCode(code2, 54, 3, 39);
        }

        // Same optional image and caption as the 35 by 70 layout, placed at 71, 20.
        Bitmap bitmap = PrintUtils.getImage("background.png");
        if (bitmap != null) {
            api.setItemHorizontalAlignment(1);
            api.setItemVerticalAlignment(1);
            api.drawBitmap(bitmap, 71, 20, 5, 5);
            api.drawTextRegular("资源\n管理", 71, 20, 5, 5, 3.2, 0);
        }

        return api.commitJob();
    }

    /**
     * Joins with single line breaks.
     */
    public static String getString(List<String> texts) {

        return getString(texts, "\n");
    }

    /**
     * Joins non-empty entries with sign and trims the result; for ["A", "", "B"] and "\n\n" it
     * builds "A\n\nB\n\n" and returns "A\n\nB".
     */
    public static String getString(List<String> texts, String sign) {
        // Null or empty lists give an empty string, which the layouts then skip drawing.
        if (texts == null || texts.size() <= 0) {
            return "";
        }

        // A null separator is treated as no separator, so entries run together.
        if (sign == null) {
            sign = "";
        }

        StringBuilder builder = new StringBuilder();
        for (String text : texts) {
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            builder.append(text + sign);
        }

        // trim removes the trailing separator added after the last entry, along with any
        // whitespace at either end.
        return builder.toString().trim();
    }
}
