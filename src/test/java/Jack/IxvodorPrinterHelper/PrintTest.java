/*
 * Runs label printing and printer discovery under Robolectric against printers paired through
 * StandInPrinter, whose responders decide what each Bluetooth write gets back. Calls that block on
 * the printer run on one worker thread while the test thread keeps draining the main looper, so
 * work posted there can finish, and each wait has a deadline. Other tests cover a printer that
 * never answers, a plain text reply, Wi-Fi search timeout, duplicate scan results and label bitmap
 * rendering.
 */
package Jack.IxvodorPrinterHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import cn.com.ixvodor.extapi.bitmap.BitmapUtils;
import cn.com.ixvodor.extapi.declare.Bluetooth;
import cn.com.ixvodor.extapi.model.Label;
import cn.com.ixvodor.extapi.universal.WwPrintUtils;

import com.ixvodor.wewinprinter_connect.wifi.WifiSearchHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import standin.printer.P51Printer;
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
     * A single worker thread, so the calls a test submits run in submission order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @After
    public void closePrinter() {
        // Closing the shared connection keeps one test's open printer from reaching the next test;
        // shutdownNow interrupts a worker still blocked after a deadline.
        WwPrintUtils.getInstance(RuntimeEnvironment.getApplication()).closeConnection();
        executor.shutdownNow();
    }

    @Test
    public void specialDeviceLabelArrivesAtThePrinter() throws Exception {
        P51Printer p51 = new P51Printer();
        // P51Printer answers the status queries and records the pages it prints, so the assertions
        // can read what arrived.
        StandInPrinter printer = StandInPrinter.pair("P51-0427", "00:11:22:33:44:55", p51);
        Context context = RuntimeEnvironment.getApplication();
        // Creates the shared print utility with the application context before the worker thread
        // needs it.
        WwPrintUtils.getInstance(context);

        // ENTITY_ID and SPEC_ID end up in the QR code as ID:<ENTITY_ID>;SPEC_ID:<SPEC_ID>;; the
        // remaining fields are label text.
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
                    // The value -100 marks a failed open, kept apart from LabelPrint's own return
                    // value, where 0 means success.
                    return -100;
                }
                return Print.LabelPrint(json.toString());
            }
        });
        long end = System.currentTimeMillis() + 60000;
        // The test thread idles the main looper every 20 ms until the worker finishes or 60
        // seconds pass.
        while (!result.isDone() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertEquals(0, (int) result.get());
        // One page, more than 1000 bytes and more than 1000 dots show that a whole rendered label
        // arrived, not just status traffic.
        assertEquals(1, p51.printedPages);
        assertTrue(printer.received().length > 1000);
        assertTrue(p51.page.dotCount() > 1000);
        assertEquals("ID:880427;SPEC_ID:1000000001;", p51.page.decodeQrCode());
    }

    @Test
    public void printerThatDoesNotAnswerIsDisconnected() throws Exception {
        // Returning null means the printer never replies to anything written to it.
        StandInPrinter.pair("P51-0428", "00:11:22:33:44:57", new StandInPrinter.Responder() {
            @Override
            public byte[] onReceived(byte[] bytes) {
                return null;
            }
        });
        WwPrintUtils.getInstance(RuntimeEnvironment.getApplication());

        Future<Boolean> opened = executor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Print.openPrinter(null);
            }
        });
        long end = System.currentTimeMillis() + 60000;
        while (!opened.isDone() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Opening must report failure when no status reply comes back.
        assertFalse(opened.get());

        // The socket the connection used is read from Robolectric's shadow. Polling for up to 5
        // seconds gives time for it to be closed after openPrinter has already returned.
        BluetoothSocket socket = ReflectionHelpers.getStaticField(ShadowBluetoothDevice.class, "bluetoothSocket");
        end = System.currentTimeMillis() + 5000;
        while (socket.isConnected() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(socket.isConnected());
    }

    @Test
    public void textReplyOfTheW10ReachesTheCaller() throws Exception {
        StandInPrinter.pair("W10-0427", "00:11:22:33:44:58", new StandInPrinter.Responder() {
            @Override
            public byte[] onReceived(byte[] bytes) {
                // Every write gets the three bytes O, K and carriage return back.
                return "OK\r".getBytes();
            }
        });
        // This path is used directly on the test thread; it needs no worker and no looper pumping.
        Bluetooth bluetooth = new Bluetooth();
        assertTrue(bluetooth.connect("00:11:22:33:44:58"));
        // SendData returns 2 here, the byte length of N plus carriage return in GBK.
        assertEquals(2, bluetooth.SendData("N\r", Bluetooth.charsetType.GBK));

        // The builder starts with eight spaces; the equality check below shows that ReceiveData
        // replaces this content rather than appending, and that it returns the 3 bytes read.
        StringBuilder reply = new StringBuilder("        ");
        assertEquals(3, bluetooth.ReceiveData(reply, Bluetooth.charsetType.GBK));
        assertEquals("OK\r", reply.toString());
        bluetooth.close();
    }

    @Test
    public void wifiSearchWithoutResultsTimesOut() throws Exception {
        ShadowLocationManager location = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        // Location is switched on before the search, so the failure the test waits for is the
        // search timeout.
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A one-element array lets the anonymous listener store its result while the local stays
        // effectively final.
        final WifiSearchHelper.ErrorType[] failure = new WifiSearchHelper.ErrorType[1];
        new WifiSearchHelper().search(RuntimeEnvironment.getApplication(), new WifiSearchHelper.SearchWifiListener() {
            @Override
            public void onSearchWifiSuccess(List<ScanResult> scanResults) {
            }

            @Override
            public void onSearchWifiOver(List<ScanResult> scanResults) {
            }

            @Override
            public void onSearchWifiFailed(WifiSearchHelper.ErrorType errorType) {
                failure[0] = errorType;
            }
        });
        // No scan results are ever supplied, so within 30 seconds the listener should report
        // SEARCH_WIFI_TIMEOUT.
        long end = System.currentTimeMillis() + 30000;
        while (failure[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(WifiSearchHelper.ErrorType.SEARCH_WIFI_TIMEOUT, failure[0]);
    }

    /**
     * J105: the same label printed twice comes out the same size both times.
     */
    @Test
    public void sameLabelPrintedTwiceKeepsItsSize() throws Exception {
        final P51Printer p51 = new P51Printer();
        StandInPrinter.pair("P51-0429", "00:11:22:33:44:59", p51);
        WwPrintUtils.getInstance(RuntimeEnvironment.getApplication());
        final ArrayList<Object> labels = new ArrayList<>();
        // Each syncPrint call below sends this single Label.
        labels.add(MyBarcode.printTag13_35_70("ID:880429;SPEC_ID:1000000001;", "UPS-4号", "自有", "网络部"));

        Future<String> sizes = executor.submit(new Callable<String>() {
            @Override
            public String call() {
                if (!Print.openPrinter(null)) {
                    return "not connected";
                }
                // getInstance(null) relies on the instance created above with the application
                // context.
                WwPrintUtils.getInstance(null).syncPrint(labels);
                // The first size is captured before the second print replaces p51.page.
                String first = p51.page.width + "x" + p51.page.height;
                WwPrintUtils.getInstance(null).syncPrint(labels);
                return first + " " + p51.page.width + "x" + p51.page.height;
            }
        });
        long end = System.currentTimeMillis() + 60000;
        while (!sizes.isDone() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Splitting on the space gives the two WxH sizes. The page count is asserted first, so a
        // failed open, which returns not connected, fails there with 0 pages.
        String[] both = sizes.get().split(" ");
        assertEquals(2, p51.printedPages);
        assertEquals(both[0], both[1]);
    }

    /**
     * J105: a label whose background image name has no extension and is not in the assets still
     * renders.
     */
    @Test
    public void backgroundNamedWithoutExtensionStillRenders() {
        Label label = MyBarcode.printTag13_35_70("ID:880430;SPEC_ID:1000000001;", "UPS-5号", "自有", "网络部");
        label.context = RuntimeEnvironment.getApplication();
        label.isBackground = true;
        // isBackground makes the renderer try the named background; the label must still come out
        // 560 pixels wide.
        label.previewGraphicName = "labelback";

        Bitmap bitmap = BitmapUtils.createLabelBitmap(label, 8, false, false);
        assertEquals(560, bitmap.getWidth());
    }

    /** J105: a Wi-Fi printer seen by two scans of one search is listed once. */
    @Test
    public void wifiSearchListsANetworkSeenTwiceOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowLocationManager location = Shadow.extract(context.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        final List<Integer> found = new ArrayList<>();
        WifiSearchHelper helper = new WifiSearchHelper();
        helper.search(context, new WifiSearchHelper.SearchWifiListener() {
            @Override
            public void onSearchWifiSuccess(List<ScanResult> scanResults) {
            }

            @Override
            public void onSearchWifiOver(List<ScanResult> scanResults) {
                found.add(scanResults.size());
            }

            @Override
            public void onSearchWifiFailed(WifiSearchHelper.ErrorType errorType) {
                found.add(-1);
            }
        });
        long end = System.currentTimeMillis() + 10000;
        // Scan results are injected only once the helper is scanning, so the broadcasts reach a
        // search that is in progress.
        while (!helper.isScanning() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        ShadowWifiManager wifi = Shadow.extract(context.getSystemService(Context.WIFI_SERVICE));
        // Two scans report the same SSID and BSSID, and idling the main looper delivers each
        // broadcast.
        for (int scan = 0; scan < 2; scan++) {
            ScanResult printer = new ScanResult();
            printer.SSID = "P51-0427";
            printer.BSSID = "00:11:22:33:44:59";
            wifi.setScanResults(Collections.singletonList(printer));
            context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            ShadowLooper.idleMainLooper();
        }
        // After stopSearch, the test waits for onSearchWifiOver or a failure, within the same
        // 10-second deadline.
        helper.stopSearch();
        while (found.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // [1] means one final report listing a single network and no failure; [2] would mean the
        // duplicate was kept, and -1 would mean a failed search.
        assertEquals(Collections.singletonList(1), found);
    }
}
