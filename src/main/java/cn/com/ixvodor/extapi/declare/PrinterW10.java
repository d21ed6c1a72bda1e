/*
 * Prints bitmaps on a Bluetooth label printer found among bonded devices by a name fragment. The
 * static bluetooth_w10 keeps one connected Bluetooth shared by all instances until Close clears
 * it. Each bitmap is turned into 1-bit row data and framed by text commands. Results use 3 for
 * success and 2 for failure.
 */
package cn.com.ixvodor.extapi.declare;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.List;
import java.util.Set;

/**
 * W10专用
 */
public class PrinterW10 {

    public Bluetooth bluetooth = new Bluetooth();
    /**
     * MAC of the chosen bonded device. It keeps its previous value when a later search finds no
     * match.
     */
    public String deviceMask = "";
    public PrinterW10() {
    }

    /**
     * A fresh Bluetooth starts with no streams, so its first SendData returns -1 and triggers
     * connect. Only a later successful send marks the printer as usable and stores it in
     * bluetooth_w10.
     */
    private int PrintContent_W10(Bitmap bitmap, int copies, int retry) {
        Bluetooth printer;
        try {
            // 连接打印机
            if (bluetooth_w10 == null) {
                Set<BluetoothDevice> printDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
                // 获取mac
                for (BluetoothDevice temp : printDevices) {
                    // The first bonded device whose name contains "IXVODOR" is chosen. If none
                    // matches, deviceMask keeps its earlier value.
                    if (temp.getName().contains("IXVODOR")) {
                        deviceMask = temp.getAddress();
                        break;
                    }
                }
                // 打开打印机
                bluetooth = new Bluetooth();
                printer = bluetooth;
                // **************打印信息前需要初始化设备*****************
                int re = -1;
                // At least two passes are made so that one connect is always followed by a send
                // that can confirm it.
                retry = retry < 2 ? 2 : retry;
                for (int i = 0; i < retry; i++) {
                    re = printer.SendData("N\r", Bluetooth.charsetType.GBK);
                    if (re != -1) {
                        bluetooth_w10 = printer;
                        break;
                    } else
                        printer.connect(deviceMask);
                }
                if (re == -1) {
                    return 2;
                }
            } else {
                bluetooth = bluetooth_w10;
                printer = bluetooth;
            }
            // 将图片转换为单色位图数据，每行width字节
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            Bitmap img2 = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas cas = new Canvas(img2);
            cas.drawBitmap(bitmap, 0, 0, null);
            int width = w / 8;
            // Bytes per row is w/8 rounded up; for example, w = 203 gives 25 + 1 = 26.
            width = w % 8 > 0 ? width + 1 : width;
            byte bb[] = new byte[width * h];
            for (int i = 0; i < h; i++) {
                int pure = width * i;
                StringBuilder value60 = new StringBuilder();
                for (int j = 0; j < w; j++) {
                    // 透明或白色像素为1，其余为0
                    if (img2.getPixel(j, i) == 0
                            || img2.getPixel(j, i) == -1) {
                        value60.append("1");
                    } else {
                        value60.append("0");
                    }

                    if (value60.length() == 8) {
                        int numa = Integer.parseInt(value60.toString(),
                                2);
                        // A byte fills at the 8th pixel of each group, so j is 7, 15, and so on.
                        // For j = 7 the byte goes to pure + 0, and for j = 15 to pure + 1.
                        int wi = j % 8 > 0 ? ((j + 1) / 8) : j / 8;
                        bb[(wi + pure) - 1] = (byte) (numa & 0xFF);
                        value60 = new StringBuilder();
                    }
                }
                // Leftover bits at the row end are padded with 1s to a full byte and stored in the
                // row's last byte. For w = 203, three bits remain, five 1s are added, and the byte
                // lands in index 25 of the row.
                if (value60.length() > 0) {
                    if (value60.length() <= 8) {
                        for (int p = value60.length(); p < 8; p++) {
                            value60.append("1");
                        }
                    }
                    int numa = Integer.parseInt(value60.toString(),
                            2);
                    bb[width * (i + 1) - 1] = (byte) (numa & 0xFF);
                }
            }
            // 画图片指令
            if (printer.SendData("N\r", Bluetooth.charsetType.GBK) == -1)// 初始化
                return 2;
            //GW0,0,w,h,图片数据
            if (printer.SendData("GW" + "0" + "," + "0" + "," + (width)
                    + "," + h + ",", Bluetooth.charsetType.GBK) == -1)
                return 2;
            // 图片数据发送
            printer.SendData(bb);
            if (printer.SendData("\r", Bluetooth.charsetType.GBK) == -1)
                return 2;
            if (printer.SendData("W" + copies + "\r",
                    Bluetooth.charsetType.GBK) == -1)
                return 2;
            return 3;
        } catch (Exception e) {
            // Any runtime exception, including one raised while scanning the bonded devices, is
            // reported as 2 instead of propagating.
            return 2;
        }

    }


    /**
     * 已连接的蓝牙打印机
     */
    public static Bluetooth bluetooth_w10 = null;

    public void Close() {
        if (bluetooth != null) {
            try {
                bluetooth.close();
                // Clearing the shared static makes the next print search the bonded devices and
                // connect again.
                bluetooth_w10 = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 打印数据
     *
     * @param printerContents 打印数据
     * @param copies          打印数量
     * @return 全部成功返回3，否则返回失败时的结果
     */
    public int LabelPrint(final List<Bitmap> printerContents, int copies) {
        // Stops at the first bitmap that does not return 3. An empty list returns -1.
        int result = -1;
        for (Bitmap bitmap :
                printerContents) {
            result = PrintContent_W10(bitmap, copies, 5);
            if (result != 3)
                break;
        }
        return result;

    }

}
