/*
 * Iterator whose nextElement hands out typed HeaderElement values.
 */
package unnamed;

import cz.msebera.android.httpclient.HeaderElement;

import java.util.Iterator;

public interface ElementIterator extends Iterator<Object> {
    @Override
    boolean hasNext();

    HeaderElement nextElement();
}
