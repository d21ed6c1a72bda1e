package unnamed;

public class ComponentProvider {
    /**
     * Returns a new InspectionNavigator on every call.
     */
    public static InspectionActions createProvider() {
        return new InspectionNavigator();
    }
}
