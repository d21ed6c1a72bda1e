/*
 * Construction builds a TaggedLogger for this class and an empty HashMap.
 */
package unnamed;

import java.util.HashMap;

@Deprecated
public class LoggerHolder {

    public LoggerHolder() {
        new TaggedLogger(LoggerHolder.class);
        new HashMap<>();
    }
}
