package unnamed;

/**
 * 列表行长按回调
 */
public interface ItemClickListener2 {
    void onItemLongClick(int position);
}
