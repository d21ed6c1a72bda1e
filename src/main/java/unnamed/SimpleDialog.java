/*
 * A plain Dialog that is built with a given theme resource.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

public class SimpleDialog extends Dialog {

    public SimpleDialog(Context context, int theme) {
        super(context, theme);
    }

}
