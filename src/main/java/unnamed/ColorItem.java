/*
 * A plain holder pairing a color, black by default, with a name and a text.
 */
package unnamed;

import cn.com.solvidex.frame.constant.ColorConstant;

/**
 * 顔色選項
 *
 */
public class ColorItem {

    public int color = ColorConstant.BLACK;

    public String name;

    public String text;
}
