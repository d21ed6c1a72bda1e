/*
 * Maps a raw printer reply to success or error for both the print task and the firmware upgrade,
 * choosing which byte holds the status by asking ixvodorPrinterManager whether the printer name
 * uses the new protocol.
 */
package com.ixvodor.wewinprinter_api.printer;

import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateHelper;

/**
 * 解析打印机应答报文中的状态码
 * 新协议：0x66 + 长度(2字节) + 功能码 + 状态 + ... + 校验码，状态取低6位；
 * 旧协议：0x66 + 长度 + 命令码 + 状态 + ... + 校验码。
 * 状态码与ixvodorPrinterOperateHelper中的状态码常量一致，0表示正常。
 */
public class ixvodorPrinterParsingProtocol {

    public enum ResponseType {
        success, error
    }

    public static class ResponseResult {
        public ResponseType responseType = ResponseType.success;
        public int reError = 0;
    }

    public ixvodorPrinterOperateHelper operateHelper;

    public ixvodorPrinterParsingProtocol(ixvodorPrinterOperateHelper operateHelper) {
        this.operateHelper = operateHelper;
    }

    public ResponseResult parsingResponseByteArray(byte[] bytes) {
        ResponseResult result = new ResponseResult();
        // A null reply means nothing came back and is reported as Socket_Error.
        if (bytes == null) {
            result.responseType = ResponseType.error;
            result.reError = ixvodorPrinterOperateHelper.Socket_Error;
            return result;
        }
        // 非0x66开头的应答（如P70系列、串口忙碌标识）不含状态码
        if (bytes.length < 4 || bytes[0] != 0x66) {
            return result;
        }
        int status;
        if (ixvodorPrinterManager.IsNewProtocolPrinter(operateHelper.getPrinterName())) {
            // A new-protocol reply shorter than 5 bytes has no status byte and passes as success.
            if (bytes.length < 5) {
                return result;
            }
            // Keeps only the low 6 bits: a status byte of 0xC5 gives 0x05.
            status = bytes[4] & 0x3F;
        } else {
            // Masks to 0 through 255 so a byte such as 0x85 becomes 133 instead of a negative
            // number.
            status = bytes[3] & 0xFF;
        }
        if (status != 0) {
            result.responseType = ResponseType.error;
            result.reError = status;
        }
        return result;
    }
}
