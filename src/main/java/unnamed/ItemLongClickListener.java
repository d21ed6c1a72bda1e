/*
 * Callback receiving the position of the long-pressed row.
 */
package unnamed;

/**
 * 列表行长按回调
 */
public interface ItemLongClickListener {
    void onItemLongClick(int position);
}
