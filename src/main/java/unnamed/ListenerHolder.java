/*
 * Groups an optional confirm callback and an optional cancel callback; both start as null, so
 * callers must check before invoking.
 */
package unnamed;

public class ListenerHolder {
    public ConfirmListener confirmListener;
    public CancelListener cancelListener;

    public ListenerHolder() {
        confirmListener = null;
        cancelListener = null;
    }

    public static interface ConfirmListener{
        public void onConfirm();
    }

    public static interface CancelListener{
        public void onCancel();
    }
}
