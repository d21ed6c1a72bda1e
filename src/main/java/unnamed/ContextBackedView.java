package unnamed;

import android.content.Context;

/**
 * Adds nothing to EditListAdapter beyond exposing its Context constructor.
 */
public class ContextBackedView extends EditListAdapter {
    public ContextBackedView(Context context) {
        super(context);
    }
}
