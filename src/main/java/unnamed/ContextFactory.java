package unnamed;

/**
 * Creates an auth scheme handler for the given HTTP context.
 */
public interface ContextFactory {
    AuthSchemeHandler create(HttpContext context);
}
