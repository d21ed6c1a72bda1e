/*
 * Supplies typed getters and setters for a parameter store by boxing values through putObject and
 * unboxing what getParameter returns. The storage, meaning getParameter and putObject, is not
 * defined here and comes from a subclass. A missing or null entry yields the caller's default, and
 * removing a parameter is written as a put of null.
 */
package unnamed;

import cz.msebera.android.httpclient.params.HttpParamsNames;

@Deprecated
public abstract class AbstractParams
        implements HttpParams, HttpParamsNames {

    public AbstractParams() {
    }

    @Override
    public long getLong(String name, long defaultValue) {
        Object param = getParameter(name);
        if (param == null) {
            return defaultValue;
        } else {
            // The stored object is cast rather than converted. A value stored under the same name
            // with another type, such as an Integer read through getLong, throws
            // ClassCastException.
            return ((Long) param).longValue();
        }
    }

    @Override
    public HttpParams putLong(String name, long value) {
        putObject(name, Long.valueOf(value));
        return this;
    }

    @Override
    public int getInt(String name, int defaultValue) {
        Object param = getParameter(name);
        if (param == null) {
            return defaultValue;
        } else {
            return ((Integer) param).intValue();
        }
    }

    @Override
    public HttpParams putInt(String name, int value) {
        putObject(name, Integer.valueOf(value));
        return this;
    }

    @Override
    public HttpParams putBoolean(String name, boolean value) {
        Object obj;
        if (value) {
            obj = Boolean.TRUE;
        } else {
            obj = Boolean.FALSE;
        }
        putObject(name, obj);
        return this;
    }

    @Override
    public boolean getBoolean(String name, boolean defaultValue) {
        Object param = getParameter(name);
        if (param == null) {
            return defaultValue;
        } else {
            return ((Boolean) param).booleanValue();
        }
    }

    @Override
    public boolean hasParameter(String name) {
        return getParameter(name) != null;
    }

    @Override
    public boolean removeParameter(String name) {
        // Presence is read before the null is stored, so the result says whether the name was set
        // before this call. The subclass's putObject decides what storing null does.
        boolean present = hasParameter(name);
        putObject(name, null);
        return present;
    }
}
