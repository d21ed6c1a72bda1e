package unnamed;

/**
 * Receives change notifications for a list.
 */
public interface ListChangeCallback {
    /**
     * Called after items are moved.
     */
    void onMoved(int fromIndex, int toIndex);

    /**
     * Called after items are removed.
     */
    void onRemoved(int index, int count);

    /**
     * Called after items are inserted.
     */
    void onInserted(int index, int count);

    /**
     * Called after items have been updated.
     */
    void onChanged(int index, int count, Object payload);
}
