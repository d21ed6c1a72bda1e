/*
 * Hands camera preview frames to a handler registered through requestPreviewFrame, one frame per
 * registration. onPreviewFrame sends the frame bytes along with the camera resolution, then drops
 * the handler. Later frames are only logged until another request arrives.
 */
package unnamed;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Passes a single preview frame to the registered handler.
 */
public class CameraPreviewCallback implements Camera.PreviewCallback {

  public static final String TAG = CameraPreviewCallback.class.getSimpleName();

  public final CameraConfig configManager;
  public Handler previewHandler;
  public int previewMessage;

  public CameraPreviewCallback(CameraConfig configManager) {
    this.configManager = configManager;
  }

  /**
   * Both fields are overwritten, so a newer request replaces one that has not yet been served.
   */
  public void requestPreviewFrame(Handler handler, int message) {
    previewHandler = handler;
    previewMessage = message;
  }

  @Override
  public void onPreviewFrame(byte[] data, Camera camera) {
    Point cameraResolution = configManager.getCameraResolution();
    // Local copy so the null check and the send use the same handler reference.
    Handler thePreviewHandler = previewHandler;
    if (cameraResolution != null && thePreviewHandler != null) {
      // arg1 carries the width x, arg2 the height y, and obj the raw frame bytes.
      Message message = thePreviewHandler.obtainMessage(previewMessage, cameraResolution.x,
          cameraResolution.y, data);
      message.sendToTarget();
      // the handler only receives one frame per request
      previewHandler = null;
    } else {
        Log.d(TAG, "Got preview callback, but no handler or resolution available");
    }
  }

}
