/*
 * Builds the dot array through getDotArrayFromPixelsForTP60, which forwards its parameters to the
 * shared createDotArray in CreateCommonDotArray.
 */
package com.ixvodor.wewinprinter_api.printer;

import com.ixvodor.wewinprinter_api.ixvodorPrinterByteArrayHelper;
import com.ixvodor.wewinprinter_api.ixvodorPrinterLabelParamHelper;

import java.util.ArrayList;

/**
 * TP60机型点阵生成
 */
public class CreatePTDotArray extends CreateCommonDotArray {

    /**
     * Takes no gap flag from the caller, so the gap flag is fixed at false and the last argument
     * at true.
     */
    public ArrayList<ixvodorPrinterByteArrayHelper> getDotArrayFromPixelsForTP60(ixvodorPrinterLabelParamHelper paramHelper, int labelWidth, int labelHeight, int printDirect,
                                                                  float horizontalScale, float verticalScale, int lineBytes) {
        return createDotArray(paramHelper, labelWidth, labelHeight, printDirect, horizontalScale, verticalScale, lineBytes, false, true);
    }
}
