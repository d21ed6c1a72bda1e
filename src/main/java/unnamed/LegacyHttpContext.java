/*
 * Wraps an HttpContext in an AttributeContext whose attribute reads and writes are synchronized on
 * this object. Threads sharing one instance therefore access attributes one at a time.
 */
package unnamed;

import cz.msebera.android.httpclient.protocol.HttpContext;

@Deprecated
public class LegacyHttpContext extends AttributeContext {
    public LegacyHttpContext(HttpContext context) {
        super(context);
    }

    @Override
    public synchronized Object getAttribute(String id) {
        return super.getAttribute(id);
    }

    @Override
    public synchronized void setAttribute(String id, Object obj) {
        super.setAttribute(id, obj);
    }
}
