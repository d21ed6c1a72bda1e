/*
 * Builds and serializes framed packets for the printer link. A DataPackage holds a command byte
 * and a data payload. generateDataPackage encodes integer parameters as EBV and then appends raw
 * bytes, and pack adds the head, the EBV length and the checksum.
 * BluetoothPrinterSynchronous.readByte parses received frames using the same layout.
 */
package com.pelvenex.bluetoothprinter;

/**
 * 蓝牙打印报文。
 * 报文格式：包头0x1F + 命令码 + 数据长度(EBV) + 数据 + 校验码；
 * 数据依次为各整数参数（EBV编码）及附加数据，校验码为命令码至数据末尾各字节之和取反。
 */
public class BluetoothSocketPackage {

    public static final byte PACKAGE_HEAD = 0x1F;

    public static class DataPackage {
        public final byte command;
        public final byte[] data;

        public DataPackage(byte command, byte[] data) {
            this.command = command;
            // Null data becomes an empty array, so length and pack never see null and an empty
            // packet still gets a frame.
            this.data = data == null ? new byte[0] : data;
        }

        /**
         * @param params 整数参数，为null时不带参数
         * @param command 命令码
         * @param extraData 附加数据，为null时不带
         * @return 参数超出EBV范围时返回null
         */
        public static DataPackage generateDataPackage(int[] params, byte command, byte[] extraData) {
            int length = extraData == null ? 0 : extraData.length;
            if (params != null) {
                for (int param : params) {
                    // Every parameter must lie between 0 and MAX_FOR_EBV_TWO_BYTES, and one
                    // out-of-range value rejects the whole packet. Sizes are summed first so the
                    // data array is allocated only once.
                    if (param < 0 || param > BluetoothUtil.MAX_FOR_EBV_TWO_BYTES) {
                        return null;
                    }
                    length += BluetoothUtil.sGetEBVLength(param);
                }
            }
            byte[] data = new byte[length];
            int pos = 0;
            if (params != null) {
                for (int param : params) {
                    byte[] ebv = BluetoothUtil.sGetDataByEBV(param);
                    pos = copy(ebv, data, pos);
                }
            }
            if (extraData != null) {
                // Extra data goes directly after the last encoded parameter.
                copy(extraData, data, pos);
            }
            return new DataPackage(command, data);
        }

        private static int copy(byte[] source, byte[] dest, int pos) {
            System.arraycopy(source, 0, dest, pos, source.length);
            return pos + source.length;
        }

        public int length() {
            // For example, 3 data bytes with a one-byte length field give 2 + 1 + 3 + 1 = 7.
            return 2 + BluetoothUtil.sGetEBVLength(data.length) + data.length + 1;
        }

        public byte[] pack() {
            byte[] result = new byte[length()];
            result[0] = PACKAGE_HEAD;
            result[1] = command;
            // The length field starts at index 2, and the data follows it.
            int pos = copy(BluetoothUtil.sGetDataByEBV(data.length), result, 2);
            pos = copy(data, result, pos);
            // pos is now the index of the final slot. The checksum spans the pos-1 bytes that
            // start at the command.
            result[pos] = BluetoothUtil.sGetCheckSumFromArray(result, 1, pos - 1);
            return result;
        }
    }
}
