package unnamed;

public interface BooleanCallback {
    /**
     * Takes a name plus separate ResponseCallback and VolleyErrorCallback handlers.
     */
    void dispatch(String name, ResponseCallback<Boolean> callback, VolleyErrorCallback ownerId);
}
