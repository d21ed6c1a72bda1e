/*
 * Shows the given printer maker names in a list dialog and turns the chosen name into a
 * LabelPrinter through PrinterFactory.
 */
package unnamed;

import android.app.Activity;

import cn.com.solvidex.frame.util.DialogFactoryUtil;

import java.util.List;

/**
 * 选择打印机厂家
 */
public class PrinterCompanyDialog {

    public void show(Activity activity, final List<String> companies, final PrinterSelectCallback callback) {
        DialogFactoryUtil.showStringListDialog(activity, companies, new DialogFactoryUtil.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                LabelPrinter printer = PrinterFactory.createPrinter(companies.get(position));
                // If the factory returns null or no callback was passed, the selection is dropped
                // without any message to the user.
                if (printer != null && callback != null) {
                    callback.onPrinterSelected(printer);
                }
            }
        });
    }
}
