package unnamed;

public class QualityControlServiceFactory {

    /**
     * Returns a new QualityControlService on every call, so instances are never shared.
     */
    public static QualityControlApi2 create(){

        return new QualityControlService();

    }

}
