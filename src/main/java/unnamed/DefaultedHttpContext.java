/*
 * HTTP context that reads an attribute from a local context first and falls back to a defaults
 * context when the local value is null. Writes and removals touch only the local context, so the
 * defaults are never changed through this wrapper.
 */
package unnamed;

import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.util.Args;

@Deprecated
public final class DefaultedHttpContext implements HttpContext {

    public final HttpContext local;
    public final HttpContext defaults;

    public DefaultedHttpContext(final HttpContext local, final HttpContext defaults) {
        super();
        // Only local is checked for null; defaults is read only when a local lookup returns null.
        Args.notNull(local, "HTTP context");
        this.local = local;
        this.defaults = defaults;
    }

    @Override
    public Object getAttribute(final String id) {
        Object obj = this.local.getAttribute(id);
        if(obj == null) {
            obj = this.defaults.getAttribute(id);
        }

        return obj;
    }

    @Override
    public void setAttribute(final String id, final Object obj) {
        this.local.setAttribute(id, obj);
    }

    @Override
    public Object removeAttribute(final String id) {
        return this.local.removeAttribute(id);
    }

    @Override
    public String toString() {
        // The text has no separator between the local part and "defaults:".
        return "[local: " + this.local + "defaults: " + this.defaults + "]";
    }
}
