/*
 * Mutable holder for a dialog's settings. It has three standard buttons, each with a visibility
 * flag and a drawable icon resource id, plus an extra bootstrap-styled button, a title, a message,
 * a cancelable flag and a container group. All flags default to false.
 */
package unnamed;

import android.support.annotation.DrawableRes;
import android.view.ViewGroup;
import android.widget.Button;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class DialogButtons {
    public Button positiveButton;
    public Button negativeButton;
    public Button neutralButton;

    public BootstrapButton bootstrapButton;

    public boolean positiveVisible = false;
    public boolean negativeVisible = false;
    public boolean neutralVisible = false;
    public boolean cancelable = false;
    public String title;
    public String message;

    public ViewGroup container;

    @DrawableRes
    public int positiveIconRes;
    @DrawableRes
    public int negativeIconRes;
    @DrawableRes
    public int neutralIconRes;
}
