/*
 * upload stores the path, MIME type and callback, then scans at once or connects first. After a
 * connect, onMediaScannerConnected starts the scan using the stored values. Each completed scan
 * posts its path to the main thread as a one-element array. release clears the callback so later
 * results are dropped, then disconnects.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * 把刚拍的照片登记到系统媒体库，登记完成后在主线程回调照片路径
 */
public class MediaScanHelper implements MediaScannerConnection.MediaScannerConnectionClient {

    public interface UploadCallback {
        void onPathsSelected(String[] paths);
    }

    public final MediaScannerConnection connection;
    /**
     * Bound to the main looper, so results are delivered on the UI thread even though the scanner
     * may call back on another thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String path;
    public String mimeType;
    public UploadCallback callback;

    public MediaScanHelper(Context context) {
        // The application context is used, so the connection does not keep the caller's context.
        connection = new MediaScannerConnection(context.getApplicationContext(), this);
    }

    public void upload(String path, String mimeType, UploadCallback callback) {
        this.path = path;
        this.mimeType = mimeType;
        this.callback = callback;
        if (connection.isConnected()) {
            connection.scanFile(path, mimeType);
        } else {
            connection.connect();
        }
    }

    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(path, mimeType);
    }

    @Override
    public void onScanCompleted(final String path, Uri uri) {
        // Copied into a local so that release() nulling the field after this check cannot leave
        // the posted lambda with null.
        final UploadCallback target = callback;
        if (target != null) {
            handler.post(() -> target.onPathsSelected(new String[]{path}));
        }
    }

    public void release() {
        callback = null;
        if (connection.isConnected()) {
            connection.disconnect();
        }
    }
}
