/*
 * Holds one list row: a selection flag, which starts false, and a map of field data, which starts
 * null. Both are changed through the setters, and toString shows both.
 */
package unnamed;

import java.util.HashMap;

public class ResPortListItem {
    public boolean selected = false;
    /**
     * The map stays null until setData is called, so getData may return null.
     */
    public HashMap<String, Object> data = null;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public String toString() {
        return "IResPortListItemObject [selected=" + selected + ", data=" + data + "]";
    }

    public HashMap<String, Object> getData() {
        return data;
    }

    public void setData(HashMap<String, Object> data) {
        this.data = data;
    }

}
