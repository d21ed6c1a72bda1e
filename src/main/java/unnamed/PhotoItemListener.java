/*
 * Declares callbacks for a photo item being selected or removed, identified by index.
 */
package unnamed;

public interface PhotoItemListener {

    void onItemSelected(int index);

    void onItemRemoved(int index);
}
