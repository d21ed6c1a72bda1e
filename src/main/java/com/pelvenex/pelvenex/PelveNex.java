/*
 * Turns a label description string into printed labels through the LabelPrintAPI printer
 * interface. labelPrintWithErrorReason picks a parser by input form. A full XML document starting
 * with the declaration is parsed by ParseXML2 into PrintData2 records and printed by printPage2.
 * Anything else is wrapped in a root and parsed by ParseXML into PrintData rows, each holding a
 * label type and comma-separated text, and printed by printPage. The printer is opened once per
 * call, each record is printed as its own startJob to commitJob job, and abortJob and closePrinter
 * run in finally blocks. All positions and sizes go through MM201 as hundredths of a millimetre.
 */
package com.pelvenex.pelvenex;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Xml;

import com.pelvenex.labelprintapi.ILabelPrintAPI;
import com.pelvenex.labelprintapi.LabelPrintAPI;
import com.pelvenex.labelprintapi.SupportedPrinterName;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("DefaultLocale")
public class PelveNex
{
	// Converts millimetres to hundredths of a millimetre, rounding up
	public static int MM201(float value)
	{
		// Multiplies first, then rounds up, so any fraction of a hundredth counts as a full unit:
		// 1.5 gives 150 and 0.004 gives 1.
		return Math.round((float)Math.ceil(value * 100.0f));
	}

	//Parse Label Print data that in xml formatted
	private ArrayList<PrintData> ParseXML(String strXML)
	{
		// Expects row elements, each with one integer type and at most one text. A row without a
		// type, or with a repeated type or text, rejects the whole input with null. Null or empty
		// input also gives null, so callers treat null as a parse error and an empty list as no
		// rows.
		if (TextUtils.isEmpty(strXML))
			return null;
		
		ArrayList<PrintData> results = new ArrayList<PrintData>();

		XmlPullParser pullParser;
		
		int event;
		ByteArrayInputStream byteArrayInputStream = null;
		
		try
		{			
			byteArrayInputStream = new ByteArrayInputStream(strXML.getBytes());  
			pullParser = Xml.newPullParser();
			try
			{
				pullParser.setInput(byteArrayInputStream, "UTF-8");
				event = pullParser.getEventType();  
			}
			catch (XmlPullParserException e1)
			{
				e1.printStackTrace();
				return null;
			}
  			
			// -100 means no type has been seen yet. A parsed negative type also fails the nType <
			// 0 check when the row ends.
			int nType = -100;
			
			ArrayList<String> informations = new ArrayList<String>();
			
			while(true)
			{  
				if (event == XmlPullParser.END_DOCUMENT)
					break;   			
   			
				switch (event)
				{
					case XmlPullParser.START_TAG:
						if (pullParser.getName().equalsIgnoreCase("row"))
						{
							informations.clear();
							nType = -100;
						}
						else if (pullParser.getName().equalsIgnoreCase("type"))
						{
							// A second type inside the same row makes the whole parse fail.
							if (nType >= 0)
								return null;
   						
							// nextText leaves the parser on the type end tag, and the next() at
							// the loop bottom steps past it, so the END_TAG branch only acts on
							// row ends.
							nType = Integer.parseInt(pullParser.nextText().trim());
						}
						else if (pullParser.getName().equalsIgnoreCase("text"))
						{
							// Only the first text per row is allowed.
							if (informations.size() > 0)
								return null;
   						
							String str = pullParser.nextText();
   						
							if (str == null)
								str = "";
   						
							informations.add(str);
						}
						break;
					case XmlPullParser.END_TAG:
						if (pullParser.getName().equalsIgnoreCase("row"))
						{
							if (nType < 0)
								return null;
							// A row with no text prints with an empty information string.
							while (informations.size() < 1)
							{
								informations.add("");
							}   						
							results.add(new PrintData(nType, informations.get(0)));
   						
							informations.clear();
							nType = -100;
						}
						break;   					
					default:
						break;
				}
   			
				event = pullParser.next();
			}
   		
			// A type parsed after the last closing row, with no row end of its own, is still
			// emitted as a record.
			if (nType >= 0)
			{
				while (informations.size() < 1)
				{
					informations.add("");
				}   						
				results.add(new PrintData(nType, informations.get(0)));
			}
		}
		catch (Exception e)
		{
			// Any runtime failure, such as Integer.parseInt throwing on a non-numeric type,
			// discards all rows parsed so far.
			e.printStackTrace();
			return null;
		}
		finally
		{
			try
			{
				byteArrayInputStream.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return results;
	}	
	
	private ArrayList<PrintData2> ParseXML2(String strXML)
	{
		// Reads Print elements. Every start tag inside an open Print becomes a PrintItem: the tag
		// name is the type, the Name attribute is the name and the text is the value. A Code
		// element with Name x and text 123 yields type Code, name x, value 123.
		if (TextUtils.isEmpty(strXML))
			return null;
		
		ArrayList<PrintData2> results = new ArrayList<PrintData2>();
		ByteArrayInputStream byteArrayInputStream = null;
		try
		{   
			byteArrayInputStream = new ByteArrayInputStream(strXML.getBytes());
			XmlPullParser pullParser = Xml.newPullParser();
			try
			{
				pullParser.setInput(byteArrayInputStream, "UTF-8");
			}
			catch (XmlPullParserException e1)
			{
				e1.printStackTrace();
				return null;
			}
			
			// Holds the record being filled and is null outside a Print, so elements there are
			// ignored. A second Print start drops an unfinished record, and an unclosed Print is
			// never added.
			PrintData2 nType = null;
			
			while(true)
			{
				// The event is re-read on each pass because nextText moves the parser to the
				// child's end tag. The next() below then steps past that tag.
				int event = pullParser.getEventType();
				if (event == XmlPullParser.END_DOCUMENT)
					break;   			
   			
				switch (event)
				{
					case XmlPullParser.START_TAG:
						if (pullParser.getName().equalsIgnoreCase("Print"))
						{
							nType = new PrintData2();
						}
						else if (nType != null)
						{
							String type = pullParser.getName();
							String name = getAttributeValue(pullParser, "Name");
							// nextText throws if the child has nested elements, and the outer
							// catch turns that into a null result for the whole document.
							String value = pullParser.nextText();
							nType.add(new PrintItem(type, name, value));
						}
						break;
					case XmlPullParser.END_TAG:
						if (pullParser.getName().equalsIgnoreCase("Print") && nType != null)
						{
							results.add(nType);
							nType = null;
						}
						break;   					
					default:
						break;
				}
				pullParser.next();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			try
			{
				byteArrayInputStream.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return results;
	}	
	
	public static String getAttributeValue(XmlPullParser pullParser, String name)
	{
		// Compares attribute names ignoring case and returns the first match. It returns null when
		// the current element lacks the attribute, and PrintItem turns that null into an empty
		// name.
		for (int i = 0; i < pullParser.getAttributeCount(); i++)
		{
			if (pullParser.getAttributeName(i).compareToIgnoreCase(name)==0)
				return pullParser.getAttributeValue(i);
		}
		
		return null;
	}

	/**
	 * This is a non-static inner class, so instances need an enclosing PelveNex.
	 */
	public class PrintData
	{
		/**
		 * Chooses the layout in printPage; 1 and 2 are the only accepted values.
		 */
		public final int mLabelType;
		/**
		 * Comma-separated field list, split by getInformation at print time.
		 */
		public final String mInformation;
		
		public PrintData(int LabelType, String Information)
		{
			mLabelType = LabelType;
			mInformation = Information;
		}
	}
	
	public static class PrintData2 extends ArrayList<PrintItem>
	{
		public static final long serialVersionUID = 6220041898429340062L;
		
		/**
		 * Shared empty item returned by every failed lookup, so callers can read mValue without a
		 * null check and get an empty string.
		 */
		public static final PrintItem sNullItem = new PrintItem("", "", "");
		
		public PrintItem getData(String type)
		{
			return getData(type, 0);
		}
				
		/**
		 * Returns the index-th item, counting from zero, whose type matches ignoring case. With
		 * items A, B, A, getData("a", 1) skips the first A and returns the second. A negative
		 * index acts like zero.
		 */
		public PrintItem getData(String type, int index)
		{
			if (TextUtils.isEmpty( type))
				return sNullItem;
			
			for (int i = 0; i < this.size(); i++)
			{
				PrintItem di = this.get(i);
				if (type.compareToIgnoreCase(di.mType) == 0)
				{
					if (index > 0)
					{
						index--;
						continue;
					}
					return di;
				}
			}
			
			return sNullItem;
		}
		
		@SuppressLint("DefaultLocale")
		public PrintItem getData(String type, String name)
		{
			if (TextUtils.isEmpty( type))
				return sNullItem;
			
			if (TextUtils.isEmpty( name))
				return sNullItem;
			
			// The name match is a substring test on upper-cased text, so name odf finds an item
			// named ODFA, and the first such item of the type wins. Upper-casing uses the default
			// locale.
			name = name.toUpperCase();			
			for (PrintItem di : this)
			{
				if (type.compareToIgnoreCase(di.mType) == 0 && !TextUtils.isEmpty(di.mName) && di.mName.toUpperCase().contains(name))
				{
					return di;
				}
			}
			return sNullItem;
		}
	}
	
	public static class PrintItem
	{
		public final String mType;
		public final String mName;
		public final String mValue;
		
		public PrintItem(String type, String name, String value)
		{
			// Nulls become empty strings, so lookups and getPrintNameValue never meet null.
			mType = type==null?"":type;
			mName = name==null?"":name;
			mValue = value==null?"":value;
		}
				
		/**
		 * Puts the trimmed name, ending in an ASCII colon, into values[0] and the value into
		 * values[1], so values must hold at least two slots. A trailing full-width colon is
		 * replaced by an ASCII one, so Size and Size： both become Size:.
		 */
		public void getPrintNameValue(String[] values)
		{
			values[0] = mName.trim();
			if (! values[0].endsWith(":") && !values[0].endsWith("："))
				values[0] += ":";
			else
				values[0] = values[0].substring(0, values[0].length() - 1) + ":";
			values[1] = mValue;
		}
	}
	
	// Shrinks the font height by 5% steps until the wrapped text fits into the given height
	public static int getBetterFontHeight(ILabelPrintAPI printAPI, String text, int orientation, int width, int height, int minFontHeight, int maxFontHeight)
	{
		// Empty text needs no shrinking, so the largest height is returned at once.
		if (TextUtils.isEmpty( text ))
			return maxFontHeight;
			
		double fontHeight = maxFontHeight;
		do
		{
			int h = (int)fontHeight;
			// The estimated line count is the printed length over the box width, divided by 0.95
			// to leave a margin, then rounded up.
			int lines = (int) Math.ceil((printAPI.getStrPrintLength(text, h, orientation) / width) / 0.95);
			// Example with max 345, height 600 and two lines: 690, then 655.5, then 622.7 are too
			// tall, and 2 * 295.79 = 591.6 fits, so 295 is returned.
			if(lines * fontHeight <= height)
				return h;
			fontHeight *= 0.95;
		} while ((int)fontHeight > minFontHeight);
		return minFontHeight;
	}
	
	//Split comma-separated information of a row
	private ArrayList<String> getInformation(String Information)
	{
		// Splits on every comma with no quoting or escaping and keeps empty fields. a,,b gives
		// three fields with an empty middle one, and an empty string gives one empty field. The
		// list is never null.
		ArrayList<String> results = new ArrayList<String>();
		
		results.clear();
		if (Information == null)
			return results;
		
		String tmpTxt = "";
		
		int pos;
		for (pos = 0; pos < Information.length(); pos++)
		{
			char ch = Information.charAt(pos);
			if (ch == ',')
			{
				results.add(tmpTxt);
				tmpTxt = "";
			}
			else
			{
				tmpTxt += ch;
			}
		}
			
		results.add(tmpTxt);

		return results;
	}
	
	//start to print label
	private boolean printPage(ILabelPrintAPI printAPI, ArrayList<PrintData> datas)
	{
		// Prints one label per record, each as its own job. The first failing call or unknown
		// label type stops the batch with false, and later records are not printed.
		if (datas == null)
			return false;
		
		if (datas.size() <= 0 )
			return false;
		
		try
		{
			for (int i = 0; i < datas.size(); i++)
			{
				PrintData pd = datas.get(i);
				if (pd == null)
					return false;
				
				ArrayList<String> informations = getInformation(pd.mInformation);
				if (informations == null)
					return false;
				
				// The printer name picks the layout variant below. DT20-series printers get a 270
				// degree orientation plus a 1 mm left and 8 mm top shift, and others get 90.
				String printerName = printAPI.getCurrentPrinterName();
				if (printerName == null)
					return false;
				
				switch (pd.mLabelType)
				{
					case 2:
					{
						// Type 2 reads fields 0 to 8. Padding with empty strings keeps get() from
						// failing when the input has fewer commas.
						while (informations.size() < 9)
							informations.add("");

						int orientation = 0;
						float nOffset = 0;
						float nTop = 0;
                              
						if (SupportedPrinterName.isDT20Printer(printerName))
						{
							orientation = 270;
							nOffset = 1.0f;
							nTop = 8.0f;
						}
						else
						{
							orientation = 90;
						}
						
						// MM201 turns every millimetre value here into hundredths, so 90.0f
						// becomes 9000.
						if (0 != printAPI.startJob( MM201(90.0f), MM201(48.0f), MM201(30.0f), orientation, 1))
							return false;
						
						// Field 0 is drawn as a QR code on the left, and the text boxes start to
						// its right.
						if (0 != printAPI.draw2DQRCode(informations.get(0), MM201(nOffset + 1.5f), MM201(nTop + 11.5f), MM201(27.0f), MM201(27.0f)))
							return false;

						// Alignment is set on the API and applies to the drawText calls that
						// follow. It is set before each group: 1 for the two headline fields and 0
						// for the captioned fields.
						if (0 != printAPI.setItemHorizontalAlignment(1))
							return false;
						if (0 != printAPI.drawText(informations.get(1), MM201(nOffset + 33.5f), MM201(nTop + 2.0f), MM201(53.0f), MM201(4.0f), MM201(3.5f), 1))
							return false;
						if (0 != printAPI.drawText(informations.get(2), MM201(nOffset + 33.5f), MM201(nTop + 6.0f), MM201(53.0f), MM201(4.0f), MM201(3.5f), 1))
							return false;
						
						if (0 != printAPI.setItemHorizontalAlignment(0))
							return false;						
						if (0 != printAPI.drawText("设备名称：" + informations.get(3), MM201(nOffset + 31.0f), MM201(nTop + 11.5f), MM201(59.0f), MM201(9.5f), MM201(3.0f), 0))
							return false;
						if (0 != printAPI.drawText("设备厂商及型号：" + informations.get(4), MM201(nOffset + 31.0f), MM201(nTop + 18.5f), MM201(59.0f), MM201(5.5f), MM201(3.0f), 0))
							return false;
						if (0 != printAPI.drawText("工程期别：" + informations.get(5), MM201(nOffset + 31.0f), MM201(nTop + 22.5f), MM201(59.0f), MM201(3.0f), 0, 0))
							return false;
						if (0 != printAPI.drawText("资产编号：" + informations.get(6), MM201(nOffset + 31.0f), MM201(nTop + 26.5f), MM201(59.0f), MM201(3.0f), 0, 0))
							return false;
						if (0 != printAPI.drawText("启用时间：" + informations.get(7), MM201(nOffset + 59.0f), MM201(nTop + 26.5f), MM201(36.0f), MM201(3.0f), 0, 0))
							return false;
						if (0 != printAPI.drawText("维护人员/电话：" + informations.get(8), MM201(nOffset + 31.0f), MM201(nTop + 30.5f), MM201(59.0f), MM201(3.0f), 0, 0))
							return false;
						if (0 != printAPI.drawText("客服电话：555-0100", MM201(nOffset + 64.0f), MM201(nTop + 35.0f), MM201(25.0f), MM201(3.0f), 0, 0))
							return false;
						if (0 != printAPI.commitJob())
							return false;				
					}
					break;
						
					case 1:
					{
						// Type 1 reads fields 0 to 10, laid out in two columns starting at 31 mm
						// and 60.5 mm.
						while (informations.size() < 11)
							informations.add("");

						float nOffset = 0;
						float nTop = 0;
						int orientation = 0;
								
						if (SupportedPrinterName.isDT20Printer(printerName))
						{
							orientation = 270;
							nOffset = 1.0f;
							nTop = 8.0f;
						}
						else
						{
							orientation = 90;
						}
							
						if (0 != printAPI.startJob( MM201(90.0f), MM201(48.0f), MM201(30.0f), orientation, 1))
							return false;
						if (0 != printAPI.draw2DQRCode(informations.get(0), MM201(nOffset + 1.5f), MM201(nTop + 11.5f), MM201(27.0f), MM201(27.0f)))
							return false;
	
						if (0 != printAPI.setItemHorizontalAlignment(1))
							return false;
						if (0 != printAPI.drawText(informations.get(1), MM201(nOffset + 33.5f), MM201(nTop + 2.0f), MM201(53.0f), MM201(4.0f), MM201(3.5f), 1))
							return false;
						if (0 != printAPI.drawText(informations.get(2), MM201(nOffset + 33.5f), MM201(nTop + 6.0f), MM201(53.0f), MM201(4.0f), MM201(3.5f), 1))
							return false;
							
						if (0 != printAPI.setItemHorizontalAlignment(0))
							return false;						
						if (0 != printAPI.drawText(("设备名称：" + informations.get(3)), MM201(nOffset + 31.0f), MM201(nTop + 13.0f), MM201(29.0f), MM201(6.0f), MM201(2.5f), 0))
							return false;
						if (0 != printAPI.drawText("维护人员：" + informations.get(4), MM201(nOffset + 60.5f), MM201(nTop + 13.0f), MM201(29.0f), MM201(6.0f), MM201(2.5f), 0))
							return false;
						if (0 != printAPI.drawText("设备容量：" + informations.get(5), MM201(nOffset + 31.0f), MM201(nTop + 19.5f), MM201(29.0f), MM201(6.0f), MM201(2.5f), 0))
							return false;
						if (0 != printAPI.drawText("联系电话：" + informations.get(6), MM201(nOffset + 60.5f), MM201(nTop + 19.5f), MM201(29.0f), MM201(6.0f), MM201(2.5f), 0))
							return false;
						if (0 != printAPI.drawText("生产厂商：" + informations.get(7), MM201(nOffset + 31.0f), MM201(nTop + 26.0f), MM201(29.0f), MM201(6.0f), MM201(2.5f), 0))
							return false;
						if (0 != printAPI.drawText("资产编号：" + informations.get(8), MM201(nOffset + 60.5f), MM201(nTop + 26.0f), MM201(29.0f), MM201(6.0f), MM201(2.5f), 0))
							return false;
						if (0 != printAPI.drawText("设备类型：" + informations.get(9), MM201(nOffset + 31.0f), MM201(nTop + 32.5f), MM201(29.0f), MM201(6.0f), MM201(2.5f), 0))
							return false;
						if (0 != printAPI.drawText("启用时间：" + informations.get(10), MM201(nOffset + 60.5f), MM201(nTop + 32.5f), MM201(29.0f), MM201(6.0f), MM201(2.5f), 0))
							return false;
						if (0 != printAPI.commitJob())
							return false;
					}
					break;

					// Any other label type fails the whole batch.
					default:
						return false;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			// Runs on every exit from the loop, whether after the last commitJob, a failed step or
			// an exception.
			printAPI.abortJob();
		}
		
		return true;
	}
	
	private boolean printPage2(ILabelPrintAPI printAPI, ArrayList<PrintData2> datas)
	{				
		if (datas == null)
			return false;
		
		if (datas.size() <= 0 )
			return false;
		
		try
		{
			for (int i = 0; i < datas.size(); i++)
			{
				PrintData2 pd = datas.get(i);
				
				String printerName = printAPI.getCurrentPrinterName();
			
				// Only records whose Type item has the value 1 can be printed. A missing Type
				// yields the empty sNullItem and fails the batch.
				PrintItem pi = pd.getData("Type");
				
				if (!"1".equalsIgnoreCase( pi.mValue))
					return false;
				
				float nOffset = 0;

				// DT20-series printers get a 1 mm shift that also widens the job by 1 mm.
				if (SupportedPrinterName.isDT20Printer(printerName))
				{
					nOffset = 1.0f;
				}
				
				if (0 != printAPI.startJob( MM201(80.0f + nOffset), MM201(25.0f), MM201(3.0f), 90, 1))
					return false;
				
				if (0 != printAPI.setItemOrientation(0))
					return false;
				
				if (0 != printAPI.setItemVerticalAlignment(0))
					return false;
				if (0 != printAPI.setItemHorizontalAlignment(0))
					return false;
				
				if (0 != printAPI.drawText(pd.getData("Name").mValue, MM201(1.0f + nOffset), MM201(0.5f), MM201(42.0f), MM201(6.0f), MM201(3.0f), 0))
					return false;
				
				String s = pd.getData("ODFA").mValue;

				// The font height is fitted to the ODFA text alone in a 42 by 6 mm box, between 2
				// and 3.45 mm. That height is then used for both ODFA and ODFB.
				int fontSize = getBetterFontHeight(printAPI, s, 0, MM201(42.0f), MM201(6.0f), MM201(2.0f), MM201(3.45f));
				
				if (0 != printAPI.drawText(s + "\n" + pd.getData("ODFB").mValue, MM201(1.0f + nOffset), MM201(7.0f), MM201(42.0f), MM201(3.5f), fontSize, 0))
					return false;

				if (0 != printAPI.setItemHorizontalAlignment(1))
					return false;
				
				if (0 != printAPI.drawText(pd.getData("Code").mValue, MM201(1.5f + nOffset), MM201(13.0f), MM201(41.0f), MM201(5.5f), MM201(4.8f), 0))
					return false;

				if (0 != printAPI.setItemVerticalAlignment(1))
					return false;
				
				if (0 != printAPI.setItemHorizontalAlignment(1))
					return false;
				
				// The Code value is printed both as text above and as a 1D barcode here. The 28 is
				// passed to draw1DBarcode unchanged.
				if (0 != printAPI.draw1DBarcode(pd.getData("Code").mValue, 28, MM201(0.0f + nOffset), MM201(19.0f), MM201(44.0f), MM201(5.0f), MM201(0.0f)))
					return false;

				if (0 != printAPI.commitJob())
					return false;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			printAPI.abortJob();
		}
		return true;
	}

	public boolean labelPrint(String strLabelText)
	{
		// True only when labelPrintWithErrorReason reports no error.
		return labelPrintWithErrorReason(strLabelText) == null;
	}
	
	/**
	 * Returns null on success and a user-facing message otherwise. Input starting with the XML
	 * declaration uses the Print format, and anything else is taken as bare row elements.
	 */
	public String labelPrintWithErrorReason(String strLabelText)
	{
		if(strLabelText == null)
		{
			return "输入参数错误！";
		}
		if (strLabelText.startsWith("<?xml"))
		{
			ArrayList<PrintData2> datas = ParseXML2(strLabelText);
			
			if (datas == null)
				return "Xml 数据解析错误！";
				
			if (datas.size() <= 0 )
				return "Xml 中没有需要打印的数据！";

			ILabelPrintAPI printAPI = new LabelPrintAPI();
			
			try
			{
				// closePrinter in the finally runs even when opening fails or printing throws.
				if(0 != printAPI.openPrinter(null,null))
					return "连接打印机失败！请确认蓝牙打印机已经配对并开机。";
				
				if (printPage2(printAPI, datas))
					return null;
				
				return "标签打印失败！";
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return "标签打印发生异常！\n"+e.toString();
			}
			finally
			{
				printAPI.closePrinter();
			}
		}
		else
		{
			// The fragment is wrapped in a declaration and a LabelPrintAPI root so the pull parser
			// sees a single document.
			ArrayList<PrintData> datas = ParseXML("<?xml version=\"1.0\"?><LabelPrintAPI>"+strLabelText+"</LabelPrintAPI>");
			
			if (datas == null)
				return "Xml 数据解析错误！";
				
			if (datas.size() <= 0 )
				return "Xml 中没有需要打印的数据！";

			ILabelPrintAPI printAPI = new LabelPrintAPI();
			
			try
			{
				if(0 != printAPI.openPrinter(null,null))
					return "连接打印机失败！请确认蓝牙打印机已经配对并开机。";
				
				if (printPage(printAPI, datas))
					return null;
				
				return "标签打印失败！";
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return "标签打印发生异常！\n"+e.toString();
			}
			finally
			{
				printAPI.closePrinter();
			}
		}
	}
}
