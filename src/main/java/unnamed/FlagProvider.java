package unnamed;

import android.support.annotation.RestrictTo;

public interface FlagProvider extends FlagBase {

    /**
     * The annotation restricts applyFlag to library code and subclasses.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    boolean applyFlag(boolean value);
}
