/*
 * Turns a text string into a barcode bitmap using ZXing's MultiFormatWriter. The caller stores the
 * content, may set the encoding, error levels and Data Matrix shape, then calls setBarcodeFormat,
 * which picks the ZXing format and rewrites mContent (padding, check digits, start and stop
 * characters) so the writer can take it, sometimes falling back to another symbology. encode or
 * encodeAsBitmap then builds the hints, encodes to a BitMatrix trimmed to the rows holding dark
 * modules, and turns it into an ARGB bitmap cropped to the dark area. The two colors are static,
 * so every instance shares them; static helpers compute EAN check digits, test character sets and
 * scale matrices.
 */
package com.pelvenex.labelpaint.utils;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Locale;

/**
 * 条码生成类
 */
public class EncodeHelper {

    public static final String TAG = "EncodeHelper";
    /**
     * Digit set that checkCharset uses in automatic mode to decide whether a numeric symbology
     * fits.
     */
    public static final String NUM_CHARSET = "0123456789";

    //编码错误等级配置
    //QRcode 四个级别 L M Q H
    public ErrorCorrectionLevel mQRcodeErrorLevel = ErrorCorrectionLevel.M;
    //PDF417   0-8
    public int mPDF417ErrorLevel;

    //exp: pdf 0,1
    public Compaction mPDF471Compaction;

    //条码描边  0 - 4  or  auto
    public int mMargin = 0;
    //编码方式
    public String mEncoding = "UTF-8";
    //条码类型
    public BarcodeFormat mBarcodeFormat = BarcodeFormat.QR_CODE;
    //矩阵
    public SymbolShapeHint mSymbolShapeHint = SymbolShapeHint.FORCE_NONE;
    // 矩阵大小
    public EMinSizeType mMinSizeType = EMinSizeType.TYPE_MIN;
    // 待编码字符
    public String mContent;


    /**
     * Static, so setBackgroundColor changes it for every instance; getBitmapByBitMatrix writes
     * this value for each off module.
     */
    public static int mBackgroundColor = 0xFFFFFFFF;
    /**
     * Color written for on modules; getBitmapByBitMatrix also compares pixels against it to find
     * the dark area it crops to.
     */
    public static int mPaintColor = 0xFF000000;


    /**
     * Created on the first getDataMatrix call and reused for later encodes.
     */
    public MultiFormatWriter mWriter;

    /**
     * Only the content is stored; mBarcodeFormat stays QR_CODE until setBarcodeFormat runs.
     */
    public EncodeHelper(String content) {
        this.mContent = content;
    }


    /**
     * 生成条码
     *
     * @param requestWidth
     * @param requestHeight
     * @return
     */
    public Bitmap encode(int requestWidth, int requestHeight) {
        // Returns null when encoding fails or the matrix holds no dark module; unlike
        // encodeAsBitmap, no Data Matrix scaling is applied.
        BitMatrix bm = getDataMatrix(requestWidth, requestHeight);
        Bitmap foregroundImage = null;
        if (bm != null) {
            foregroundImage = getBitmapByBitMatrix(bm);
        }
        return foregroundImage;

    }


    /**
     * Only 7-character input gets a check digit; any other length is returned unchanged. For
     * "1234567" the even-index digits sum to 16 and the odd-index digits to 12, so the check is
     * (10 - (12 + 48) % 10) % 10 = 0, giving "12345670".
     */
    public static String modifyEAN_8CheckCode(String text) {
        String result = text;
        if (text.length() == 7) {
            int sums = 0, sume = 0;
            for (int i = 0; i < 7; i += 2) {
                int temp = text.charAt(i) - '0';
                sume += temp;
            }
            for (int i = 1; i < 7; i += 2) {
                int temp = text.charAt(i) - '0';
                sums += temp;
            }

            // The outer modulo turns a result of 10 into 0.
            int check = (10 - (sums + sume * 3) % 10) % 10;

            result = text + String.valueOf(check);

        }
        return result;
    }

    /**
     * For input shorter than 13 characters, the first 12 are weighted 1 at even indices and 3 at
     * odd ones, and the check replaces anything after them, so callers pass at least 12 digits.
     * For "123456789012" the sums are 26 and 22, giving (10 - (66 + 26) % 10) % 10 = 8 and
     * "1234567890128". Input of 13 or more characters is returned without checking.
     */
    public static String modifyEAN_13CheckCode(String text) {
        String result = text;
        if (text.length() < 13) {
            int sums = 0, sume = 0;
            for (int i = 0; i < 12; i += 2) {
                int temp = text.charAt(i) - '0';
                sume += temp;
            }
            for (int i = 1; i < 12; i += 2) {
                int temp = text.charAt(i) - '0';
                sums += temp;
            }
            int check = (10 - (sums * 3 + sume) % 10) % 10;
            result = text.substring(0, 12) + String.valueOf(check);
        }
        return result;
    }

    /**
     * Null is ignored and equal content leaves state as it is; the format is not re-chosen, so
     * setBarcodeFormat must run again after a change for the content to be normalized.
     */
    public void setContent(String content) {
        if (content == null)
            return;
        if (mContent == null) {
            this.mContent = content;
            return;
        }
        if (mContent.equals(content))
            return;
        else
            this.mContent = content;


    }


    /**
     * 设定边线宽度
     *
     * @param margin
     */
    public void setMargin(int margin) {
        // Sent to the writer as the MARGIN hint; getDataMatrix later drops blank rows and
        // getBitmapByBitMatrix crops blank columns, so the bitmap paths lose the quiet zone.
        this.mMargin = margin;
    }

    public int getMargin() {
        return this.mMargin;
    }

    /**
     * 设定编码格式
     *
     * @param encoding
     */
    public void setEncoding(String encoding) {
        // "AUTO" passes through as is, while any other unlisted name becomes UTF-8. With "AUTO"
        // the encoding is guessed from the current mContent, so content must be set, non-null,
        // before this call.
        encoding = encoding.equals("AUTO") ? encoding : checkEncoding(encoding);
        if (!mEncoding.equals(encoding)) {
            if (encoding.equals("AUTO")) {
                mEncoding = guessEncodingByText(mContent);
            } else {
                this.mEncoding = encoding;
            }
            Log.i(TAG, "Func : setEncoding() ------ mEncoding = " + mEncoding);
        }
    }

    /**
     * Only the exact, case-sensitive names GBK, ISO-8859-1 and UTF-8 are kept; "utf-8" or "Big5"
     * both map to UTF-8.
     */
    private String checkEncoding(String encoding) {

        if (!encoding.equals("GBK") && !encoding.equals("GBK") && !encoding.equals("ISO-8859-1")
                && !encoding.equals("UTF-8")) {
            encoding = "UTF-8";
        }

        return encoding;
    }

    /**
     * 设定条码类型
     *
     * @param type
     */
    public String setBarcodeFormat(EBarcodeType type) {
        //条码验证
        int length = mContent.length();
        // Maps the requested type to a ZXing format and rewrites mContent into a form that format
        // accepts, returning the result; mContent must be non-null. Rejected content usually falls
        // back to CODE_128, except the EAN and ISBN cases, which can leave the previous format in
        // place.
        switch (type) {
            case EAN_8:
            case EAN_13:
                // Content with a non-digit, or empty content, leaves both mBarcodeFormat and
                // mContent unchanged.
                if (isPureDigit(mContent)) {
                    // Thirteen or more digits pass unchanged, and the writer decides whether they
                    // are valid.
                    if (length >= 13) {
                        mBarcodeFormat = BarcodeFormat.EAN_13;
                    } else if (length <= 12 && length > 8) {
                        mBarcodeFormat = BarcodeFormat.EAN_13;
                        mContent = "000000000000".substring(0, 12 - length) + mContent;
                        mContent = modifyEAN_13CheckCode(mContent);
                    } else if (length <= 5) {
                        mBarcodeFormat = BarcodeFormat.EAN_13;
                        mContent = "000000000000".substring(0, 12 - length) + mContent;
                        mContent = modifyEAN_13CheckCode(mContent);
                    } else {
                        // Six to eight digits depend on the request: EAN_13 pads to 12 and appends
                        // a check, while EAN_8 keeps eight digits, appends a check to seven, or
                        // prefixes a zero to six and then appends one.
                        if (type == EBarcodeType.EAN_13) {
                            mBarcodeFormat = BarcodeFormat.EAN_13;
                            mContent = "000000000000".substring(0, 12 - length) + mContent;
                            mContent = modifyEAN_13CheckCode(mContent);
                        } else {
                            mBarcodeFormat = BarcodeFormat.EAN_8;
                            // Eight digits are used as given, and their last digit serves as the
                            // check without being verified.
                            if (length == 8) {
                            } else if (length == 7) {
                                mContent = modifyEAN_8CheckCode(mContent);
                            } else if (length == 6) {
                                mContent = "0" + mContent;
                                mContent = modifyEAN_8CheckCode(mContent);
                            }
                        }
                    }
                }
                break;
            case ISBN:
                // The pattern needs at least one digit, so empty content goes to CODE_128.
                if (mContent.matches("[0-9]+")) {
                    // Thirteen digits are used as is only with a 978 or 979 prefix; other 13-digit
                    // values and lengths from 11 upward leave the format unchanged.
                    if (length == 13) {
                        String l1 = mContent.substring(0, 3);
                        if (l1.equals("978") || l1.equals("979")) {
                            mBarcodeFormat = BarcodeFormat.EAN_13;
                        }
                    } else if (length <= 10) {
                        // Pads to 10 digits, prefixes 978 and replaces the last digit with the
                        // EAN-13 check. For example, "12345" becomes "9780000012340".
                        mContent = "0000000000".substring(0, 10 - length) + mContent;
                        mContent = modifyEAN_13CheckCode(("978" + mContent).substring(0, 12));
                        mBarcodeFormat = BarcodeFormat.EAN_13;
                    }
                } else {
                    mBarcodeFormat = BarcodeFormat.CODE_128;
                }
                break;
            case ITF:
                if (mContent.matches("[0-9]+")) {
                    mBarcodeFormat = BarcodeFormat.ITF;
                    // ITF encodes digits in pairs, so an odd count gets a leading zero: "12345"
                    // becomes "012345".
                    if ((length & 1) == 1) {
                        mContent = "0" + mContent;
                    }
                } else {
                    mBarcodeFormat = BarcodeFormat.CODE_128;
                }

                break;
            case QR_CODE:
                mBarcodeFormat = BarcodeFormat.QR_CODE;
                break;
            case CODE_128:
                mBarcodeFormat = BarcodeFormat.CODE_128;
                break;
            case CODE_39:
                String upper = mContent.toUpperCase(Locale.getDefault());
                // Upper-casing lets lower-case letters fit; content is replaced only when the
                // upper-cased text matches, and anything else, space included, is sent as CODE_128
                // without change.
                if (upper.matches("[0-9A-Z-.$/+%]+")) {
                    mContent = upper;
                    mBarcodeFormat = BarcodeFormat.CODE_39;
                } else {
                    mBarcodeFormat = BarcodeFormat.CODE_128;
                }

                break;
            case CODE_93:
                // Content outside the Code 93 character set, which the writer cannot encode, is
                // printed as (full ASCII) Code 39.
                if (checkCharset(mContent, CODE_93_CHARSET)) {
                    mBarcodeFormat = BarcodeFormat.CODE_93;
                } else {
                    mBarcodeFormat = BarcodeFormat.CODE_39;
                }
                break;

            case PDF_417:
                mBarcodeFormat = BarcodeFormat.PDF_417;
                break;
            case DATA_MATRIX:
                mBarcodeFormat = BarcodeFormat.DATA_MATRIX;
                break;


            case UPC_E:
                // The format is set before the content is normalized, and the digits themselves
                // are not validated here.
                mBarcodeFormat = BarcodeFormat.UPC_E;
                // Input longer than eight characters keeps only its first eight.
                if (mContent.length() >= 8) {
                    mContent = mContent.substring(0, 8);
                } else if (mContent.length() == 7) {
                    char l = mContent.charAt(0);
                    // 首位不是数制 0/1 时替换为 0
                    if ((l != '0') && (l != '1')) {
                        mContent = "0" + mContent.substring(1);
                    }
                } else if (mContent.length() == 6) {
                    mContent = "0" + mContent;
                } else if (mContent.length() < 6) {
                    // Fewer than six digits are zero-padded to seven: "123" becomes "0000123".
                    mContent = "000000".substring(0, 7 - mContent.length()) + mContent;
                }
                break;
            case UPC_A:
                mBarcodeFormat = BarcodeFormat.UPC_A;
                // Content is cut to 12 characters or padded to 11, so "12345" becomes
                // "00000012345" and the writer supplies the rest.
                if (mContent.length() >= 12) {
                    mContent = mContent.substring(0, 12);
                } else if (mContent.length() < 12) {
                    mContent = "000000000000".substring(0, 11 - mContent.length()) + mContent;
                }
                break;
            case CODABAR:
                // The accepted set has no T, N, * or E, so a T stop is appended in every accepted
                // case, and an A start is added unless one of A to D leads: "1234" becomes
                // "A1234T".
                if (mContent.matches("[0-9-$:/.+ABCD]+")) {
                    mBarcodeFormat = BarcodeFormat.CODABAR;
                    char l1 = mContent.charAt(0);
                    char l2 = mContent.charAt(mContent.length() - 1);
                    if ((l1 != 'A') && (l1 != 'B') && (l1 != 'C') && (l1 != 'D')) {
                        mContent = "A" + mContent;
                    }
                    if ((l2 != 'T') && (l2 != 'N') && (l2 != '*') && (l2 != 'E')) {
                        mContent = mContent + "T";
                    }
                } else {
                    mBarcodeFormat = BarcodeFormat.CODE_128;
                }
                break;
            case BARCODE_1D_AUTO:
                    // Automatic mode only chooses the format and never rewrites the content.
                    // Digits give EAN_8 for 8, EAN_13 for 13, and otherwise ITF for even lengths
                    // up to 80, CODE_39 for odd ones and CODE_128 beyond 80; empty content passes
                    // checkCharset with length 0 and so gets ITF.
                    if (checkCharset(mContent, NUM_CHARSET)) {
                        if (mContent.length() == 8) {
                            mBarcodeFormat = BarcodeFormat.EAN_8;
                        } else if (mContent.length() == 13) {
                            mBarcodeFormat = BarcodeFormat.EAN_13;
                        } else if (mContent.length() <= 80) {
                            if ((mContent.length() % 2) == 0) {
                                mBarcodeFormat = BarcodeFormat.ITF;
                            } else {
                                mBarcodeFormat = BarcodeFormat.CODE_39;
                            }
                        }  else {
                            mBarcodeFormat = BarcodeFormat.CODE_128;
                        }
                    } else if (checkCharset(mContent, CODEBAR_CHARSET)) {
                        // Takes the characters from the second up to, but not including, the last
                        // two: "A1234B" yields "123". Math.max keeps the end index at least 1 for
                        // very short content.
                        String exc = mContent.substring(1, Math.max(1, mContent.length() - 2));
                        if (checkCharset(exc, NUM_CHARSET) && (mContent.startsWith("A") || mContent.startsWith("B")
                                || mContent.startsWith("C") || mContent.startsWith("D")) && (mContent.endsWith("T")
                                || mContent.endsWith("N") || mContent.endsWith("*") || mContent.endsWith("E"))) {
                            mBarcodeFormat = BarcodeFormat.CODABAR;
                        } else if(checkCharset(mContent, CODE_39_CHARSET)){
                            mBarcodeFormat = BarcodeFormat.CODE_39;
                        }else{
                            mBarcodeFormat = BarcodeFormat.CODE_128;
                        }
                    } else if(checkCharset(mContent, CODE_39_CHARSET)){
                        mBarcodeFormat = BarcodeFormat.CODE_39;
                    }else{
                        mBarcodeFormat = BarcodeFormat.CODE_128;
                    }

                break;

            default:
                break;
        }
        // Same value that getContent returns afterwards.
        return mContent;
    }

    public static final String CODE_39_CHARSET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. *$/+%";
    public static final String CODEBAR_CHARSET = "0123456789-$:/.+ABCD";
    public static final String CODE_93_CHARSET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. *$/+%abcd";
    /**
     * Null gives false and the empty string gives true; each character must be found in charset,
     * so "12A" against NUM_CHARSET stops at 'A' and returns false.
     */
    public static boolean checkCharset(String string, String charset){
        if(string!=null){
            for(int i = 0;i<string.length();i++){
                if(charset.indexOf(string.charAt(i))==-1){
                    return false;
                }
            }
            return true;
        }else{
            return false;
        }

    }

    /**
     * 将二维码矩阵转换成Bitmap
     *
     * @param bm
     * @return
     */
    public static Bitmap getBitmapByBitMatrix(BitMatrix bm) {
        Bitmap bmp = null;
        int l, r, t, b;
        // One ARGB pixel is written per module. The scan records t as the first row with a dark
        // pixel and l as the column of the first dark pixel met in row order, with r and b as the
        // largest column and row of any dark pixel.
        int w = bm.getWidth();
        int h = bm.getHeight();
        int[] pixels = new int[w * h];
        boolean mark = false;
        l = 0;
        r = 0;
        t = 0;
        b = 0;

        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = bm.get(x, y) ? mPaintColor : mBackgroundColor;

                if (pixels[offset + x] == mPaintColor) {
                    if (!mark) {
                        mark = true;
                        t = y;
                        l = x;
                    }
                    if (x > r) {
                        r = x;
                    }
                    if (y > b) {
                        b = y;
                    }

                }
            }
        }

        // A matrix with no dark module yields null, and so does any exception while building the
        // bitmap.
        if (!mark)
            return null;
        try {
            bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bmp.setPixels(pixels, 0, w, 0, 0, w, h);
            // Crops to the recorded box: dark pixels spanning columns 3 to 10 and rows 2 to 8 give
            // an 8 by 7 bitmap.
            bmp = Bitmap.createBitmap(bmp, l, t, r - l + 1, b - t + 1);
        } catch (Exception e) {
            bmp = null;
        }
        return bmp;
    }

    /**
     * 获取待编码字符串的数据矩阵(包含边距)
     *
     * @param requestWidth
     * @param requestHeight
     * @return
     */
    public BitMatrix getDataMatrix(int requestWidth, int requestHeight) {
        BitMatrix result = null;
        // Negative sizes give null, while zero is allowed and is what getMinDataMatrix passes.
        if (requestWidth < 0 || requestHeight < 0)
            return result;
        if (mBarcodeFormat == null)
            return null;

        int width = requestWidth;
        int height = requestHeight;
        //设置编码参数
        HashMap<EncodeHintType, Object> encodeHints = setEncodeParam(requestWidth, requestHeight);

        if (mWriter == null)
            mWriter = new MultiFormatWriter();
        try {
            Log.i("123","mContent:"+mContent);

           // The writer scales the symbol to the requested width and height, including the MARGIN
           // hint.
           result = mWriter.encode(mContent, mBarcodeFormat, width, height, encodeHints);

            // The result keeps its full width but only the rows from the first to the last dark
            // row: dark rows 4 to 45 in a 50-row matrix leave 42 rows.
            int br[] = result.getBottomRightOnBit();
            int tl[] = result.getTopLeftOnBit();
            Log.i(TAG, String.format("result br[0]: %s ,br[1]: %s,tl[0]: %s,tl[1]: %s", br[0], br[1], tl[0], tl[1]));
            BitMatrix tmp = new BitMatrix(result.getWidth(), br[1] - tl[1] + 1);
            tmp.clear();
            for (int y = 0; y < tmp.getHeight(); y++) {
                for (int x = 0; x < tmp.getWidth(); x++) {
                    if (result.get(x, y + tl[1])) {
                        tmp.set(x, y);
                    }


                }
            }
            result = tmp;

        } catch (Exception w) {
            w.printStackTrace();
        }
        return result;
    }

    /**
     * 设定编码参数
     *
     * @param
     * @return
     */
    private HashMap<EncodeHintType, Object> setEncodeParam(int requestWidtn, int requestHeight) {


        // Charset and margin go into every hint map, and only the chosen format adds more entries.
        HashMap<EncodeHintType, Object> encodeHints = new HashMap<EncodeHintType, Object>();
        encodeHints.put(EncodeHintType.CHARACTER_SET, mEncoding);
        encodeHints.put(EncodeHintType.MARGIN, mMargin);

        if (mBarcodeFormat == BarcodeFormat.QR_CODE) {
            encodeHints.put(EncodeHintType.ERROR_CORRECTION, mQRcodeErrorLevel);

        } else if (mBarcodeFormat == BarcodeFormat.PDF_417) {
            // The PDF417 level is the int from setmPDF417ErrorLevel, 0 by default, and the
            // compaction field is null unless set.
            encodeHints.put(EncodeHintType.ERROR_CORRECTION, mPDF417ErrorLevel);
            encodeHints.put(EncodeHintType.PDF417_COMPACTION, mPDF471Compaction);
        } else if (mBarcodeFormat == BarcodeFormat.DATA_MATRIX) {
            encodeHints.put(EncodeHintType.DATA_MATRIX_SHAPE, mSymbolShapeHint);
            // With TYPE_AUTO the minimum symbol size is the smaller requested side, capped at 144:
            // 200 by 100 gives 100 by 100 and 300 by 400 gives 144 by 144. The default TYPE_MIN
            // adds no size hint.
            if (mMinSizeType == EMinSizeType.TYPE_AUTO) {
                int size = (requestWidtn < requestHeight) ? requestWidtn : requestHeight;
                if (size > 144) {
                    size = 144;
                }
                encodeHints.put(EncodeHintType.MIN_SIZE,
                        new Dimension(size, size));
            }
        }
        return encodeHints;
    }

    /**
     * 指定尺寸生成图片
     * @param requestWidth
     * @param requestHeight
     * @return
     */
    public Bitmap encodeAsBitmap(int requestWidth, int requestHeight) {

        BitMatrix bm = getDataMatrix(requestWidth, requestHeight);
        if(bm == null)
            return null;
        //缩放
        if(mBarcodeFormat == BarcodeFormat.DATA_MATRIX){
            // Integer scaling keeps modules square: a 100 by 60 request on a 20 by 20 matrix gives
            // factors 5 and 3, so scale 3 and a 60 by 60 matrix. Both factors must exceed 1 for
            // any scaling to happen.
            int scaleX = requestWidth / bm.getWidth();
            int scaleY = requestHeight / bm.getHeight();
            int scale = 1;
            if (scaleX > 1 && scaleY > 1) {
                scale = (scaleX < scaleY) ? scaleX : scaleY;
                bm = enLargeBitmatrix(bm, scale, scale, mBarcodeFormat);
            }
        }

        Bitmap foregroundImage = getBitmapByBitMatrix(bm);

        return foregroundImage;
    }

    /**
     *获取 最小datamatrix 实际字节大小
     * @return
     */
    public BitMatrix getMinDataMatrix(){
        // With zero width and height the writer gets no target to grow to, so the symbol comes
        // back at its natural module size, with rows trimmed as in getDataMatrix.
        return  getDataMatrix(0, 0);
    }

    /**
     * 获取待编码字符串 compact pdf417 编码方式
     *
     * @return
     */
    public Compaction getmPDF471Compaction() {
        return mPDF471Compaction;
    }

    /**
     * 设定 pdf417条码的编冗余编码方式
     *
     * @param mPDF471Compaction
     */
    public void setmPDF471Compaction(Compaction mPDF471Compaction) {
        this.mPDF471Compaction = mPDF471Compaction;
    }

    /**
     * 获取待编码字符串 PDF417 冗余等级
     *
     * @return
     */
    public int getmPDF417ErrorLevel() {
        return mPDF417ErrorLevel;
    }

    /**
     * 设定 pdf417条码的冗余等级 0~8 default:0
     *
     * @param mPDF417ErrorLevel
     */
    public void setmPDF417ErrorLevel(int mPDF417ErrorLevel) {
        this.mPDF417ErrorLevel = mPDF417ErrorLevel;
    }

    /**
     * 获取待编码字符串 QRcode 冗余等级
     *
     * @return
     */
    public ErrorCorrectionLevel getmQRcodeErrorLevel() {
        return mQRcodeErrorLevel;
    }

    /**
     * 设定 QRcode条码的冗余等级 L M Q H  from low to high default: M
     *
     * @param mQRcodeErrorLevel
     */
    public void setmQRcodeErrorLevel(ErrorCorrectionLevel mQRcodeErrorLevel) {
        this.mQRcodeErrorLevel = mQRcodeErrorLevel;
    }

    /**
     * 获取条码类型
     *
     * @return
     */
    public BarcodeFormat getmBarcodeFormat() {
        return mBarcodeFormat;
    }

    /**
     * 获取待编码字符串
     *
     * @return
     */
    public String getContent() {
        return mContent;
    }

    /**
     * 判断是否为纯数字字符串
     *
     * @param str
     * @return
     */
    public static boolean isPureDigit(String str) {
        // Counts leading ASCII digits and stops at the first non-digit, so "12a3" counts 2 against
        // a length of 4 and returns false.
        int temp = 0;
        if (str == null || str.equals(""))
            return false;
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch >= '0' && ch <= '9') {
                temp++;
            } else {
                break;
            }
        }
        if (temp == str.length()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设定矩阵类型
     *
     * @param symbolShapeHint
     */
    public void setSymbolShapeHint(SymbolShapeHint symbolShapeHint) {
        this.mSymbolShapeHint = symbolShapeHint;
    }

    /**
     * 设定生成最小 datamatrix
     *
     * @param typeMin
     */
    public void setMinSizeType(EMinSizeType typeMin) {
        this.mMinSizeType = typeMin;
    }

    /**
     * 通过一段字符串判断编码格式
     *
     * @param contents
     * @return
     */
    public static String guessEncodingByText(CharSequence contents) {
        // ISO-8859-1 covers characters up to 0xFF, so "café" keeps it, while a single higher
        // character such as a CJK ideograph switches to UTF-8.
        String encoding = "ISO-8859-1";
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                encoding = "UTF-8";
                break;
            }
        }
        return encoding;
    }

    /**
     * 扩大code图片
     *
     * @param bm
     * @param nXFactor
     * @param nYFactor
     * @param barcodeType
     * @return
     */
    public static BitMatrix enLargeBitmatrix(BitMatrix bm, int nXFactor, int nYFactor, BarcodeFormat barcodeType) {

        // Negative factors become 1; two factors of 1 return the same matrix object.
        if (nXFactor < 0)
            nXFactor = 1;
        if (nYFactor < 0)
            nYFactor = 1;
        if (nXFactor == 1 && nYFactor == 1)
            return bm;
        // QR modules stay square by using the smaller factor for both axes: 3 and 5 become 3 and
        // 3.
        if (barcodeType == BarcodeFormat.QR_CODE) {
            nXFactor = nYFactor = (nXFactor < nYFactor ? nXFactor : nYFactor);
        }

        BitMatrix tmp = new BitMatrix(bm.getWidth() * nXFactor, bm.getHeight() * nYFactor);
        tmp.clear();

        for (int y = 0; y < bm.getHeight(); y++) {
            for (int x = 0; x < bm.getWidth(); x++) {
                if (bm.get(x, y)) {
                    // Each dark module becomes a filled block, so module (2, 1) at factor 3 fills
                    // the 3 by 3 region starting at (6, 3).
                    tmp.setRegion(x * nXFactor, y * nYFactor, nXFactor, nYFactor);
                }
            }
        }
        return tmp;
    }
    /**
     * 缩小code图片
     * @param bm
     * @param nXFactor
     * @param nYFactor
     * @return
     */
    public static BitMatrix shrinkBitMatrix(BitMatrix bm, int nXFactor, int nYFactor) {

        if (nXFactor < 0)
            nXFactor = 1;
        if (nYFactor < 0)
            nYFactor = 1;
        if (nXFactor == 1 && nYFactor == 1)
            return bm;

        // Sizes use floor division, and each output bit samples the top-left pixel of its block: a
        // 10-wide matrix at factor 3 gives 3 columns from source columns 0, 3 and 6, and column 9
        // is dropped.
        BitMatrix tmp = new BitMatrix(bm.getWidth() / nXFactor, bm.getHeight() / nYFactor);
        tmp.clear();

        for (int y = 0; y < tmp.getHeight(); y++) {
            for (int x = 0; x < tmp.getWidth(); x++) {
                if (bm.get(x * nXFactor, y * nYFactor)) {
                    tmp.set(x, y);
                }

            }
        }
        return tmp;
    }

    /**
     * Switches the shared static background between fully transparent and opaque white, affecting
     * later bitmaps from every instance.
     */
    public void setBackgroundColor(boolean isTrans) {
        if (isTrans)
            mBackgroundColor = 0x00000000;
        else
            mBackgroundColor = 0xffffffff;
    }
}
