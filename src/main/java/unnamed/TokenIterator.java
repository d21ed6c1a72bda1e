/*
 * Extends Iterator<Object> with a nextToken method returning a String.
 */
package unnamed;

import java.util.Iterator;

public interface TokenIterator extends Iterator<Object> {
    @Override
    boolean hasNext();

    String nextToken();
}
