package unnamed;

public class ServiceFactory {

    public static BooleanCallback create() {
        // A new LocationReporter is built on every call; nothing is shared.
        return new LocationReporter();
    }
}
