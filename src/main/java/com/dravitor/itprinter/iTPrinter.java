/*
 * Turns JSON label requests into print jobs on a label printer driven through the LPAPI library.
 * printLabel(String) opens the first matching printer, unwraps an optional DATA wrapper and its
 * PRINT entry, and passes each label object to printLabel(JSONObject). That method dispatches on
 * TYPE, and for some types also on AREACODE, to a type method that gathers text fields and hands
 * them to a fixed layout method, which starts a job, draws text and a QR code, and commits it. The
 * static fields api, offsetY and resultInfo are shared across all calls, and the printer stays
 * open after printing until close is called.
 */
package com.dravitor.itprinter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dothantech.lpapi.LPAPI;
import com.dravitor.spprinter.PrintUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so all callers share one printer connection and one result message.
 */
public class iTPrinter
{
	/**
	 * Area codes are compared against the AREACODE field with equalsIgnoreCase to choose between
	 * layouts of different sizes for the same label type.
	 */
	public static final String LOCAL_QUZHOU = "570";//衢州
	public static final String LOCAL_HANGZHOU = "571";//杭州
	public static final String LOCAL_HUZHOU = "572";//湖州
	public static final String LOCAL_JIAXING = "573";//嘉兴
	public static final String LOCAL_NINGBO = "574";//宁波
	public static final String LOCAL_SHAOXING = "575";//绍兴
	public static final String LOCAL_TAIZHOU = "576";//台州
	public static final String LOCAL_WENZHOU = "577";//温州
	public static final String LOCAL_LISHUI = "578";//丽水
	public static final String LOCAL_JINHUA = "579";//金华
	public static final String LOCAL_ZHOUSHAN = "580";//舟山
	/**
	 * TYPE values are matched case-insensitively against the trimmed TYPE field in
	 * printLabel(JSONObject). A value with no constant here, or one with no branch there, yields
	 * RESULT_NO_SUPPORTED.
	 */
	public static final String TYPE_XDF = "1";//室-行-列
	public static final String TYPE_JJ = "2";//室-行-列
	public static final String TYPE_DEVICE = "3";//设备
	public static final String TYPE_GJX= "4";
	public static final String TYPE_FXH = "5";
	public static final String TYPE_YW = "6";//运维
	public static final String TYPE_GL = "7";
	public static final String TYPE_PXX = "8";
	public static final String TYPE_GZD = "9";
	public static final String TYPE_JF = "10";
	public static final String TYPE_DLSB = "12";//电力设备
	public static final String TYPE_TSSB = "13";
	/**
	 * These are the keys of a single label object. They are read with optString, which returns ""
	 * for a missing key, so absent fields print as blank text instead of failing.
	 */
	public static final String TAG_PRINT_TYPE = "TYPE";
	public static final String TAG_PRINT_AREACODE ="AREACODE";
	public static final String TAG_PRINT_ROOMNAME = "ROOMNAME";
	public static final String TAG_PRINT_ROW_NO ="ROW_NO";
	public static final String TAG_PRINT_COL_NO ="COL_NO";
	public static final String TAG_PRINT_ENTITYCODE ="ENTITYCODE";
	public static final String TAG_PRINT_ENTITYNAME ="ENTITYNAME";
	public static final String TAG_PRINT_NOTE1 ="NOTE1";
	public static final String TAG_PRINT_NOTE2 ="NOTE2";
	public static final String TAG_PRINT_DATA ="DATA";
	public static final String TAG_PRINT_PRINT ="PRINT";
	public static final String TAG_PRINT_ENTITY_ID = "ENTITY_ID";
	public static final String TAG_PRINT_SPEC_ID = "SPEC_ID";
	public static final String TAG_PRINT_SPEC_NAME ="SPEC_NAME";
	public static final String TAG_PRINT_ISIP ="IS_IP";
	public static final String TAG_PRINT_IPINFO ="IPINFO";
	public static final String TAG_PRINT_NETCODE ="NETCODE";

	/**
	 * Passed to getFirstPrinter in openPrinter as a semicolon-separated list of patterns when no
	 * printer name is given.
	 */
	public static final String SUPPORT_TYPE = "^SY-.*;^iT-.*;-iT-161F";
	/**
	 * These messages are what printLabel(String) hands back to its caller. Only RESULT_SUCCESS
	 * means every requested label was committed.
	 */
	public static final String RESULT_PARAM_ERROR = "参数错误";
	public static final String RESULT_CONNECT_FAILED = "连接打印机失败";
	public static final String RESULT_NO_SUPPORTED = "不支持的标签类型";
	public static final String RESULT_SUCCESS = "打印成功";
	public static final String RESULT_PRINT_FAILED = "打印失败";
	/**
	 * When true, every layout also draws the label outline and dashed guide lines, so a maintainer
	 * can check positions on paper.
	 */
	public static boolean DEBUG = false;
	/**
	 * This vertical shift is added by the 54_86, 45_100, 45_100_3 and DLSB layouts. Only
	 * printLabel_XDF assigns it, setting it to -1, and nothing resets it. Before any XDF label it
	 * is 0.0; after one, it stays -1 for every later label in the process.
	 */
	public static  double offsetY;
	/**
	 * printLabel(JSONObject) writes this before returning, and printLabel(String) returns it when
	 * a label fails, so it must be read right after the call it describes.
	 */
	public static String resultInfo = RESULT_SUCCESS;
	
	/**
	 * Each non-empty item is appended followed by expr, and the trailing separator is removed by
	 * trim() only when expr is whitespace. Example with "\n": ["A", "", "B"] builds "A\nB\n",
	 * which becomes "A\nB". trim() also strips leading and trailing spaces of the first and last
	 * items. A null or empty list gives "", and a null expr concatenates the items directly.
	 */
	public static String getString(List<String> list, String expr)
	{
		if(list == null || list.size() <= 0)
			return "";
		if(expr == null)
			expr = "";
        StringBuilder sb = new StringBuilder();
        String s;
        for(int i = 0, j = list.size(); i < j; i++)
        {
        	s = list.get(i);
            if(!TextUtils.isEmpty(s))
            {
                sb.append(s + expr);
            }
        }
        return sb.toString().trim();
	}
	
	/**
	 * Decides whether the IS_IP flag means yes. Null or blank, "false", "0", and anything starting
	 * with "no" in any case (such as "No" or "none") give false. Every other value, for example
	 * "1", "true" or "Y", gives true.
	 */
	public static boolean isIPNet(String s)
	{
		if(TextUtils.isEmpty(s))
			return false;
		s = s.trim();
		if(s.equalsIgnoreCase("false"))
			return false;
		else if(s.equalsIgnoreCase("0"))
			return false;
		else
		{
			if(Pattern.compile("^no.*", Pattern.CASE_INSENSITIVE).matcher(s).matches())
				return false;
		}
		return true;
	}
	
	public static LPAPI api;
	/**
	 * Creates the LPAPI instance on first use and caches it. The layout methods dereference
	 * iTPrinter.api directly, so this method or openPrinter must have run before any of them is
	 * called.
	 */
	public static LPAPI getApi()
	{
		if(null == iTPrinter.api)
		{
			iTPrinter.api = LPAPI.Factory.createInstance();
		}
		return iTPrinter.api;
	}
	
	/**
	 * With an empty name it asks the library for the first printer matching SUPPORT_TYPE. It
	 * returns false when none is found, and otherwise returns the result of the synchronous open.
	 */
	public static boolean openPrinter(String printerName)
	{
		iTPrinter.getApi();
		if(TextUtils.isEmpty(printerName))
			printerName = iTPrinter.api.getFirstPrinter(SUPPORT_TYPE);
		if(TextUtils.isEmpty(printerName))
			return false;
		return iTPrinter.api.openPrinterSync(printerName);
	}

	/**
	 * The printer is opened before the JSON is parsed, so a connection failure is reported even
	 * for malformed input. The root may carry the label set under DATA, Data or data, checked in
	 * that order. If the key is present but its value is not an object, optJSONObject gives null
	 * and the call ends with RESULT_PARAM_ERROR.
	 */
	public static String printLabel(String data)
	{
		if(TextUtils.isEmpty(data))
			return RESULT_PARAM_ERROR;
		if(!iTPrinter.openPrinter(null))
			return RESULT_CONNECT_FAILED;
		try
		{
			Object labelPrintObj = null;
			JSONObject jsonRoot = new JSONObject(data);
			// without a data wrapper the root object itself holds the print entry
			JSONObject jsonData = jsonRoot;
			if(jsonRoot.has(TAG_PRINT_DATA))
				jsonData = jsonRoot.optJSONObject(TAG_PRINT_DATA);
			else if(jsonRoot.has("Data"))
				jsonData = jsonRoot.optJSONObject("Data");
			else if(jsonRoot.has("data"))
				jsonData = jsonRoot.optJSONObject("data");
			if(null == jsonData)
				return RESULT_PARAM_ERROR;
			// Takes the PRINT, Print or print entry, which can be a single label object or an
			// array of them. Any other value type, including JSON null, falls to the final else
			// branch.
			if(jsonData.has(TAG_PRINT_PRINT))
				labelPrintObj = jsonData.opt(TAG_PRINT_PRINT);
			else if(jsonData.has("Print"))
				labelPrintObj = jsonData.opt("Print");
			else if(jsonData.has("print"))
				labelPrintObj =jsonData.opt("print");
			if(null == labelPrintObj)
			{
				return RESULT_PARAM_ERROR;
			}
			else if(labelPrintObj instanceof JSONObject)
			{
				boolean flag = iTPrinter.printLabel((JSONObject)labelPrintObj);
				if(!flag)
					return iTPrinter.resultInfo;
			}
			else if(labelPrintObj instanceof JSONArray)
			{
				JSONArray arrPrint = (JSONArray) labelPrintObj;
				// Labels print in array order and the loop stops at the first failure, so earlier
				// labels are already printed when an error message comes back. An element that is
				// not an object becomes null and fails with RESULT_PARAM_ERROR. An empty array
				// prints nothing and still returns RESULT_SUCCESS.
				for(int i = 0; i < arrPrint.length(); i++)
				{
					JSONObject objPrint = arrPrint.optJSONObject(i);
					boolean flag = iTPrinter.printLabel(objPrint);
					if(!flag)
						return iTPrinter.resultInfo;
				}
			}
			else
			{
				return RESULT_PARAM_ERROR;
			}
			return RESULT_SUCCESS;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return iTPrinter.RESULT_PARAM_ERROR;
	}

	/**
	 * Goes through getApi, so it also works when nothing was opened: it creates the instance and
	 * closes it.
	 */
	public static void close(){
		getApi().closePrinter();
	}

	/**
	 * Used by several label types with a multi-line title on the left and a QR code of size 27 at
	 * x 37 on the right. The startJob sizes match the debug outline of 69 by 35.
	 */
	public static boolean printLabel_35_70(String title, String qrcode) {
		if(!iTPrinter.api.startJob(69, 35, 90))
			return false;
		if(iTPrinter.DEBUG){
			iTPrinter.api.drawRoundRectangle(0, 0, 69, 35, 1.5, 1.5, 0.2);
			iTPrinter.api.drawDashLine2(0,10,69,10,0.2,0.6,0.4);
		}
		// The alignments set here stay in effect for every item drawn after them, which is why the
		// optional image block sets its own alignments before drawing.
		iTPrinter.api.setItemVerticalAlignment(1);
		iTPrinter.api.setItemHorizontalAlignment(0);
		if (!TextUtils.isEmpty(title)) {
			iTPrinter.api.drawText(title, 1.5, 10, 34, 25, 3.7);
		}
		if (!TextUtils.isEmpty(qrcode)) {
			iTPrinter.api.draw2DQRCode(qrcode, 37, 4, 27);
		}
		// The fixed two-line caption is drawn in the same 5 by 5 box as background.png, so when
		// the image cannot be loaded the caption is skipped as well.
		Bitmap bmp = PrintUtils.getImage("background.png");
		if(bmp !=null){
			iTPrinter.api.setItemHorizontalAlignment(1);
			iTPrinter.api.setItemVerticalAlignment(1);
			iTPrinter.api.drawBitmap(bmp, 48, 15, 5, 5);
			iTPrinter.api.drawTextRegular("资源\n管理",48,15,5,5,3.7,0);
		}
		return iTPrinter.api.commitJob();
	}

	/**
	 * Uses the same frame as printLabel_35_70, but splits the left side into a large title with
	 * font 9, from y 10 to 25, and a smaller note line from y 25 to 35.
	 */
	public static boolean printLabel_35_70_XDF(String title, String note, String qrcode) {
		if(!iTPrinter.api.startJob(69, 35, 90))
			return false;
		if(iTPrinter.DEBUG){
			iTPrinter.api.drawRoundRectangle(0, 0, 69, 35, 1.5, 1.5, 0.2);
			iTPrinter.api.drawDashLine2(0,10,69,10,0.2,0.6,0.4);
		}
		iTPrinter.api.setItemVerticalAlignment(1);
		iTPrinter.api.setItemHorizontalAlignment(0);
		if (!TextUtils.isEmpty(title)) {
			iTPrinter.api.drawText(title, 1.5, 10, 34, 15, 9);
		}
		if (!TextUtils.isEmpty(note)) {
			iTPrinter.api.drawText(note, 1.5, 25, 34, 10, 3.5);
		}
		if (!TextUtils.isEmpty(qrcode)) {
			iTPrinter.api.draw2DQRCode(qrcode, 37, 4, 27);
		}
		Bitmap bmp = PrintUtils.getImage("background.png");
		if(bmp !=null){
			iTPrinter.api.setItemHorizontalAlignment(1);
			iTPrinter.api.setItemVerticalAlignment(1);
			iTPrinter.api.drawBitmap(bmp, 48, 15, 5, 5);
			iTPrinter.api.drawTextRegular("资源\n管理",48,15,5,5,3.5,0);
		}
		return iTPrinter.api.commitJob();
	}

	/**
	 * Uses the first two entries as title and note, with missing entries becoming "". The list
	 * must not be null.
	 */
	public static boolean printLabel_54_86(String qrcode, List<String> strings){
		return printLabel_54_86(strings.size() > 0 ? strings.get(0) : "", strings.size() > 1 ? strings.get(1) : "", qrcode);
	}

	/**
	 * Each y position is shifted by offsetY, so after an XDF label the whole layout sits 1 higher.
	 * The fixed header fills the top 12 units, the title sits below it, and the note is anchored
	 * to the bottom 13 units.
	 */
	public static boolean printLabel_54_86(String title, String note,String qrcode){
		if(!iTPrinter.api.startJob(85, 48, 90))
			return false;
		if(iTPrinter.DEBUG){
			iTPrinter.api.drawRoundRectangle(0,  iTPrinter.offsetY,85,48,1.5,1.5,0.2);
			iTPrinter.api.drawDashLine2(0,  iTPrinter.offsetY +12,85,  iTPrinter.offsetY +12,0.2,0.6,0.3);
		}
		iTPrinter.api.setItemHorizontalAlignment(2);
		iTPrinter.api.setItemVerticalAlignment(1);
		iTPrinter.api.drawTextRegular("资源管理",4, iTPrinter.offsetY,76,12,5,1);
		iTPrinter.api.setItemHorizontalAlignment(1);
		if(!TextUtils.isEmpty(title)){
			iTPrinter.api.drawTextRegular(title,4, iTPrinter.offsetY+12,53,23,15,1);
		}
		iTPrinter.api.setItemVerticalAlignment(0);
		if(!TextUtils.isEmpty(note)){
			iTPrinter.api.drawText(note,4, iTPrinter.offsetY+48-13,53,13,4);
		}
		if(!TextUtils.isEmpty(qrcode)){
			// offsetY is added to the x coordinate here. With offsetY at -1 the QR code is drawn
			// at x 60, y 20 with size 20; with offsetY at 0 it is drawn at x 61.
			iTPrinter.api.draw2DQRCode(qrcode, iTPrinter.offsetY+85-4-20,20,20);
		}
		return iTPrinter.api.commitJob();
	}

	/**
	 * The rows stack to the full label height: a header of 9, a title block of 21.6 and a note
	 * block of 14.4, giving 9 + 21.6 + 14.4 = 45. All three rows and the QR code move with
	 * offsetY.
	 */
	public static boolean printLabel_45_100(String title, String note,String qrcode){
		if(!iTPrinter.api.startJob(99d, 45, 90))
			return false;
		if(iTPrinter.DEBUG){
			iTPrinter.api.drawRoundRectangle(0,  iTPrinter.offsetY,99,45,1.5,1.5,0.2);
			iTPrinter.api.drawDashLine2(0,  iTPrinter.offsetY +9,99,  iTPrinter.offsetY +9,0.2,0.6,0.3);
		}
		//第一行
		iTPrinter.api.setItemHorizontalAlignment(2);
		iTPrinter.api.setItemVerticalAlignment(1);
		iTPrinter.api.drawTextRegular("资源管理",5, iTPrinter.offsetY,89,9,5,1);
		//第二行
		iTPrinter.api.setItemHorizontalAlignment(1);
		if(!TextUtils.isEmpty(title)){
			iTPrinter.api.drawText(title,5, iTPrinter.offsetY +9,60.5,21.599999999999998,10);
		}
		if(!TextUtils.isEmpty(note)){
			iTPrinter.api.drawText(note,5, iTPrinter.offsetY +9+21.599999999999998,60.5,14.4,4);
		}
		if(!TextUtils.isEmpty(qrcode)){
			// With offsetY at -1 the QR code is drawn at y 13 with size 26, so it ends at y 39,
			// inside the 45-high label.
			iTPrinter.api.draw2DQRCode(qrcode,68, iTPrinter.offsetY +9+5,26);
		}
		return iTPrinter.api.commitJob();
	}

	/**
	 * Uses fixed coordinates without offsetY. It has a header row of 13 and a single title block
	 * from y 14, with a QR code of size 22 at x 69.
	 */
	public static boolean printLabel_45_100_TZ(String title, String qrcode){
		if(!iTPrinter.api.startJob(99, 45, 90))
			return false;
		if(iTPrinter.DEBUG){
			iTPrinter.api.drawRoundRectangle(0, -1,99,45,1.5,1.5,0.2);
			iTPrinter.api.drawDashLine2(0,12,99,12,0.2,0.6,0.4);
		}
		//第一行
		iTPrinter.api.setItemHorizontalAlignment(2);
		iTPrinter.api.setItemVerticalAlignment(1);
		iTPrinter.api.drawTextRegular("资源管理",8, 0,83,13,4.3,1);
		//第二行
		iTPrinter.api.setItemHorizontalAlignment(0);
		if(!TextUtils.isEmpty(title)){
			iTPrinter.api.drawText(title,8,14,58.599999999999994,28,4.3);
		}
		if(!TextUtils.isEmpty(qrcode)){
			iTPrinter.api.draw2DQRCode(qrcode,69,17,22);
		}
		return iTPrinter.api.commitJob();
	}

	/**
	 * Uses a job of 100 by 45 with fixed positions. printLabel_GJX sends its whole joined text as
	 * the title block.
	 */
	public static boolean printLabel_45_100_2(String title, String qrcode) {
		if(!iTPrinter.api.startJob(100, 45, 90))
			return false;
		if(iTPrinter.DEBUG){
			iTPrinter.api.drawRoundRectangle(0,0,100,45,1.5,1.5,0.2);
			iTPrinter.api.drawDashLine2(0,12,100,12,0.2,0.6,0.4);
		}
		iTPrinter.api.setItemHorizontalAlignment(2);
		iTPrinter.api.setItemVerticalAlignment(1);
		iTPrinter.api.drawTextRegular("资源管理",3,0,91,12,5,1);
		iTPrinter.api.setItemHorizontalAlignment(0);
		if (!TextUtils.isEmpty(title)) {
			iTPrinter.api.drawText(title, 3, 15, 65.5, 27, 4.3);
		}
		if (!TextUtils.isEmpty(qrcode)) {
			iTPrinter.api.draw2DQRCode(qrcode, 70.0, 16.5, 24);
		}
		return iTPrinter.api.commitJob();
	}

	/**
	 * Only the header follows offsetY. List entries 0, 2, 3 and 4 go to fixed rows at y 15, 21, 31
	 * and 37, and entry 1 is never drawn. A null list draws only the header and the QR code.
	 */
	public static boolean printLabel_45_100_3(List<String> strings,String qrcode) {
		if(!iTPrinter.api.startJob(99, 45, 90))
			return false;
		if(iTPrinter.DEBUG){
			iTPrinter.api.drawRoundRectangle(0,  iTPrinter.offsetY,99,45,1.5,1.5,0.2);
			iTPrinter.api.drawDashLine2(0, iTPrinter.offsetY + 12,99, iTPrinter.offsetY + 12,0.2,0.6,0.3);
		}
		iTPrinter.api.setItemHorizontalAlignment(2);
		iTPrinter.api.setItemVerticalAlignment(1);
		iTPrinter.api.drawTextRegular("资源管理",5, iTPrinter.offsetY,82,12,5,1);
		iTPrinter.api.setItemHorizontalAlignment(0);
		if (strings!=null){
			if (strings.size() > 0) {
				iTPrinter.api.drawTextRegular(strings.get(0), 7, 15, 54, 4, 4,1);
			}
			if (strings.size() > 2) {
				iTPrinter.api.drawTextRegular(strings.get(2), 7, 21, 54, 8, 4,1);
			}
			if (strings.size() > 3) {
				iTPrinter.api.drawTextRegular(strings.get(3), 7, 31, 54, 4, 4,1);
			}
			if (strings.size() > 4) {
				iTPrinter.api.drawTextRegular(strings.get(4), 7, 37, 54, 4, 4,1);
			}
		}
		if (!TextUtils.isEmpty(qrcode)) {
			iTPrinter.api.draw2DQRCode(qrcode, 68.0, 16.5, 24);
		}
		return iTPrinter.api.commitJob();
	}

	//电力设备
	public static boolean printLabel_45_100_DLSB(List<String> strings,String qrcode) {
		if(!iTPrinter.api.startJob(99, 45, 90))
			return false;
		if(iTPrinter.DEBUG){
			iTPrinter.api.drawRoundRectangle(0,  iTPrinter.offsetY,99,45,1.5,1.5,0.2);
			iTPrinter.api.drawDashLine2(0, iTPrinter.offsetY + 9,99, iTPrinter.offsetY + 9,0.2,0.6,0.3);
		}
		iTPrinter.api.setItemHorizontalAlignment(2);
		iTPrinter.api.setItemVerticalAlignment(1);
		iTPrinter.api.drawTextRegular("资源管理",5, iTPrinter.offsetY,82,9,4.5,1);
		iTPrinter.api.setItemHorizontalAlignment(0);
		if (strings!=null){
			if (strings!=null && strings.size() > 0) {
				iTPrinter.api.drawTextRegular(strings.get(0), 7, 14, 52, 9, 4.5,1);
			}
			if (strings!=null && strings.size() > 2) {
				iTPrinter.api.drawTextRegular(strings.get(1)+"\n\n"+strings.get(2), 7, 25, 52, 15, 3,1);
			}
		}
		if (!TextUtils.isEmpty(qrcode)) {
			iTPrinter.api.draw2DQRCode(qrcode, 66, 14.0, 26);
		}
		return iTPrinter.api.commitJob();
	}

	//名称，资产编号，备注1，备注2
	public static boolean printLabel_38_25_40(String name,String entitycode,String code1,String code2,String qrcode){
		iTPrinter.api.startJob(78, 25, 90);
		if(iTPrinter.DEBUG){
			iTPrinter.api.drawRoundRectangle(0, 0,78,25,1.5,1.5,0.5);
			iTPrinter.api.drawDashLine2(0, 12.5,38, 12.5,0.5,0.5,0.5);
			iTPrinter.api.drawLine(38,  0,38,25,0.2);
			iTPrinter.api.drawLine(38,  3.125,78,3.125,0.2);
			iTPrinter.api.drawLine(38,  9.375,78,9.375,0.2);
		}
		iTPrinter.api.setItemHorizontalAlignment(0);
		iTPrinter.api.setItemVerticalAlignment(1);
		// Item orientation also persists between draws, so it is reset to 0 here before the
		// upright items and switched to 180 only for the last text.
		iTPrinter.api.setItemOrientation(0);
		iTPrinter.api.draw2DQRCode(qrcode, 5.5, 1.5, 9.5);
		iTPrinter.api.drawTextRegular(entitycode, 16, 1.5, 20, 3.8000000000000003, 3.18,0);
		// The name passes through PrintUtils.getShortString with 46 before it is drawn in a box 20
		// wide.
		String shortStr = PrintUtils.getShortString(name, 46);
		iTPrinter.api.drawTextRegular(shortStr, 16, 5.300000000000001, 20, 5.7,  3.18, 0);
		iTPrinter.api.setItemOrientation(180);
		// The notes are joined with a newline even when one is empty, so NOTE1 always lands on the
		// first line of this box.
		iTPrinter.api.drawTextRegular(code1+"\n"+code2,2,14,  30.5,   9.5, 3.18, 0);
		return iTPrinter.api.commitJob();
	}
	//运维
	public static boolean printLabel_YW(String name, String bno, String qrcode) {
		if(!iTPrinter.api.startJob(100, 45, 90))
			return false;
		if(iTPrinter.DEBUG){
			iTPrinter.api.drawRoundRectangle(0, -1,100,45,1.5,1.5,0.2);
			iTPrinter.api.drawDashLine2(0,8,100,8,0.2,0.6,0.4);
			iTPrinter.api.drawDashLine2(50, -1,50,44,0.2,0.6,0.4);
		}
		// 右上
		iTPrinter.api.setItemHorizontalAlignment(1);
		iTPrinter.api.setItemVerticalAlignment(1);
		iTPrinter.api.drawTextRegular("扫码报障", 69, 0, 26, 9, 5, 1);
		if (!TextUtils.isEmpty(qrcode)) {
			iTPrinter.api.draw2DQRCode(qrcode, 69, 13, 26);
		}
		// 左侧
		iTPrinter.api.setItemHorizontalAlignment(0);
		if (!TextUtils.isEmpty(name)) {
			iTPrinter.api.drawText("客户名称：" + name, 5, 10, 40, 16, 4.3);
		}
		// Vertical alignment is switched only after the customer-name block, so the
		// business-number block below it uses the new alignment.
		iTPrinter.api.setItemVerticalAlignment(0);
		if (!TextUtils.isEmpty(bno)) {
			iTPrinter.api.drawText("业务号码：" + bno, 5, 26, 40, 16, 4.3);
		}
		return iTPrinter.api.commitJob();
	}

	/**
	 * This routes a single label object to its layout and records the outcome in resultInfo. For
	 * any input it returns false only after setting resultInfo to a failure message.
	 */
	public static boolean printLabel(JSONObject data)
	{
		if(null == data)
		{
			iTPrinter.resultInfo = iTPrinter.RESULT_PARAM_ERROR;
			return false;
		}
		String type = data.optString(iTPrinter.TAG_PRINT_TYPE);	
		if(TextUtils.isEmpty(type))
		{
			iTPrinter.resultInfo = iTPrinter.RESULT_PARAM_ERROR;
			return false;
		}
		
		boolean flag;
		type = type.trim();
		String areacode = data.optString(iTPrinter.TAG_PRINT_AREACODE);
		String entityname = data.optString(iTPrinter.TAG_PRINT_ENTITYNAME);
		String entitycode = data.optString(iTPrinter.TAG_PRINT_ENTITYCODE);
		// Every type except TYPE_YW gets the same QR content. For example, ENTITY_ID 42 and
		// SPEC_ID 7 give "ID:42;SPEC_ID:7;", and missing keys give "ID:;SPEC_ID:;". areacode is
		// passed untrimmed, so only printLabel_XDF tolerates surrounding spaces in it.
		String qrcode = String.format("ID:%s;SPEC_ID:%s;", data.optString(iTPrinter.TAG_PRINT_ENTITY_ID),data.optString(iTPrinter.TAG_PRINT_SPEC_ID));
		if(iTPrinter.TYPE_XDF.equalsIgnoreCase(type))			//室+行+列
			flag = iTPrinter.printLabel_XDF(areacode, qrcode, data);
		else if(iTPrinter.TYPE_JJ.equalsIgnoreCase(type))
			flag = iTPrinter.printLabel_JJ(areacode, qrcode, data);
		else if(iTPrinter.TYPE_DEVICE.equalsIgnoreCase(type))	//设备
			flag = iTPrinter.printLabel_Device(areacode, qrcode, data);
		else if(iTPrinter.TYPE_GJX.equalsIgnoreCase(type))
			flag = iTPrinter.printLabel_GJX(areacode, qrcode, data);
		else if(iTPrinter.TYPE_FXH.equalsIgnoreCase(type))
			flag = iTPrinter.printLabel_FXH(areacode, qrcode, data);
		else if(iTPrinter.TYPE_YW.equalsIgnoreCase(type))		//运维
			flag = iTPrinter.printLabel_YW(entityname, entitycode, data.optString(iTPrinter.TAG_PRINT_NOTE2));
		else if(iTPrinter.TYPE_GL.equalsIgnoreCase(type))
			flag = iTPrinter.printLabel_GL(areacode, qrcode, data);
		else if(iTPrinter.TYPE_PXX.equalsIgnoreCase(type))
			flag = iTPrinter.printLabel_PXX(areacode, qrcode, data);
		else if(iTPrinter.TYPE_GZD.equalsIgnoreCase(type))
			flag = iTPrinter.printLabel_GZD(areacode, qrcode, data);
		else if(iTPrinter.TYPE_JF.equalsIgnoreCase(type))
			flag = iTPrinter.printLabel_JF(areacode, qrcode, data);
		else if(iTPrinter.TYPE_DLSB.equalsIgnoreCase(type))		//电力设备
			flag = iTPrinter.printLabel_DLSB(areacode, qrcode, data);
		else if(iTPrinter.TYPE_TSSB.equalsIgnoreCase(type))
			flag = iTPrinter.printLabel_TSSB(areacode, qrcode, data);
		else
		{
			iTPrinter.resultInfo = iTPrinter.RESULT_NO_SUPPORTED;
			return false;
		}
		
		if(!flag)
			iTPrinter.resultInfo = iTPrinter.RESULT_PRINT_FAILED;
		else
			iTPrinter.resultInfo = iTPrinter.RESULT_SUCCESS;
		return flag;
	}
	
	/**
	 * Sets offsetY to -1 before choosing a layout, and this shift carries over to later labels.
	 * For example, ROOMNAME A1, ROW_NO 3 and COL_NO 5 give the note "A1-3(行)-5(列)". LOCAL_HANGZHOU
	 * and LOCAL_LISHUI use the 45_100 layout, LOCAL_TAIZHOU and LOCAL_HUZHOU use the 35_70 note
	 * layout, and every other code, including an empty one, uses 54_86.
	 */
	public static boolean printLabel_XDF(String areacode, String qrcode, JSONObject data)
	{
		offsetY = -1d;
		if(TextUtils.isEmpty(areacode))
			areacode = "";
		else
			areacode = areacode.trim();
		String title = data.optString(iTPrinter.TAG_PRINT_ENTITYNAME);
		String note = String.format("%s-%s(行)-%s(列)", data.optString(iTPrinter.TAG_PRINT_ROOMNAME),
				data.optString(iTPrinter.TAG_PRINT_ROW_NO), data.optString(iTPrinter.TAG_PRINT_COL_NO));
		if(areacode.equalsIgnoreCase(LOCAL_HANGZHOU)||areacode.equalsIgnoreCase(LOCAL_LISHUI)){
			return printLabel_45_100(title, note, qrcode);
		}else if(areacode.equalsIgnoreCase(LOCAL_TAIZHOU)||areacode.equalsIgnoreCase(LOCAL_HUZHOU)){
			return printLabel_35_70_XDF(title, note, qrcode);
		}else {
			return printLabel_54_86(title, note, qrcode);
		}

	}
	
	/**
	 * Produces exactly the same label as TYPE_XDF, including the offsetY change.
	 */
	public static boolean printLabel_JJ(String areacode, String qrcode, JSONObject data)
	{
		return printLabel_XDF(areacode, qrcode, data);
	}
	
	/**
	 * Builds three lines: the name, the spec name, and either "IP:" plus IPINFO when IS_IP passes
	 * isIPNet, or NETCODE otherwise. Empty name or spec lines are dropped by getString. The IP
	 * line always keeps its prefix, so it is never dropped.
	 */
	public static boolean printLabel_Device(String areacode, String qrcode, JSONObject data)
	{
		String isip = data.optString(iTPrinter.TAG_PRINT_ISIP);
		List<String> strings = new ArrayList<>();
		strings.add(data.optString(iTPrinter.TAG_PRINT_ENTITYNAME));
		strings.add(data.optString(iTPrinter.TAG_PRINT_SPEC_NAME));
		if(isIPNet(isip))
			strings.add("IP:" + data.optString(iTPrinter.TAG_PRINT_IPINFO));
		else
			strings.add(data.optString(iTPrinter.TAG_PRINT_NETCODE));
		return printLabel_35_70(iTPrinter.getString(strings, "\n"), qrcode);
	}
	
	public static boolean printLabel_GJX(String areacode, String qrcode, JSONObject data)
	{
		List<String> strings = new ArrayList<>();
		strings.add(data.optString(iTPrinter.TAG_PRINT_ENTITYNAME));
		strings.add(data.optString(iTPrinter.TAG_PRINT_ENTITYCODE));
		strings.add(data.optString(iTPrinter.TAG_PRINT_NOTE1));

		// TextUtils.join keeps empty entries, unlike getString. An empty ENTITYCODE therefore
		// yields "Name\n\n\n\nNote" rather than closing the gap.
		return printLabel_45_100_2(TextUtils.join("\n\n", strings), qrcode);
	}
	
	public static boolean printLabel_FXH(String areacode, String qrcode, JSONObject data)
	{
		List<String> strings = new ArrayList<>();
		strings.add(data.optString(iTPrinter.TAG_PRINT_ENTITYNAME));
		strings.add(data.optString(iTPrinter.TAG_PRINT_ENTITYCODE));
		strings.add(data.optString(iTPrinter.TAG_PRINT_NOTE1));
		// Only LOCAL_JINHUA switches to the larger TZ layout. The comparison is on the untrimmed
		// area code.
		if(areacode.equalsIgnoreCase(LOCAL_JINHUA)){
			return printLabel_45_100_TZ(   iTPrinter.getString(strings, "\n"), qrcode);
		}else {
			return printLabel_35_70(iTPrinter.getString(strings, "\n"), qrcode);
		}
	}
	
	public static boolean printLabel_GL(String areacode, String qrcode, JSONObject data)
	{
		// The four text fields map positionally onto name, entity code, NOTE1 and NOTE2. Missing
		// keys arrive as "".
		return printLabel_38_25_40(data.optString(iTPrinter.TAG_PRINT_ENTITYNAME), data.optString(iTPrinter.TAG_PRINT_ENTITYCODE),data.optString(iTPrinter.TAG_PRINT_NOTE1),data.optString(iTPrinter.TAG_PRINT_NOTE2), qrcode);
	}
	
	public static boolean printLabel_PXX(String areacode, String qrcode, JSONObject data)
	{
		List<String> strings = new ArrayList<>();
		strings.add(data.optString(iTPrinter.TAG_PRINT_ENTITYNAME));
		strings.add(data.optString(iTPrinter.TAG_PRINT_ENTITYCODE));
		strings.add( data.optString(iTPrinter.TAG_PRINT_NOTE1));

		// Only LOCAL_TAIZHOU gets the larger TZ layout. Every other code gets the 35_70 layout
		// with the same joined text.
		if(areacode.equalsIgnoreCase(LOCAL_TAIZHOU)){
			return printLabel_45_100_TZ(   iTPrinter.getString(strings, "\n"), qrcode);
		}else {
			return printLabel_35_70(iTPrinter.getString(strings, "\n"), qrcode);
		}
	}
	
	public static boolean printLabel_GZD(String areacode, String qrcode, JSONObject data)
	{
		List<String> strings = new ArrayList<>();
		strings.add(data.optString(iTPrinter.TAG_PRINT_ENTITYNAME));
		strings.add(data.optString(iTPrinter.TAG_PRINT_ENTITYCODE));
		strings.add(data.optString(iTPrinter.TAG_PRINT_NOTE1));
		// Empty fields are dropped by getString before the remaining lines are drawn as the title.
		return printLabel_35_70(iTPrinter.getString(strings, "\n"), qrcode);
	}
	
	public static boolean printLabel_JF(String areacode, String qrcode, JSONObject data)
	{
		List<String> strings = new ArrayList<>();
		strings.add(data.optString(iTPrinter.TAG_PRINT_ENTITYNAME));
		strings.add(data.optString(iTPrinter.TAG_PRINT_ENTITYCODE));
		strings.add(data.optString(iTPrinter.TAG_PRINT_NOTE1));
		strings.add(data.optString(iTPrinter.TAG_PRINT_NOTE2));
		strings.add(data.optString("NOTE3"));
		// The list order must match the row indices of printLabel_45_100_3. That layout skips
		// index 1, so the ENTITYCODE added here is not drawn, while NOTE1, NOTE2 and NOTE3 fill
		// the rows at indices 2 to 4.
		return printLabel_45_100_3(strings, qrcode);
	}

	public static boolean printLabel_DLSB(String areacode, String qrcode, JSONObject data)
	{
		List<String> strings = new ArrayList<>();
		strings.add(data.optString(iTPrinter.TAG_PRINT_ENTITYNAME));
		strings.add(data.optString(iTPrinter.TAG_PRINT_NOTE1));
		strings.add(data.optString(iTPrinter.TAG_PRINT_NOTE2));
		// For LOCAL_TAIZHOU the three fields are merged into one newline text with empty ones
		// removed. Every other code gets the DLSB layout, which draws the raw list, including
		// empty entries.
		if(areacode.equalsIgnoreCase(LOCAL_TAIZHOU)){
			return printLabel_35_70(getString(strings,"\n"),qrcode);
		}else {
			return printLabel_45_100_DLSB(strings, qrcode);
		}

	}
	public static boolean printLabel_TSSB(String areacode, String qrcode, JSONObject data)
	{
		List<String> strings = new ArrayList<>();
		strings.add(data.optString(iTPrinter.TAG_PRINT_ENTITYCODE));
		strings.add(data.optString(iTPrinter.TAG_PRINT_NOTE1));
		strings.add(data.optString(iTPrinter.TAG_PRINT_NOTE2));
		// The double-newline separator leaves a blank line between fields. trim() removes the
		// final pair, so for example ["C1", "", "N2"] becomes "C1\n\nN2".
		return printLabel_35_70(iTPrinter.getString(strings, "\n\n"), qrcode);
	}
}
