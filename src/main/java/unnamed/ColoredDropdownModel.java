package unnamed;

import cn.com.solvidex.frame.constant.ColorConstant;

/**
 * A row with a title, a subtitle and a dropdown, all in one colour.
 */
public class ColoredDropdownModel {
    public String text = "";
    public String hint = "";
    public int color = ColorConstant.BLACK;
    public String[] items = {""};
    public String selectedText = "";
    public int selectedIndex = -1;
    public DevBaseListAdapter.ItemSelectListener listener = null;
}
