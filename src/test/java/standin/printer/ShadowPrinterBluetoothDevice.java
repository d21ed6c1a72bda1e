// Stands in for a paired Bluetooth label printer (a device): when the app opens an RFCOMM socket to
// a device that a StandInPrinter was paired under, the printer starts serving that socket.
package standin.printer;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.UUID;

@Implements(BluetoothDevice.class)
public class ShadowPrinterBluetoothDevice extends ShadowBluetoothDevice {

    @RealObject
    private BluetoothDevice device;

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        // a new socket for each connection, as on a phone (the shadow keeps the first one it made)
        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
        BluetoothSocket socket = super.createRfcommSocketToServiceRecord(uuid);
        StandInPrinter printer = StandInPrinter.forAddress(device.getAddress());
        if (printer != null) {
            printer.serve(socket);
        }
        return socket;
    }
}
