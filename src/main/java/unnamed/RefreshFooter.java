package unnamed;

import android.support.annotation.RestrictTo;

import com.scwang.smartrefresh.layout.api.RefreshInternal;

public interface RefreshFooter extends RefreshInternal {

    /**
     * The annotation restricts setNoMoreData to library code and subclasses.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    boolean setNoMoreData(boolean noMoreData);
}
