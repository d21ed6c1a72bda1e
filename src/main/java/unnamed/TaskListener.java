/*
 * Callbacks that receive an HttpRoute on detach and on attach.
 */
package unnamed;

import cz.msebera.android.httpclient.conn.routing.HttpRoute;

public interface TaskListener {
    void onDetached(HttpRoute futureTask);

    void onAttached(HttpRoute futureTask);
}
