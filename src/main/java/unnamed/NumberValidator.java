/*
 * Static checks on typed form values. Each rejects null and trims first, so " 12.5 " passes
 * isNumber while "12.", ".5" and "-3" fail.
 */
package unnamed;

/**
 * 巡检填写的数值校验
 */
public class NumberValidator {

    /**
     * 长、宽、高等尺寸：非负数，可带小数
     */
    public static boolean isNumber(String value) {
        return value != null && value.trim().matches("\\d+(\\.\\d+)?");
    }

    /**
     * 框数等数量：非负整数
     */
    public static boolean isValidCount(String value) {
        return value != null && value.trim().matches("\\d+");
    }

    /**
     * 上架高度：非负数，可带小数
     */
    public static boolean isValidHeight(String value) {
        return isNumber(value);
    }
}
