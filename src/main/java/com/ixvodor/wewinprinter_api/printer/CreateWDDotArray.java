/*
 * Builds the dot array for the WD by forwarding its parameters to the shared createDotArray in
 * CreateCommonDotArray.
 */
package com.ixvodor.wewinprinter_api.printer;

import com.ixvodor.wewinprinter_api.ixvodorPrinterByteArrayHelper;
import com.ixvodor.wewinprinter_api.ixvodorPrinterLabelParamHelper;

import java.util.ArrayList;

/**
 * WD机型点阵生成
 */
public class CreateWDDotArray extends CreateCommonDotArray {

    /**
     * Takes no gap flag from the caller, so both trailing arguments are fixed: false for the gap
     * flag and true for the last one.
     */
    public ArrayList<ixvodorPrinterByteArrayHelper> getDotArrayFromPixelsForWD(ixvodorPrinterLabelParamHelper paramHelper, int labelWidth, int labelHeight, int printDirect,
                                                                  float horizontalScale, float verticalScale, int lineBytes) {
        return createDotArray(paramHelper, labelWidth, labelHeight, printDirect, horizontalScale, verticalScale, lineBytes, false, true);
    }
}
