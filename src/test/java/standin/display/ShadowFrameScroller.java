package standin.display;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.Scroller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.time.Duration;

/**
 * Stands in for the display's frame clock under a scroller: on a device a frame (16 ms) passes between two steps of
 * a scroll animation, while the test's clock stands still, so a view that steps its scroller from a task it posts
 * again at once (a pull-to-refresh header sliding in) would never come to an end.
 */
@Implements(Scroller.class)
public class ShadowFrameScroller {
    @RealObject
    Scroller realScroller;

    @Implementation
    protected boolean computeScrollOffset() {
        if (!realScroller.isFinished()) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
        return reflector(ScrollerReflector.class, realScroller).computeScrollOffset();
    }

    @ForType(Scroller.class)
    interface ScrollerReflector {
        @Direct
        boolean computeScrollOffset();
    }
}
