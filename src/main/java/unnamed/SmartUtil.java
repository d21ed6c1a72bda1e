package unnamed;

import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ScrollingView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * An interpolator where the rate of change starts out quickly and then decelerates.</p>
 *
 * <p>This interpolator can be used in two modes:</p>
 * <li> Over-scroll: A quadratic ease-out function is used.
 * <li> Otherwise: A normalized viscous-fluid ease-out function is used.
 *
 */
@SuppressWarnings("WeakerAccess")
public class SmartUtil implements Interpolator {

    public static int sMode = 0;

    public static int MODE_OVERSCROLL = 1;


    /**
     * Read once at class load from system resources, so later density changes are not reflected.
     */
    public static float displayDensity = Resources.getSystem().getDisplayMetrics().density;


    // For viscousFluid
    public static final float viscousFluidNormalize;
    /**
     * The static block below calls viscousFluid before VISCOUS_FLUID_SCALE's declaration. This
     * works because that field is a compile-time constant and is inlined. viscousFluid(1.0) ≈
     * 0.99942, so the normalize factor is ≈ 1.00058 and the offset is only float rounding.
     */
    public static final float viscousFluidOffset;
    static {
        // scales viscousFluid(1.0) to 1.0
        viscousFluidNormalize = 1.0f / viscousFluid(1.0f);
        // account for very small floating-point error
        viscousFluidOffset = 1.0f - viscousFluidNormalize * viscousFluid(1.0f);
    }

    /**
     * Also accepts ViewPager and NestedScrollingParent containers. isScrollableView excludes them,
     * so canLoadMore still searches into them.
     */
    public static boolean isScrollable(View view) {
        return isScrollableView(view)
                || view instanceof ViewPager
                || view instanceof NestedScrollingParent;
    }

    /**
     * 判断给定的 View 是否有滚动效果
     *
     * @return true，如果是可以滚动的视图（AbsListView, ScrollView, ScrollingView, WebView, NestedScrollingChild）
     */
    public static boolean isScrollableView(View view) {
        return view instanceof AbsListView
                || view instanceof ScrollView
                || view instanceof ScrollingView
                || view instanceof WebView
                || view instanceof NestedScrollingChild;
    }

    /**
     * Determines whether the provided view can scroll vertically in a
     * specific direction.</p>
     * <p>
     * Falls back to checking list items or the scroll offset below API level 14,
     * otherwise uses {@link View#canScrollVertically}.</p>
     *
     * @param direction Negative to check scrolling up, positive to check
     *                  scrolling down.
     */
    public static boolean canScrollVerticallyCompat(@NonNull View view, int direction) {

        // Manual fallback for API levels below 14.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                final ViewGroup v = (ViewGroup) view;
                final AbsListView absListView = ((AbsListView) view);
                final int numItems = v.getChildCount();

                // A list with no child views reports false for both directions.
                if (direction > 0) { // check if scrolling down
                    if (numItems > 0) {
                        // get the bottom item and check if it is visible
                        if (absListView.getLastVisiblePosition() < numItems - 1 || (v.getChildAt(numItems - 1).getBottom() > view.getHeight() - view.getPaddingBottom())) {
                            return true;
                        }
                    }
                } else { // check if scrolling up
                    if (numItems > 0) {
                        final int firstPos = absListView.getFirstVisiblePosition();
                        // get the first item and check if it is visible
                        if (firstPos > 0 || (v.getChildAt(0).getTop() < view.getPaddingTop())) {
                            return true;
                        }
                    }
                }
            } else {
                // Non-list views below API 14 are judged only by scrollY: negative means down is
                // possible, positive means up is possible.
                if (direction > 0) { // check if scrolling down
                    if (view.getScrollY() < 0) {
                        return true;
                    }
                } else { // check if scrolling up
                    if (view.getScrollY() > 0) {
                        return true;
                    }
                }
            }
        } else {
            // API 14 and above defer entirely to the framework.
            return view.canScrollVertically(direction);
        }
        return false;
    }

    /**
     * Checks if a given point in coordinates relative to a parent view is also
     * in bounds of a given child view, accounting for the parent adjusting for
     * scroll.</p>
     *
     * @param parent       The parent relative to which the point is given.
     * @param child        The child for whose local coordinate system the point must be tested.
     * @param parentX      The parent x coordinate.
     * @param parentY      The parent y coordinate.
     * @param outLocalPoint The offset from the parent point to the local point if the parent point was in bounds.
     *
     * @return If the parent point was in bounds.
     */
    public static boolean isTransformedTouchPointInView(@NonNull View parent, @NonNull View child, float parentX, float parentY, PointF outLocalPoint) {
        // Invisible or gone children never contain the point, so they cannot block the hit search.
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }

        // Example: parentX 50, parent scrollX 100, child left 30 gives localX 120. The offset
        // stored is localX - parentX = 70, which does not depend on the touch point.
        final float localX = parentX + parent.getScrollX() - child.getLeft();
        final float localY = parentY + parent.getScrollY() - child.getTop();
        final float[] localXY = new float[] {localX, localY};

        if (localXY[0] >= 0 && localXY[1] >= 0
                && localXY[0] < child.getWidth() && localXY[1] < child.getHeight()) {
            // In Bounds
            if (null != outLocalPoint) {
                outLocalPoint.set(localX - parentX, localY - parentY);
            }
            return true;
        }

        return false;
    }

    /**
     * Determines whether the provided view, and the child under the touch point,
     * have reached their top: returns false if one of them can still scroll up.</p>
     *
     * @param localTouchPoint The point (relative to the view) where the
     *                        touch event occurred. Only the children under
     *                        this point are checked.</p>
     */
    @SuppressWarnings("SameParameterValue")
    public static boolean canRefresh(@NonNull View view, PointF localTouchPoint) {
        // A view that can scroll but is not visible does not stop the search.
        if (canScrollVerticallyCompat(view, -1) && view.getVisibility() == View.VISIBLE) {
            // The view can still scroll up
            return false;
        }

        if (view instanceof ViewGroup && localTouchPoint != null) {
            // Check the children in reverse, since later children are drawn on top.
            final ViewGroup v = (ViewGroup) view;
            int childIndex = v.getChildCount();
            PointF tempPoint = new PointF();

            // Only the topmost child under the point is examined; the first hit decides the
            // result.
            while (childIndex > 0) {
                final View child = v.getChildAt(childIndex - 1);
                if (isTransformedTouchPointInView(v, child, localTouchPoint.x, localTouchPoint.y, tempPoint)) {
                    if (!"fixed".equals(child.getTag()) && !"fixed-bottom".equals(child.getTag())) { // Don't consider tagged views as a ref point for scrolling
                        // The shared point is shifted into the child's coordinates for the
                        // recursion and shifted back after it. The caller sees it unchanged on
                        // return.
                        localTouchPoint.offset(tempPoint.x, tempPoint.y);
                        final boolean canScrollFurther = canRefresh(child, localTouchPoint);
                        localTouchPoint.offset(-tempPoint.x, -tempPoint.y);
                        return canScrollFurther;
                    }

                    return false; // View directly under the finger is tagged as 'fixed' or 'fixed-bottom'
                }

                childIndex -= 1;
            }
        }

        // Reached when the view is not a group, the point is null, or no visible child lies under
        // the point.
        return true;
    }

    /**
     * Determines whether the provided view, and the child under the touch point,
     * have reached their bottom: returns false if one of them can still scroll down.
     * Otherwise returns true if shouldCheckUpwards is set or the view can scroll up.</p>
     *
     * @param localTouchPoint The point (relative to the view) where the
     *                        touch event occurred. Only the children under
     *                        this point are checked.</p>
     */
    public static boolean canLoadMore(@NonNull View view, PointF localTouchPoint, boolean shouldCheckUpwards) {
        if (canScrollVerticallyCompat(view, 1) && view.getVisibility() == View.VISIBLE) {
            return false;
        }

        if (view instanceof ViewGroup && localTouchPoint != null && !isScrollableView(view)) {
            // Known scrollable views are not searched into.
            // Check the children in reverse, since later children are drawn on top.
            final ViewGroup v = (ViewGroup) view;
            int childIndex = v.getChildCount();
            PointF tempPoint = new PointF();

            while (childIndex > 0) {
                final View child = v.getChildAt(childIndex - 1);
                if (isTransformedTouchPointInView(v, child, localTouchPoint.x, localTouchPoint.y, tempPoint)) {
                    // Mirrors canRefresh, but here "fixed-top" is skipped instead of
                    // "fixed-bottom".
                    if (!"fixed".equals(child.getTag()) && !"fixed-top".equals(child.getTag())) { // Don't consider tagged views as a ref point for scrolling
                        localTouchPoint.offset(tempPoint.x, tempPoint.y);
                        final boolean canScrollFurther = canLoadMore(child, localTouchPoint, shouldCheckUpwards);
                        localTouchPoint.offset(-tempPoint.x, -tempPoint.y);
                        return canScrollFurther;
                    }

                    return false; // View directly under the finger is tagged as 'fixed' or 'fixed-top'
                }

                childIndex -= 1;
            }
        }

        // Reached only when nothing under the finger can scroll down. True unless
        // shouldCheckUpwards is false and this view also cannot scroll up.
        return shouldCheckUpwards || canScrollVerticallyCompat(view, -1);
    }

    /**
     * Controls the viscous fluid effect (how much of it).
     */
    private static final float VISCOUS_FLUID_SCALE = 8.0f;

    /**
     * Apply viscous fluid.</p>
     *
     * <p>This method mimics the fluid-friction of a viscous fluid to
     * slow-down scrolling momentum.</p>
     */
    public static float viscousFluid(float x_) {
        // Example: input 0.05 becomes 0.4, giving 0.4 - (1 - e^-0.4) ≈ 0.070. Both branches meet
        // at 1/e when the scaled value is 1, so the curve is continuous at input 0.125.
        x_ *= VISCOUS_FLUID_SCALE;
        if (x_ < 1.0f) {
            x_ -= (1.0f - (float) Math.exp(-x_));
        } else {
            float start = 0.36787944117f;   // 1/e == exp(-1)
            x_ = 1.0f - (float) Math.exp(1.0f - x_);
            x_ = start + x_ * (1.0f - start);
        }

        return x_;
    }

    /**
     * Convert Dp to Pixel.
     *
     * @param dpValue The dp value to be converted.
     *
     * @return the converted pixel value.
     */
    public static int dpToPx(float dpValue) {
        // Adding 0.5 rounds positive values to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5, which is 28 px. Negative values are truncated toward zero instead.
        return (int) (dpValue * displayDensity + 0.5f);
    }

    /**
     * Convert Pixel to Dp.
     *
     * @param pxValue The pixel value to be converted.
     *
     * @return the converted dp value.
     */
    public static float pxToDp(int pxValue) {
        // Returns the unrounded quotient, e.g. 28 px at density 2.75 is about 10.18 dp.
        return (pxValue / displayDensity);
    }

    /**
     * Determine the height of the provided view.</p>
     * 提供视图的原始高度
     * @param view The view to measure.
     */
    public static int measureHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Parent spec 0 is UNSPECIFIED with size 0. Only a fixed params.width gives an exact
        // width; MATCH_PARENT and WRAP_CONTENT leave width unconstrained.
        int width = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int height;
        int spec;
        // Only a positive fixed height is exact. MATCH_PARENT, WRAP_CONTENT and 0 are measured
        // unbounded, which yields the content's natural height.
        if (params.height > 0) {
            height = params.height;
            spec = View.MeasureSpec.EXACTLY;
        } else {
            height = 0;
            spec = View.MeasureSpec.UNSPECIFIED;
        }

        // Measure the view to find out its height
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, spec);
        // Overwrites the view's current measured size until its next layout pass.
        view.measure(width, heightSpec);

        return view.getMeasuredHeight();
    }

    /**
     * 使用惯性fling 一个view
     */

    public static void flingView(View view, int velocityY) {
        // Views of any other type are ignored. An AbsListView is flung only on API 21 and above;
        // earlier it does not move.
        if (view instanceof ScrollView) {
            ((ScrollView) view).fling(velocityY);
        } else if (view instanceof AbsListView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ((AbsListView) view).fling(velocityY);
            }
        } else if (view instanceof WebView) {
            ((WebView) view).flingScroll(0, velocityY);
        } else if (view instanceof NestedScrollView) {
            ((NestedScrollView) view).fling(velocityY);
        } else if (view instanceof RecyclerView) {
            ((RecyclerView) view).fling(0, velocityY);
        }
    }

    /**
     * 将列表滚动指定的像素距离，兼容旧版本的 API
     */
    @SuppressWarnings("deprecation")
    public static void scrollListBy(@NonNull AbsListView listView, int y) {
        // Below API 19, a ListView re-anchors its first visible item. Other AbsListViews scroll
        // with a zero-duration smoothScrollBy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            listView.scrollListBy(y);
        } else {

            if (listView instanceof ListView) {
                final int index = listView.getFirstVisiblePosition();
                // An empty list, or one with no laid-out child, is left untouched.
                if (index == -1) {
                    return;
                }
                View firstChild = listView.getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                // Example: first child top -20 and y 30 give newTop -50, so the content moves up
                // by 30 px.
                final int newTop = firstChild.getTop() - y;
                ((ListView) listView).setSelectionFromTop(index, newTop);
            } else {
                listView.smoothScrollBy(y, 0);
            }
        }
    }

    public int mode;

    /**
     * Only MODE_OVERSCROLL selects the quadratic curve; every other value uses the viscous curve.
     */
    public SmartUtil(int mode) {
        this.mode = mode;
    }

    @Override
    public float getInterpolation(float input) {
        if (mode == MODE_OVERSCROLL) {
            // Example: input 0.5 gives 1 - 0.25, which is 0.75.
            input = 1.0f - input;
            return  1.0f - (input * input);
        } else {

            float out = viscousFluidNormalize * viscousFluid(input);
            // The offset is added only to positive outputs. Input 0 therefore stays exactly 0,
            // while input 1 lands exactly on 1.
            return out > 0 ? out + viscousFluidOffset : out;
        }
    }
}
