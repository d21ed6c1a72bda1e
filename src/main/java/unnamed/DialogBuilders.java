/*
 * Creates AlertDialogs in the R.style.App_Theme_Dialog_Alert theme, either as a builder or as a
 * dialog with a title and a view.
 */
package unnamed;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

public final class DialogBuilders {

    public static AlertDialog.Builder createAlertDialogBuilder(Context context){
        return new AlertDialog.Builder(context, R.style.App_Theme_Dialog_Alert);
    }

    /**
     * Only creates the dialog; the caller still has to show it.
     */
    public static AlertDialog createAlertDialog(Context context, String title, View view, boolean cancelable){
        return createAlertDialogBuilder(context)
                .setTitle(title)
                .setView(view)
                .setCancelable(cancelable)
                .create();
    }
}
