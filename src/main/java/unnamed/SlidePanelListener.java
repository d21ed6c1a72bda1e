package unnamed;

/**
 * Combines both parent interfaces and adds paired moved, toggled, animated and settled events for
 * RefreshFooter and ViewGroupItem.
 */
public interface SlidePanelListener extends SlidePanelCallback, RefreshStateListener {

    void onFlagMoved(RefreshFooter instance, int newTop, int newRight);

    void onFlagToggled(RefreshFooter instance, boolean newTop);

    void onFlagAnimated(RefreshFooter instance, boolean animValue, float screenHeight, int originalFlagLeft, int originalFlagTop, int x);

    void onViewGroupMoved(ViewGroupItem scanFlag, int newTop, int newRight);

    void onViewGroupToggled(ViewGroupItem scanFlag, boolean newTop);

    void onViewGroupAnimated(ViewGroupItem view,boolean animValue, float screenHeight, int originalFlagLeft, int originalFlagTop, int x);

    void onFlagSettled(RefreshFooter instance, int newTop, int newRight);

    void onViewGroupSettled(ViewGroupItem scanFlag, int newTop, int newRight);
}
