package unnamed;

import cz.msebera.android.httpclient.Header;

import java.util.Iterator;

/**
 * Adds currentRecord to Iterator; hasNext is only redeclared.
 */
public interface ObjectIterator extends Iterator<Object> {
    @Override
    boolean hasNext();
    Header currentRecord();
}
