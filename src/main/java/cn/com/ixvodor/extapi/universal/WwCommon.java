/*
 * Groups the enums shared by the printing API: the device and connection kinds produced by
 * WwBoundDeviceUtils, plus layout, cutting, label and result codes. Most constants carry a fixed
 * int, float or String exposed both as a public final field and through a getter; the PrintResult
 * getter also prints a message.
 */
package cn.com.ixvodor.extapi.universal;

public class WwCommon {
    public enum DPIDots {
        /**
         * Each constant stores a float that is read through value or getValue(); nothing in this
         * class converts it.
         */
        Dots7(7.08f), Dots8(7.99f), Dots11(11.33f), Dots12(11.81f),Dots24(23.62f);

        public final float value;

        DPIDots(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }
    }

    public enum CutOption {
        /**
         * Default carries -1, outside the 0 to 4 range of the numbered options.
         */
        Default(-1),
        Option0(0), Option1(1), Option2(2), Option3(3), Option4(4);

        public final int value;

        CutOption(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
    //设置浓度与切刀选项的结果
    public enum SetResult {
        /**
         * Codes 0 to 3 give a success and a failure for darkness and for the cut option.
         */
        darknessSetSuccess(0),
        darknessSetfailed(1),
        cutOptionSetSuccess(2),
        cutOptionSetfailed(3);

        public final int value;
        SetResult(int value){
            this.value=value;
        }
        public int getValue(){
            return value;
        }
    }
    public enum HorizontalAlignment {
        Left, Right, Center
    }

    public enum VerticalAlignment {
        Top, Center, Bottom
    }

    public enum WwTextFormat {
        wwTextFormatNormal(0), wwTextFormatShrink(1);

        public final int value;
        WwTextFormat(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum Oritention {
        /**
         * Values are rotation angles in degrees, in steps of 90.
         */
        Oritention0(0),
        Oritention90(90),
        Oritention180(180),
        Oritention270(270);

        public final int value;

        Oritention(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum LabelType {
        defualt, spaceLabel, ddfLabel, blackMarkLabel
    }

    public enum BlockType {
        /**
         * Here the stored values equal the ordinals, 0 to 5.
         */
        Text(0), Barcode(1), Qrcode(2), Graphic(3), Line(4), Rect(5);

        public final int value;
        BlockType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    //设备类型
    public enum DeviceType {
        /**
         * unknow is the starting value in both detection methods and what they return when no name
         * rule matches.
         */
        unknow, w10, p1200, h50,h51, p20, p30, p31, p50, p51, p70, p70s, hs50, ds51, tp60,ds60, cp50, d50, s1
    }

    //连接类型
    public enum ConnectType {
        /**
         * serialport, w10 and h50_old are set by the Bluetooth detection with a null device; wifi
         * comes only from the SSID lookup.
         */
        unknow, bluetooth,bluetooth_ble, serialport, wifi, w10, h50_old
    }

    //打印结果
    public enum PrintResult {
        /**
         * Failures are negative and success is 0; -2 is not assigned.
         */
        unknowError(-1),
        connectError(-3),
        connectDeviceError(-4),
        createLabelError(-5),
        printError(-6),
        printingError(-7),
        previewError(-8),
        labelTypeError(-9),
        printCancel(-10),
        printSuccess(0);

        public final int value;
        PrintResult(int value) {
            this.value = value;
        }

        public int getValue() {
            // Reading the value prints a message to standard output for 0, -1 and -3 through -8;
            // -9 and -10 fall to default and print nothing. Each call prints again, so repeated
            // reads log repeatedly.
            switch (value) {
                case -8:
                    System.out.println("预览异常");
                    break;
                case -7:
                    System.out.println("打印机被占用（或正在打印）");
                    break;
                case -6:
                    System.out.println("打印异常");
                    break;
                case -5:
                    System.out.println("创建标签异常");
                    break;
                case -4:
                    System.out.println("连接设备异常，若使蓝牙连接模式：请尝试打开蓝牙开关，且保证唯一配对示例公司打印机，若使Wifi模式，请在打开WIfi开关，且连接示例公司打印机");
                    break;
                case -3:
                    System.out.println("连接操作异常，若使蓝牙连接模式：请尝试打开蓝牙开关，且保证唯一配对示例公司打印机，若使Wifi模式，请在打开WIfi开关，且连接示例公司打印机");
                    break;
                case -1:
                    System.out.println("未知异常");
                    break;
                case 0:
                    System.out.println("打印成功");
                    break;
                default:
                    break;
            }

            return value;
        }
    }

    //类型键
    public enum MapKey {
        /**
         * The stored strings are the actual map keys and differ from the constant names, e.g.
         * DissablePrintReason gives "dissableReason".
         */
        LabelTitle("labelTitle"),
        DissablePrint("dissablePrint"),
        DissablePrintReason("dissableReason");

        public final String value;

        MapKey(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
