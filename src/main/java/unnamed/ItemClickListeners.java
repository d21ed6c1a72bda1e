package unnamed;

/**
 * Click callbacks for the second and fourth text of a row. Each receives the row position and
 * the item's layout weight.
 */
public class ItemClickListeners {
    public ItemClickCallback firstListener = null;
    public ItemClickCallback secondListener = null;

    public interface ItemClickCallback {
        void onItemClick(int position, int id);
    }
}
