/*
 * Plain holder of a side-menu row's icon resource id, title and key; only key has a getter.
 */
package unnamed;

/**
 * 侧滑菜单项：图标、标题和点击时分派用的 key
 */
public class MenuItem {
    public int icon;
    public String title;
    public String key;

    public MenuItem(int icon, String title, String key) {
        this.icon = icon;
        this.title = title;
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
