/*
 * PrinterCompanyDialog calls this only with a non-null printer.
 */
package unnamed;

/**
 * 选择打印机厂家后的回调
 */
public interface PrinterSelectCallback {
    void onPrinterSelected(LabelPrinter printer);
}
