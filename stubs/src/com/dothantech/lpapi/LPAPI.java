// Stands in for the Dothantech label-printer SDK (com.dothantech.lpapi.LPAPI), a device SDK that no
// registry serves. It finds a printer only among the Bluetooth devices paired with this one, and
// prints nothing: each label the app draws (startJob, every call after it with its arguments) is
// kept, and once committed to an open printer it is added to printedJobs, where a test can read it.
package com.dothantech.lpapi;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;

import com.dothantech.printer.IDzPrinter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class LPAPI {

    public static final class Factory {
        public static LPAPI createInstance() {
            return new LPAPI();
        }
    }

    /**
     * One call made on a label, with its arguments.
     */
    public static final class Item {
        public final String name;
        public final List<Object> args;

        Item(String name, Object... args) {
            this.name = name;
            this.args = Arrays.asList(args);
        }

        @Override
        public String toString() {
            return name + args;
        }
    }

    /**
     * A label: its size in mm and orientation from startJob, then the calls in the order made.
     */
    public static final class Job {
        public final String printer;
        public final double width;
        public final double height;
        public final int orientation;
        public final List<Item> items = new ArrayList<>();

        Job(String printer, double width, double height, int orientation) {
            this.printer = printer;
            this.width = width;
            this.height = height;
            this.orientation = orientation;
        }
    }

    public final List<Job> printedJobs = new ArrayList<>();

    private String printer;
    private Job job;

    /**
     * The name of the first paired device that matches one of the ';'-separated patterns, or null.
     */
    public String getFirstPrinter(String names) {
        for (BluetoothDevice device : pairedDevices()) {
            String name = device.getName();
            if (name == null) {
                continue;
            }
            for (String pattern : names.split(";")) {
                if (!pattern.isEmpty() && Pattern.compile(pattern).matcher(name).find()) {
                    return name;
                }
            }
        }
        return null;
    }

    /**
     * Opens the paired device of that name or address.
     */
    public boolean openPrinterSync(String nameOrAddress) {
        for (BluetoothDevice device : pairedDevices()) {
            if (nameOrAddress.equals(device.getName()) || nameOrAddress.equals(device.getAddress())) {
                printer = nameOrAddress;
                return true;
            }
        }
        return false;
    }

    public void closePrinter() {
        printer = null;
    }

    private static Set<BluetoothDevice> pairedDevices() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            Set<BluetoothDevice> devices = adapter == null ? null : adapter.getBondedDevices();
            return devices != null ? devices : Collections.<BluetoothDevice>emptySet();
        } catch (SecurityException e) {
            return Collections.emptySet();
        }
    }

    public boolean startJob(double width, double height, int orientation) {
        job = new Job(printer, width, height, orientation);
        return true;
    }

    /**
     * Sends the label to the open printer; false when none is open.
     */
    public boolean commitJob() {
        if (job == null || printer == null) {
            return false;
        }
        printedJobs.add(job);
        job = null;
        if (IDzPrinter.Factory.autoDisconnect) {
            closePrinter();
        }
        return true;
    }

    private boolean add(String name, Object... args) {
        if (job == null) {
            return false;
        }
        job.items.add(new Item(name, args));
        return true;
    }

    public void setItemHorizontalAlignment(int alignment) {
        add("setItemHorizontalAlignment", alignment);
    }

    public void setItemVerticalAlignment(int alignment) {
        add("setItemVerticalAlignment", alignment);
    }

    public void setItemOrientation(int orientation) {
        add("setItemOrientation", orientation);
    }

    public boolean drawText(String text, double x, double y, double width, double height, double fontHeight) {
        return add("drawText", text, x, y, width, height, fontHeight);
    }

    public boolean drawTextRegular(String text, double x, double y, double width, double height, double fontHeight, int fontStyle) {
        return add("drawTextRegular", text, x, y, width, height, fontHeight, fontStyle);
    }

    public boolean drawTextRegular(String text, double x, double y, double width, double height, double fontHeight, int fontStyle, float spacing) {
        return add("drawTextRegular", text, x, y, width, height, fontHeight, fontStyle, spacing);
    }

    public boolean draw2DQRCode(String text, double x, double y, double size) {
        return add("draw2DQRCode", text, x, y, size);
    }

    public boolean drawBitmap(Bitmap bitmap, double x, double y, double width, double height) {
        return add("drawBitmap", bitmap, x, y, width, height);
    }

    public boolean drawLine(double x1, double y1, double x2, double y2, double lineWidth) {
        return add("drawLine", x1, y1, x2, y2, lineWidth);
    }

    public boolean drawDashLine2(double x1, double y1, double x2, double y2, double lineWidth, double dashLen1, double dashLen2) {
        return add("drawDashLine2", x1, y1, x2, y2, lineWidth, dashLen1, dashLen2);
    }

    public boolean drawRectangle(double x, double y, double width, double height, double lineWidth) {
        return add("drawRectangle", x, y, width, height, lineWidth);
    }

    public boolean drawRoundRectangle(double x, double y, double width, double height, double cornerWidth, double cornerHeight, double lineWidth) {
        return add("drawRoundRectangle", x, y, width, height, cornerWidth, cornerHeight, lineWidth);
    }
}
