/*
 * Subclass of EditListAdapter that adds nothing and only passes the Context to its superclass
 * constructor.
 */
package unnamed;

import android.content.Context;

public class GResEditListAdapter extends EditListAdapter {
    public GResEditListAdapter(Context context) {
        super(context);
    }
}
