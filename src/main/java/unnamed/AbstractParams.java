package unnamed;

import cz.msebera.android.httpclient.params.HttpParamsNames;

/**
 * Each typed getter casts the stored object directly. A key holding a value of another type throws
 * ClassCastException instead of returning the default, and only an absent (null) value gives the
 * default.
 */
@Deprecated
public abstract class AbstractParams
        implements HttpParams, HttpParamsNames {

    public AbstractParams() {
    }

    @Override
    public long getLong(String s, long l) {
        Object obj = getParameter(s);
        if (obj == null) {
            return l;
        } else {
            return ((Long) obj).longValue();
        }
    }

    @Override
    public HttpParams putLong(String s, long l) {
        // The value is boxed as a Long so that getLong's cast succeeds. Storing the same key with
        // putInt would make a later getLong throw.
        Object obj = Long.valueOf(l);
        putObject(s, obj);
        return this;
    }

    @Override
    public int getInt(String s, int i) {
        Object obj = getParameter(s);
        if (obj == null) {
            return i;
        } else {
            return ((Integer) obj).intValue();
        }
    }

    @Override
    public HttpParams putInt(String s, int i) {
        // The value is stored as an Integer, so reading it with getLong throws ClassCastException
        // rather than widening it.
        Object obj = Integer.valueOf(i);
        putObject(s, obj);
        return this;
    }

    @Override
    public HttpParams putBoolean(String s, boolean flag) {
        Object obj;
        if (flag) {
            obj = Boolean.TRUE;
        } else {
            obj = Boolean.FALSE;
        }
        putObject(s, obj);
        return this;
    }

    @Override
    public boolean getBoolean(String s, boolean flag) {
        Object obj = getParameter(s);
        if (obj == null) {
            return flag;
        } else {
            return ((Boolean) obj).booleanValue();
        }
    }

    @Override
    public boolean hasParameter(String s) {
        return getParameter(s) != null;
    }

    @Override
    public boolean removeParameter(String s) {
        return getBoolean(s, false);
    }
}
