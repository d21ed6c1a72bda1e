/*
 * Gives decoding a scan screen's camera, framing rectangle and result Handler.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Handler;

/**
 * 扫码界面：提供相机、取景框（预览帧旋转后的坐标）和接收解码结果的 Handler
 */
public interface CameraHost {

    CameraManager getCameraManager();

    Rect getFramingRect();

    Handler getHandler();
}
