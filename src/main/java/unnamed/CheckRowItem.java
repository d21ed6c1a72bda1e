/*
 * Mutable holder for one checkable list row, which starts unselected, white, with code "0", and
 * not expanded, highlighted or pinned.
 */
package unnamed;

import cn.com.solvidex.frame.constant.ColorConstant;

public class CheckRowItem {
    public String title;
    public String subtitle;
    public boolean selected = false;
    public int color = ColorConstant.WHITE;
    public CheckChangeListener station;
    public String code = "0";
    public boolean expanded = false;
    public boolean highlighted = false;
    public boolean pinned = false;
}
