/*
 * Callback contract for handling a label with a context, handler and dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

public interface DialogHandler {
    void dispatch(Context context, LabelData label, Handler appHandler, Dialog dialog);
}
