/*
 * Static helpers and constants for a Bluetooth printer driver, grouped as setting values with
 * their allowed ranges, a one- or two-byte EBV number encoding, big-endian integer assembly and an
 * inverted-sum checksum over received byte ranges, bounded array copy and fill routines, checks
 * over rows of packed 1-bit print dots, and bitmap rotation into an ARGB_8888 copy. The class
 * holds no instance state, and every method works only on its arguments plus the constant tables.
 * Most byte readers go through sConvertUnsignCharToInt so that bytes count as 0..255. The copy
 * overloads all funnel into sArrayCopySrcFromOffsetInSrcToDestFromOffsetInDest, and the EBV
 * encoder and the list merger rely on the byte overload of sArrayMemset.
 */
package com.pelvenex.bluetoothprinter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;

import java.util.List;

/**
 * 蓝牙打印机工具类。
 */
public class BluetoothUtil {
	/**
	 * 系统版本工具函数，用于确定系统版本。
	 * @return 系统的SDK版本值。
	 */
	public static int getSystemVersion() {
	    return Build.VERSION.SDK_INT;
	}
	
	/**
	 * 判断系统版本是否不低于18。
	 * @return 版本号大于18（包含18）则返回true，否则返回false。
	 */
	public static boolean systemVersionHightTo18(){
		// Level 18 itself counts as high enough; only levels strictly below 18 give false.
		if(getSystemVersion() < 18){
			return false;
		}
		return true;
	}
	
	public static final String BLUETOOTH_SERIAL_UUID = "00001101-0000-1000-8000-00805F9B34FB";
	
	public static final String CHARSET_UTF8 = "UTF-8";
	
	public static final int NUMBER_OF_BYTE_ALIGNMENT = 4;
	
	/**
	 * 蓝牙设备类型为热敏型。
	 */
	public static final int DEVICE_TYPE_HEAT_SENSITIVE = 0x02;
	/**
	 * 蓝牙设备类型为碳带转印型。
	 */
	public static final int DEVICE_TYPE_HEAT_TRANSFER = 0x01;
	/**
	 * 蓝牙设备类型为消耗品写卡器。
	 */
	public static final int DEVICE_TYPE_CONSUMABLE_WRITER = 0xF0;
	/**
	 * 蓝牙设备类型为其他类型标签机。
	 */
	public static final int DEVICE_TYPE_OTHER_DEVICE = 0xFF;
	
	/**
	 * 打印机使用英文语言。
	 */
	public static final int LANGUAGE_ENGLISH = 0x01;
	/**
	 * 打印机使用中文语言。
	 */
	public static final int LANGUAGE_CHINESE = 0x11;
	/**
	 * 设置语言范围最小值。
	 */
	public static final int MIN_LANGUAGE = 0;
	/**
	 * 设置语言的默认值。
	 */
	public static final int DEFAULT_LANGUAGE = LANGUAGE_CHINESE;
	
	
	/**
	 * 打印机电机模式为自动。
	 */
	public static final int MOTOR_MODE_AUTO = 0;
	/**
	 * 打印机电机模式为经济模式。
	 */
	public static final int MOTOR_MODE_ECONOMICAL = 12;
	/**
	 * 打印机电机模式为最小噪音。
	 */
	public static final int MOTOR_MODE_MIN_SOUND = 116;
	/**
	 * 打印机电机模式为最大功率。
	 */
	public static final int MOTOR_MODE_MAX_POWER = 22;
	/**
	 * 设置电机模式范围最小值。
	 */
	public static final int MIN_MOTOR_MODE = MOTOR_MODE_AUTO;
	/**
	 * 设置电机模式的默认值。
	 */
	public static final int DEFAULT_MOTOR_MODE = MOTOR_MODE_AUTO;
	
	
	/**
	 * 打印机进纸间隙类型为间隙。
	 */
	public static final int GAP_GAP = 2;
	/**
	 * 打印机进纸间隙类型为黑标。
	 */
	public static final int GAP_BLACK = 3;	
	/**
	 * 打印机进纸间隙类型为间隙孔。
	 */
	public static final int GAP_HOLE = 1;
	/**
	 * 打印机进纸间隙类型为无间隙。
	 */
	public static final int GAP_NONE = 0;
	/**
	 * 打印机进纸间隙类型为保持当前的间隙。
	 */
	public static final int GAP_UNSET = 4;
	/**
	 * 设置间隙类型范围最小值。
	 */
	public static final int MIN_GAP_TYPE = GAP_NONE;
	/**
	 * 设置间隙类型范围最大值。
	 */
	public static final int MAX_GAP_TYPE = GAP_UNSET;
	/**
	 * 设置间隙类型的默认值。
	 */
	public static final int DEFAULT_GAP_TYPE = GAP_GAP;
	
	/**
	 * 设置间隙长度范围最小值。
	 */
	public static final int MIN_GAP_LEN = 0;
	/**
	 * 设置间隙长度的默认值。
	 */
	public static final int DEFAULT_GAP_LEN = 300;
	
	
	/**
	 * 低打印质量。
	 */
	public static final int PRINT_QUALITY_LOW = 0;
	/**
	 * 中等打印质量。
	 */
	public static final int PRINT_QUALITY_MID = 1;	
	/**
	 * 高打印质量。
	 */
	public static final int PRINT_QUALITY_HIGH = 2;
	/**
	 * 设置打印质量范围最小值。
	 */
	public static final int MIN_PRINT_QUALITY = PRINT_QUALITY_LOW;
	/**
	 * 设置打印质量范围最大值。
	 */
	public static final int MAX_PRINT_QUALITY = PRINT_QUALITY_HIGH;
	/**
	 * 设置打印质量的默认值。
	 */
	public static final int DEFAULT_PRINT_QUALITY = PRINT_QUALITY_MID;
	
	
	
	/**
	 * 设置自动关机时间范围最小值。
	 */
	public static final int MIN_AUTO_POWEROFF = 0;
	/**
	 * 设置自动关机时间的默认值。
	 */
	public static final int DEFAULT_AUTO_POWEROFF = 15;
	
	
	
	/**
	 * 设置打印份数的默认值。
	 */
	public static final int DEFAULT_PRINT_COPIES = 1;
	
	
	
	/**
	 * 设置旋转角度范围最小值。
	 */
	public static final int MIN_PRINT_DIRECTION = 0;
	/**
	 * 设置旋转角度范围最大值。
	 */
	public static final int MAX_PRINT_DIRECTION = 270;
	/**
	 * 设置旋转角度默认值。
	 */
	public static final int DEFAULT_PRINT_DIRECTION = 0;
	/**
	 * 设置旋转偏移方向为水平方向。
	 */
	public static final int DIR_HORIZONTAL = 0;
	/**
	 * 设置旋转偏移方向为顺时针旋转90度方向。
	 */
	public static final int DIR_ROTATERIGHT90 = 1;
	/**
	 * 设置旋转偏移方向为180度方向。
	 */
	public static final int DIR_ROTATE180 = 2;
	/**
	 * 设置旋转偏移方向为顺时针旋转270度方向。
	 */
	public static final int DIR_ROTATELEFT90 = 3;
	/**
	 * 设置旋转偏移方向为顺时针旋转180度角度。
	 */
	public static final int DIR_ROTATE180_ANGLE = 180;
	/**
	 * 设置旋转偏移方向为顺时针旋转90度角度。
	 */
	public static final int DIR_ROTATERIGHT90_ANGLE = 90;
	/**
	 * 设置旋转偏移方向为顺时针旋转270度角度。
	 */
	public static final int DIR_ROTATELEFT90_ANGLE = 270;
	
	
	/**
	 * 打印速度最小值。
	 */
	public static final int MIN_PRINT_SPEED = 0;
	/**
	 * 打印速度最大值。
	 */
	public static final int MAX_PRINT_SPEED = 4;
	/**
	 * 打印速度的默认值。
	 */
	public static final int DEFAULT_PRINT_SPEED = 2;

	/**
	 * 打印浓度最小值。
	 */
	public static final int MIN_PRINT_DENSITY = 0;
	/**
	 * 打印浓度最大值。
	 */
	public static final int MAX_PRINT_DENSITY = 19;
	/**
	 * 打印浓度的默认值。
	 */
	public static final int DEFAULT_PRINT_DENSITY = 5;
	
	
	/**
	 * Bitmap转二值数据阈值最小值。
	 */
	public static final int MIN_THRESHOLD = 0;
	/**
	 * Bitmap转二值数据阈值最大值。
	 */
	public static final int MAX_THRESHOLD = 255;
	/**
	 * Bitmap转二值数据阈值默认值。
	 */
	public static final int DEFAULT_THRESHOLD = 192;

	
	
	/**
	 * EBV编码下单字节值的最小值。
	 */
	public static final int MIN_FOR_EBV_ONE_BYTE = 0;
	/**
	 * EBV编码下需要两个字节表示的最小值。
	 */
	public static final int MIN_FOR_EBV_TWO_BYTES = 0xC0;
	/**
	 * EBV编码下两个字节能表示的最大值。
	 */
	public static final int MAX_FOR_EBV_TWO_BYTES = 0x3FFF;
	/**
	 * 取字节的低8位。
	 */
	public static final int MASK_FOR_EBV_SECOND_BYTE = 0xFF;
	/**
	 * 取首字节的低6位。
	 */
	public static final int MASK_FOR_EBV_FIRST_BYTE = 0x3F;

	
	

	/** 
	 * 默认的int型值。
	 */
	public static final int DEFAULT_INT_VALUE = -100;
	/** 
	 * 空的字符串值。
	 */
	public static final String EMPTY_STR = "";
	
    /**
     * 画笔的初始颜色（黑色）。
     */
	public static final int INITIAL_PAINT_COLOR = 0xFF000000;

	/**
	 * 一英寸对应的毫米数。
	 */
	public static final double MM_FOR_ONE_INCH = 25.4;
	

	
	/**
	 * Message for the NumberFormatException that sGetIntFromArray throws when the assembled value
	 * is negative or larger than Integer.MAX_VALUE.
	 */
	public static final String NUMBER_IS_OUT_OF_RANGE = "The number is out of range!";

	/**
	 * Message for the null checks in sGetIntFromArray and sGetCheckSumFromArray.
	 */
	public static final String BYTE_ARRAY_IS_NULL = "The byte array is null.";

	/**
	 * Message for the range checks on from and to in sGetIntFromArray and sGetCheckSumFromArray.
	 */
	public static final String INDEX_IS_OUT_OF_BOUNDS = "The index is out of bounds.";

	public static final String BITMAP_IS_NULL = "The bitmap is null.";

	/**
	 * Message for the null checks in sIsEmptyLineData and sIsSameLineData.
	 */
	public static final String LINE_DATA_IS_NULL = "The line data is null.";

	public static final String INPUT_PARAM_IS_NULL = "The input param is null.";

	/**
	 * 一个字节中包含的位数为8。
	 */
	public static final int BITS_IN_ONE_BYTE = 8;

	/**
	 * 一个整型中包含的字节数为4。
	 */
	public static final int BYTES_IN_ONE_INT = 4;

	/**
	 * 一个整型中包含的位数为32位。
	 */
	public static final int BITS_IN_ONE_INT = 32;
	
    /**
     * 每个字节值中为1的位数。
     */
    public static final int[] sBitCount = {
        0, 1, 1, 2, 1, 2, 2, 3,
        1, 2, 2, 3, 2, 3, 3, 4,
        1, 2, 2, 3, 2, 3, 3, 4,
        2, 3, 3, 4, 3, 4, 4, 5,
        1, 2, 2, 3, 2, 3, 3, 4,
        2, 3, 3, 4, 3, 4, 4, 5,
        2, 3, 3, 4, 3, 4, 4, 5,
        3, 4, 4, 5, 4, 5, 5, 6,
        1, 2, 2, 3, 2, 3, 3, 4,
        2, 3, 3, 4, 3, 4, 4, 5,
        2, 3, 3, 4, 3, 4, 4, 5,
        3, 4, 4, 5, 4, 5, 5, 6,
        2, 3, 3, 4, 3, 4, 4, 5,
        3, 4, 4, 5, 4, 5, 5, 6,
        3, 4, 4, 5, 4, 5, 5, 6,
        4, 5, 5, 6, 5, 6, 6, 7,
        1, 2, 2, 3, 2, 3, 3, 4,
        2, 3, 3, 4, 3, 4, 4, 5,
        2, 3, 3, 4, 3, 4, 4, 5,
        3, 4, 4, 5, 4, 5, 5, 6,
        2, 3, 3, 4, 3, 4, 4, 5,
        3, 4, 4, 5, 4, 5, 5, 6,
        3, 4, 4, 5, 4, 5, 5, 6,
        4, 5, 5, 6, 5, 6, 6, 7,
        2, 3, 3, 4, 3, 4, 4, 5,
        3, 4, 4, 5, 4, 5, 5, 6,
        3, 4, 4, 5, 4, 5, 5, 6,
        4, 5, 5, 6, 5, 6, 6, 7,
        3, 4, 4, 5, 4, 5, 5, 6,
        4, 5, 5, 6, 5, 6, 6, 7,
        4, 5, 5, 6, 5, 6, 6, 7,
        5, 6, 6, 7, 6, 7, 7, 8
    };

    /**
     * 根据系统固件版本号解析码得系统固件版本字符串。
     * @param version 系统固件版本号。
     * @return 解析后的系统固件版本字符串。
     */
    public static String sCovertIntToDeviceVersionStr(int version) {
        // The code is read as two hex nibbles, major then minor; for example 0x23 gives pre 2 and
        // last 3, so "2.3". A low nibble above 9 is printed in decimal, so 0x1A gives "1.10".
        int pre = version / 0x10;
        int last = version % 0x10;
        String result = String.valueOf(pre) + "." + String.valueOf(last);
        return result;
    }
    
    /**
     * 根据数值生成EBV编码数据。
     * @param value 待编码的值。
     * @return EBV编码数据，由于EBV编码为可变长度，所以返回一个byte数组。如果值超出范围，则返回null。
     */
    public static byte[] sGetDataByEBV(int value) {
    	// Only 0..0x3FFF can be encoded; anything outside returns null, so callers must check for
    	// null before using the result.
    	if (value < 0 || value > MAX_FOR_EBV_TWO_BYTES) {
    		return null;
    	}
    	byte[] data = null;
    	// Values 0..0xBF fit in one byte as they are, because a leading byte of 0xC0 or more is
    	// what marks the two-byte form for sConvertEBVDataToInt.
    	if (value < MIN_FOR_EBV_TWO_BYTES) {
    		data = new byte[1];
    		data[0] = (byte)(value);
    	} else {
    		data = new byte[2];
    		data = sArrayMemset(data, (byte)0x00);
    		// Setting the top two bits of the first byte is the two-byte marker; the six low bits
    		// then carry bits 8..13 of the value. For 300 (0x12C) the bytes are 0xC1 and 0x2C.
    		data[0] |= 0xC0;
    		data[0] |= (byte)((value >> BITS_IN_ONE_BYTE) & MASK_FOR_EBV_FIRST_BYTE);
    		data[1] = (byte)(value & MASK_FOR_EBV_SECOND_BYTE);
    	}
    	return data;
    }

    /**
     * 从EBV编码数据中获取值。
     * @param data1 EBV编码的首字节。
     * @param data2 EBV编码的第二个字节（首字节小于0xC0时不使用）。
     * @return 解码后的值。
     */
	public static int sConvertEBVDataToInt(byte data1, byte data2) {
		int value = 0;
		int byte1 = sConvertUnsignCharToInt(data1);
		int byte2 = sConvertUnsignCharToInt(data2);
		// A first byte of 0xC0 or more means two bytes: its low six bits are the high part and
		// data2 the low byte, so 0xC1, 0x2C gives (1 << 8) | 0x2C = 300. Below 0xC0 the first byte
		// is the value and data2 is ignored.
		if (byte1 >= MIN_FOR_EBV_TWO_BYTES) {
			value |= (byte1 & MASK_FOR_EBV_FIRST_BYTE) << BITS_IN_ONE_BYTE;
			value &= ~MASK_FOR_EBV_SECOND_BYTE;
			value |= byte2;
		} else {
			value |= byte1;
		}
		return value;
	}

	/**
	 * 计算EBV编码所需的字节数。
	 * @param value 待编码的值。
	 * @return 返回EBV编码的字节数（一个或两个）。
	 */
	public static int sGetEBVLength(int value) {
		// Negative values report 1 and every value from 0xC0 up reports 2, without the 0x3FFF
		// limit that sGetDataByEBV checks, so the two only agree on the encodable range.
		if (value < MIN_FOR_EBV_TWO_BYTES) {
			return 1;
		} else {
			return 2;
		}
	}
	
	/**
	 * 无符号byte型数转换为int型数。
	 * @param single 待转换的无符号byte型数。
	 * @return 转换后的int型数。
	 */
	public static int sConvertUnsignCharToInt(byte single) {
		// Masking with 0xff undoes sign extension, so (byte)0xFF becomes 255 instead of -1.
		return 0xff & single;
	}
	
	/**
	 * 获取一个int类型在区间段的值。
	 * @param source 目标数组。
	 * @param from 数组起始位。
	 * @param to 数组结束位。
	 * @return 返回获取的int类型值。
	 * @throws NullPointerException 数组为null抛出空指针异常。
	 * @throws IndexOutOfBoundsException 数组下标越界异常。
	 * @throws NumberFormatException 返回的值越界异常。
	 */
	public static int sGetIntFromArray(byte[] source, int from, int to) throws NullPointerException, IndexOutOfBoundsException, NumberFormatException {
		if (source == null) {
			throw new NullPointerException(BYTE_ARRAY_IS_NULL);
		}
		// The range must be inside the array, in order, and at most four bytes long so the result
		// can fit in 32 bits.
		if (from < 0 || from >= source.length || to < 0 || to >= source.length || from > to || (to + 1 - from) > BYTES_IN_ONE_INT) {
			throw new IndexOutOfBoundsException(INDEX_IS_OUT_OF_BOUNDS);
		}
		final long maxInt = Integer.MAX_VALUE;
		final long minInt = 0;
		long num = 0;
		for (int i = from; i <= to; ++i) {
			// Bytes are read big-endian, the byte at from being most significant; {0x01, 0x02}
			// with from 0 and to 1 gives 0x0102 = 258. The shift is done in int, so in a four-byte
			// range a first byte of 0x80 or more yields a negative int that widens into a negative
			// long.
			num |= sConvertUnsignCharToInt(source[i]) << (to - i) * BITS_IN_ONE_BYTE;
		}
		// That negative case is what this check rejects, so four-byte values only pass when they
		// fit in 0..Integer.MAX_VALUE.
		if (num > maxInt || num < minInt) {
			throw new NumberFormatException(NUMBER_IS_OUT_OF_RANGE);
		}
		return (int)(Integer.MAX_VALUE & num);
	}
	
	/**
	 * 由高低两个字节组合出一个int类型值。
	 * @param high 高字节。
	 * @param low 低字节。
	 * @return 组合后的int类型值。
	 */
	public static int sGetIntFromArray(byte high, byte low) {
		int num = 0;
		// The high byte goes into bits 8..15 and the low byte into bits 0..7, both read as
		// unsigned, so 0x12, 0x34 gives 0x1234 and 0xFF, 0xFF gives 65535.
		num |= sConvertUnsignCharToInt(high) << BITS_IN_ONE_BYTE;
		num |= sConvertUnsignCharToInt(low) << (BITS_IN_ONE_BYTE - BITS_IN_ONE_BYTE);
		return num;
	}
	
	/**
	 * 获取数据区的校验值。
	 * @param source 目标数组。
	 * @param from 数组起始位。
	 * @param to 数组结束位。
	 * @return 返回获取的校验值。
	 * @throws NullPointerException 数组为null抛出空指针异常。
	 * @throws IndexOutOfBoundsException 数组下标越界异常。
	 */
	public static byte sGetCheckSumFromArray(byte[] source, int from, int to) throws NullPointerException, IndexOutOfBoundsException {
		if (source == null) {
			throw new NullPointerException(BYTE_ARRAY_IS_NULL);
		}
		// Both ends are inclusive and must be inside the array with from not after to; a single
		// byte is allowed.
		if (from < 0 || from >= source.length || to < 0 || to >= source.length || from > to) {
			throw new IndexOutOfBoundsException(INDEX_IS_OUT_OF_BOUNDS);
		}
        int sum = 0;
        for (int i = from; i <= to; ++i) {
            sum += sConvertUnsignCharToInt(source[i]);
        }
		// The checksum is the bitwise NOT of the unsigned sum, cut to its low 8 bits; bytes 0x01
		// and 0x02 sum to 3, and ~3 as a byte is 0xFC. Overflow of sum above 8 bits is simply
		// dropped by the cast.
		return (byte) ~sum;
	}
	
	/**
	 * 将源数据由源初始位拷贝到目的数组初始位。
	 * @param source 数据源。
	 * @param dest 目的数组。
	 * @param count 要拷贝数据的总数。
	 * @return 拷贝后的目的数组，如果出错则返回原目的数组。
	 */
	public static byte[] sArrayCopySrcToDest(byte[] source, byte[] dest, int count) {
		return sArrayCopySrcFromOffsetInSrcToDest(source, 0, dest, count);
	}

	/**
	 * 将源数据由源初始位拷贝到目的数组指定位置。
	 * @param source 数据源。
	 * @param dest 目的数组。
	 * @param destOffset 数据拷贝到目的中数组的偏移量（从该位置拷贝数据）。
	 * @param count 要拷贝数据的总数。
	 * @return 拷贝后的目的数组，如果出错则返回原目的数组。
	 */
	public static byte[] sArrayCopySrcToDestFromOffsetInDest(byte[] source, byte[] dest, int destOffset, int count) {
		return sArrayCopySrcFromOffsetInSrcToDestFromOffsetInDest(source, 0, dest, destOffset, count);
	}

	/**
	 * 将源数据由源指定位置拷贝到目的数组初始位。
	 * @param source 数据源。
	 * @param sourceOffset 数据拷贝到源中偏移量（从该位置拷贝数据）。
	 * @param dest 目的数组。
	 * @param count 要拷贝数据的总数。
	 * @return 拷贝后的目的数组，如果出错则返回原目的数组。
	 */
	public static byte[] sArrayCopySrcFromOffsetInSrcToDest(byte[] source, int sourceOffset, byte[] dest, int count) {
		return sArrayCopySrcFromOffsetInSrcToDestFromOffsetInDest(source, sourceOffset, dest, 0, count);
	}

	/**
	 * 将源数据由源指定位置拷贝到目的数组指定位置。
	 * @param source 数据源。
	 * @param sourceOffset 数据拷贝到源中偏移量（从该位置拷贝数据）。
	 * @param dest 目的数组。
	 * @param destOffset 数据拷贝到目的中数组的偏移量（从该位置拷贝数据）。
	 * @param count 要拷贝数据的总数。
	 * @return 拷贝后的目的数组，如果出错则返回原目的数组。
	 */
	public static byte[] sArrayCopySrcFromOffsetInSrcToDestFromOffsetInDest(byte[] source, int sourceOffset, byte[] dest, int destOffset, int count) {
		// A null array is not an error here: nothing is copied and dest comes back as given, which
		// may itself be null.
		if (source == null || dest == null) {
			return dest;
		}
		int sourceOff = sourceOffset;
		int destOff = destOffset;
		// Negative offsets are clamped to 0 rather than rejected.
		if (sourceOff < 0) {
			sourceOff = 0;
		}
		if (destOff < 0) {
			destOff = 0;
		}
		int sourceLength = 0;
		// The copy length is limited by whichever array has less room past its offset. With a
		// source of 10 bytes at offset 3 (7 left) and a dest of 5 bytes at offset 1 (4 left), a
		// count of 6 copies only 4.
		if ((source.length - sourceOff) < (dest.length - destOff)) {
			sourceLength = source.length - sourceOff;
		} else {
			sourceLength = dest.length - destOff;
		}
		int realCount = count;
		// Offsets at or past an array's end make the limit zero or negative, and a zero or
		// negative count does the same, so the loop then copies nothing.
		if (count > sourceLength) {
			realCount = sourceLength;
		}
		for (int i = 0; i < realCount; ++i) {
			dest[destOff + i] = source[sourceOff + i];
		}
		return dest;
	}

	/**
	 * 将Object数组中所有的数置为同一目标值。
	 * @param source Object数组。
	 * @param value 置成的同一目标值。
	 * @return 置完后的Object数组。
	 */
	public static <T> T[] sArrayMemset(T[] source, T value) throws NullPointerException {
		// Each fill overload writes in place and returns the same array it was given, so callers
		// may use either the argument or the result; a null array throws NullPointerException.
		if (source == null) {
			throw new NullPointerException("The Object Array is null.");
		}
		for (int i = 0; i < source.length; ++i) {
			source[i] = value;
		}
		return source;	
	}

	/**
	 * 将int数组中所有的数置为同一目标值。
	 * @param source int数组。
	 * @param value 置成的同一目标值。
	 * @return 置完后的int数组。
	 */
	public static int[] sArrayMemset(int[] source, int value) throws NullPointerException {
		if (source == null) {
			throw new NullPointerException("The int Array is null.");
		}
		for (int i = 0; i < source.length; ++i) {
			source[i] = value;
		}
		return source;
	}
	
	/**
	 * 将byte数组中所有的数置为同一目标值。
	 * @param source byte数组。
	 * @param value 置成的同一目标值。
	 * @return 置完后的byte数组。
	 */
	public static byte[] sArrayMemset(byte[] source, byte value) throws NullPointerException {
		if (source == null) {
			throw new NullPointerException("The byte Array is null.");
		}
		for (int i = 0; i < source.length; ++i) {
			source[i] = value;
		}
		return source;	
	}
	
	/**
	 * 将short数组中所有的数置为同一目标值。
	 * @param source short数组。
	 * @param value 置成的同一目标值。
	 * @return 置完后的short数组。
	 */
	public static short[] sArrayMemset(short[] source, short value) throws NullPointerException {
		if (source == null) {
			throw new NullPointerException("The short Array is null.");
		}
		for (int i = 0; i < source.length; ++i) {
			source[i] = value;
		}
		return source;	
	}
	
	/**
	 * 将long数组中所有的数置为同一目标值。
	 * @param source long数组。
	 * @param value 置成的同一目标值。
	 * @return 置完后的long数组。
	 */
	public static long[] sArrayMemset(long[] source, long value) throws NullPointerException {
		if (source == null) {
			throw new NullPointerException("The long Array is null.");
		}
		for (int i = 0; i < source.length; ++i) {
			source[i] = value;
		}
		return source;	
	}
	
	/**
	 * 将char数组中所有的数置为同一目标值。
	 * @param source char数组。
 	 * @param value 置成的同一目标值。
	 * @return 置完后的char数组。
	 */
	public static char[] sArrayMemset(char[] source, char value) throws NullPointerException {
		if (source == null) {
			throw new NullPointerException("The double Array is null.");
		}
		for (int i = 0; i < source.length; ++i) {
			source[i] = value;
		}
		return source;	
	}
	
	/**
	 * 将double数组中所有的数置为同一目标值。
	 * @param source double数组。
	 * @param value 置成的同一目标值。
	 * @return 置完后的double数组。
	 */
	public static double[] sArrayMemset(double[] source, double value) throws NullPointerException {
		if (source == null) {
			throw new NullPointerException("The double Array is null.");
		}
		for (int i = 0; i < source.length; ++i) {
			source[i] = value;
		}
		return source;	
	}
	
	/**
	 * 将float数组中所有的数置为同一目标值。
	 * @param source float数组。
	 * @param value 置成的同一目标值。
	 * @return 置完后的float数组。
	 */
	public static float[] sArrayMemset(float[] source, float value) throws NullPointerException {
		if (source == null) {
			throw new NullPointerException("The float Array is null.");
		}
		for (int i = 0; i < source.length; ++i) {
			source[i] = value;
		}
		return source;	
	}
	
	/**
	 * 将boolean数组中所有的数置为同一目标值。
	 * @param source boolean数组。
	 * @param value 置成的同一目标值。
	 * @return 置完后的boolean数组。
	 */
	public static boolean[] sArrayMemset(boolean[] source, boolean value) throws NullPointerException {
		if (source == null) {
			throw new NullPointerException("The double Array is null.");
		}
		for (int i = 0; i < source.length; ++i) {
			source[i] = value;
		}
		return source;	
	}

	/**
	 * 根据红绿蓝像素值转换成灰度值。
	 * @param r 红色像素值。
	 * @param g 绿色像素值。
	 * @param b 蓝色像素值。
	 * @return 0~255之间的灰度值。
	 */
	public static int sRGBToGray(int r, int g, int b) {
		// The weights 0.3, 0.59 and 0.11 sum to 1, so inputs in 0..255 stay in 0..255; the cast
		// truncates, so pure red (255, 0, 0) gives 76.5, which becomes 76.
		int gray = (int)(r * 0.3 + g * 0.59 + b * 0.11);
		return gray;
	}

	/**
	 * 判断一行二进制点行数据是否为空行。
	 * @param source 待判断的点行数据。
	 * @return 如果点行数据为空行，则返回true,否则返回false。
	 * @throws NullPointerException 如果输入参数为空，则抛出异常。
	 */
	public static boolean sIsEmptyLineData(byte[] source) throws NullPointerException {
		if (source == null) {
			throw new NullPointerException(LINE_DATA_IS_NULL);
		}
		// A row is empty when every byte is zero; a zero-length array therefore counts as empty.
		for (int i = 0; i < source.length; ++i) {
			if(source[i] != 0) {
				return false;
			}
		}
		return true;
	}
	

	/**
	 * 判断两行二进制点行数据是否为相同。
	 * @param line1 待判断的点行数据1。
	 * @param line2 待判断的点行数据2。
	 * @return 如果两行点行数据为相同，则返回true,否则返回false。
	 * @throws NullPointerException 如果输入参数为空，则抛出异常。
	 */
	public static boolean sIsSameLineData(byte[] line1, byte[] line2) throws NullPointerException {
		if (line1 == null || line2 == null) {
			throw new NullPointerException(LINE_DATA_IS_NULL);
		}
		// The shared prefix must match byte for byte.
		int minLen = line1.length < line2.length ? line1.length : line2.length;
		for (int i = 0; i < minLen; ++i) {
			if (line1[i] != line2[i]) {
				return false;
			}
		}
		// Extra bytes on the longer row only have to be zero, so {1, 2} and {1, 2, 0, 0} count as
		// the same row, while {1, 2, 0, 1} does not.
		if (line1.length > line2.length) {
			for (int i = minLen; i < line1.length; ++i) {
				if (line1[i] != 0) {
					return false;
				}
			}
			return true;
		} else if (line2.length > line1.length) {
			for (int i = minLen; i < line2.length; ++i) {
				if (line2[i] != 0) {
					return false;
				}
			}
			return true;
		} else {
			return true;
		}
	}

	/**
	 * 获取一行二进制点行数据的前导0点行个数。
	 * @param source 待判断的点行数据。
	 * @return 返回前导0的点行个数。
	 * @throws NullPointerException 如果输入参数为空，则抛出异常。
	 */
	public static int sGetLeadZeroCount(byte[] source) {
		int zeroCount = 0;
		// The loop stops at the first nonzero byte; a row of all zero bytes returns its full
		// length, and a null row throws when its length is read.
		for (; zeroCount < source.length; ++zeroCount) {
			if (source[zeroCount] != 0) {
				break;
			}
		}
		return zeroCount;
	}
	
	/**
	 * 获取一行二进制点行数据的发热点数。
	 * @param source 待判断的点行数据。
	 * @return 返回发热点点数。
	 */
	public static int sGetLineFireDots(byte[] source) {
		int dots = 0;
		for (int i = 0; i < source.length; i++)
		{
			// Each byte is read as 0..255 and used as an index into sBitCount, so the sum counts
			// the set bits of the whole row, that is the dots to be heated.
			dots += sBitCount[sConvertUnsignCharToInt(source[i])];
		}
		return dots;
	}

	/**
	 * 调整位图（按角度旋转后重绘为ARGB_8888位图）。
	 * @param src 原位图。
	 * @param degree 调整的旋转角度。
	 * @return 调整后的位图，内存不足时返回null。
	 */
	public static Bitmap adjustBitmap(Bitmap src, int degree){
		if (degree != 0) {
			Matrix m = new Matrix();
			// Rotating about the bitmap centre with createBitmap's matrix form produces a bitmap
			// sized to hold the rotated image, so for 90 or 270 degrees width and height swap.
			// Filtering is turned on by the true argument.
			m.setRotate(degree,
					(float) src.getWidth() / 2, (float) src.getHeight() / 2);
			Bitmap bitmap = null;
			try {
				bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
						src.getHeight(), m, true);
			} catch (OutOfMemoryError e) {
				// Only this rotation step is guarded for out-of-memory; callers must handle a null
				// return.
				return null;
			}
			// Drawing onto a fresh ARGB_8888 bitmap gives callers one known pixel format whatever
			// the source used; in both branches the result is a new bitmap and src is left
			// unchanged.
			Bitmap newBmp = Bitmap.createBitmap(bitmap.getWidth(),
					bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas cv = new Canvas(newBmp);
			Paint paint = new Paint();
			paint.setColor(INITIAL_PAINT_COLOR);
			cv.drawBitmap(bitmap, 0, 0, paint);
			return newBmp;
		} else {
			Bitmap newBmp = Bitmap.createBitmap(src.getWidth(),
					src.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas cv = new Canvas(newBmp);
			Paint paint = new Paint();
			paint.setColor(INITIAL_PAINT_COLOR);
			cv.drawBitmap(src, 0, 0, paint);
			return newBmp;
		}
	}

	/**
	 * 将字节数组列表合并为不超过指定长度的字节数组。
	 * @param dataList 字节数组列表。
	 * @param expectLen 期望的合并后的数据长度。
	 * @return 合并后的字节数组，如果返回null，则合并操作失败。
	 */
	public static byte[] sByteArrayListToByteArrayForSpecialLength(List<byte[]> dataList,
			int expectLen) {
		// A non-positive length gives null straight away, before the buffer is allocated.
		if (expectLen <= 0) {
			return null;
		}
		byte[] result = new byte[expectLen];
		result = BluetoothUtil.sArrayMemset(result, (byte) 0x00);
		int index = 0;
		boolean notMoreThanExpectLen = false;
		// A null or empty list also gives null.
		if (dataList == null || dataList.size() <= 0) {
			result = null;
		} else {
			for (int i = 0; i < dataList.size(); ++i) {
				byte[] item = dataList.get(i);
				// Null entries are skipped, so they add nothing to the result.
				if (item == null) {
					continue;
				}
				for (int j = 0; j < item.length; ++j) {
					// Once expectLen bytes are filled, the inner break and the flag check after it
					// end both loops, and the remaining bytes and entries are dropped.
					if (index >= expectLen) {
						notMoreThanExpectLen = true;
						break;
					}
					result[index] = item[j];
					index++;
				}
				if (notMoreThanExpectLen) {
					break;
				}
			}
			// Three outcomes: nothing copied gives null; a full buffer is returned at exactly
			// expectLen; otherwise the data is shortened. With entries {1, 2, 3} and {4, 5},
			// expectLen 4 gives {1, 2, 3, 4}, while expectLen 10 gives the five bytes {1, 2, 3, 4,
			// 5}.
			if (index <= 0) {
				result = null;
			} else if (index >= expectLen) {
				// 已填满期望长度，直接返回
			} else {
				// The trimmed copy holds only the bytes actually taken, so the result is never
				// padded with trailing zeros.
				byte[] real = new byte[index];
				for (int i = 0; i < index; ++i) {
					real[i] = result[i];
				}
				result = real;
			}
		}
		return result;
	}
}
