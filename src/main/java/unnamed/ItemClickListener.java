/*
 * Callback receiving the position of the clicked row.
 */
package unnamed;

/**
 * 列表行点击回调
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
