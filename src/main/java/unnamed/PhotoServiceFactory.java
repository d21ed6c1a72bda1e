/*
 * Returns a new photo display service or a new photo uploader on every call.
 */
package unnamed;

public class PhotoServiceFactory {
    public static PhotoService createPhotoService() {
        return new PhotoShowServiceImpl();
    }

    public static PhotoUploader createPhotoUploader() {
        return new PhotoUploadHelper();
    }
}
