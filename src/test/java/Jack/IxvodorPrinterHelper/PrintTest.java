package Jack.IxvodorPrinterHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import cn.com.ixvodor.extapi.universal.WwPrintUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import standin.printer.LabelImage;
import standin.printer.ShadowPrinterBluetoothDevice;
import standin.printer.StandInPrinter;

/**
 * J105: a label goes through the ixvodor SDK (the 品胜 printer path) over Bluetooth to a P51 printer,
 * which answers its status queries and prints what it is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowPrinterBluetoothDevice.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintTest {

    /**
     * A P51 printer: answers the 0x10 status query (ready, 203 dpi) and acknowledges page frames;
     * keeps the dots of the last page.
     */
    static class P51Printer implements StandInPrinter.Responder {
        final ByteArrayOutputStream pending = new ByteArrayOutputStream();
        LabelImage page;
        int widthBytes;
        int printedPages;

        @Override
        public synchronized byte[] onReceived(byte[] bytes) {
            pending.write(bytes, 0, bytes.length);
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            while (true) {
                byte[] buffer = pending.toByteArray();
                int start = 0;
                while (start < buffer.length && buffer[start] != 0x66) start++;
                if (buffer.length - start < 4) break;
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
                widthBytes = (frame[4] & 0xFF) | ((frame[5] & 0xFF) << 8);
                int height = (frame[6] & 0xFF) | ((frame[7] & 0xFF) << 8);
                page = new LabelImage(widthBytes * 8, height);
            } else if (function == 0x21) {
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

        private static byte[] withCheckSum(byte[] frame) {
            byte sum = 0;
            for (int i = 0; i < frame.length - 1; i++) sum -= frame[i];
            frame[frame.length - 1] = sum;
            return frame;
        }
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @After
    public void closePrinter() {
        WwPrintUtils.getInstance(RuntimeEnvironment.getApplication()).closeConnection();
        executor.shutdownNow();
    }

    @Test
    public void specialDeviceLabelArrivesAtThePrinter() throws Exception {
        P51Printer p51 = new P51Printer();
        StandInPrinter printer = StandInPrinter.pair("P51-0427", "00:11:22:33:44:55", p51);
        Context context = RuntimeEnvironment.getApplication();
        WwPrintUtils.getInstance(context);

        final JSONObject json = new JSONObject();
        json.put("TYPE", "13");
        json.put("ENTITY_ID", "880427");
        json.put("SPEC_ID", "1000000001");
        json.put("ENTITYCODE", "UPS-3号");
        json.put("NOTE1", "自有");
        json.put("NOTE2", "网络部");

        Future<Integer> result = executor.submit(new Callable<Integer>() {
            @Override
            public Integer call() {
                if (!Print.openPrinter(null)) {
                    return -100;
                }
                return Print.LabelPrint(json.toString());
            }
        });
        long end = System.currentTimeMillis() + 60000;
        while (!result.isDone() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertEquals(0, (int) result.get());
        assertEquals(1, p51.printedPages);
        assertTrue(printer.received().length > 1000);
        assertTrue(p51.page.dotCount() > 1000);
        assertEquals("ID:880427;SPEC_ID:1000000001;", p51.page.decodeQrCode());
    }
}
