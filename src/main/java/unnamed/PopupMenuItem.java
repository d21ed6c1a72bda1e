/*
 * Holds one popup menu entry. badgeCount stays 0 until setBadgeCount is called, because the
 * constructor sets only icon and text.
 */
package unnamed;

/**
 * 右上角弹出菜单的一项：图标、文字和角标数
 */
public class PopupMenuItem {
    public int icon;
    public String text;
    public int badgeCount;

    public PopupMenuItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }
}
