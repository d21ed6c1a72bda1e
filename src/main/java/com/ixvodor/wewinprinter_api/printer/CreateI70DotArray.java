/*
 * Builds the dot array for the I70 by handing every parameter to the shared createDotArray in
 * CreateCommonDotArray, adding nothing of its own.
 */
package com.ixvodor.wewinprinter_api.printer;

import com.ixvodor.wewinprinter_api.ixvodorPrinterByteArrayHelper;
import com.ixvodor.wewinprinter_api.ixvodorPrinterLabelParamHelper;

import java.util.ArrayList;

/**
 * I70机型点阵生成
 */
public class CreateI70DotArray extends CreateCommonDotArray {

    /**
     * Passes the caller's gap flag through unchanged and fixes the last argument at true, the same
     * call the D50, H51 and P51 classes make.
     */
    public ArrayList<ixvodorPrinterByteArrayHelper> getDotArrayFromPixelsForI70(ixvodorPrinterLabelParamHelper paramHelper, int labelWidth, int labelHeight, int printDirect,
                                                                  float horizontalScale, float verticalScale, int lineBytes, boolean isUseGapOrInterval) {
        return createDotArray(paramHelper, labelWidth, labelHeight, printDirect, horizontalScale, verticalScale, lineBytes, isUseGapOrInterval, true);
    }
}
