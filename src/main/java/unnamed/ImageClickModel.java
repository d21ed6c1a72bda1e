package unnamed;

/**
 *  Holds on to a listener object, for convenience.
 */
public class ImageClickModel {

    /**
     * Starts null; check it before calling onEvent.
     */
    public Listener listener = null;

    /**
     *  The listener interface to register
     */
    public interface Listener{
        //listener callback.
        void onEvent();
    }

}
