/*
 * Pairs a settings menu entry's title with an integer type; both are public fields that the
 * getters also expose.
 */
package unnamed;

/**
 * 设置页菜单项
 */
public class ListItem {
    public String title;
    public int type;

    public ListItem(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
