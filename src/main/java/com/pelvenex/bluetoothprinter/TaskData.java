/*
 * Holds one print job's settings and source bitmap, and turns them into an ordered list of
 * BluetoothSocketPackage.DataPackage commands for the printer. Each option setting uses -100 for
 * "not set", and a negative value makes its generator return null so that generatePrintPackages
 * skips that command. generatePrintPackages emits page start, then the set options, then page
 * height and width, a page parameter package, one package per run of identical or blank bitmap
 * rows, and page end, in that order. prepareBitmapData turns the bitmap into bit rows, and
 * getPageParam derives dot statistics from those rows. Parcelable support and clone let the whole
 * job be passed around as one object.
 */
package com.pelvenex.bluetoothprinter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every field is final, so an instance never changes after construction; clone relies on
 * Object.clone and so yields a shallow copy that shares the same Bitmap.
 */
public class TaskData implements Parcelable ,Cloneable{
    public static final String LOG_TAG = "DZBluetoothSynchronous";
    /**
     * When this is null, generatePrintPackages returns null instead of a package list.
     */
    public final Bitmap mBitmap; // null
    /**
     * For this field and the other option fields down to mLanguage, -100 or any other negative
     * value means unset: the matching generate...Package method returns null and the command is
     * left out of the job.
     */
    public final int mPrintDensity; // -100
    public final int mPrintSpeed; // -100
    public final int mPrintQuality; // -100
    public final int mGapType; // -100
    public final int mGapLen; // -100
    public final int mMotorMode; // -100
    public final int mAutoPowerOff; // -100
    public final int mLanguage; // -100
    /**
     * Selects rotation in generatePrintPackages: 0 to 3 as a quarter-turn index, or 90, 180 and
     * 270 as degrees; any other value, including -100, leaves the bitmap unrotated.
     */
    public final int mPrintDirection; // -100
    /**
     * Within this class, mPages is only carried through parceling, equals, clone and toString; no
     * package is built from it.
     */
    public final int mPages; // -100
    /**
     * A negative value falls back to 192 in generatePrintPackages; a pixel whose gray value is at
     * or below the threshold becomes a set bit.
     */
    public final int mThreshold; // -100


    /**
     * Shared instance with every setting unset and no bitmap, handed out by
     * generateDefaultNullTask; it can be shared because none of its fields can change.
     */
    public static final TaskData M_TASK_DATA = new TaskData();

    public TaskData() {
        mBitmap = null;
        mPrintDensity = -100;
        mPrintSpeed = -100;
        mPrintQuality = -100;
        mGapType = -100;
        mGapLen = -100;
        mMotorMode = -100;
        mAutoPowerOff = -100;
        mLanguage = -100;
        mPrintDirection = -100;
        mPages = -100;
        mThreshold = -100;
    }

    /**
     * The parameter order must match the order in which writeToParcel writes the fields and
     * CREATOR reads them back.
     */
    public TaskData(final Bitmap bitmap, final int printDensity, final int printSpeed, final int printQuality,
                    final int gapType, final int gapLen, final int motorMode, final int autoPowerOff,
                    final int language, final int printDirection, final int pages,int threshold) {
        super();
        mBitmap = bitmap;
        mPrintDensity = printDensity;
        mPrintSpeed = printSpeed;
        mPrintQuality = printQuality;
        mGapType = gapType;
        mGapLen = gapLen;
        mMotorMode = motorMode;
        mAutoPowerOff = autoPowerOff;
        mLanguage = language;
        mPrintDirection = printDirection;
        mPages = pages;
        mThreshold = threshold;
    }

    public static TaskData generateDefaultNullTask() {
        return M_TASK_DATA;
    }

    // AutoPowerOffPackage
    public BluetoothSocketPackage.DataPackage generateAutoPowerOffPackage() {
        // Every option generator follows this pattern: a negative value returns null, otherwise
        // the value goes out as a one-int payload under the generator's own command byte with no
        // raw data.
        if (mAutoPowerOff < 0) {
            return null;
        }
        int[] data = new int[] {mAutoPowerOff};
        BluetoothSocketPackage.DataPackage autoPowerOffPackage = BluetoothSocketPackage.DataPackage.generateDataPackage(data, (byte) 72, null);
        return autoPowerOffPackage;
    }

    // DensityPackage
    public BluetoothSocketPackage.DataPackage generateDensityPackage() {
        if (mPrintDensity < 0) {
            return null;
        }
        int[] data = new int[] {mPrintDensity};
        BluetoothSocketPackage.DataPackage densityPackage = BluetoothSocketPackage.DataPackage.generateDataPackage(data, (byte) 67, null);
        return densityPackage;
    }

    // GapLenPackage
    public BluetoothSocketPackage.DataPackage generateGapLenPackage() {
        if (mGapLen < 0) {
            return null;
        }
        int[] data = new int[] {mGapLen};
        BluetoothSocketPackage.DataPackage gapLenPackage = BluetoothSocketPackage.DataPackage.generateDataPackage(data, (byte) 69, null);
        return gapLenPackage;
    }

    // GapTypePackage
    public BluetoothSocketPackage.DataPackage generateGapTypePackage() {
        if (mGapType < 0) {
            return null;
        }
        int[] data = new int[] {mGapType};
        BluetoothSocketPackage.DataPackage gapTypePackage = BluetoothSocketPackage.DataPackage.generateDataPackage(data, (byte) 66, null);
        return gapTypePackage;
    }

    // LanguagePackage
    public BluetoothSocketPackage.DataPackage generateLanguagePackage() {
        if (mLanguage < 0) {
            return null;
        }
        int[] data = new int[] {mLanguage};
        BluetoothSocketPackage.DataPackage languagePackage = BluetoothSocketPackage.DataPackage.generateDataPackage(data, (byte) 73, null);
        return languagePackage;
    }

    // MotorModePackage
    public BluetoothSocketPackage.DataPackage generateMotorModePackage() {
        if (mMotorMode < 0) {
            return null;
        }
        int[] data = new int[] {mMotorMode};
        BluetoothSocketPackage.DataPackage motorModePackage = BluetoothSocketPackage.DataPackage.generateDataPackage(data, (byte) 71, null);
        return motorModePackage;
    }

    // PageStartPackage
    public static BluetoothSocketPackage.DataPackage generatePageStartPackage() {
        // Page start and page end carry neither an int payload nor raw data, only their command
        // byte.
        BluetoothSocketPackage.DataPackage pageStartPackage = BluetoothSocketPackage.DataPackage.generateDataPackage(null, (byte) 32, null);
        return pageStartPackage;
    }

    // PageHeightPackage
    public static BluetoothSocketPackage.DataPackage generatePageHeightPackage(final int pageHeight) {
        int[] data = new int[] {pageHeight};
        BluetoothSocketPackage.DataPackage pageHeightPackage = BluetoothSocketPackage.DataPackage.generateDataPackage(data, (byte) 38, null);
        return pageHeightPackage;
    }

    // PageWidthPackage
    public static BluetoothSocketPackage.DataPackage generatePageWidthPackage(final int pageWidth) {
        // generatePrintPackages passes the row width in bytes here, not in pixels.
        int[] data = new int[] {pageWidth};
        BluetoothSocketPackage.DataPackage pageWidthPackage = BluetoothSocketPackage.DataPackage.generateDataPackage(data, (byte) 39, null);
        return pageWidthPackage;
    }

    // PageParamPackage
    public static BluetoothSocketPackage.DataPackage generatePageParamPackage(final List<byte[]> binaryDatas,
                                                                             final int pageParamLen) {
        // The payload is the two-int array from getPageParam: the largest per-row count, then the
        // largest windowed average.
        int[] pageParam = TaskData.getPageParam(binaryDatas, pageParamLen);
        BluetoothSocketPackage.DataPackage pageParamPackage = BluetoothSocketPackage.DataPackage.generateDataPackage(pageParam, (byte) 37, null);
        return pageParamPackage;
    }

    // PageControlPackage
    public static BluetoothSocketPackage.DataPackage generatePageControlPackage(final int offset) {
        int[] data = new int[] {offset};
        BluetoothSocketPackage.DataPackage pageControlPackage = BluetoothSocketPackage.DataPackage.generateDataPackage(data, (byte) 35, null);
        return pageControlPackage;
    }

    // PagePrintPackage
    public static BluetoothSocketPackage.DataPackage generatePagePrintPackage(final int repeatCount, final int leadZeroCount,
                                                                             final byte[] data) {
        // The repeat count and leading-zero count form the int payload, and the row bytes go in
        // the raw data argument.
        int[] iterateData = new int[] {repeatCount, leadZeroCount};
        BluetoothSocketPackage.DataPackage pagePrintPackage = BluetoothSocketPackage.DataPackage.generateDataPackage(iterateData, (byte) 33, data);
        return pagePrintPackage;
    }

    // PageLinePackage
    public static BluetoothSocketPackage.DataPackage generatePageLinePackage(final int repeatCount) {
        // Used for blank rows, so only the repeat count is sent and no row bytes.
        int[] iterateData = new int[] {repeatCount};
        BluetoothSocketPackage.DataPackage pageLinePackage = BluetoothSocketPackage.DataPackage.generateDataPackage(iterateData, (byte) 34, null);
        return pageLinePackage;
    }

    // PageEndPackage
    public static BluetoothSocketPackage.DataPackage generatePageEndPackage() {
        BluetoothSocketPackage.DataPackage pageEndPackage = BluetoothSocketPackage.DataPackage.generateDataPackage(null, (byte) 40, null);
        return pageEndPackage;
    }

    /**
     * Returns {largest per-row count, largest average over any pageParamLen consecutive rows},
     * using the count sGetLineFireDots gives for each row. total holds the sum over a sliding
     * window. For counts 4, 2, 6 with pageParamLen 2, the second row gives average 3 and drops 4
     * from total, and the third row gives 8/2 = 4, so the result is {6, 4}.
     */
    public static int[] getPageParam(final List<byte[]> binaryDatas, final int pageParamLen) {
        // Both entries start at zero, so each maximum only grows from there.
        int[] pageParam = BluetoothUtil.sArrayMemset(new int[2], 0);

        int count = 0;
        int total = 0, lower = 0;
        for (final byte[] data: binaryDatas) {
            final int onesNum = BluetoothUtil.sGetLineFireDots(data);

            if (onesNum > pageParam[0]) {
                pageParam[0] = onesNum;
            } //获取每行打印的像素点数最大值

            total += onesNum;
            ++count;
            if (count >= pageParamLen) {
                final int average = total / pageParamLen;
                if (average > pageParam[1]) {
                    pageParam[1] = average;
                } //获取一定打印行数内的像素点数平均值最大值

                // The count of the row leaving the window is computed again rather than stored, so
                // once the window is full, each row's count is computed twice.
                total -= BluetoothUtil.sGetLineFireDots(binaryDatas.get(lower++));
            }
        }

        // With fewer rows than the window, the average is taken over all rows instead; for
        // example, 3 rows with pageParamLen 8 give total / 3.
        if (count < pageParamLen) {
            final int average = total / count;
            if (average > pageParam[1]) {
                pageParam[1] = average;
            }
        }

        return pageParam;
    }

    /**
     * Converts the bitmap to one byte array per pixel row, one bit per pixel with the leftmost
     * pixel in the high bit; a null bitmap returns null.
     */
    public static List<byte[]> prepareBitmapData(final Bitmap bitmap, final int threshold) {
        if (null == bitmap) {
            return null;
        }

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // The whole bitmap is read into one int array, one ARGB value per pixel, row after row.
        final int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Rounds up to whole bytes: a width of 10 pixels needs 2 bytes per row.
        final int validBytesPerLine = (width + 7) / 8;
        final List<byte[]> binaryDatas = new ArrayList<byte[]>(height);
        binaryDatas.clear();
        for (int i = 0; i < height; ++i) {
            byte[] lineByte = new byte[validBytesPerLine];
            for (int k = 0; k < validBytesPerLine; ++k) {
                lineByte[k] = 0;
            }
            for (int j = 0; j < width; ++j) {
                final int pixel = pixels[i * width + j];
                // Only the red, green and blue channels reach the gray conversion, so alpha has no
                // effect on the result.
                final int value = BluetoothUtil.sRGBToGray(Color.red(pixel), Color.green(pixel), Color.blue(pixel));
                if (value <= threshold) {
                    // Pixel j sets bit 7 - (j % 8) of byte j / 8; for example, j = 10 sets mask
                    // 0x20 in byte 1.
                    lineByte[j / 8] |= (byte) (128 >> (j % 8));
                }
            }

            // Trim trailing zero bytes; a line without any set bit keeps its full length
            for (int p = lineByte.length - 1; p >= 0; --p) {
                // Scans from the end for the last nonzero byte, so rows come out with different
                // lengths; the page width package still reports the full byte width.
                if (0 != lineByte[p]) {
                    final int trimmedLength = p + 1;
                    final byte[] trimmedByte = new byte[trimmedLength];
                    for (int k = 0; k < trimmedLength; ++k) {
                        trimmedByte[k] = lineByte[k];
                    }
                    lineByte = trimmedByte;
                    break;
                }
            }

            binaryDatas.add(lineByte);
        }

        return binaryDatas;
    }

    /**
     * Builds the complete command sequence for one page. limitWidth is the maximum width in
     * pixels, and pageParamLen is the window size passed to getPageParam. Returns null when there
     * is no bitmap or when prepareBitmapData gives no rows.
     */
    public List<BluetoothSocketPackage.DataPackage> generatePrintPackages(final int limitWidth, final int pageParamLen) {
        if (null == mBitmap) {
            return null;
        }

        // Running total of the length() of each added package, used only for the log line at the
        // end.
        int dataBytes = 0;
        final List<BluetoothSocketPackage.DataPackage> printPackages = new ArrayList<BluetoothSocketPackage.DataPackage>();
        printPackages.clear();

        // Page start always comes first; each later package is appended only when its generator
        // returns non-null.
        final BluetoothSocketPackage.DataPackage startPackage = generatePageStartPackage();
        if (null != startPackage) {
            printPackages.add(startPackage);
            if (printPackages.size() > 0) {
				dataBytes += printPackages.get(printPackages.size() - 1).length();
			}
        }

        // The option commands follow in a fixed order: density, speed, quality, gap type, gap
        // length, motor mode, auto power off, language; unset options are skipped.
        final BluetoothSocketPackage.DataPackage densityPackage = generateDensityPackage();
        if (null != densityPackage) {
            printPackages.add(densityPackage);
            if (printPackages.size() > 0) {
                dataBytes += printPackages.get(printPackages.size() - 1).length();
            }
        }

        final BluetoothSocketPackage.DataPackage speedPackage = generateSpeedPackage();
        if (null != speedPackage) {
            printPackages.add(speedPackage);
            if (printPackages.size() > 0) {
                dataBytes += printPackages.get(printPackages.size() - 1).length();
            }
        }

        final BluetoothSocketPackage.DataPackage qualityPackage = generateQualityPackage();
        if (null != qualityPackage) {
            printPackages.add(qualityPackage);
            if (printPackages.size() > 0) {
				dataBytes += printPackages.get(printPackages.size() - 1).length();
			}
        }

        final BluetoothSocketPackage.DataPackage gapTypePackage = generateGapTypePackage();
        if (null != gapTypePackage) {
            printPackages.add(gapTypePackage);
            if (printPackages.size() > 0) {
				dataBytes += printPackages.get(printPackages.size() - 1).length();
			}
        }

        final BluetoothSocketPackage.DataPackage gapLenPackage = generateGapLenPackage();
        if (null != gapLenPackage) {
            printPackages.add(gapLenPackage);
            if (printPackages.size() > 0) {
				dataBytes += printPackages.get(printPackages.size() - 1).length();
			}
        }

        final BluetoothSocketPackage.DataPackage motorModePackage = generateMotorModePackage();
        if (null != motorModePackage) {
            printPackages.add(motorModePackage);
            if (printPackages.size() > 0) {
				dataBytes += printPackages.get(printPackages.size() - 1).length();
			}
        }

        final BluetoothSocketPackage.DataPackage autoPowerOffPackage = generateAutoPowerOffPackage();
        if (null != autoPowerOffPackage) {
            printPackages.add(autoPowerOffPackage);
            if (printPackages.size() > 0) {
				dataBytes += printPackages.get(printPackages.size() - 1).length();
			}
        }

        final BluetoothSocketPackage.DataPackage languagePackage = generateLanguagePackage();
        if (null != languagePackage) {
            printPackages.add(languagePackage);
            if (printPackages.size() > 0) {
				dataBytes += printPackages.get(printPackages.size() - 1).length();
			}
        }

        Bitmap bitmap = null;
        // Index 1 and the value 90 both rotate by 90, 2 and 180 by 180, and 3 and 270 by -90;
        // every other value passes 0.
        switch (mPrintDirection) {
            case 0:
                bitmap = BluetoothUtil.adjustBitmap(mBitmap,0);
                break;
            case 1:
                bitmap = BluetoothUtil.adjustBitmap(mBitmap,90);
                break;
            case 2:
                bitmap = BluetoothUtil.adjustBitmap(mBitmap,180);
                break;
            case 3:
                bitmap = BluetoothUtil.adjustBitmap(mBitmap,-90);
                break;
            default:
                if(mPrintDirection == 90) {
                    bitmap = BluetoothUtil.adjustBitmap(mBitmap,90);
                } else if(mPrintDirection == 180) {
                    bitmap = BluetoothUtil.adjustBitmap(mBitmap,180);
                } else if(mPrintDirection == 270) {
                    bitmap = BluetoothUtil.adjustBitmap(mBitmap,-90);
                } else {
                    bitmap = BluetoothUtil.adjustBitmap(mBitmap,0);
                }
                break;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // Wider images are cropped to their middle limitWidth columns; for example, 400 pixels
        // with a limit of 384 gives sx = 8. Height is unchanged, and narrower images are not
        // padded.
        if (bitmapWidth > limitWidth) {
            final int sx = (bitmapWidth - limitWidth) / 2;
            final Bitmap tempBitmap = Bitmap.createBitmap(bitmap, sx, 0, limitWidth, bitmapHeight);
            bitmap = tempBitmap;
            bitmapWidth = tempBitmap.getWidth();
            bitmapHeight = tempBitmap.getHeight();
        }

        // bitmapWidth now holds width + 7 only so that the next division rounds up: 384 pixels
        // give 391 / 8 = 48 bytes, and 385 give 49.
        bitmapWidth = (bitmapWidth + 7);
        final int validWidthBytes = bitmapWidth / 8;
        // Height is sent in pixel rows and width in bytes per row, both from the rotated and
        // cropped bitmap.
        final BluetoothSocketPackage.DataPackage pageHeightPackage = generatePageHeightPackage(bitmapHeight);
        if (null != pageHeightPackage) {
            printPackages.add(pageHeightPackage);
            if (printPackages.size() > 0) {
                dataBytes += printPackages.get(printPackages.size() - 1).length();
            }
        }

        final BluetoothSocketPackage.DataPackage pageWidthPackage = generatePageWidthPackage(validWidthBytes);
        if (null != pageWidthPackage) {
            printPackages.add(pageWidthPackage);
            if (printPackages.size() > 0) {
				dataBytes += printPackages.get(printPackages.size() - 1).length();
			}
        }

        // Falls back to 192 when mThreshold is unset or negative.
        final int threshold = (mThreshold < 0 ? 192 : mThreshold);
        final List<byte[]> binaryDatas = prepareBitmapData(bitmap, threshold);
        if (null == binaryDatas) {
            return null;
        }

        // The page parameter package is built from all rows and placed before any row package.
        final BluetoothSocketPackage.DataPackage pageParamPackage = generatePageParamPackage(binaryDatas, pageParamLen);
        if (null != pageParamPackage) {
            printPackages.add(pageParamPackage);
            if (printPackages.size() > 0) {
				dataBytes += printPackages.get(printPackages.size() - 1).length();
			}
        }

        // Consecutive identical rows are merged: each row equal to the next adds one to
        // repeatCount, and only the last row of the run is emitted. A run of 3 equal rows
        // therefore gives one package with repeatCount 2.
        int repeatCount = 0;
        for (int i = 0; i < binaryDatas.size(); ++i) {
            final byte[] data = binaryDatas.get(i);

            byte[] nextData = null;
            // The last row has no successor, so it always ends its run and is emitted.
            if (i < (binaryDatas.size() - 1)) {
                nextData = binaryDatas.get(i + 1);
            }

            if (null != nextData && BluetoothUtil.sIsSameLineData(data, nextData)) {
				++repeatCount;
				continue;
            }

            BluetoothSocketPackage.DataPackage currentPackage = null;

            // Rows that sIsEmptyLineData reports as blank get a line package carrying only the
            // repeat count, with no row bytes.
            if (BluetoothUtil.sIsEmptyLineData(data)) {
                currentPackage = generatePageLinePackage(repeatCount);
                if (null != currentPackage) {
					printPackages.add(currentPackage);
                    if (printPackages.size() > 0) {
                        dataBytes += printPackages.get(printPackages.size() - 1).length();
                    }
				}
                repeatCount = 0;
                continue;
            }

            // Leading zero bytes are sent as a count instead of as data; if sGetLeadZeroCount
            // returns 2 for a 4-byte row, only the 2 bytes from index 2 onward are copied into the
            // package.
            final int leadZeroCount = BluetoothUtil.sGetLeadZeroCount(data);
            final int countData = (data.length - leadZeroCount);
            currentPackage = generatePagePrintPackage(repeatCount, leadZeroCount, 
            		BluetoothUtil.sArrayCopySrcFromOffsetInSrcToDest(data, leadZeroCount, 
            				BluetoothUtil.sArrayMemset(new byte[countData], (byte) (0)), countData));
            
            if (null != currentPackage) {
				printPackages.add(currentPackage);
                if (printPackages.size() > 0) {
                    dataBytes += printPackages.get(printPackages.size() - 1).length();
                }
			}
            // Each emitted package ends a run, so the count restarts for the next row.
            repeatCount = 0;
        }

        // Page end closes the sequence after the last row package.
        final BluetoothSocketPackage.DataPackage endPackage = generatePageEndPackage();
        if (null != endPackage) {
            printPackages.add(endPackage);
            if (printPackages.size() > 0) {
                dataBytes += printPackages.get(printPackages.size() - 1).length();
            }
        }
        // Reports the total length of every package built for this page.
        Log.i(LOG_TAG, "One Page Data Bytes: " + dataBytes);

        return printPackages;
    }

    // QualityPackage
    public BluetoothSocketPackage.DataPackage generateQualityPackage() {
        if (mPrintQuality < 0) {
            return null;
        }
        int[] data = new int[] {mPrintQuality};
        BluetoothSocketPackage.DataPackage qualityPackage = BluetoothSocketPackage.DataPackage.generateDataPackage(data, (byte) 70, null);
        return qualityPackage;
    }

    // SpeedPackage
    public BluetoothSocketPackage.DataPackage generateSpeedPackage() {
        if (mPrintSpeed < 0) {
            return null;
        }
        int[] data = new int[] {mPrintSpeed};
        BluetoothSocketPackage.DataPackage speedPackage = BluetoothSocketPackage.DataPackage.generateDataPackage(data, (byte) 68, null);
        return speedPackage;
    }

    @Override
    public String toString() {
        return "TaskData [mBitmap=" + mBitmap + ", mPrintDensity=" + mPrintDensity + ", mPrintSpeed=" + mPrintSpeed + ", mPrintQuality=" + mPrintQuality + ", mGapType=" + mGapType + ", mGapLen=" + mGapLen + ", mMotorMode=" + mMotorMode + ", mAutoPowerOff=" + mAutoPowerOff + ", mLanguage=" + mLanguage + ", mPrintDirection=" + mPrintDirection + ", mPages=" + mPages + ", mThreshold=" + mThreshold + "]";
    }

    /**
     * Java evaluates arguments left to right, so the readParcelable call and the eleven readInt
     * calls line up with the constructor parameters in the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<TaskData> CREATOR = new Parcelable.Creator<TaskData>() {
        @Override
        public TaskData createFromParcel(final Parcel source) {
            return new TaskData(source.<Bitmap>readParcelable(Bitmap.class.getClassLoader()), source.readInt(), source.readInt(), source.readInt(),
                    source.readInt(), source.readInt(), source.readInt(), source.readInt(), source.readInt(), source.readInt(), source.readInt(),source.readInt());
        }

        @Override
        public TaskData[] newArray(final int size) {
            return new TaskData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The bitmap is written first and each int follows in field order; changing this order
        // also requires changing CREATOR and the constructor.
        dest.writeParcelable(mBitmap, 0);
        dest.writeInt(mPrintDensity);
        dest.writeInt(mPrintSpeed);
        dest.writeInt(mPrintQuality);
        dest.writeInt(mGapType);
        dest.writeInt(mGapLen);
        dest.writeInt(mMotorMode);
        dest.writeInt(mAutoPowerOff);
        dest.writeInt(mLanguage);
        dest.writeInt(mPrintDirection);
        dest.writeInt(mPages);
        dest.writeInt(mThreshold);
    }

    /**
     * Bitmaps are compared pixel by pixel through getPixels, which reads both whole bitmaps on
     * every call. An argument that is not a TaskData throws ClassCastException, and a null mBitmap
     * on the other side only throws NullPointerException when this bitmap is not null; both are
     * caught and give false.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o == null) {
            return false;
        } else {
            try {
                TaskData task = (TaskData) o;
                Bitmap bMap1 = this.mBitmap;
                if(bMap1 == null){
                    if(task.mBitmap != null){
                        return false;
                    }
                }else {
                    int[] pix1 = new int[this.mBitmap.getWidth() * this.mBitmap.getHeight()];
                    this.mBitmap.getPixels(pix1, 0, this.mBitmap.getWidth(), 0, 0, this.mBitmap.getWidth(), this.mBitmap.getHeight());
                    int[] pix2 = new int[task.mBitmap.getWidth() * task.mBitmap.getHeight()];
                    task.mBitmap.getPixels(pix2, 0, task.mBitmap.getWidth(), 0, 0, task.mBitmap.getWidth(), task.mBitmap.getHeight());
                    if(!Arrays.equals(pix1, pix2)){
                        return false;
                    }
                }
                // The int fields are compared one by one, and the first difference returns false;
                // mThreshold decides the result when all the others match.
                if(this.mGapLen != task.mGapLen){
                    return false;
                } else if(this.mGapType != task.mGapType){
                    return false;
                } else if(this.mPages != task.mPages){
                    return false;
                } else if(this.mPrintDensity != task.mPrintDensity){
                    return false;
                } else if(this.mPrintQuality != task.mPrintQuality){
                    return false;
                } else if(this.mMotorMode != task.mMotorMode){
                    return false;
                } else if(this.mAutoPowerOff != task.mAutoPowerOff){
                    return false;
                } else if(this.mLanguage != task.mLanguage){
                    return false;
                } else if(this.mPrintDirection != task.mPrintDirection){
                    return false;
                }else if(this.mPrintSpeed != task.mPrintSpeed){
                    return false;
                } else {
                    return this.mThreshold == task.mThreshold;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    @Override
    public TaskData clone() {
        // Because the class implements Cloneable, super.clone does not throw here; o stays null
        // only if it does.
        TaskData o = null;
        try {
            o =  (TaskData) super.clone();
        } catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
