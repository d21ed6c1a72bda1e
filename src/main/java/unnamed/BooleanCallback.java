package unnamed;

public interface BooleanCallback {
    /**
     * Takes a name plus separate ResponseCallback and ErrorCallback2 handlers.
     */
    void dispatch(String name, ResponseCallback<Boolean> callback, ErrorCallback2 ownerId);
}
