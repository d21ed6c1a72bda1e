/*
 * Base adapter that keeps registered DataSetObservers in a list and leaves the rest of
 * ConfigurableAdapter to subclasses.
 */
package unnamed;

import android.database.DataSetObserver;

import java.util.LinkedList;
import java.util.List;

public abstract class ObservableDataSetAdapter implements ConfigurableAdapter {
    public List<DataSetObserver> observers;

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The list is created on the first registration, so an earlier unregister does nothing.
        // Duplicate observers are kept, and remove drops only one occurrence.
        if (observers == null)
            observers = new LinkedList<>();
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observers != null)
            observers.remove(observer);
    }
}
