package unnamed;

/**
 * Combines both parent interfaces and adds paired moved, toggled, animated and settled events for
 * FlagProvider and ViewGroupItem.
 */
public interface SlidePanelListener extends SlidePanelCallback, RefreshStateListener {

    void onFlagMoved(FlagProvider instance, int newTop, int newRight);

    void onFlagToggled(FlagProvider instance, boolean newTop);

    void onFlagAnimated(FlagProvider instance, boolean animValue, float screenHeight, int originalFlagLeft, int originalFlagTop, int x);

    void onViewGroupMoved(ViewGroupItem scanFlag, int newTop, int newRight);

    void onViewGroupToggled(ViewGroupItem scanFlag, boolean newTop);

    void onViewGroupAnimated(ViewGroupItem view,boolean animValue, float screenHeight, int originalFlagLeft, int originalFlagTop, int x);

    void onFlagSettled(FlagProvider instance, int newTop, int newRight);

    void onViewGroupSettled(ViewGroupItem scanFlag, int newTop, int newRight);
}
