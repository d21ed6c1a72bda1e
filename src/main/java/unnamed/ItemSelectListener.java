/*
 * Callback receiving the text of the chosen entry.
 */
package unnamed;

/**
 * 菜单中选中一项，回调该项的文字
 */
public interface ItemSelectListener {
    void onResult(String item);
}
