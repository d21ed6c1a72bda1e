/*
 * Drives an SPP (RFCOMM) printer synchronously. Connecting opens a socket and attaches a reader
 * whose bytes are assembled into packets on mReceivedPackages. It then queries the printer
 * parameters and reports Connected only if they parse. Printing turns a bitmap and Bundle options
 * into packets through TaskData, writes them once per copy, and blocks until a page-end reply
 * arrives or the wait times out. The reader thread and the synchronized connect, disconnect and
 * print callers share mState and the packet queue. Each send first clears the queue, so only
 * replies received after the send can be matched.
 */
package com.pelvenex.bluetoothprinter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 同步方式操作蓝牙(SPP)打印机：连接后读取打印机参数，逐页发送打印报文并等待打印结果。
 * 打印机参数应答（命令码0x11）的数据依次为：设备类型、硬件版本、软件版本、分辨率、打印宽度(点)、
 * 浓度、速度、质量、纸张类型、间隙长度、电机模式、自动关机时间、语言（均为EBV编码），其后为设备名称(UTF-8)。
 * 页结束（命令码40）的应答数据首字节为打印结果，0表示成功。
 */
public class BluetoothPrinterSynchronous implements IBluetoothPrinterSynchronous {

    /**
     * Replies are matched to requests by these command bytes alone.
     */
    public static final byte CMD_PRINTER_PARAM = 0x11;
    public static final byte CMD_PAGE_END = 40;
    /**
     * Timeouts in milliseconds: PARAM_TIMEOUT covers the parameter query at connect, and
     * PRINT_TIMEOUT covers each copy's page-end reply.
     */
    public static final int PARAM_TIMEOUT = 3000;
    public static final int PRINT_TIMEOUT = 10000;
    /**
     * 计算打印参数时取平均值的行数
     */
    public static final int PAGE_PARAM_LENGTH = 8;

    /**
     * Socket of the current connection. The reader callback compares it with its captured socket,
     * so a reader of an older socket cannot mark a newer connection as disconnected.
     */
    public BluetoothSocket mSocket;
    public BluetoothSocketPackageWriter mWriter;
    /**
     * Moves from Disconnected to Connecting to Connected, and between Connected and Printing while
     * a print runs. The reader thread sets it to Disconnected when reading stops.
     */
    public PrinterBTState mState = PrinterBTState.Disconnected;
    /**
     * Set by each connect attempt and not cleared by disconnect. printSynchronous reads
     * printerWidth from it.
     */
    public PrinterParam mPrinterParam;
    /**
     * Complete packets handed from the reader thread to callers blocked in waitReply.
     */
    public final LinkedBlockingQueue<BluetoothSocketPackage.DataPackage> mReceivedPackages = new LinkedBlockingQueue<BluetoothSocketPackage.DataPackage>();
    /**
     * Bytes of a packet still being assembled by readByte.
     */
    public final ByteArrayOutputStream mReadBuffer = new ByteArrayOutputStream();

    @Override
    public boolean connectSynchronous(PrinterAddress printerAddress) {
        // A null address fails the connect without closing the current connection.
        if (printerAddress == null) {
            return false;
        }
        return connectSynchronous(printerAddress.macAddress, printerAddress.bluetoothType);
    }

    @Override
    public synchronized boolean connectSynchronous(String macAddress, BluetoothType bluetoothType) {
        // Only SPP with a well-formed MAC address is handled. Anything else returns false and
        // leaves the current connection untouched.
        if (bluetoothType != BluetoothType.SPP || !BluetoothAdapter.checkBluetoothAddress(macAddress)) {
            return false;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return false;
        }
        // Any previous connection is closed first, so every path below ends either Connected or
        // Disconnected.
        disconnectSynchronous();
        mState = PrinterBTState.Connecting;
        try {
            BluetoothDevice device = adapter.getRemoteDevice(macAddress);
            // connect blocks until the link is up or throws, and the catch turns a throw into
            // false after closing the socket.
            mSocket = device.createRfcommSocketToServiceRecord(UUID.fromString(BluetoothUtil.BLUETOOTH_SERIAL_UUID));
            mSocket.connect();
            mWriter = new BluetoothSocketPackageWriter(mSocket.getOutputStream());
            // Packets and half-read bytes left from an earlier connection are dropped before new
            // data arrives.
            mReceivedPackages.clear();
            mReadBuffer.reset();
            // socket captures this connection so that onReadStop can tell whether mSocket has
            // since been replaced.
            final BluetoothSocket socket = mSocket;
            new BluetoothSocketReader(mSocket.getInputStream()) {
                @Override
                public void onReadStop() {
                    if (mSocket == socket) {
                        mState = PrinterBTState.Disconnected;
                    }
                }

                @Override
                public void onReadData(byte r) {
                    readByte(r);
                }
            };
            // The parameter query carries no data. No reply within PARAM_TIMEOUT, or data that
            // does not parse, fails the connect and closes the socket.
            BluetoothSocketPackage.DataPackage reply = request(BluetoothSocketPackage.DataPackage.generateDataPackage(null, CMD_PRINTER_PARAM, null), PARAM_TIMEOUT);
            mPrinterParam = reply == null ? null : parsePrinterParam(reply.data);
            if (mPrinterParam == null) {
                disconnectSynchronous();
                return false;
            }
            mState = PrinterBTState.Connected;
            return true;
        } catch (Exception e) {
            Log.e(TaskData.LOG_TAG, "connect failed: " + e);
            disconnectSynchronous();
            return false;
        }
    }

    @Override
    public synchronized void disconnectSynchronous() {
        // Can be called when nothing is connected; in that case it only resets the fields.
        // mPrinterParam is kept.
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mSocket = null;
        mWriter = null;
        mState = PrinterBTState.Disconnected;
    }

    @Override
    public PrinterBTState getPrinterBTState() {
        return mState;
    }

    @Override
    public PrinterParam getPrinterParam() {
        return mPrinterParam;
    }

    @Override
    public synchronized boolean printSynchronous(Bitmap bitmap, Bundle param) {
        // A print starts only from Connected, so it fails while another print is in progress or
        // after the reader has marked the link disconnected.
        if (bitmap == null || mState != PrinterBTState.Connected || mWriter == null) {
            return false;
        }
        // A null Bundle means every option takes its default value.
        Bundle args = param == null ? new Bundle() : param;
        TaskData task = new TaskData(bitmap,
                args.getInt(PrintParamName.PRINT_DENSITY, BluetoothUtil.DEFAULT_INT_VALUE),
                args.getInt(PrintParamName.PRINT_SPEED, BluetoothUtil.DEFAULT_INT_VALUE),
                args.getInt(PrintParamName.PRINT_QUALITY, BluetoothUtil.DEFAULT_INT_VALUE),
                args.getInt(PrintParamName.GAP_TYPE, BluetoothUtil.DEFAULT_INT_VALUE),
                args.getInt(PrintParamName.GAP_LENGTH, BluetoothUtil.DEFAULT_INT_VALUE),
                args.getInt(PrintParamName.MOTOR_MODE, BluetoothUtil.DEFAULT_INT_VALUE),
                args.getInt(PrintParamName.AUTO_POWEROFF, BluetoothUtil.DEFAULT_INT_VALUE),
                args.getInt(PrintParamName.LANGUAGE, BluetoothUtil.DEFAULT_INT_VALUE),
                args.getInt(PrintParamName.PRINT_DIRECTION, BluetoothUtil.DEFAULT_PRINT_DIRECTION),
                args.getInt(PrintParamName.PRINT_COPIES, BluetoothUtil.DEFAULT_PRINT_COPIES),
                args.getInt(PrintParamName.IMAGE_THRESHOLD, BluetoothUtil.DEFAULT_INT_VALUE));
        // Packets are built once for the printer's dot width and resent unchanged for every copy.
        List<BluetoothSocketPackage.DataPackage> packages = task.generatePrintPackages(mPrinterParam.printerWidth, PAGE_PARAM_LENGTH);
        if (packages == null) {
            return false;
        }
        // Copy count comes from task.mPages, and any value below 1 prints once: 0 gives 1 and 3
        // gives 3.
        int copies = task.mPages < 1 ? 1 : task.mPages;
        mState = PrinterBTState.Printing;
        try {
            for (int copy = 0; copy < copies; copy++) {
                // The queue is cleared for each copy so that an earlier copy's page-end reply
                // cannot satisfy this one.
                mReceivedPackages.clear();
                for (BluetoothSocketPackage.DataPackage dataPackage : packages) {
                    // A failed write ends the job with false. Copies already printed stay printed.
                    if (!mWriter.write(dataPackage)) {
                        return false;
                    }
                }
                mWriter.flush();
                BluetoothSocketPackage.DataPackage reply = waitReply(CMD_PAGE_END, PRINT_TIMEOUT);
                // A result byte of 0 counts as success. A timeout, empty data or any other code
                // fails the job and skips the remaining copies.
                if (reply == null || reply.data.length < 1 || reply.data[0] != 0) {
                    return false;
                }
            }
            return true;
        } finally {
            // mState returns to Connected only if it is still Printing, so a disconnect recorded
            // by the reader during the print is not overwritten.
            if (mState == PrinterBTState.Printing) {
                mState = PrinterBTState.Connected;
            }
        }
    }

    /**
     * Sends one packet and waits for a reply with the same command code. Returns null if the write
     * fails or no reply arrives in time.
     */
    private BluetoothSocketPackage.DataPackage request(BluetoothSocketPackage.DataPackage request, int timeout) {
        mReceivedPackages.clear();
        if (!mWriter.write(request)) {
            return null;
        }
        mWriter.flush();
        return waitReply(request.command, timeout);
    }

    /**
     * Drops packets with other commands while waiting, using one deadline for the whole wait. For
     * example, with 10000 ms and an unrelated packet at 4000 ms, the next poll waits at most about
     * 6000 ms. Returns null on timeout or interruption.
     */
    private BluetoothSocketPackage.DataPackage waitReply(byte command, int timeout) {
        long end = System.currentTimeMillis() + timeout;
        try {
            while (true) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                BluetoothSocketPackage.DataPackage reply = mReceivedPackages.poll(left, TimeUnit.MILLISECONDS);
                if (reply == null) {
                    return null;
                }
                if (reply.command == command) {
                    return reply;
                }
            }
        } catch (InterruptedException e) {
            return null;
        }
    }

    /**
     * 按报文格式拼接接收到的字节，得到完整报文后放入接收队列
     */
    private void readByte(byte r) {
        // Runs on the reader's thread, one byte at a time. The lock serializes packet assembly on
        // the buffer.
        synchronized (mReadBuffer) {
            // Bytes that arrive before a PACKAGE_HEAD are discarded, so assembly resynchronizes on
            // the next head after noise.
            if (mReadBuffer.size() == 0 && r != BluetoothSocketPackage.PACKAGE_HEAD) {
                return;
            }
            mReadBuffer.write(r);
            byte[] buffer = mReadBuffer.toByteArray();
            // The head, the command and the first length byte must be present before the size of
            // the length field is known.
            if (buffer.length < 3) {
                return;
            }
            // A first length byte at or above MIN_FOR_EBV_TWO_BYTES means the length field takes
            // two bytes.
            int ebvLength = BluetoothUtil.sConvertUnsignCharToInt(buffer[2]) >= BluetoothUtil.MIN_FOR_EBV_TWO_BYTES ? 2 : 1;
            if (buffer.length < 2 + ebvLength) {
                return;
            }
            int dataLength = BluetoothUtil.sConvertEBVDataToInt(buffer[2], ebvLength == 2 ? buffer[3] : 0);
            // The frame size is head and command (2), plus the length bytes, plus the data, plus
            // one checksum byte. For example, a one-byte length and 5 data bytes give 9.
            int total = 2 + ebvLength + dataLength + 1;
            if (buffer.length < total) {
                return;
            }
            // The buffer is emptied before the checksum test, so a bad frame is dropped whole and
            // assembly restarts at the next head.
            mReadBuffer.reset();
            // The checksum covers the total-2 bytes from the command through the last data byte.
            if (BluetoothUtil.sGetCheckSumFromArray(buffer, 1, total - 2) != buffer[total - 1]) {
                Log.e(TaskData.LOG_TAG, "check sum error");
                return;
            }
            byte[] data = new byte[dataLength];
            System.arraycopy(buffer, 2 + ebvLength, data, 0, dataLength);
            // offer does not block here because the queue was created without a capacity bound.
            mReceivedPackages.offer(new BluetoothSocketPackage.DataPackage(buffer[1], data));
        }
    }

    /**
     * Reads 13 EBV values in a row, each taking one byte or two if its first byte is at or above
     * MIN_FOR_EBV_TWO_BYTES. Every remaining byte becomes the UTF-8 device name, which may be
     * empty. Returns null if the data ends before the 13th value is complete.
     */
    private PrinterParam parsePrinterParam(byte[] data) {
        int[] values = new int[13];
        int pos = 0;
        for (int i = 0; i < values.length; i++) {
            if (pos >= data.length) {
                return null;
            }
            int ebvLength = BluetoothUtil.sConvertUnsignCharToInt(data[pos]) >= BluetoothUtil.MIN_FOR_EBV_TWO_BYTES ? 2 : 1;
            if (pos + ebvLength > data.length) {
                return null;
            }
            values[i] = BluetoothUtil.sConvertEBVDataToInt(data[pos], ebvLength == 2 ? data[pos + 1] : 0);
            pos += ebvLength;
        }
        String deviceName = new String(data, pos, data.length - pos, Charset.forName(BluetoothUtil.CHARSET_UTF8));
        // values[1] and values[2] become version strings, and the trailing constructor arguments
        // are filled with 0 and null.
        return new PrinterParam(values[0], deviceName,
                BluetoothUtil.sCovertIntToDeviceVersionStr(values[1]), BluetoothUtil.sCovertIntToDeviceVersionStr(values[2]),
                values[3], values[4],
                values[5], values[6], values[7],
                values[8], values[9],
                values[10], values[11], values[12],
                0, null, 0, null, 0, null);
    }
}
