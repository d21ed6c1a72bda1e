/*
 * Builds the dot array for the P70 by forwarding its parameters to the shared createDotArray in
 * CreateCommonDotArray, deriving only the gap flag itself.
 */
package com.ixvodor.wewinprinter_api.printer;

import com.ixvodor.wewinprinter_api.ixvodorPrinterByteArrayHelper;
import com.ixvodor.wewinprinter_api.ixvodorPrinterLabelParamHelper;

import java.util.ArrayList;

/**
 * P70机型点阵生成
 */
public class CreateP70DotArray extends CreateCommonDotArray {

    /**
     * Turns ddfGap into the gap flag: a gap of 0 or more gives true, while -1 gives false; the
     * last argument is false, as in the P70S class.
     */
    public ArrayList<ixvodorPrinterByteArrayHelper> getXmlDataArrayFromParamsForP70(ixvodorPrinterLabelParamHelper paramHelper, int labelWidth, int labelHeight, int printDirect,
                                                                  float horizontalScale, float verticalScale, int lineBytes, int ddfGap) {
        return createDotArray(paramHelper, labelWidth, labelHeight, printDirect, horizontalScale, verticalScale, lineBytes, ddfGap >= 0, false);
    }
}
