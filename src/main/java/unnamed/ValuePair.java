/*
 * Deprecated immutable pairing of a RequestWrapper with an HttpRoute, exposed both as final fields
 * and through getters.
 */
package unnamed;

import cz.msebera.android.httpclient.conn.routing.HttpRoute;
import cz.msebera.android.httpclient.impl.client.RequestWrapper;

@Deprecated
public class ValuePair {

    public final RequestWrapper first;
    public final HttpRoute second;

    public ValuePair(RequestWrapper first, HttpRoute second) {
        this.first = first;
        this.second = second;
    }

    public final RequestWrapper getFirst() {
        return this.first;
    }

    public final HttpRoute getSecond() {
        return this.second;
    }
}
