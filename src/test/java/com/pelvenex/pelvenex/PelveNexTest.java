/*
 * Tests the PelveNex label path against a DT20 printer simulated on a paired Bluetooth address. It
 * also checks separately that EncodeHelper's CODE_93 setting gives bars that ZXing reads back as
 * CODE_93. Dt20Printer cuts the app's bytes into frames made of 0x1F, a command, an EBV length,
 * data and a checksum byte. It answers the parameter query and the print command, and rebuilds the
 * page from height, width and row commands into a LabelImage. The device test sends one row
 * description and checks the page count, the bytes received, the dots drawn and the decoded QR
 * text.
 */
package com.pelvenex.pelvenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.pelvenex.bluetoothprinter.BluetoothUtil;
import com.pelvenex.labelpaint.utils.EBarcodeType;
import com.pelvenex.labelpaint.utils.EncodeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

import standin.printer.LabelImage;
import standin.printer.ShadowPrinterBluetoothDevice;
import standin.printer.StandInPrinter;

/**
 * J106: a device label described as a row goes through the pelvenex SDK over Bluetooth to a DT20
 * printer, which reports its parameters and prints the page it is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowPrinterBluetoothDevice.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PelveNexTest {

    /**
     * A DT20 printer: answers the parameter query (203 dpi, 576 dots wide) and reports each page
     * as printed; keeps the dots of the last page.
     */
    static class Dt20Printer implements StandInPrinter.Responder {
        /**
         * Holds bytes that do not yet form a whole frame; onReceived appends to it and removes
         * each frame it consumes, so a frame split across several writes is joined again.
         */
        final ByteArrayOutputStream pending = new ByteArrayOutputStream();
        LabelImage page;
        /**
         * pageHeight is set by command 38 and used when command 39 creates the page; row is the
         * next row to fill and advances with commands 33 and 34.
         */
        int pageHeight;
        int row;
        int printedPages;

        @Override
        public synchronized byte[] onReceived(byte[] bytes) {
            pending.write(bytes, 0, bytes.length);
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            while (true) {
                byte[] buffer = pending.toByteArray();
                int start = 0;
                while (start < buffer.length && buffer[start] != 0x1F) start++;
                // Four bytes are needed before the length can be read; with fewer, the loop waits
                // for more input.
                if (buffer.length - start < 4) break;
                // An EBV length whose first byte is 0xC0 or above takes two bytes, otherwise one;
                // this count decides where the data starts.
                int ebvLength = (buffer[start + 2] & 0xFF) >= 0xC0 ? 2 : 1;
                int dataLength = BluetoothUtil.sConvertEBVDataToInt(buffer[start + 2], buffer[start + 3]);
                // Frame size is start byte, command, length bytes, data and checksum byte; a
                // one-byte length with 3 data bytes gives 2+1+3+1 = 7.
                int total = 2 + ebvLength + dataLength + 1;
                if (buffer.length - start < total) break;
                byte command = buffer[start + 1];
                byte[] raw = new byte[dataLength];
                System.arraycopy(buffer, start + 2 + ebvLength, raw, 0, dataLength);
                // The consumed frame and any skipped bytes in front of it are dropped, and the
                // rest stays pending for the next pass of the loop.
                pending.reset();
                pending.write(buffer, start + total, buffer.length - start - total);
                byte[] reply = handle(command, raw);
                if (reply != null) answer.write(reply, 0, reply.length);
            }
            return answer.toByteArray();
        }

        private byte[] handle(byte command, byte[] data) {
            int[] pos = {0};
            switch (command) {
                case 0x11: {
                    ByteArrayOutputStream param = new ByteArrayOutputStream();
                    // The reply is these values, each EBV-encoded, followed by the device name;
                    // 203 and 576 are the dpi and dot width named in the class comment.
                    int[] values = {BluetoothUtil.DEVICE_TYPE_HEAT_SENSITIVE, 0x10, 0x12, 203, 576, 5, 2, 1, 2, 300, 0, 15, BluetoothUtil.LANGUAGE_CHINESE};
                    for (int value : values) {
                        byte[] ebv = BluetoothUtil.sGetDataByEBV(value);
                        param.write(ebv, 0, ebv.length);
                    }
                    byte[] name = "DT20-0518".getBytes();
                    param.write(name, 0, name.length);
                    return pack(command, param.toByteArray());
                }
                case 38:
                    // Command 38 carries the page height in rows, and it must arrive before 39,
                    // which builds the page with it.
                    pageHeight = ebv(data, pos);
                    return null;
                case 39:
                    // Command 39 gives the width in bytes, so 72 bytes make a 576-dot page; it
                    // also resets the row counter to the top.
                    page = new LabelImage(ebv(data, pos) * 8, pageHeight);
                    row = 0;
                    return null;
                case 33: {
                    // A row comes as a repeat count, a number of leading zero bytes that are not
                    // sent, and then the rest of the row. The zeros are restored in front, and the
                    // row is drawn repeat+1 times, so a repeat of 0 draws it once.
                    int repeat = ebv(data, pos);
                    int leadZero = ebv(data, pos);
                    byte[] line = new byte[leadZero + data.length - pos[0]];
                    System.arraycopy(data, pos[0], line, leadZero, data.length - pos[0]);
                    for (int i = 0; i <= repeat; i++) page.setRow(row++, line, 0, line.length);
                    return null;
                }
                case 34:
                    // Command 34 skips blank rows, ebv+1 of them; a value of 4 moves the row on by
                    // 5.
                    row += ebv(data, pos) + 1;
                    return null;
                case 40:
                    printedPages++;
                    // Command 40 counts a printed page and answers with a single data byte of 0.
                    return pack(command, new byte[]{0});
                default:
                    return null;
            }
        }

        /**
         * Reads one EBV value at pos[0] and moves pos[0] past it; the one-element array lets a
         * caller read several values in sequence from the same data.
         */
        private static int ebv(byte[] data, int[] pos) {
            int first = data[pos[0]] & 0xFF;
            int value = BluetoothUtil.sConvertEBVDataToInt(data[pos[0]], first >= 0xC0 ? data[pos[0] + 1] : 0);
            pos[0] += first >= 0xC0 ? 2 : 1;
            return value;
        }

        /**
         * Builds a reply in the layout onReceived parses: 0x1F, the command, the EBV length, the
         * data, and a last byte from BluetoothUtil.sGetCheckSumFromArray.
         */
        private static byte[] pack(byte command, byte[] data) {
            byte[] length = BluetoothUtil.sGetDataByEBV(data.length);
            byte[] result = new byte[2 + length.length + data.length + 1];
            result[0] = 0x1F;
            result[1] = command;
            System.arraycopy(length, 0, result, 2, length.length);
            System.arraycopy(data, 0, result, 2 + length.length, data.length);
            result[result.length - 1] = BluetoothUtil.sGetCheckSumFromArray(result, 1, result.length - 2);
            return result;
        }
    }

    @Test
    public void deviceLabelArrivesAtThePrinter() throws Exception {
        Dt20Printer dt20 = new Dt20Printer();
        StandInPrinter printer = StandInPrinter.pair("DT20-0518", "00:11:22:33:44:66", dt20);

        String qrContent = "ID:5180042;SPEC_ID:1020000000;";
        String row = "<row><type>1</type><text>" + qrContent + ",核心机房,一号列,OLT-7,王工,48口,555-0199,华为,ZC-001,OLT,2021-05-18</text></row>";

        // The assertion treats a null error reason as a successful print.
        assertNull(new PelveNex().labelPrintWithErrorReason(row));

        assertEquals(1, dt20.printedPages);
        // The byte and dot thresholds only require that a real page was sent and drawn; the QR
        // decode below checks what it says.
        assertTrue(printer.received().length > 500);
        assertTrue(dt20.page.dotCount() > 1000);
        assertEquals(qrContent, dt20.page.decodeQrCode());
    }

    @Test
    public void code93BarcodeIsPrintedAsCode93() throws Exception {
        EncodeHelper helper = new EncodeHelper("RACK-0518");
        helper.setBarcodeFormat(EBarcodeType.CODE_93);
        BitMatrix bars = helper.getDataMatrix(300, 60);

        // The bars get a 20-pixel white margin on every side so the reader sees light space round
        // them; pixels are ARGB, black 0xFF000000 and white 0xFFFFFFFF.
        int margin = 20;
        int w = bars.getWidth() + 2 * margin;
        int h = bars.getHeight() + 2 * margin;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean dot = x >= margin && y >= margin && x - margin < bars.getWidth() && y - margin < bars.getHeight() && bars.get(x - margin, y - margin);
                pixels[y * w + x] = dot ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // The reader is given no format hint, so the format check shows the bars were read as Code
        // 93 and not as another 1D format holding the same text.
        Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
        assertEquals(BarcodeFormat.CODE_93, result.getBarcodeFormat());
        assertEquals("RACK-0518", result.getText());
    }
}
