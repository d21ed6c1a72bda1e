/*
 * Simulates a P51 label printer's side of a byte protocol. onReceived gathers incoming bytes and
 * cuts them into frames that start with 0x66 and hold their total length, little-endian, in bytes
 * 1 and 2. Each frame goes to handle, which answers the 0x10 status query with a 36-byte frame and
 * builds a LabelImage from the 0x20 page setup. It fills rows from 0x21 bitmap frames, counts
 * pages on 0x22, and replies to every frame other than 0x10 with a six-byte acknowledgement. Page
 * setup must come before any bitmap frame, because rows are written into the page it creates.
 */
package standin.printer;

import java.io.ByteArrayOutputStream;

/**
 * A P51 printer: answers the 0x10 status query (ready, 203 dpi) and acknowledges page frames;
 * keeps the dots of the last page.
 */
public class P51Printer implements StandInPrinter.Responder {
    final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    public LabelImage page;
    int widthBytes;
    public int printedPages;

    @Override
    public synchronized byte[] onReceived(byte[] bytes) {
        pending.write(bytes, 0, bytes.length);
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        while (true) {
            byte[] buffer = pending.toByteArray();
            int start = 0;
            while (start < buffer.length && buffer[start] != 0x66) start++;
            // A frame is taken only once all of its declared length is buffered; until then, the
            // bytes stay pending.
            if (buffer.length - start < 4) break;
            // The length is little-endian, so bytes 0x24 0x00 give 36.
            int length = (buffer[start + 1] & 0xFF) | ((buffer[start + 2] & 0xFF) << 8);
            if (length < 5 || buffer.length - start < length) break;
            byte[] frame = new byte[length];
            System.arraycopy(buffer, start, frame, 0, length);
            pending.reset();
            pending.write(buffer, start + length, buffer.length - start - length);
            byte[] reply = handle(frame);
            answer.write(reply, 0, reply.length);
        }
        return answer.toByteArray();
    }

    private byte[] handle(byte[] frame) {
        int function = frame[3] & 0xFF;
        if (function == 0x10) {
            byte[] status = new byte[36];
            status[0] = 0x66;
            status[1] = 36;
            status[3] = 0x10;
            status[5] = 100;            // battery
            status[6] = 0x10;           // bluetooth, 203 dpi
            status[15] = 1;             // vertical 203 dpi
            byte[] type = "P51".getBytes();
            System.arraycopy(type, 0, status, 10, type.length);
            return withCheckSum(status);
        }
        if (function == 0x20) {
            // Width in bytes and height in rows are both little-endian; 48 width bytes make a
            // 384-dot page.
            widthBytes = (frame[4] & 0xFF) | ((frame[5] & 0xFF) << 8);
            int height = (frame[6] & 0xFF) | ((frame[7] & 0xFF) << 8);
            page = new LabelImage(widthBytes * 8, height);
        } else if (function == 0x21) {
            // Rows start at line, and count rows of widthBytes each follow from offset 7, so the
            // frame must match the width of the last page setup.
            int line = (frame[4] & 0xFF) | ((frame[5] & 0xFF) << 8);
            int count = frame[6] & 0xFF;
            for (int i = 0; i < count; i++) {
                page.setRow(line + i, frame, 7 + i * widthBytes, widthBytes);
            }
        } else if (function == 0x22) {
            printedPages++;
        }
        return withCheckSum(new byte[]{0x66, 6, 0, (byte) function, 0, 0});
    }

    /**
     * The last byte is set so that all the frame's bytes add up to zero modulo 256. For the
     * acknowledgement 0x66, 6, 0, 0x22, 0 the sum is 0x8E, so the checksum is 0x72.
     */
    private static byte[] withCheckSum(byte[] frame) {
        byte sum = 0;
        for (int i = 0; i < frame.length - 1; i++) sum -= frame[i];
        frame[frame.length - 1] = sum;
        return frame;
    }
}
