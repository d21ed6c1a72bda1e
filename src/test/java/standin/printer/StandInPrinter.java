// Stands in for a Bluetooth label printer (a device). It is paired with the phone through
// Robolectric's Bluetooth shadows, accepts the app's RFCOMM connection (see
// ShadowPrinterBluetoothDevice, which the test must list in @Config(shadows)), keeps every byte the
// app sends for the test to read, and answers through a Responder that speaks the printer's protocol.
package standin.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StandInPrinter {

    /**
     * The printer's side of the protocol: gets the bytes as they arrive, returns what the printer
     * sends back (null or empty for nothing).
     */
    public interface Responder {
        byte[] onReceived(byte[] bytes);
    }

    private static final Map<String, StandInPrinter> PRINTERS = new ConcurrentHashMap<>();

    public final String name;
    public final String address;
    public final BluetoothDevice device;
    /** How many connections the app has opened to it. */
    public volatile int connections;
    private final Responder responder;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    private StandInPrinter(String name, String address, BluetoothDevice device, Responder responder) {
        this.name = name;
        this.address = address;
        this.device = device;
        this.responder = responder;
    }

    /**
     * Switches Bluetooth on and pairs a printer of that name and address with the phone.
     */
    public static StandInPrinter pair(String name, String address, Responder responder) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter shadowAdapter = Shadow.extract(adapter);
        shadowAdapter.setEnabled(true);
        adapter.setName("phone");
        BluetoothDevice device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowDevice.setBondState(BluetoothDevice.BOND_BONDED);
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowAdapter.setBondedDevices(bonded);
        StandInPrinter printer = new StandInPrinter(name, address, device, responder);
        PRINTERS.put(address, printer);
        return printer;
    }

    static StandInPrinter forAddress(String address) {
        return PRINTERS.get(address);
    }

    /**
     * Everything the app has sent to this printer so far.
     */
    public synchronized byte[] received() {
        return received.toByteArray();
    }

    void serve(final BluetoothSocket socket) {
        connections++;
        ShadowBluetoothSocket shadowSocket = Shadow.extract(socket);
        final InputStream fromApp = shadowSocket.getOutputStreamSink();
        // what the app reads; unlike the shadow's pipe, it takes the printer's answers whichever app thread read last
        final ToApp toApp = new ToApp();
        ReflectionHelpers.setField(shadowSocket, "inputStream", toApp);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[4096];
                boolean wasConnected = false;
                try {
                    while (true) {
                        int available = fromApp.available();
                        if (available <= 0) {
                            // ends once the app has closed the connection
                            if (socket.isConnected()) {
                                wasConnected = true;
                            } else if (wasConnected) {
                                return;
                            }
                            Thread.sleep(2);
                            continue;
                        }
                        int count = fromApp.read(buffer, 0, Math.min(available, buffer.length));
                        byte[] bytes = new byte[count];
                        System.arraycopy(buffer, 0, bytes, 0, count);
                        synchronized (StandInPrinter.this) {
                            received.write(bytes);
                        }
                        byte[] answer = responder.onReceived(bytes);
                        if (answer != null && answer.length > 0) {
                            toApp.feed(answer);
                        }
                    }
                } catch (Exception e) {
                    // the app closed the connection
                }
            }
        }, "stand-in printer " + name);
        thread.setDaemon(true);
        thread.start();
    }

    /** The app's side of the link: the printer's answers wait here until read; closed, it fails as a closed socket does. */
    static final class ToApp extends InputStream {
        private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
        private byte[] data = new byte[0];
        private int position;
        private boolean closed;

        synchronized void feed(byte[] bytes) {
            pending.write(data, position, data.length - position);
            pending.write(bytes, 0, bytes.length);
            data = pending.toByteArray();
            pending.reset();
            position = 0;
            notifyAll();
        }

        @Override
        public synchronized int available() throws IOException {
            if (closed) throw new IOException("socket closed");
            return data.length - position;
        }

        @Override
        public synchronized int read() throws IOException {
            byte[] one = new byte[1];
            return read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
        }

        @Override
        public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
            while (position == data.length && !closed) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            if (closed) throw new IOException("socket closed");
            int count = Math.min(length, data.length - position);
            System.arraycopy(data, position, buffer, offset, count);
            position += count;
            return count;
        }

        @Override
        public synchronized void close() {
            closed = true;
            notifyAll();
        }
    }
}
