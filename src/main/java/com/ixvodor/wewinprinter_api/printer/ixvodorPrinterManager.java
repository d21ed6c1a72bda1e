/*
 * Routes label printing work to per-model code by matching the lowercased printer name against a
 * set of prefixes, and adds text measuring and rounding helpers. A caller takes the shared
 * instance, builds the print data for a label with CreateDotArray from an
 * ixvodorPrinterOperateHelper and an ixvodorPrinterLabelParamHelper, and gets the matching job
 * from OperatePrinterRunnable. Apart from p70 and p70s, no prefix in the two dispatch chains
 * starts another, so a name lands in the same model family in both. Firmware updates run on a
 * background thread, and a second thread clears the helper's update flags once that thread ends.
 * Static predicates sort names into families such as new-protocol, P30 series and H50 series.
 */
package com.ixvodor.wewinprinter_api.printer;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;

import com.ixvodor.wewinprinter_api.ixvodorPrinterByteArrayHelper;
import com.ixvodor.wewinprinter_api.ixvodorPrinterLabelParamHelper;
import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateAPI;
import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateHelper;
import com.ixvodor.wewinprinter_utils.ixvodorPrinterBitmapHelper;

import java.io.File;
import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ixvodorPrinterManager {

    /**
     * Lazily created shared instance. It is volatile so that the double-checked locking in
     * getInstance hands other threads a fully built object.
     */
    public static volatile ixvodorPrinterManager instance;

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static ixvodorPrinterManager getInstance() {
        if (instance == null) {
            synchronized (ixvodorPrinterManager.class) {
                if (instance == null) {
                    instance = new ixvodorPrinterManager();
                }
            }
        }
        return instance;
    }

    /**
     * Model name prefixes, compared with startsWith against names lowercased with Locale.US, so
     * "P70S-A" matches both p70 and p70s and the dispatch code has to test p70s inside the p70
     * branch. p30, p50, p1200 and h50 have no branch of their own in CreateDotArray or
     * OperatePrinterRunnable, so they fall to the common code.
     */
    public static final String P70_PRINTER = "p70";
    public static final String P70S_PRINTER = "p70s";
    public static final String P30_PRINTER = "p30";

    public static final String P50_PRINTER = "p50";
    public static final String P1200_PRINTER = "p1200";

    public static final String H50_PRINTER = "h50";
    public static final String H51_PRINTER = "h51";
    public static final String C18_PRINTER = "c18";
    public static final String CS18_PRINTER = "cs18";
    /**
     * tp60 and ds60 form one family; every dispatch method treats them the same.
     */
    public static final String PT_PRINTER = "tp60";
    public static final String PT_PRINTER_NEWNAME_1 = "ds60";
    /**
     * These six prefixes form one family and select the same dot-array builder and the same
     * runnable.
     */
    public static final String WD_PRINTER = "hs50";
    public static final String WD_PRINTER_RENAME = "ds50";
    public static final String WD_PRINTER_OLDNAME = "wd";
    public static final String WD_PRINTER_NEWNAME_1 = "ds51";
    public static final String WD_PRINTER_NEWNAME_2 = "ml60";
    public static final String WD_PRINTER_NEWNAME_3 = "wb51";

    public static final String P51_PRINTER = "p51";
    public static final String D50_PRINTER = "d50";
    public static final String CP50_PRINTER = "cp50";
    public static final String P31_PRINTER = "p31";
    public static final String P20_PRINTER = "p20";

    public static final String S1_PRINTER = "s1";
    public static final String M1_PRINTER = "m1";

    public static final String L1_PRINTER = "l1";
    public static final String I70_PRINTER = "i70";


    // 圆点转换值
    public static int dotConvertValue = 128;

    //调试时，保存图片的路径
    public String saveDebugImagePath = "";
    public String getSaveDebugImagePath() {
        return saveDebugImagePath;
    }
    public void setSaveDebugImagePath(String saveDebugImagePath) {
        this.saveDebugImagePath = saveDebugImagePath;
    }

    /***
     * 保存打印图片
     * @param bitmap 原始位图
     * @param imageName 图片名称
     */
    public void saveDebugImage(Bitmap bitmap, String imageName) {
        try {
            // The path is read through the getter each call, so a later setSaveDebugImagePath
            // takes effect on the next save.
            String savePath = getSaveDebugImagePath();
            // An empty or null path turns debug saving off, and the method returns before touching
            // the file system.
            if (TextUtils.isEmpty(savePath)) {
                return;
            }
            // The name joins the current time in milliseconds, "_debug_", the given name and
            // ".png" inside an ixvodorPrinterDebug folder, e.g. "<millis>_debug_label.png", so
            // repeated saves under one name rarely collide.
            File file = new File(savePath + "/ixvodorPrinterDebug/" + new Date().getTime() + "_debug_"+imageName+".png");
            // The folder is created on first use. If mkdirs fails, the call ends silently without
            // saving.
            if (!file.getParentFile().exists()) {
                if (!file.getParentFile().mkdirs()) {
                    return;
                }
            }
            ixvodorPrinterBitmapHelper.savePic(bitmap, savePath);
        } catch (Exception e) {
            // Any exception is only printed, so a failed debug save never reaches the caller or
            // interrupts printing.
            System.out.println("保存打印图片失败，原因：" + e.getMessage());
        }
    }



    /**
     * Starts a firmware update without blocking the caller. Only names that pass
     * IsNewProtocolPrinter are accepted. The update runs on its own thread, and a watcher thread
     * clears the helper's updatingFirmware and pausedCheckConnection flags after it ends. A null
     * printer name throws before any flag is touched.
     */
    public void OperatePrinterFirmware(final ixvodorPrinterOperateHelper operateHelper, final byte[] bytesFirmware,
                                              final ixvodorPrinterOperateAPI.IPrinterUpdateFirmwareInterface callback) {
        String printerName = operateHelper.getPrinterName().toLowerCase(Locale.US);
        // Unsupported models get both flags cleared here, the same end state the watcher leaves
        // after a real update. This path only prints a message and does not call the callback.
        if (!IsNewProtocolPrinter(printerName)) {
            operateHelper.setUpdatingFirmware(false);
            operateHelper.setPausedCheckConnection(false);
            System.out.println("升级打印机固件失败，此机型不支持固件升级！");
            return;
        }
        // Packet length in bytes handed to the update thread along with the firmware bytes and the
        // callback.
        final int segmentSize = 4096;   //数据一段包长度
        ixvodorPrinterUpdateFirmware update_fir = new ixvodorPrinterUpdateFirmware(operateHelper, bytesFirmware, callback, segmentSize);
        final Thread updateFirmwareThread = update_fir;
        update_fir.start();
        // The watcher joins the update thread, so the flags are reset only after the update has
        // finished. If the join is interrupted, the exception is printed and the flags are still
        // reset.
        Thread updateFirmwareThread2 = new Thread(new Runnable() {
            public void run() {
                try {
                    updateFirmwareThread.join();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                operateHelper.setUpdatingFirmware(false);
                operateHelper.setPausedCheckConnection(false);
                System.out.println("======>升级固件结束...");
            }
        });
        updateFirmwareThread2.start();
    }


    /**
     * Returns printer DPI divided by label DPI, which the dot-array builders receive as the scale
     * for one axis. DPI_203 and DPI_203_FontArea use 203, DPI_180 uses 178, DPI_288 uses 288,
     * DPI_300 and DPI_300_FontArea use 300, and DPI_600 uses 600. Any other value keeps
     * labelDPI/labelDPI, which is 1 for a nonzero label DPI and NaN for 0. For example, a 300 DPI
     * printer with a 203 DPI label gives 300/203 ≈ 1.478.
     */
    private float getPrinterDPIScale(ixvodorPrinterOperateAPI.PrinterDPI printerDPI, float labelDPI) {
        float printer_dpi_scale = labelDPI / labelDPI;
        if (printerDPI == ixvodorPrinterOperateAPI.PrinterDPI.DPI_203 || printerDPI == ixvodorPrinterOperateAPI.PrinterDPI.DPI_203_FontArea) {
            printer_dpi_scale = 203 / labelDPI;
        }
        if (printerDPI == ixvodorPrinterOperateAPI.PrinterDPI.DPI_180) {
            printer_dpi_scale = 178 / labelDPI;
        }
        if (printerDPI == ixvodorPrinterOperateAPI.PrinterDPI.DPI_288) {
            printer_dpi_scale = 288 / labelDPI;
        }
        if (printerDPI == ixvodorPrinterOperateAPI.PrinterDPI.DPI_300 || printerDPI == ixvodorPrinterOperateAPI.PrinterDPI.DPI_300_FontArea) {
            printer_dpi_scale = 300 / labelDPI;
        }
        if (printerDPI == ixvodorPrinterOperateAPI.PrinterDPI.DPI_600) {
            printer_dpi_scale = 600 / labelDPI;
        }
        return printer_dpi_scale;
    }

    /**
     * Builds the print data for one label. It reads both label DPIs, turns them into per-axis
     * scale factors and hands the label parameters, size, print direction and scales to the
     * builder class for the model family. Each family also gets its own dot value and, for some
     * models, a gap flag. The method returns whatever that builder returns, and names that match
     * no family use CreateCommonDotArray.
     */
    public ArrayList<ixvodorPrinterByteArrayHelper> CreateDotArray(ixvodorPrinterOperateHelper operateHelper, ixvodorPrinterLabelParamHelper paramHelper) {
        ArrayList<ixvodorPrinterByteArrayHelper> arrayListDotArray = null;

        String printerName = operateHelper.getPrinterName().toLowerCase(Locale.US);

        // Takes the label DPI number from the string form of the label's DPI value. For
        // DPI_300_FontArea, substring(4) drops "DPI_" to give "300_FontArea" and the split keeps
        // "300"; DPI_203 gives "203" directly. A string without that shape makes substring or
        // parseFloat throw.
        String labelHorizontalDPI = paramHelper.getHorizontalDPI().toString().substring(4);
        if (labelHorizontalDPI.contains("_")) {
            labelHorizontalDPI = labelHorizontalDPI.split("_", 2)[0];
        }
        float FloatLabelHorizontalDPI = Float.parseFloat(labelHorizontalDPI);
        float PrinterHorizontalScale = getPrinterDPIScale(operateHelper.getPrinterHorizontalDPI(), FloatLabelHorizontalDPI);

        // The vertical DPI is parsed the same way and scaled on its own, so the two axes can use
        // different factors.
        String labelVerticalDPI = paramHelper.getVerticalDPI().toString().substring(4);
        if (labelVerticalDPI.contains("_")) {
            labelVerticalDPI = labelVerticalDPI.split("_", 2)[0];
        }
        float FloatLabelVerticalDPI = Float.parseFloat(labelVerticalDPI);
        float PrinterVerticalScale = getPrinterDPIScale(operateHelper.getPrinterVerticalDPI(), FloatLabelVerticalDPI);


        // Names starting with p70s also start with p70, so the P70S builder is chosen inside this
        // branch. Only plain P70 gets the raw ddf gap value rather than a flag.
        if (printerName.startsWith(P70_PRINTER)) {
            // The base dot value is 108, raised to 160 when the printer's horizontal DPI is
            // DPI_300 or DPI_300_FontArea. Only the horizontal DPI is checked, here and in every
            // later branch.
            int pixel_12_8_dot = 108;
            if (operateHelper.getPrinterHorizontalDPI() == ixvodorPrinterOperateAPI.PrinterDPI.DPI_300 ||
                    operateHelper.getPrinterHorizontalDPI() == ixvodorPrinterOperateAPI.PrinterDPI.DPI_300_FontArea) {
                pixel_12_8_dot = 160;
            }
            if (printerName.startsWith(P70S_PRINTER)) {
                SoftReference<CreateP70SDotArray> softReferenceP70SArray = new SoftReference<>(new CreateP70SDotArray());
                arrayListDotArray = softReferenceP70SArray.get().getDotArrayFromPixelsForP70S(paramHelper, paramHelper.getLabelWidth(), paramHelper.getLabelHeight(), operateHelper.getPrintDirect(), PrinterHorizontalScale, PrinterVerticalScale, pixel_12_8_dot);
            } else {
                SoftReference<CreateP70DotArray> softReferenceP70Array = new SoftReference<>(new CreateP70DotArray());
                arrayListDotArray = softReferenceP70Array.get().getXmlDataArrayFromParamsForP70(paramHelper, paramHelper.getLabelWidth(), paramHelper.getLabelHeight(), operateHelper.getPrintDirect(), PrinterHorizontalScale, PrinterVerticalScale, pixel_12_8_dot, operateHelper.getDdfGap());
            }
        } else if (printerName.startsWith(C18_PRINTER)) {
            // C18 and CS18 use a fixed 16 whatever the DPI.
            int pixel_12_bytes_dot = 16;
            SoftReference<CreateC18DotArray> softReference = new SoftReference<>(new CreateC18DotArray());
            arrayListDotArray = softReference.get().getDotArrayFromPixelsForC18(paramHelper, paramHelper.getLabelWidth(), paramHelper.getLabelHeight(), operateHelper.getPrintDirect(), PrinterHorizontalScale, PrinterVerticalScale, pixel_12_bytes_dot);
        } else if (printerName.startsWith(CS18_PRINTER)) {
            int pixel_12_bytes_dot = 16;
            SoftReference<CreateCS18DotArray> softReference = new SoftReference<>(new CreateCS18DotArray());
            arrayListDotArray = softReference.get().getDotArrayFromPixelsForCS18(paramHelper, paramHelper.getLabelWidth(), paramHelper.getLabelHeight(), operateHelper.getPrintDirect(), PrinterHorizontalScale, PrinterVerticalScale, pixel_12_bytes_dot);
        } else if (printerName.startsWith(PT_PRINTER) || printerName.startsWith(PT_PRINTER_NEWNAME_1)) {
            // 80 by default, 120 at 300 DPI.
            int pixel_12_bytes_dot = 80;
            if (operateHelper.getPrinterHorizontalDPI() == ixvodorPrinterOperateAPI.PrinterDPI.DPI_300 ||
                    operateHelper.getPrinterHorizontalDPI() == ixvodorPrinterOperateAPI.PrinterDPI.DPI_300_FontArea) {
                pixel_12_bytes_dot = 120;
            }
            SoftReference<CreatePTDotArray> softReference = new SoftReference<>(new CreatePTDotArray());
            arrayListDotArray = softReference.get().getDotArrayFromPixelsForTP60(paramHelper, paramHelper.getLabelWidth(), paramHelper.getLabelHeight(), operateHelper.getPrintDirect(), PrinterHorizontalScale, PrinterVerticalScale, pixel_12_bytes_dot);
        } else if (printerName.startsWith(WD_PRINTER) || printerName.startsWith(WD_PRINTER_RENAME) || printerName.startsWith(WD_PRINTER_OLDNAME) ||
                printerName.startsWith(WD_PRINTER_NEWNAME_1) || printerName.startsWith(WD_PRINTER_NEWNAME_2) || printerName.startsWith(WD_PRINTER_NEWNAME_3)) {
            // The WD family uses 56 by default and 80 at 300 DPI.
            int pixel_12_bytes_dot = 56;
            if (operateHelper.getPrinterHorizontalDPI() == ixvodorPrinterOperateAPI.PrinterDPI.DPI_300 ||
                    operateHelper.getPrinterHorizontalDPI() == ixvodorPrinterOperateAPI.PrinterDPI.DPI_300_FontArea) {
                pixel_12_bytes_dot = 80;
            }
            SoftReference<CreateWDDotArray> softReference = new SoftReference<>(new CreateWDDotArray());
            arrayListDotArray = softReference.get().getDotArrayFromPixelsForWD(paramHelper, paramHelper.getLabelWidth(), paramHelper.getLabelHeight(), operateHelper.getPrintDirect(), PrinterHorizontalScale, PrinterVerticalScale, pixel_12_bytes_dot);
        } else if (printerName.startsWith(P51_PRINTER)) {
            int pixel_12_bytes_dot = 72;
            // The gap flag is true when getDdfGap() is 0 or more, so a zero gap still counts and
            // only a negative value turns it off. P51, D50, H51, I70 and the common builder
            // receive this flag.
            boolean isUseGapOrInterval = operateHelper.getDdfGap() >= 0;
            SoftReference<CreateP51DotArray> softReference = new SoftReference<>(new CreateP51DotArray());
            arrayListDotArray = softReference.get().getDotArrayFromPixelsForP51(paramHelper, paramHelper.getLabelWidth(), paramHelper.getLabelHeight(), operateHelper.getPrintDirect(), PrinterHorizontalScale, PrinterVerticalScale, pixel_12_bytes_dot, isUseGapOrInterval);
        } else if (printerName.startsWith(D50_PRINTER)) {
            int pixel_12_bytes_dot = 48;
            if (operateHelper.getPrinterHorizontalDPI() == ixvodorPrinterOperateAPI.PrinterDPI.DPI_300 ||
                    operateHelper.getPrinterHorizontalDPI() == ixvodorPrinterOperateAPI.PrinterDPI.DPI_300_FontArea) {
                pixel_12_bytes_dot = 72;
            }
            boolean isUseGapOrInterval = operateHelper.getDdfGap() >= 0;
            SoftReference<CreateD50DotArray> softReference = new SoftReference<>(new CreateD50DotArray());
            arrayListDotArray = softReference.get().getDotArrayFromPixelsForD50(paramHelper, paramHelper.getLabelWidth(), paramHelper.getLabelHeight(), operateHelper.getPrintDirect(), PrinterHorizontalScale, PrinterVerticalScale, pixel_12_bytes_dot, isUseGapOrInterval);
        } else if (printerName.startsWith(H51_PRINTER)) {
            int pixel_12_bytes_dot = 72;
            boolean isUseGapOrInterval = operateHelper.getDdfGap() >= 0;
            SoftReference<CreateH51DotArray> softReference = new SoftReference<>(new CreateH51DotArray());
            arrayListDotArray = softReference.get().getDotArrayFromPixelsForH51(paramHelper, paramHelper.getLabelWidth(), paramHelper.getLabelHeight(), operateHelper.getPrintDirect(), PrinterHorizontalScale, PrinterVerticalScale, pixel_12_bytes_dot, isUseGapOrInterval);
        } else if (printerName.startsWith(CP50_PRINTER)) {
            int pixel_12_bytes_dot = 84;
            SoftReference<CreateCP50DotArray> softReference = new SoftReference<>(new CreateCP50DotArray());
            arrayListDotArray = softReference.get().getDotArrayFromPixelsForCP50(paramHelper, paramHelper.getLabelWidth(), paramHelper.getLabelHeight(), operateHelper.getPrintDirect(), PrinterHorizontalScale, PrinterVerticalScale, pixel_12_bytes_dot);
        } else if (printerName.startsWith(P31_PRINTER)) {
            int pixel_12_bytes_dot = 36;
            SoftReference<CreateP31DotArray> softReference = new SoftReference<>(new CreateP31DotArray());
            arrayListDotArray = softReference.get().getDotArrayFromPixelsForP31(paramHelper, paramHelper.getLabelWidth(), paramHelper.getLabelHeight(), operateHelper.getPrintDirect(), PrinterHorizontalScale, PrinterVerticalScale, pixel_12_bytes_dot);
        } else if (printerName.startsWith(P20_PRINTER)) {
            int pixel_12_bytes_dot = 16;
            SoftReference<CreateP20DotArray> softReference = new SoftReference<>(new CreateP20DotArray());
            arrayListDotArray = softReference.get().getDotArrayFromPixelsForP20(paramHelper, paramHelper.getLabelWidth(), paramHelper.getLabelHeight(), operateHelper.getPrintDirect(), PrinterHorizontalScale, PrinterVerticalScale, pixel_12_bytes_dot);

        } else if (printerName.startsWith(S1_PRINTER)) {

            // S1 uses a fixed 228 at every DPI.
            int pixel_12_bytes_dot = 228;

            SoftReference<CreateS1DotArray> softReferenceS1Array = new SoftReference<>(new CreateS1DotArray());
            arrayListDotArray = softReferenceS1Array.get().getDotArrayFromPixelsForS1(paramHelper, paramHelper.getLabelWidth(), paramHelper.getLabelHeight(), operateHelper.getPrintDirect(), PrinterHorizontalScale, PrinterVerticalScale, pixel_12_bytes_dot);

        } else if (printerName.startsWith(M1_PRINTER)) {

            // M1 here and L1 below both use 12 by default and 18 at 300 DPI.
            int pixel_12_bytes_dot = 12;
            if (operateHelper.getPrinterHorizontalDPI() == ixvodorPrinterOperateAPI.PrinterDPI.DPI_300 ||
                    operateHelper.getPrinterHorizontalDPI() == ixvodorPrinterOperateAPI.PrinterDPI.DPI_300_FontArea) {
                pixel_12_bytes_dot = 18;
            }

            SoftReference<CreateM1DotArray> softReferenceS1Array = new SoftReference<>(new CreateM1DotArray());
            arrayListDotArray = softReferenceS1Array.get().getDotArrayFromPixelsForM1(paramHelper, paramHelper.getLabelWidth(), paramHelper.getLabelHeight(), operateHelper.getPrintDirect(), PrinterHorizontalScale, PrinterVerticalScale, pixel_12_bytes_dot);

        } else if (printerName.startsWith(L1_PRINTER)) {

            int pixel_12_bytes_dot = 12;
            if (operateHelper.getPrinterHorizontalDPI() == ixvodorPrinterOperateAPI.PrinterDPI.DPI_300 ||
                    operateHelper.getPrinterHorizontalDPI() == ixvodorPrinterOperateAPI.PrinterDPI.DPI_300_FontArea) {
                pixel_12_bytes_dot = 18;
            }

            SoftReference<CreateL1DotArray> softReferenceS1Array = new SoftReference<>(new CreateL1DotArray());
            arrayListDotArray = softReferenceS1Array.get().getDotArrayFromPixelsForL1(paramHelper, paramHelper.getLabelWidth(), paramHelper.getLabelHeight(), operateHelper.getPrintDirect(), PrinterHorizontalScale, PrinterVerticalScale, pixel_12_bytes_dot);

        } else if (printerName.startsWith(I70_PRINTER)) {

            // I70 is the only branch where the 300 DPI value is smaller: 2496 drops to 1248.
            int pixel_12_bytes_dot = 2496;
            if (operateHelper.getPrinterHorizontalDPI() == ixvodorPrinterOperateAPI.PrinterDPI.DPI_300 ||
                    operateHelper.getPrinterHorizontalDPI() == ixvodorPrinterOperateAPI.PrinterDPI.DPI_300_FontArea) {
                pixel_12_bytes_dot = 1248;
            }
            boolean isUseGapOrInterval = operateHelper.getDdfGap() >= 0;
            SoftReference<CreateI70DotArray> softReferenceS1Array = new SoftReference<>(new CreateI70DotArray());
            arrayListDotArray = softReferenceS1Array.get().getDotArrayFromPixelsForI70(paramHelper, paramHelper.getLabelWidth(), paramHelper.getLabelHeight(), operateHelper.getPrintDirect(), PrinterHorizontalScale, PrinterVerticalScale, pixel_12_bytes_dot, isUseGapOrInterval);

        } else {
            // The fallback covers p30, p50, p1200, h50 and any unmatched name, using 48 by default
            // and 72 at 300 DPI.
            int pixel_12_bytes_dot = 48;
            if (operateHelper.getPrinterHorizontalDPI() == ixvodorPrinterOperateAPI.PrinterDPI.DPI_300 ||
                    operateHelper.getPrinterHorizontalDPI() == ixvodorPrinterOperateAPI.PrinterDPI.DPI_300_FontArea) {
                pixel_12_bytes_dot = 72;
            }
            boolean isUseGapOrInterval = false;
            // Names starting with p30 always get false whatever the gap. For example, "p30" with
            // gap 3 gives false, "p50" with gap 3 gives true, and "p50" with gap -1 gives false.
            if (!((operateHelper.getPrinterName().toLowerCase(Locale.US).startsWith("p30")))) {
                //P30不使用间距
                isUseGapOrInterval = operateHelper.getDdfGap() >= 0;
            }
            SoftReference<CreateCommonDotArray> softReference = new SoftReference<>(new CreateCommonDotArray());
            arrayListDotArray = softReference.get().getDotArrayFromPixelsForCommon(paramHelper, paramHelper.getLabelWidth(), paramHelper.getLabelHeight(), operateHelper.getPrintDirect(), PrinterHorizontalScale, PrinterVerticalScale, pixel_12_bytes_dot, isUseGapOrInterval);
        }
        // Requests a garbage collection on the calling thread after every build. The VM treats
        // this only as a hint.
        System.gc();
        return arrayListDotArray;
    }


    /**
     * Returns a new Runnable for the model family, built around the given operateHelper; the
     * caller chooses the thread that runs it. Names that match no family get
     * OperateCommonPrinterRunnable, and p70s is tested inside p70 for the same prefix reason as in
     * CreateDotArray.
     */
    public Runnable OperatePrinterRunnable(ixvodorPrinterOperateHelper operateHelper) {
        Runnable runnable;
        String printerName = operateHelper.getPrinterName().toLowerCase(Locale.US);
        if (printerName.startsWith(P70_PRINTER)) {
            if (printerName.startsWith(P70S_PRINTER)) {
                SoftReference<OperateP70SPrinterRunnable> softReference = new SoftReference<>(new OperateP70SPrinterRunnable(operateHelper));
                runnable = softReference.get();
            } else {
                SoftReference<OperateP70PrinterRunnable> softReference = new SoftReference<>(new OperateP70PrinterRunnable(operateHelper));
                runnable = softReference.get();
            }
        } else if (printerName.startsWith(CS18_PRINTER)) {
            // cs18 is tested before c18 here and after it in CreateDotArray. Neither prefix starts
            // the other, so the order does not change the result.
            SoftReference<OperateCS18PrinterRunnable> softReference = new SoftReference<>(new OperateCS18PrinterRunnable(operateHelper));
            runnable = softReference.get();
        } else if (printerName.startsWith(C18_PRINTER)) {
            SoftReference<OperateC18PrinterRunnable> softReference = new SoftReference<>(new OperateC18PrinterRunnable(operateHelper));
            runnable = softReference.get();
        } else if (printerName.startsWith(PT_PRINTER) || printerName.startsWith(PT_PRINTER_NEWNAME_1)) {
            SoftReference<OperatePTPrinterRunnable> softReference = new SoftReference<>(new OperatePTPrinterRunnable(operateHelper));
            runnable = softReference.get();
        } else if (printerName.startsWith(WD_PRINTER) || printerName.startsWith(WD_PRINTER_RENAME) || printerName.startsWith(WD_PRINTER_OLDNAME) ||
                printerName.startsWith(WD_PRINTER_NEWNAME_1) || printerName.startsWith(WD_PRINTER_NEWNAME_2) || printerName.startsWith(WD_PRINTER_NEWNAME_3)) {
            SoftReference<OperateWDPrinterRunnable> softReference = new SoftReference<>(new OperateWDPrinterRunnable(operateHelper));
            runnable = softReference.get();
        } else if (printerName.startsWith(P51_PRINTER)) {
            SoftReference<OperateP51PrinterRunnable> softReference = new SoftReference<>(new OperateP51PrinterRunnable(operateHelper));
            runnable = softReference.get();
        } else if (printerName.startsWith(D50_PRINTER)) {
            SoftReference<OperateD50PrinterRunnable> softReference = new SoftReference<>(new OperateD50PrinterRunnable(operateHelper));
            runnable = softReference.get();
        } else if (printerName.startsWith(CP50_PRINTER)) {
            SoftReference<OperateCP50PrinterRunnable> softReference = new SoftReference<>(new OperateCP50PrinterRunnable(operateHelper));
            runnable = softReference.get();
        } else if (printerName.startsWith(P31_PRINTER)) {
            SoftReference<OperateP31PrinterRunnable> softReference = new SoftReference<>(new OperateP31PrinterRunnable(operateHelper));
            runnable = softReference.get();
        } else if (printerName.startsWith(H51_PRINTER)) {
            SoftReference<OperateH51PrinterRunnable> softReference = new SoftReference<>(new OperateH51PrinterRunnable(operateHelper));
            runnable = softReference.get();
        } else if (printerName.startsWith(P20_PRINTER)) {
            SoftReference<OperateP20PrinterRunnable> softReference = new SoftReference<>(new OperateP20PrinterRunnable(operateHelper));
            runnable = softReference.get();

        } else if (printerName.startsWith(S1_PRINTER)) {
            SoftReference<OperateS1PrinterRunnable> softReference = new SoftReference<>(new OperateS1PrinterRunnable(operateHelper));
            runnable = softReference.get();
        } else if (printerName.startsWith(M1_PRINTER)) {
            SoftReference<OperateM1PrinterRunnable> softReference = new SoftReference<>(new OperateM1PrinterRunnable(operateHelper));
            runnable = softReference.get();
        } else if (printerName.startsWith(L1_PRINTER)) {
            SoftReference<OperateL1PrinterRunnable> softReference = new SoftReference<>(new OperateL1PrinterRunnable(operateHelper));
            runnable = softReference.get();
        } else if (printerName.startsWith(I70_PRINTER)) {
            SoftReference<OperateI70PrinterRunnable> softReference = new SoftReference<>(new OperateI70PrinterRunnable(operateHelper));
            runnable = softReference.get();
        } else {
            SoftReference<OperateCommonPrinterRunnable> softReference = new SoftReference<>(new OperateCommonPrinterRunnable(operateHelper));
            runnable = softReference.get();
        }
        return runnable;
    }


    /**
     * Returns true when the lowercased name starts with any listed prefix, including p30, p50,
     * p1200 and h50, which only the common code serves. Matching ignores case, so "P31-ABC"
     * matches p31. A null name throws NullPointerException.
     */
    public static boolean IsIxvodorPrinter(String printerName) {
        printerName = printerName.toLowerCase(Locale.US);
        return (printerName.startsWith(P70_PRINTER) || printerName.startsWith(P70S_PRINTER) || printerName.startsWith(P30_PRINTER) || printerName.startsWith(P50_PRINTER) || printerName.startsWith(P1200_PRINTER) || printerName.startsWith(H50_PRINTER) ||
                printerName.startsWith(C18_PRINTER) || printerName.startsWith(CS18_PRINTER) || printerName.startsWith(PT_PRINTER) || printerName.startsWith(PT_PRINTER_NEWNAME_1) || printerName.startsWith(WD_PRINTER) || printerName.startsWith(WD_PRINTER_RENAME) ||
                printerName.startsWith(WD_PRINTER_OLDNAME) || printerName.startsWith(WD_PRINTER_NEWNAME_1) || printerName.startsWith(WD_PRINTER_NEWNAME_2) || printerName.startsWith(WD_PRINTER_NEWNAME_3) || printerName.startsWith(P51_PRINTER) || printerName.startsWith(D50_PRINTER) || printerName.startsWith(CP50_PRINTER) || printerName.startsWith(P31_PRINTER) || printerName.startsWith(H51_PRINTER) || printerName.startsWith(P20_PRINTER) || printerName.startsWith(S1_PRINTER) || printerName.startsWith(M1_PRINTER) || printerName.startsWith(L1_PRINTER) || printerName.startsWith(I70_PRINTER));
    }

    /**
     * A subset of IsIxvodorPrinter that leaves out p70, p70s, p30, p50, p1200 and h50.
     * OperatePrinterFirmware accepts only names that pass this test.
     */
    public static boolean IsNewProtocolPrinter(String printerName) {
        printerName = printerName.toLowerCase(Locale.US);
        return (printerName.startsWith(C18_PRINTER) || printerName.startsWith(CS18_PRINTER) || printerName.startsWith(PT_PRINTER) || printerName.startsWith(PT_PRINTER_NEWNAME_1) || printerName.startsWith(WD_PRINTER) || printerName.startsWith(WD_PRINTER_RENAME) ||
                printerName.startsWith(WD_PRINTER_OLDNAME) || printerName.startsWith(WD_PRINTER_NEWNAME_1) || printerName.startsWith(WD_PRINTER_NEWNAME_2) || printerName.startsWith(WD_PRINTER_NEWNAME_3) || printerName.startsWith(P51_PRINTER) || printerName.startsWith(D50_PRINTER) || printerName.startsWith(CP50_PRINTER) || printerName.startsWith(P31_PRINTER) || printerName.startsWith(H51_PRINTER) || printerName.startsWith(P20_PRINTER)
                || printerName.startsWith(S1_PRINTER) || printerName.startsWith(M1_PRINTER) || printerName.startsWith(L1_PRINTER) || printerName.startsWith(I70_PRINTER));
    }

    //P30系列：P30、P31、P20、D50
    public static boolean IsP30SeriesPrinter(String printerName) {
        // A pure prefix test on the printer name. Unlike IsDDFAndP30SeriesPrinter, it does not
        // look at the label.
        printerName = printerName.toLowerCase(Locale.US);
        return (printerName.startsWith(P30_PRINTER) ||  printerName.startsWith(P31_PRINTER)
                || printerName.startsWith(P20_PRINTER) || printerName.startsWith(D50_PRINTER));
    }

    //P30系列打印机且为DDF标签（VD/WD/LJD/LD/ZD）时返回true
    public static boolean IsDDFAndP30SeriesPrinter(String printerName,String ddfName) {
        // ddfName is read only for P30-series printers, so a null ddfName throws for those names
        // and is ignored for others. For example, ("P20x", "WD-12") gives true, ("P20x", "AB")
        // gives false, and ("p50", "WD") gives false.
        printerName = printerName.toLowerCase(Locale.US);
        boolean isP30SeriesPrinter = (printerName.startsWith(P30_PRINTER) ||  printerName.startsWith(P31_PRINTER)
                || printerName.startsWith(P20_PRINTER) || printerName.startsWith(D50_PRINTER));
        if (isP30SeriesPrinter) {
            //DDF
            ddfName = ddfName.toLowerCase(Locale.US);
            boolean isDDF = (ddfName.startsWith("vd") || ddfName.startsWith("wd")
                    || ddfName.startsWith("ljd") ||ddfName.startsWith("ld")
                    || ddfName.startsWith("zd"));
            if (isDDF)
                return true;
            else
                return false;
        } else
            return false;
    }

    /**
     * Matches names starting with h50 or h51, ignoring case.
     */
    public static boolean IsH50SeriesPrinter(String printerName) {
        printerName = printerName.toLowerCase(Locale.US);
        return (printerName.startsWith(H50_PRINTER) || printerName.startsWith(H51_PRINTER));
    }

    /**
     * Measures a string for drawing and returns two floats. In auto-wrap mode each character
     * counts as its own line, so [0] is the character count times the font spacing and [1] is the
     * widest single character. Otherwise [0] is the measured string width and [1] is the font
     * spacing. A null paint is replaced with a default Paint, so the result then reflects default
     * text settings.
     */
    public static float[] getPaintMeasureTextSize(String val, boolean isAutoWrap, Paint currentPaint) {
        float[] sizeHeightWidth = new float[2];

        if (currentPaint == null) {
            currentPaint = new Paint();
        }

        // Any nonzero skew, positive or negative, counts as italic. Math.abs makes both directions
        // widen the result.
        boolean hasItalic = currentPaint.getTextSkewX() != 0;
        // For example, "ABC" with font spacing 20 and a widest glyph of 12 gives [60, 12]. The
        // count is in Java chars, so a surrogate pair becomes two lines and each half is measured
        // alone.
        if (isAutoWrap) {
            float maxCharWidth = 0;
            for (char c : val.toCharArray()) {
                maxCharWidth = Math.max(currentPaint.measureText(String.valueOf(c)), maxCharWidth);
            }
            sizeHeightWidth[0] = val.toCharArray().length * currentPaint.getFontSpacing();
            sizeHeightWidth[1] = maxCharWidth;
            // The slant adds maxCharWidth × tan(|skewX|) to the width. With skewX -0.25 and width
            // 12, tan(0.25) ≈ 0.2553 adds about 3.06.
            if (hasItalic) {
                sizeHeightWidth[1] += maxCharWidth * Math.tan(Math.abs(currentPaint.getTextSkewX()));
            }
        } else {
            // In single-line mode the slant is based on the font spacing. For example, "hello"
            // measuring 50 with spacing 20 and skew -0.25 becomes about [55.1, 20].
            sizeHeightWidth[0] = currentPaint.measureText(val);
            sizeHeightWidth[1] = currentPaint.getFontSpacing();
            if (hasItalic) {
                sizeHeightWidth[0] += sizeHeightWidth[1] * Math.tan(Math.abs(currentPaint.getTextSkewX()));
            }
        }
        return sizeHeightWidth;
    }

    /**
     * 浮点四舍五入转换成int
     */
    public int MathFloat(float d) {
        // Rounds half up through the float's decimal string: 2.5f gives 3, -2.5f gives -3 and
        // 2.49f gives 2. NaN or infinity make BigDecimal throw NumberFormatException, and results
        // outside the int range make parseInt throw. Exponent forms such as "1.0E10" are accepted
        // by BigDecimal.
        return Integer.parseInt(new BigDecimal("" + d).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
    }

    /**
     * 浮点四舍五入，保留num位小数
     */
    public float MathFloat(float d, int num) {
        // Rounds half up to num decimals using the printed digits rather than the binary value.
        // 1.235f prints as "1.235" and becomes 1.24, though the returned float may still not hold
        // that decimal exactly.
        return Float.parseFloat(new BigDecimal("" + d).setScale(num, BigDecimal.ROUND_HALF_UP).toString());
    }

    /**
     * A single-character version of getPaintMeasureTextSize without the italic correction.
     * Auto-wrap gives [font spacing, char width] and otherwise [char width, font spacing]; for
     * example, width 12 and spacing 20 give [20, 12] or [12, 20].
     */
    public static float[] getPaintMeasureFontSize(char c, boolean isAutoWrap, Paint currentPaint) {
        float[] sizeHeightWidth = new float[2];
        if (currentPaint == null) {
            currentPaint = new Paint();
        }
        if (isAutoWrap) {
            sizeHeightWidth[0] = currentPaint.getFontSpacing();
            sizeHeightWidth[1] = currentPaint.measureText(String.valueOf(c));
        } else {
            sizeHeightWidth[0] = currentPaint.measureText(String.valueOf(c));
            sizeHeightWidth[1] = currentPaint.getFontSpacing();
        }
        return sizeHeightWidth;
    }

}
