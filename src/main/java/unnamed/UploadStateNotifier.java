/*
 * Counts the outcomes of a batch of uploads. Once as many results as the batch size have been
 * recorded, it sends one local broadcast with the given action, an UPLOAD_STATE of "SUCCESS" or
 * "FIAL", and a message. Results arrive through markSucceeded, markFailed or recordResult
 * directly.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

//上传状态通知类
public class UploadStateNotifier {
    public final String TAG = UploadStateNotifier.class.getSimpleName();

    public int totalCount = 0;
    public int successCount = 0;
    public int failureCount = 0;
    public int finishedCount = 0;
    public String action = null;
    public Context context = null;

    public UploadStateNotifier(Context context, String action, int size) {
        this.context = context;
        this.action = action;
        this.totalCount = size;
    }

    public void markFailed() {
        recordResult(false, 0);
    }

    public void markSucceeded() {
        recordResult(true, 0);
    }

    /**
     * Synchronized so that concurrent completions cannot lose an increment. The broadcast fires
     * only when finishedCount equals totalCount exactly, so a batch of size 0 never broadcasts and
     * calls past the last one send nothing more. For a batch of 3 recording success, failure,
     * success, the third call sends "FIAL".
     */
    public final synchronized void recordResult(boolean succeeded, int duraion) {
        Log.d(TAG, CommonUtils.currentCodeLocation() + " hasSuccss " + succeeded + " size " + this.totalCount);
        finishedCount++;

        if (succeeded) {
            successCount++;
        } else {
            failureCount++;
        }
        //当所有上传任务完成后
        if (finishedCount == totalCount) {
            //获取上传结果,并发送上传结果广播
            Intent intent = new Intent();
            intent.setAction(this.action);
            if (finishedCount == successCount) {
                intent.putExtra("UPLOAD_STATE", "SUCCESS");
                // Any action other than "ACTION_IMAGE_UPLOAD" gets the audio messages.
                if (this.action.equals("ACTION_IMAGE_UPLOAD")) {
                    intent.putExtra("MESSAGE", "照片上传成功。");
                } else {
                    intent.putExtra("MESSAGE", "音频上传成功");
                }
            } else {
                intent.putExtra("UPLOAD_STATE", "FIAL");
                if (this.action.equals("ACTION_IMAGE_UPLOAD")) {
                    intent.putExtra("MESSAGE", "照片上传失败，\n请重新上传。");
                } else {
                    intent.putExtra("MESSAGE", "音频上传失败");

                }
            }

            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        }
    }
}
