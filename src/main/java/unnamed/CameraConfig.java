/*
 * Records the camera's current preview size as a Point of width and height; it is null until
 * initFromCamera runs.
 */
package unnamed;

import android.graphics.Point;
import android.hardware.Camera;

/**
 * 相机预览分辨率，打开相机后读取
 */
public class CameraConfig {
    public Point cameraResolution;

    public void initFromCamera(Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        cameraResolution = new Point(size.width, size.height);
    }

    public Point getCameraResolution() {
        return cameraResolution;
    }
}
