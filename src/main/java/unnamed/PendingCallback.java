package unnamed;

/**
 * Holds a callback that may be set after the ready signal; it then fires as soon as it is set.
 */
@Deprecated
public class PendingCallback {
    public boolean ready;
    public Callback callback;

    /**
     * Whichever of markReady and setCallback runs second triggers onReady.
     */
    public void markReady() {
        ready = true;
        if (callback != null) {
            callback.onReady();
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
        if (ready) callback.onReady();
    }
}
