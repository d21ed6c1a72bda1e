package unnamed;

import android.view.View;

public interface ScrollChecker {
    boolean canScrollUp(View view);

    boolean canScrollDown(View view);
}
