/*
 * Maps a printer company name to a LabelPrinter implementation, with one creator method per
 * supported company. createPrinter compares the given name with each PrintCompanyEnum entry's name
 * and delegates to the matching creator.
 */
package unnamed;

import android.text.TextUtils;

import com.dradatro.common.label_print.PrintCompanyEnum;

public class PrinterFactory {
    public static LabelPrinter createLnPrinter() {
        return new LnLabelPrinter();
    }

    public static LabelPrinter createPsPrinter() {
        return new PsLabelPrinter();
    }

    public static LabelPrinter createSpPrinter() {
        return new BluetoothLabelPrinter();
    }

    /**
     * Matching uses case-sensitive equals on the enum names; a null, empty or unrecognised type
     * returns null, so callers must check the result.
     */
    public static LabelPrinter createPrinter(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        } else if (type.equals(PrintCompanyEnum.SP.getName())) {
            return createSpPrinter();
        } else if (type.equals(PrintCompanyEnum.LN.getName())) {
            return createLnPrinter();
        } else if (type.equals(PrintCompanyEnum.PS.getName())) {
            return createPsPrinter();
        } else {
            return null;
        }
    }
}
