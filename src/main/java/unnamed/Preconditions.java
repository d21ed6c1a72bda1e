/*
 * Two guards that throw IllegalStateException. checkNotNull appends " is null" to its label, so
 * checkNotNull(x, "buffer") reports "buffer is null".
 */
package unnamed;

public class Preconditions {
    public static void checkTrue(boolean flag, String s) {
        if (!flag)
            throw new IllegalStateException(s);
        else
            return;
    }

    public static void checkNotNull(Object obj, String s) {
        if (obj == null)
            throw new IllegalStateException((new StringBuilder()).append(s).append(" is null").toString());
        else
            return;
    }
}
