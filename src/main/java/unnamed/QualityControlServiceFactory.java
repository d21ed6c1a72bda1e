/*
 * Returns a new QualityControlService, typed as QualityControlRoomApi, on each call to create.
 */
package unnamed;

public class QualityControlServiceFactory {

    public static QualityControlRoomApi create(){

        return new QualityControlService();

    }

}
