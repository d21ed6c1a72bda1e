package unnamed;

/**
 * Combines both parent interfaces and adds paired moved, toggled, animated and settled events for
 * RefreshFooter and RefreshHeader.
 */
public interface SlidePanelListener extends OnRefreshLoadMoreListener, OnStateChangedListener {

    void onFlagMoved(RefreshFooter instance, int newTop, int newRight);

    void onFlagToggled(RefreshFooter instance, boolean newTop);

    void onFlagAnimated(RefreshFooter instance, boolean animValue, float screenHeight, int originalFlagLeft, int originalFlagTop, int x);

    void onViewGroupMoved(RefreshHeader scanFlag, int newTop, int newRight);

    void onViewGroupToggled(RefreshHeader scanFlag, boolean newTop);

    void onViewGroupAnimated(RefreshHeader view,boolean animValue, float screenHeight, int originalFlagLeft, int originalFlagTop, int x);

    void onFlagSettled(RefreshFooter instance, int newTop, int newRight);

    void onViewGroupSettled(RefreshHeader scanFlag, int newTop, int newRight);
}
