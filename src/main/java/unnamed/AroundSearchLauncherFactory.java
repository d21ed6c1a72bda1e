/*
 * Hands out a new AroundSearchLauncher, typed as a ScreenLauncher, on each call.
 */
package unnamed;

//return AroundSearchLauncher类
public class AroundSearchLauncherFactory {

    public AroundSearchLauncherFactory() {
    }

    public static ScreenLauncher create() {
        return new AroundSearchLauncher();
    }
}
