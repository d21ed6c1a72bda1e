/*
 * Returns a new QualityControlApiImpl as a QualityControlApi on each call.
 */
package unnamed;

public class QualityControlApiFactory {
    public static QualityControlApi create() {
        return new QualityControlApiImpl();
    }
}
