/*
 * Keeps HTTP context attributes in a ConcurrentHashMap and falls back to an optional parent
 * context on lookups. Writes and removals change only the local map and never the parent.
 */
package unnamed;

import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.util.Args;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AttributeContext implements HttpContext {
    public final HttpContext parent;
    public final Map<String, Object> attributes;

    public AttributeContext() {
        this(null);
    }

    public AttributeContext(final HttpContext parent) {
        super();
        this.attributes = new ConcurrentHashMap<String, Object>();
        this.parent = parent;
    }

    @Override
    public Object getAttribute(final String id) {
        Args.notNull(id, "Id");
        Object obj = this.attributes.get(id);
        // ConcurrentHashMap cannot hold null values, so null here means the key is absent locally.
        // Only then is the parent asked, so a local entry hides the parent's value for the same
        // id.
        if (obj == null && this.parent != null) {
            obj = this.parent.getAttribute(id);
        }
        return obj;
    }

    @Override
    public void setAttribute(final String id, final Object obj) {
        Args.notNull(id, "Id");
        // A null value removes the key instead of storing it, because the map rejects nulls. A
        // later getAttribute then falls through to the parent again.
        if (obj != null) {
            this.attributes.put(id, obj);
        } else {
            this.attributes.remove(id);
        }
    }

    @Override
    public Object removeAttribute(final String id) {
        Args.notNull(id, "Id");
        return this.attributes.remove(id);
    }

    @Override
    public String toString() {
        return this.attributes.toString();
    }

}
