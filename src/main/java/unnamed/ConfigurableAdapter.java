/*
 * Adapter contract that pairs a PickerViewConfig with list-style row views, an item count and
 * data-set observer registration. Unlike getView, getDropDownView takes no index.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface ConfigurableAdapter {
    PickerViewConfig getConfig();

    View getView(int index, View convertView, ViewGroup parent);

    View getDropDownView(View convertView, ViewGroup parent);

    int getCount();

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
