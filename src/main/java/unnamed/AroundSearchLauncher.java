package unnamed;

import android.content.Context;

import cn.com.solvidex.frame.impl.module.map.AroundSearchActivity;

/**
 * Opening the screen is delegated entirely to AroundSearchActivity.start.
 */
public class AroundSearchLauncher implements ScreenLauncher {
    @Override
    public void launch(Context context) {
        AroundSearchActivity.start(context);
    }
}
