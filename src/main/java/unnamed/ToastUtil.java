/*
 * Shows a short, centred toast on the application context, cancelling the previous one first so
 * quick successive calls replace each other instead of queueing.
 */
package unnamed;

import android.view.Gravity;
import android.widget.Toast;

import cn.com.solvidex.frame.module.base.MyApplication;

public class ToastUtil {

    /**
     * Holds the last toast shown so the next call can cancel it.
     */
    public static Toast toast = null;

    public static void show(String string) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(MyApplication.getInstance(), string, Toast.LENGTH_SHORT);
        toast.setText(string);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
