package unnamed;

import java.util.Iterator;

/**
 * Adds currentRecord to Iterator; hasNext is only redeclared.
 */
public interface ObjectIterator extends Iterator<Object> {
    @Override
    boolean hasNext();
    r80 currentRecord();
}
