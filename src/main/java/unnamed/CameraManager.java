/*
 * Owns one back-facing camera. open acquires it if needed, turns on continuous focus when
 * supported, records the preview size, and sets portrait orientation and the surface. startPreview
 * and stopPreview toggle previewing, and close releases the camera. Frames reach a decoder one at
 * a time: each requestPreviewFrame arms a one-shot callback that posts the next frame to the given
 * handler.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 扫码用的后置相机：竖屏预览，按请求逐帧交给解码线程
 */
public class CameraManager {
    public Camera camera;
    public final CameraConfig config = new CameraConfig();
    public final CameraPreviewCallback previewCallback = new CameraPreviewCallback(config);
    public boolean previewing;

    /**
     * 设备没有后置相机时返回 false；相机被占用或无权限时抛出异常
     */
    public boolean open(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            // Camera.open returns null when the device has no back-facing camera.
            if (camera == null) {
                return false;
            }
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        config.initFromCamera(camera);
        // Rotates only the on-screen preview; preview frame data stays in sensor orientation.
        camera.setDisplayOrientation(90);
        camera.setPreviewDisplay(holder);
        return true;
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewCallback.requestPreviewFrame(null, 0);
            previewing = false;
        }
    }

    public void close() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * 下一帧预览数据以 message 发给 handler
     */
    public void requestPreviewFrame(Handler handler, int message) {
        // Requests made while not previewing are dropped, so the caller must ask again after
        // startPreview.
        if (camera != null && previewing) {
            previewCallback.requestPreviewFrame(handler, message);
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * 每次返回新的 Size：解码时会就地交换它的宽高
     */
    public Camera.Size getPreviewSize() {
        // Throws NullPointerException if called before open or after close.
        return camera.getParameters().getPreviewSize();
    }
}
