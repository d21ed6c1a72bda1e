/*
 * Wraps the default BluetoothAdapter and one RFCOMM client socket to a remote device chosen by MAC
 * address. connect opens the socket and fills inStream and outStream. The SendData and ReceiveData
 * overloads work only on those streams and report -1 or null when they are absent. close releases
 * the socket and both streams. The isconnect flag is shared state that connect reads but never
 * sets to true. socketIsClosed recomputes it from the adapter state and the stream references, and
 * set_isConnect overrides it directly.
 */
package cn.com.ixvodor.extapi.declare;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.UUID;

/**
 * 与蓝牙设备通信类
 */
public class Bluetooth {
    /**
     * 蓝牙设备通信对象-内部持有
     */
    public final BluetoothAdapter btAdapt;
    /**
     * Remote device last looked up by BoundDevice or connect; connectDevice returns it.
     */
    public BluetoothDevice btDev;
    // 数据类型
    public enum charsetType {GB2312, GBK, UTF8;}
    public enum chkType {Search, Bound;}
    /**
     * 蓝牙Socket通信时的SPPUUID
     */
    public final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";
    /**
     * 蓝牙Socket通信时的数据输出流对象
     */
    public OutputStream outStream = null;
    /**
     * 蓝牙Socket通信时的数据输入流对象
     */
    public InputStream inStream = null;
    /**
     * 蓝牙SOCKET通信时客户端连接对象
     */
    public BluetoothSocket btSocket;
    /**
     * 蓝牙连接状态
     */
    public volatile boolean isconnect;
    /**
     * 蓝牙搜索是否完成
     */
    public volatile boolean _discoveryFinished;
    public byte mInputMode;
    public byte mOutputMode;

    /**
     * 构造
     */
    public Bluetooth() {
        // getDefaultAdapter returns null on hardware without Bluetooth. hasAdapter reports that
        // case, and connect, close and the enable/disable helpers check for it.
        btAdapt = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * 配对远程蓝牙设备
     *
     * @param mac 远程蓝牙Mac地址
     * @return 成功返回空字符串
     */
    public String BoundDevice(String mac) {
        // 释放搜索动作
        if (btAdapt != null)
            btAdapt.cancelDiscovery();
        // 检查MAC地址
        if (!BluetoothAdapter.checkBluetoothAddress(mac))
            return "获取远程蓝牙设备Mac地址失败！";
        // 获取远程蓝牙设备
        btDev = btAdapt.getRemoteDevice(mac);
        // 判断设备实例是否获取成功
        if (btDev == null)
            return "创建远程蓝牙设备对象失败！";
        // An empty string means success: the device was already bonded, or
        // BluetoothHelper.createBond returned true. Any other outcome yields a message text.
        String str = "";
        try {
            // 配对远程蓝牙设备
            if ((btDev.getBondState() != BluetoothDevice.BOND_BONDED)
                    && (!BluetoothHelper.createBond(btDev)))
                str = "配对打印机失败！";

        } catch (Exception e) {
            System.out.println(e);
            str = "系统异常，配对蓝牙设备请求失败！";
        }
        return str;
    }

    /**
     * 接收打印机返回信息
     *
     * @return 接收到的数据，超时或失败返回null
     */
    public byte[] ReceiveData() {
        // Reads one framed reply. The first byte must be 'f', and the second holds the unsigned
        // total frame length, header bytes included. For example, 'f' followed by 0x05 makes it
        // read 3 more bytes and return a 5-byte array. The 256-byte buffer covers the largest
        // length byte, 255. Any exception is printed and null is returned.
        byte[] responseBuffer = null;
        try {
            /*
             * 判断通信对象是否可用
             */
            if (inStream != null) {
                long beginTime = new Date().getTime();
                byte[] responseHeaderBuffer = new byte[256];
                int responseLength = 0;
                // socketIsClosed runs first and refreshes isconnect, so isConnect then reads the
                // current value.
                while (responseLength < 1 && !socketIsClosed() && isConnect()) {
                    /*
                     * 等待打印机返回信息，超时返回
                     */
                    while (inStream.available() == 0) {
                        // 如果超过5秒未等到返回，将退出返回
                        if ((new Date().getTime() - beginTime) / 1000 > 5) {
                            return null;
                        }
                        Thread.sleep(50);
                    }
                    /*
                     * 读取当前返回
                     */
                    responseLength = inStream.read(responseHeaderBuffer, 0, 2);
                    if (responseLength > 0)
                        break;
                }
                if (responseLength > 0) {
                    /*
                     * 判断本接收的信息前导是否正确
                     */
                    if (responseHeaderBuffer[0] != 'f')
                        return null;
                    /*
                     * 读取长度值
                     */
                    if (responseLength == 1) {
                        // When only the lead byte arrived, it pauses 500 ms before reading the
                        // length byte.
                        Thread.sleep(500);
                        responseLength += inStream.read(
                                responseHeaderBuffer, 1, 1);
                    }
                    /*
                     * 读取本应该接收的剩余信息，以长度变量中信息的长度为准，如果不够变量中指定的长度继续等待
                     */
                    responseLength += inStream.read(responseHeaderBuffer, 2,
                            (responseHeaderBuffer[1] & 0xff) - 2);
                    /*
                     * 当返回信息长度不等于要求，需要循环读取，保证接收数据完整性
                     */
                    while (responseLength != (responseHeaderBuffer[1] & 0xff)) {
                        // Each further read waits 500 ms. An end of stream (-1) abandons the frame
                        // and returns null.
                        Thread.sleep(500);
                        int readCount = inStream
                                .read(responseHeaderBuffer, responseLength,
                                        (responseHeaderBuffer[1] & 0xff)
                                                - responseLength);
                        if (readCount < 0)
                            return null;
                        responseLength += readCount;
                    }
                    // 重新创建指定长度的缓冲区
                    responseBuffer = new byte[responseLength];
                    // 拷贝接收到的信息到返回变量
                    System.arraycopy(responseHeaderBuffer, 0, responseBuffer, 0,
                            responseLength);

                }
            }
        } catch (Exception e) {
            System.out.println("接收信息失败，原因：" + e);
        }
        return responseBuffer;
    }


    /**
     * 发送数据(字节数组)
     *
     * @param s 输出数据
     * @return 返回输出数据的长度，输出失败返回-1
     */
    public int SendData(byte[] s) {
        // Returns -1 when outStream or s is null. Payloads over 4096 bytes go out in 4096-byte
        // chunks with 5 ms pauses, then the remainder. For 10000 bytes, it writes chunks at
        // offsets 0 and 4096, which leaves end at 1808, then writes 1808 bytes from offset 8192.
        // Exactly 8192 bytes leaves end at 0, so there is no tail write. Exactly 4096 takes the
        // single-write branch.
        int re = -1;
        try {
            if (outStream != null) {
                if (s != null) {
                    // 验证发送数据长度是否超过缓存长度
                    if (s.length > 4096) {
                        int end = s.length;
                        // 如果缓存不足将进行分割发送
                        for (int i = 0; i < s.length
                                && (end >= 4096); i += 4096) {
                            // 数据发送
                            outStream.write(s, i, 4096);
                            // 计算需要发送的数据长度
                            end -= 4096;
                            // 等待缓冲区清理
                            Thread.sleep(5);
                        }
                        // 处理剩余的数据
                        if (end > 0) {
                            // 等待缓冲区清理
                            Thread.sleep(5);
                            // 分段发送剩余数据
                            outStream.write(s, s.length - end, end);
                        }
                    } else {
                        // 缓冲区未溢出，按数据长度发送
                        outStream.write(s, 0, s.length);
                    }
                    // 等待缓存全部发送完成
                    outStream.flush();
                    re = s.length;
                }
            }
        } catch (Exception e) {
            //关闭已经打印的连接，防止第一次打印失败，第二次连接失败
            this.close();
            // close has nulled the streams, so later SendData calls return -1 until connect runs
            // again. PrinterW10 relies on this in its retry loop.
            System.out.println("发送信息失败，原因：" + e);
        }
        return re;
    }

    /**
     * 发送数据(字符串)
     *
     * @param s  输出数据
     * @param ct 输出格式
     * @return 返回输出数据的长度，输出失败返回-1
     */
    public int SendData(String s, Bluetooth.charsetType ct) {
        // Returns the count of encoded bytes, not characters; for example, "N\r" in GBK gives 2.
        // There is no chunking, and a failure here does not close the connection. A null s throws
        // inside the try and yields -1.
        byte[] content = null;
        int re = -1;
        try {
            if (outStream != null) {
                String charstName = "UTF-8";
                // 设置输出数据格式
                switch (ct) {
                    case GB2312:
                        charstName = "GB2312";
                        break;
                    case GBK:
                        charstName = "GBK";
                        break;
                    default:
                        charstName = "UTF-8";
                        break;
                }
                // 按指定格式获取输出字节数组
                content = s.getBytes(charstName);
                // 发送数据
                outStream.write(content);
                // 清理发送缓存
                outStream.flush();
                re = content.length;
            }
        } catch (Exception e) {
            System.out.println("发送信息失败，原因：" + e);
        }
        return re;
    }

    /**
     * 获取设备发送的数据(字符串)
     *
     * @param s  按指定编码转换后作为读取缓冲区，读取到的字符串写回其中
     * @param ct 编码格式
     * @return 读取到的长度，失败返回-1
     */
    public int ReceiveData(StringBuilder s, Bluetooth.charsetType ct) {
        // Returns -1 on end of stream or when inStream is null. An empty s gives a zero-length
        // buffer, so read returns 0 and s is left unchanged.
        byte[] content = null;
        int re = -1;
        try {
            if (inStream != null) {
                String charstName = "UTF-8";
                // 设置输出数据格式
                switch (ct) {
                    case GB2312:
                        charstName = "GB2312";
                        break;
                    case GBK:
                        charstName = "GBK";
                        break;
                    default:
                        charstName = "UTF-8";
                        break;
                }
                // The encoded length of s sets the most bytes one read can take. The count read is
                // returned, and the text read replaces the contents of s.
                content = s.toString().getBytes(charstName);
                // 获取返回数据及长度
                re = inStream.read(content);
                if (re > 0)
                    s.replace(0, s.length(), new String(content, 0, re, charstName));
            }
        } catch (Exception e) {
            System.out.println("接收信息失败，原因：" + e);
        }
        return re;
    }

    /**
     * 判断通信相关对象状态
     */
    public boolean socketIsClosed() {
        // When the adapter is disabled or in the STATE_TURNING_OFF or STATE_OFF state, the flag is
        // forced false whatever the socket holds.
        if (!btAdapt.isEnabled() || btAdapt.getState() == BluetoothAdapter.STATE_TURNING_OFF
                || btAdapt.getState() == BluetoothAdapter.STATE_OFF) // 如果蓝牙设备已被关闭
            isconnect = false;
        // Otherwise isconnect is recomputed from whether the socket and both streams are present. The method
        // returns true when any of them is null.
        else if (btSocket != null && inStream != null && outStream != null)
            isconnect = true;
        else
            isconnect = false;
        return !isconnect;
    }

    /**
     * 返回蓝牙设备Adapter对象
     */
    public BluetoothAdapter adapter() {
        return btAdapt;
    }

    /**
     * 关闭蓝牙连接
     */
    public void close() {
        // Each reference is nulled right after it closes, so a repeated call skips what was
        // already released. The socket closes before its streams.
        isconnect = false;
        try {
            if (btAdapt != null)
                btAdapt.cancelDiscovery();
            if (btSocket != null) {
                btSocket.close();
                btSocket = null;
            }
            if (inStream != null) {
                inStream.close();
                inStream = null;
            }
            if (outStream != null) {
                outStream.close();
                outStream = null;
            }

        } catch (Exception e) {
            // When any close throws, the flag stays false, and the references not yet
            // reached stay set.
            isconnect = false;
            System.out.println("关闭连接失败，原因：" + e);
        }
    }

    /**
     * 关闭蓝牙设备
     */
    public void closeBluetooth() {
        // BluetoothAdapter.enable and disable only start the state change and return at once, so
        // the adapter state must be checked afterwards.
        if (btAdapt != null && btAdapt.isEnabled())
            btAdapt.disable();
    }

    /**
     * 连接蓝牙设备
     *
     * @param btDeviceMac MAC地址
     * @return 是否连接成功
     */
    public boolean connect(final String btDeviceMac) {
        boolean result = false;
        // Marks discovery as finished and cancels any running scan before connecting.
        set_discoveryFinished(true);
        // 释放搜索动作
        if (btAdapt != null)
            btAdapt.cancelDiscovery();
        // 检查MAC地址
        if (btAdapt != null && BluetoothAdapter.checkBluetoothAddress(btDeviceMac)) {
            // 获取远程蓝牙设备
            btDev = btAdapt.getRemoteDevice(btDeviceMac);
            try {
                // When isconnect is already true, no new socket is created and true is returned
                // with the existing streams.
                if (!isconnect) {
                    // 判断设备实例是否获取成功
                    if (btDev != null) {
                        // SPP服务UUID号
                        UUID uuid = UUID.fromString(SPP_UUID);
                        // 获取插口实例
                        btSocket = btDev.createRfcommSocketToServiceRecord(uuid);
                        // 开始连接远程设备
                        btSocket.connect();
                        // 获取通信对象
                        outStream = btSocket.getOutputStream();
                        inStream = btSocket.getInputStream();
                        System.out.println("连接成功！");
                        result = true;
                    }
                } else
                    result = true;
            } catch (Exception e) {
                System.out.println("连接失败，原因：" + e);
            }
        }
        // Any failure, including an invalid MAC or a null adapter, runs close, which also drops
        // streams from an earlier connection.
        if (!result)
            close();
        return result;
    }

    /**
     * 获取连接的蓝牙设备实例
     */
    public BluetoothDevice connectDevice() {
        return btDev;
    }

    /**
     * 判断当前设备是否支持蓝牙
     */
    public Boolean hasAdapter() {
        if (btAdapt == null)
            return false;
        return true;
    }

    public Boolean isConnect() {
        // Returns the stored flag without refreshing it; socketIsClosed recomputes it.
        return isconnect;
    }

    /**
     * 获取有没完成搜索
     */
    public boolean is_discoveryFinished() {
        return _discoveryFinished;
    }

    /**
     * 打开蓝牙设备
     */
    public void openBluetooth() {
        if (btAdapt != null && !btAdapt.isEnabled())
            btAdapt.enable();

    }

    /**
     * 设置搜索完成状态
     *
     * @param discoveryFinished 是否完成
     */
    public void set_discoveryFinished(boolean discoveryFinished) {
        this._discoveryFinished = discoveryFinished;
    }

    public void set_isConnect(boolean isconnect) {
        this.isconnect = isconnect;
    }


}
