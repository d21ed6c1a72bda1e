/*
 * Deprecated contract for a name-keyed parameter store: typed getters fall back to a default the
 * caller supplies, and put methods return an HttpParams so calls can be chained.
 */
package unnamed;

@Deprecated
public interface HttpParams {
    boolean getBoolean(String name, boolean defaultValue);

    int getInt(String name, int defaultValue);

    long getLong(String name, long defaultValue);

    Object getParameter(String name);

    boolean hasParameter(String name);

    HttpParams putBoolean(String name, boolean value);

    HttpParams putInt(String name, int value);

    HttpParams putLong(String name, long value);

    HttpParams putObject(String name, Object value);

    boolean removeParameter(String name);
}
