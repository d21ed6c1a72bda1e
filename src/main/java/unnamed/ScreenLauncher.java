/*
 * One-method contract for opening a screen from a Context.
 */
package unnamed;

import android.content.Context;

public interface ScreenLauncher {
    void launch(Context context);
}
