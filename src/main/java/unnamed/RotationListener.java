/*
 * Callback for a two-finger rotation, given the angle change and the pivot point.
 */
package unnamed;

/**
 * 双指旋转手势：角度变化与两指中点
 */
public interface RotationListener {
    void onRotate(float angle, float pivotX, float pivotY);
}
