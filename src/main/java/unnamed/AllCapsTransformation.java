/*
 * Shows each letter a to z as its capital at display time. Other characters, including non-ASCII
 * letters, appear unchanged.
 */
package unnamed;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入框显示为大写字母，输入的内容本身不变
 */
public class AllCapsTransformation extends ReplacementTransformationMethod {

    /**
     * Both arrays must keep equal length and matching order, because character i of LOWER is shown
     * as character i of UPPER.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
