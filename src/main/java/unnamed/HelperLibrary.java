/*
 * Initialisation hook that takes the Application and does nothing with it.
 */
package unnamed;

import android.app.Application;

/**
 * 各种第三方开源类库初始化。本应用用到的类库都在 MyApplication 中各自初始化，这里没有别的类库要初始化。
 */
public class HelperLibrary {
    public static void init(Application application) {
    }
}
