package unnamed;

/**
 * Tells whether the wheel item at the index stays in the layout.
 */
public interface ItemFilter {
    boolean accept(int index);
}
