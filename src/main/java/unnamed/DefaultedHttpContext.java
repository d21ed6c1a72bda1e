package unnamed;

@Deprecated
public final class DefaultedHttpContext implements HttpContext {

    public final HttpContext local;
    public final HttpContext defaults;

    public DefaultedHttpContext(final HttpContext local, final HttpContext defaults) {
        super();
        Args.a(local, "HTTP context");
        this.local = local;
        this.defaults = defaults;
    }

    /**
     * Local wins; defaults are consulted only when local returns null.
     */
    @Override
    public Object a(final String id) {
        Object obj = this.local.a(id);
        if(obj == null) {
            obj = this.defaults.a(id);
        }

        return obj;
    }

    /**
     * Writes go to local only; defaults are never changed.
     */
    @Override
    public void a(final String id, final Object obj) {
        this.local.a(id, obj);
    }

    @Override
    public String toString() {
        return "[local: " + this.local + "defaults: " + this.defaults + "]";
    }
}
