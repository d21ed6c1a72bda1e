/*
 * Runs a firmware upgrade on its own thread, cutting firmwareBytes into segments, wrapping each in
 * a frame from CreateCommonDotArray.createFrame and sending them in order. Each reply is checked
 * with ixvodorPrinterParsingProtocol before the next segment goes out. When callback is not null,
 * it receives progress after each accepted segment, then either one success or one failure, and a
 * failure stops the loop.
 */
package com.ixvodor.wewinprinter_api.printer;

import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateAPI;
import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateHelper;

/**
 * 升级打印机固件（新协议）：固件按段发送，每段报文为 功能码0x51 + 段序号(2字节) + 总段数(2字节) + 固件数据，
 * 每段都需打印机应答正常后才发送下一段。
 */
public class ixvodorPrinterUpdateFirmware extends Thread {

    public static final byte FIRMWARE_SEGMENT = 0x51;
    /**
     * 等待打印机写入一段固件的时间（毫秒）
     */
    public static final int SEGMENT_TIMEOUT = 5 * 1000;

    public ixvodorPrinterOperateHelper operateHelper;
    public byte[] firmwareBytes;
    public ixvodorPrinterOperateAPI.IPrinterUpdateFirmwareInterface callback;
    public int segmentSize;

    public ixvodorPrinterUpdateFirmware(ixvodorPrinterOperateHelper operateHelper, byte[] firmwareBytes,
                                        ixvodorPrinterOperateAPI.IPrinterUpdateFirmwareInterface callback, int segmentSize) {
        this.operateHelper = operateHelper;
        this.firmwareBytes = firmwareBytes;
        this.callback = callback;
        this.segmentSize = segmentSize;
    }

    @Override
    public void run() {
        // Ceiling division: 1000 bytes in 256-byte segments gives (1000+255)/256 = 4, the last
        // holding 1000-768 = 232 bytes. Empty firmware gives 0 segments and reports success at
        // once; segmentSize must be above zero.
        int total = (firmwareBytes.length + segmentSize - 1) / segmentSize;
        for (int index = 0; index < total; index++) {
            int offset = index * segmentSize;
            int length = Math.min(segmentSize, firmwareBytes.length - offset);
            byte[] data = new byte[4 + length];
            // Index and total are written low byte first: segment 300 (0x12C) becomes 0x2C then
            // 0x01.
            data[0] = (byte) (index & 0xFF);
            data[1] = (byte) ((index >> 8) & 0xFF);
            data[2] = (byte) (total & 0xFF);
            data[3] = (byte) ((total >> 8) & 0xFF);
            System.arraycopy(firmwareBytes, offset, data, 4, length);
            byte[] reply = operateHelper.sendMessage(CreateCommonDotArray.createFrame(FIRMWARE_SEGMENT, data, true), 0, false, SEGMENT_TIMEOUT);
            // Null is checked before parsing so a missing reply reports NoResponse rather than the
            // Socket_Error the parser would give.
            if (reply == null) {
                failed(ixvodorPrinterOperateAPI.UpdateFirmwareStatus.NoResponse);
                return;
            }
            if (new ixvodorPrinterParsingProtocol(operateHelper).parsingResponseByteArray(reply).responseType == ixvodorPrinterParsingProtocol.ResponseType.error) {
                failed(ixvodorPrinterOperateAPI.UpdateFirmwareStatus.Failed);
                return;
            }
            if (callback != null) {
                // Progress counts from 1, so the last call reports total of total.
                callback.OnPrinterUpdateFirmwareProgressEvent(index + 1, total);
            }
        }
        System.out.println("升级打印机固件成功！");
        if (callback != null) {
            callback.OnPrinterUpdateFirmwareSuccessEvent();
        }
    }

    /**
     * Logs the reason and notifies the callback; every caller returns right after, so no later
     * segment is sent.
     */
    private void failed(ixvodorPrinterOperateAPI.UpdateFirmwareStatus status) {
        System.out.println("升级打印机固件失败，原因：" + status);
        if (callback != null) {
            callback.OnPrinterUpdateFirmwareFailedEvent(status);
        }
    }
}
