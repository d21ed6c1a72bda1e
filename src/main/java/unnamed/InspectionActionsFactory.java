/*
 * Hands out InspectionActions as a new InspectionNavigator on each call.
 */
package unnamed;

public class InspectionActionsFactory {
    public static InspectionActions createProvider() {
        return new InspectionNavigator();
    }
}
