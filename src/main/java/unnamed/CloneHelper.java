/*
 * Clones a Cloneable object by invoking its public clone() through reflection, letting generic
 * code copy a T. Null returns null, and a non-Cloneable argument throws CloneNotSupportedException
 * before any reflection runs.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 克隆帮助类
 */

public class CloneHelper {
    /**
     * 通过反射调用clone方法克隆对象内容
     */
    public static <T> T cloneObject(T o) throws CloneNotSupportedException {
        if (o == null) {
            return null;
        }
        if (!(o instanceof Cloneable)) {
            throw new CloneNotSupportedException();
        }
        Class<?> clazz = o.getClass();
        Method mtd;
        try {
            // getMethod sees only public methods, so a class that keeps Object's protected clone()
            // fails here with NoSuchMethodError.
            mtd = clazz.getMethod("clone");
        } catch (NoSuchMethodException ex) {
            throw new NoSuchMethodError(ex.getMessage());
        }
        try {
            return (T) mtd.invoke(o);
        } catch (InvocationTargetException ex) {
            Throwable cause = ex.getCause();
            // Unwraps the clone's own failure so callers see the declared exception rather than
            // the reflection wrapper.
            if (cause instanceof CloneNotSupportedException) {
                throw ((CloneNotSupportedException) cause);
            } else {
                throw new Error("Unexpected exception", cause);
            }
        } catch (IllegalAccessException ex) {
            throw new IllegalAccessError(ex.getMessage());
        }
    }
}
