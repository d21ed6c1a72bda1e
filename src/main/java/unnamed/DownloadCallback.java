/*
 * Receives the stages of a download: its start, progress values, a failure message, or the
 * finished file.
 */
package unnamed;

import java.io.File;

public interface DownloadCallback {
    void onError(String message);

    void onProgress(int progress);

    void onStart();

    void onSuccess(File file);
}
