package unnamed;

public class PhotoServiceFactory {
    /**
     * Each call returns a new instance; nothing is shared.
     */
    public static PhotoService createPrimary() {
        return new PhotoShowServiceImpl();
    }

    public static PhotoUploader createSecondary() {
        return new PhotoUploadHelper();
    }
}
