package unnamed;

import cz.msebera.android.httpclient.Header;

import java.util.Iterator;

/**
 * Adds nextHeader to Iterator; hasNext is only redeclared.
 */
public interface ObjectIterator extends Iterator<Object> {
    @Override
    boolean hasNext();
    Header nextHeader();
}
