/*
 * Converts bytes to and from their text forms for printer data: one byte to 8-digit binary, byte
 * arrays to and from hex, strings to and from hex through their encoded bytes, and two hex
 * characters to one byte. All methods are static and independent of each other. The only shared
 * state is the hex digit table, which encode and decode index into. Two overloads print byte
 * arrays to standard output as spaced uppercase hex, and the second can add a send or receive
 * label.
 */
package com.ixvodor.wewinprinter_utils;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.Locale;

public class ixvodorPrinterByteHelper {
    /**
     * Hex digits in value order, so a digit's index equals its value; encode reads it by nibble
     * and decode looks digits up with indexOf.
     */
    public static String hexString = "0123456789ABCDEF";

    /**
     * 将byte转换为Bin
     */
    public static String Bytes2Bin(byte argByte) {
        BigInteger bigInteger = new BigInteger(1, new byte[]{argByte});
        String strReturn = bigInteger.toString(2);
        // Signum 1 reads the byte as unsigned, but toString(2) drops leading zeros, so the result
        // is left-padded to 8 digits: 0x05 gives "101", five zeros are added and the result is
        // "00000101"; zero gives "0" and becomes "00000000".
        if (strReturn.length() % 8 > 0) {
            StringBuilder strBuilder = new StringBuilder();
            for (int index = 0; index < 8 - strReturn.length() % 8; index++) {
                strBuilder.append("0");
            }
            return String.valueOf(strBuilder.toString()) + strReturn;
        }
        return strReturn;
    }

    /**
     * 将byte[]转换为16进制的字符串
     *
     * @param argBytes byte数组
     * @return 返回字符串
     */
    public static String Bytes2HexString(byte[] argBytes) {
        String strReturn = "";
        for (int index = 0; index < argBytes.length; index++) {
            // Masking with 0xFF stops sign extension, so the byte -1 gives "ff" instead of
            // "ffffffff".
            String strAppend = Integer.toHexString(argBytes[index] & 0xFF);
            // A single digit is padded so every byte takes two characters: 0x0A gives "a", then
            // "0A". An empty array returns "".
            if (strAppend.length() % 2 > 0) {
                strAppend = String.valueOf(0) + strAppend;
            }
            //将字符转换为大写
            strReturn += strAppend.toUpperCase(java.util.Locale.US);
        }
        //返回得到的16进制字符串
        return strReturn;
    }

    /**
     * 将byte[]转换为字符串
     *
     * @param argBytes      字符数组
     * @param argCharSetStr 字符编码
     * @return 返回字符串
     */
    public static String Bytes2String(byte[] argBytes, String argCharSetStr) {
        String strCharSetName = argCharSetStr;
        String strReturn = "";
        try {
            // If the charset name is unknown or rejected, the constructor throws, and the text is
            // then decoded with the platform default charset.
            strReturn = new String(argBytes, strCharSetName);
        } catch (Exception e) {
            strReturn = new String(argBytes);
        }
        return strReturn;
    }

    /**
     * 十六进制字符串装十六进制字节数组
     *
     * @param argString
     * @return byte[]
     */
    public static byte[] HexString2Bytes(String argString) {
        // An odd-length input gets one leading zero, so "ABC" becomes "0ABC" and yields {0x0A,
        // 0xBC}.
        if (argString.length() % 2 > 0) {
            argString = "0" + argString;
        }
        //获取字符串长度除2（因为转换为byte两个长度字符算一个长度）
        int nLen = argString.length() / 2;
        byte[] byteReturn = new byte[nLen];
        for (int index = 0; index < byteReturn.length; index++) {
            // Each pair is parsed as an int from 0 to 255 and then narrowed, so "BC" (188) is
            // stored as -68; a pair that is not hex throws NumberFormatException.
            byteReturn[index] = Integer.valueOf(argString.substring(2 * index, 2 * index + 2), 16).byteValue();
        }
        return byteReturn;
    }

    /**
     * 整数（低16位）转换成十六进制字符串
     *
     * @return String 长度为奇数时前补0
     */
    public static String Integer2HexString(int argInt) {
        // Only the low 16 bits are kept, and the result is lowercase and padded to an even length:
        // 5 gives "05", 0x123 gives "0123", 0x1234F gives "234f" and -1 gives "ffff".
        String strHex = Integer.toHexString(argInt & 0xFFFF);
        strHex = (strHex.length() % 2 > 0) ? String.valueOf(0) + strHex : strHex;
        return strHex;
    }

    /**
     * 拼接两个数组的
     *
     * @param argArrayA     数组1
     * @param argArrayB     数组2
     * @return byte[]
     */
    public static byte[] byteArrayMerger(byte[] argArrayA, byte[] argArrayB) {
        // The result holds all of A followed by all of B; a null argument throws.
        byte[] byte_return = new byte[argArrayA.length + argArrayB.length];
        System.arraycopy(argArrayA, 0, byte_return, 0, argArrayA.length);
        System.arraycopy(argArrayB, 0, byte_return, argArrayA.length, argArrayB.length);
        return byte_return;
    }

    public static String decode(String bytes) {
        // Expects an even-length hex string; with an odd length, charAt(i + 1) throws on the last
        // digit.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bytes.length() / 2);
        //将每2位16进制整数组装成一个字节
        for (int i = 0; i < bytes.length(); i += 2) {
            // Digits are upper-cased, so lowercase input also works, and the first digit's index
            // is shifted into the high nibble: "e4" gives 14 << 4 | 4 = 0xE4.
            baos.write((hexString.indexOf(Character.toUpperCase(bytes.charAt(i))) << 4 | hexString.indexOf(Character.toUpperCase(bytes.charAt(i + 1)))));
        }
        String strRetString = "";
        try {
            // The collected bytes are decoded as UTF-8 first; the GB2312 and default-charset
            // attempts run only if that constructor throws.
            strRetString = new String(baos.toByteArray(), "utf-8");
        } catch (Exception e) {
            try {
                strRetString = new String(baos.toByteArray(), "GB2312");
            } catch (Exception ex) {
                strRetString = new String(baos.toByteArray());
            }

        }
        return strRetString;
    }

    public static String encode(String str) {
        // The bytes come from the platform default charset, so decode, which reads UTF-8, gives
        // back the same string only when that default is UTF-8.
        byte[] bytes = str.getBytes();
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        //将字节数组中每个字节拆解成2位16进制整数
        for (int i = 0; i < bytes.length; i++) {
            // The high nibble picks the first digit and the low nibble the second, in uppercase:
            // "A" (0x41) gives "41".
            sb.append(hexString.charAt((bytes[i] & 0xf0) >> 4));
            sb.append(hexString.charAt((bytes[i] & 0x0f) >> 0));
        }
        return sb.toString();
    }

    public static void printHexString(byte[] byteAry) {
        // A null or empty array prints nothing; otherwise each byte prints as two uppercase digits
        // and a space, with a newline after the last one.
        if (byteAry != null) {
            for (int index = 0; index < byteAry.length; index++) {
                String strItem = Integer.toHexString(byteAry[index]
                        & 0xFF);
                if (strItem.length() % 2 > 0) {
                    strItem = String.valueOf(0) + strItem;
                }
                System.out.print(strItem.toUpperCase(java.util.Locale.US) + " ");
                if (index == byteAry.length - 1) {
                    System.out.print("\n");
                }
            }
        }
    }

    /**
     * 字符串转换成十六进制字符串
     *
     * @param str 待转换的String字符串
     * @return String 每个字符取低8位转为两位十六进制，无分隔
     */
    public static String toHexString(String str) {
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            // 'A' gives "41", while U+4E2D keeps only its low byte and gives "2d".
            String strItem = Integer.toHexString(str.charAt(i) & 0xFF);
            strItem = (strItem.length() % 2 > 0) ? "0" + strItem : strItem;
            hexString.append(strItem);
        }
        return hexString.toString();
    }

    public static String toStringHex(String hexString) {
        hexString = hexString.length() % 2 > 0 ? "0" + hexString : hexString;
        byte[] baKeyword = new byte[hexString.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            try {
                // A pair that fails to parse is logged and leaves its byte as 0, and the remaining
                // pairs are still decoded.
                baKeyword[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // The parameter is reused for the result: "4869" decodes as UTF-8 to "Hi".
            hexString = new String(baKeyword, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hexString;
    }

    /**
     * 将两个ASCII字符合成一个字节；
     * 如："EF"--> 0xEF
     *
     * @param src0 byte d1
     * @param src1 byte d2
     * @return byte
     */
    public static byte uniteBytes(byte src0, byte src1) {
        // Each byte is taken as a one-character string and parsed as a hex digit, so the ASCII
        // byte 'E' gives 14; a byte that is not a hex digit throws NumberFormatException.
        byte b0 = Byte.decode("0x" + new String(new byte[]{src0})).byteValue();
        b0 = (byte) (b0 << 4);
        byte b1 = Byte.decode("0x" + new String(new byte[]{src1})).byteValue();
        // The shifted high digit leaves the low four bits zero, so XOR fills them in: 'E','F'
        // gives 0xE0 ^ 0x0F = 0xEF.
        return (byte) (b0 ^ b1);
    }

    //#region 根据情况打印字节数组
    public enum PrintHexStringIntro {
        None, Send, Receive
    }

    /**
     * 根据情况打印字节数组，程序调试方法
     */
    public static void printHexString(PrintHexStringIntro argIntro, byte[] byteAry) {
        // A label other than None is printed with a full-width colon before the bytes.
        if (argIntro != PrintHexStringIntro.None)
            System.out.print(argIntro.toString() + "：");
        if (byteAry != null && byteAry.length > 0) {
            for (int index = 0; index < byteAry.length; index++) {
                String strItem = Integer.toHexString(byteAry[index]
                        & 0xFF);
                if (strItem.length() % 2 > 0) {
                    strItem = String.valueOf(0) + strItem;
                }
                System.out.print(strItem.toUpperCase(java.util.Locale.US) + " ");
                if (index == byteAry.length - 1) {
                    System.out.print("\n");
                }
            }
        } else {
            // Unlike the one-argument overload, a null or empty array still ends the line, so a
            // label alone prints as one full line.
            System.out.print("\n");
        }
    }
    //#endregion

    /**
     * 将两个十六进制的字符合成一个字节的十进制整数。
     * 如："EF"--> 0xEF
     */
    public static byte HexStringUnite2Bytes(char argChar1, char argChar2) {
        int nIntChar1 = 0;
        int nIntChar2 = 0;
        // High digits 8 to F are stored with 256 subtracted, so the value is already the signed
        // byte: 'E' gives 0xE0 - 256 = -32. A character outside 0-9, a-f and A-F leaves its digit
        // as 0.
        switch (argChar1) {
            case '0':
                nIntChar1 = 0;
                break;
            case '1':
                nIntChar1 = 0x10;
                break;
            case '2':
                nIntChar1 = 0x20;
                break;
            case '3':
                nIntChar1 = 0x30;
                break;
            case '4':
                nIntChar1 = 0x40;
                break;
            case '5':
                nIntChar1 = 0x50;
                break;
            case '6':
                nIntChar1 = 0x60;
                break;
            case '7':
                nIntChar1 = 0x70;
                break;
            case '8':
                nIntChar1 = 0x80 - 256;
                break;
            case '9':
                nIntChar1 = 0x90 - 256;
                break;
            case 'a':
            case 'A':
                nIntChar1 = 0xA0 - 256;
                break;
            case 'b':
            case 'B':
                nIntChar1 = 0xB0 - 256;
                break;
            case 'c':
            case 'C':
                nIntChar1 = 0xC0 - 256;
                break;
            case 'd':
            case 'D':
                nIntChar1 = 0xD0 - 256;
                break;
            case 'e':
            case 'E':
                nIntChar1 = 0xE0 - 256;
                break;
            case 'f':
            case 'F':
                nIntChar1 = 0xF0 - 256;
                break;
        }
        switch (argChar2) {
            case '0':
                nIntChar2 = 0;
                break;
            case '1':
                nIntChar2 = 1;
                break;
            case '2':
                nIntChar2 = 2;
                break;
            case '3':
                nIntChar2 = 3;
                break;
            case '4':
                nIntChar2 = 4;
                break;
            case '5':
                nIntChar2 = 5;
                break;
            case '6':
                nIntChar2 = 6;
                break;
            case '7':
                nIntChar2 = 7;
                break;
            case '8':
                nIntChar2 = 8;
                break;
            case '9':
                nIntChar2 = 9;
                break;
            case 'a':
            case 'A':
                nIntChar2 = 10;
                break;
            case 'b':
            case 'B':
                nIntChar2 = 11;
                break;
            case 'c':
            case 'C':
                nIntChar2 = 12;
                break;
            case 'd':
            case 'D':
                nIntChar2 = 13;
                break;
            case 'e':
            case 'E':
                nIntChar2 = 14;
                break;
            case 'f':
            case 'F':
                nIntChar2 = 15;
                break;
        }
        // XOR fills the four zero low bits of the high value: 'E','F' gives -32 ^ 15 = -17, which
        // is the byte 0xEF.
        return (byte) (nIntChar1 ^ nIntChar2);
    }
}
