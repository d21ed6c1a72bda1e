package unnamed;

/**
 * The error handler ImageUploader takes; the uploader reports its own failures and calls nothing
 * on it.
 */
public interface ErrorCallback {
}
