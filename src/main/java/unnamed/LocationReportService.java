package unnamed;

public interface LocationReportService {
    /**
     * Takes a name plus separate ResponseCallback and VolleyErrorCallback handlers.
     */
    void dispatch(String name, ResponseCallback<Boolean> callback, VolleyErrorCallback ownerId);
}
