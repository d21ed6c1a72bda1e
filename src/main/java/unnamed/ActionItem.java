/*
 * Holds the settings for one clickable entry in public fields: its text, hint and their colors,
 * two boolean flags that start as false, and an OnClickAction that stays null until assigned.
 */
package unnamed;

import cn.com.solvidex.frame.constant.ColorConstant;

public class ActionItem {


    public OnClickAction listener = null;//点击时触发

    /**
     * 显示内容
     */
    public String text = "";
    /**
     * 显示内容颜色
     */
    public int textColor = ColorConstant.BLACK;
    /**
     * 默认显示
     */
    public String hint = "";
    /**
     * 默认提示字符颜色
     */
    public int hintColor = ColorConstant.GRAY;
    public boolean cancelable = false;
    public boolean autoDismiss = false;


    public interface OnClickAction {
        public void onClick();
    }
}
