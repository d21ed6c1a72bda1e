/*
 * Pairs one finished printer frame with a flag marking the frame that closes a page; the
 * constructor stores both as given.
 */
package com.ixvodor.wewinprinter_api;

/**
 * 一条发送给打印机的报文（点阵数据按报文分段保存）
 */
public class ixvodorPrinterByteArrayHelper {
    /**
     * 完整报文
     */
    public byte[] bytes;
    /**
     * 是否为一页结束报文（打印机打印完成后才应答）
     */
    public boolean isPageEnd;

    public ixvodorPrinterByteArrayHelper(byte[] bytes, boolean isPageEnd) {
        this.bytes = bytes;
        this.isPageEnd = isPageEnd;
    }
}
