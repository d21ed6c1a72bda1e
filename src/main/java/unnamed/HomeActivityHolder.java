/*
 * Implements ErrorCallback while holding a final reference to the HomeActivity given at
 * construction.
 */
package unnamed;

import cn.com.solvidex.frame.impl.module.home.HomeActivity;

public final class HomeActivityHolder implements ErrorCallback {

    private final HomeActivity activity;

    public HomeActivityHolder(HomeActivity activity) {
        this.activity = activity;
    }
}
