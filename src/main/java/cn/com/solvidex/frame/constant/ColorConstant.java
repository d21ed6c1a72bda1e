/*
 * Holds shared colors as packed ARGB ints. The fields are static but not final, so they are read
 * at run time rather than inlined as compile-time constants.
 */
package cn.com.solvidex.frame.constant;

/**
 * 基教颜色值
 */

public class ColorConstant {

    /**
     * The leading FF byte is full alpha, so the color is opaque and the remaining six hex digits
     * are red, green, blue.
     */
    public static int THEME = 0xFF0275D8;

    public static int RED = 0xFFFF0000;

    public static int ORANGE = 0xFFFFA500;

    public static int DARK_ORANGE = 0xFFFF8C00;

    public static int YELLOW = 0xFFFFFF00;

    public static int BLUE = 0XFF0000FF;

    public static int LIGHT_BLUE = 0xFFADD8E6;

    public static int WHITE = 0xFFFFFFFF;

    public static int DIVIDER = 0xFFE8EAEC;

    public static int GREEN = 0xFF008000;

    /**
     * 浅绿色
     */
    public static int LIGHT_GREEN = 0xFF90ee90;

    /**
     * 黑色
     */
    public static int BLACK = 0xFF000000;

    /**
     * 灰色
     */
    public static int GRAY = 0xFF6F6F6F;

}
