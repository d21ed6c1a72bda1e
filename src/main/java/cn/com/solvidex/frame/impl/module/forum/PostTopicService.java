/*
 * Posts a forum topic or reply from a started service. onStartCommand puts the text, attached
 * files and voice into multipart RequestParams; if there are photos, an ImageLoadTask compresses
 * each into a full image and a thumbnail off the main thread, adds them and then calls postTopic,
 * otherwise postTopic is called at once. postTopic sends the POST through HttpHelper and reports
 * the outcome with a toast and a "topic" or "reply" broadcast on success, or a notification or
 * toast on failure.
 */
package cn.com.solvidex.frame.impl.module.forum;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import cn.com.solvidex.frame.constant.Constant;
import cn.com.solvidex.frame.entity.local.PhotoModel;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommonUtils;
import unnamed.HttpHelper;
import unnamed.JsonUtils;
import unnamed.PhotoUtils;

/**
 * 发帖服务
 */
public class PostTopicService extends Service {

    /**
     * Created once in onCreate and reused by showToast for failures on devices older than API 11.
     */
    public Toast toast = null;
    public ArrayList<PhotoModel> photos;
    public ArrayList<FileModel> files;
    public VoiceModel voice;
    public String url;
    public RequestParams params;
    public ImageLoadTask imageTask;
    public String token;
    public boolean isReply = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initToast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask does not reach onPostExecute, so no post is sent for photos still
        // being compressed when the service ends.
        if (imageTask != null) {
            imageTask.cancel(true);
        }
    }

    /**
     * Each start overwrites every field, including params, with this intent's data. A photo task
     * keeps its own copy of them, so a post started while another compresses does not mix them.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        photos = (ArrayList<PhotoModel>) intent.getSerializableExtra("images");
        files = (ArrayList<FileModel>) intent.getSerializableExtra("files");
        voice = (VoiceModel) intent.getSerializableExtra("voice");
        url = intent.getStringExtra("url");

        String content = intent.getStringExtra("content");

        params = new RequestParams();
        params.addBodyParameter("CONTENTS", content);

        token = intent.getStringExtra("token");
        // Any non-null reply extra, even an empty one, marks a reply; this only changes the
        // broadcast action sent on success.
        if (intent.getStringExtra("reply") != null) {
            isReply = true;
        } else {
            isReply = false;
        }

        // The number follows the position in files, not the count sent: with three files where the
        // second is missing, FILE1 and FILE3 are sent.
        int fileIndex = 1;
        if (files != null && files.size() > 0) {
            for (FileModel fileModel : files) {
                File file = new File(fileModel.getOriginalPath());
                if (file.exists()) {
                    file.length();
                    params.addBodyParameter("FILE" + fileIndex, file, file.getName(), "application/octet-stream", "UTF-8");
                }
                ++fileIndex;
            }
        }
        if (voice != null) {
            File voiceFile = new File(voice.getOriginalPath());
            params.addBodyParameter("VOICE", voiceFile, voice.getName(), "application/octet-stream", "UTF-8");
        }

        // Compression runs off the main thread, so in this case the request is sent from the
        // task's onPostExecute.
        if (photos != null && photos.size() > 0) {
            imageTask = new ImageLoadTask();
            imageTask.execute();
        } else {
            /**
             * 无图片情况下直接提交帖子内容
             */
            postTopic(params, url, token, isReply);
        }

        // The system does not recreate the service with a null intent after its process is killed.
        return START_NOT_STICKY;
    }

    public final void initToast() {
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public final void postTopic(final RequestParams params, final String url, final String token, final boolean isReply) {
        HttpHelper utils = new HttpHelper(this, token);

        final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        utils.send(HttpRequest.HttpMethod.POST, url, params, new HttpHelper.Callback() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                if (isSuccess(responseInfo)) {
                    Toast.makeText(PostTopicService.this, "帖子发表成功！", Toast.LENGTH_SHORT).show();

                    Intent intentS = new Intent("topic");
                    if (isReply) {
                        intentS = new Intent("reply");
                    }
                    sendBroadcast(intentS);
                } else {
                    // Notification.Builder exists from API 11 (HONEYCOMB), so older devices get
                    // the toast instead. With the fixed id 1, each failure notice replaces the
                    // previous one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        Notification noti = new Notification.Builder(PostTopicService.this)
                                .setContentTitle("发帖失败")
                                .setContentText("发帖失败，服务器出错了..")
                                .setSmallIcon(R.drawable.notify_upload_small)
                                .build();
                        manager.notify(1, noti);
                    } else {
                        showToast("帖子发表失败！");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    Notification noti = new Notification.Builder(PostTopicService.this)
                            .setContentTitle("发帖失败")
                            .setContentText(getString(R.string.request_failed_retry))
                            .setSmallIcon(R.drawable.notify_upload_small)
                            .build();
                    manager.notify(1, noti);
                } else {
                    showToast("帖子发表失败！");
                }
            }
        });
    }

    /**
     * True only for a non-empty body other than the literal "null" that parses as a JSON object
     * whose status entry, after JsonUtils.toMap, is the integer 1; a body that fails to parse has
     * its stack trace printed and counts as failure.
     */
    public boolean isSuccess(ResponseInfo<String> result) {
        if (result != null && result.result != null && !result.result.equals("null") && result.result.length() > 0) {
            Log.d("PostTopicService", CommonUtils.currentCodeLocation() + " response " + result.result);
            try {
                JSONObject json = new JSONObject(result.result);
                Map map = JsonUtils.toMap(json);
                if (map != null && map.get("status") != null && ((int) map.get("status")) == 1) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Does nothing until onCreate has made the toast.
     */
    public void showToast(String msg) {
        if (toast != null) {
            CommonUtils.setToastText(toast, msg);
        }
    }

    /**
     * Compresses each photo twice, to the upload size and to the thumbnail size from Constant,
     * then posts from the main thread.
     */
    public class ImageLoadTask extends AsyncTask<Void, Void, Void> {
        // This post's data, taken when the task is made, before the next start overwrites it.
        public final ArrayList<PhotoModel> photos = PostTopicService.this.photos;
        public final RequestParams postParams = PostTopicService.this.params;
        public final String url = PostTopicService.this.url;
        public final String token = PostTopicService.this.token;
        public final boolean isReply = PostTopicService.this.isReply;

        @Override
        public Void doInBackground(Void... params) {

            // index follows photo order and moves on even when compression fails, and a pair is
            // added only if both files were made: if photo 2 fails, IMAGE1/THUMBIMAGE1 and
            // IMAGE3/THUMBIMAGE3 are sent.
            int index = 1;
            for (PhotoModel photoModel : photos) {
                File compressImage = PhotoUtils.compressImageFile(PostTopicService.this, photoModel.getOriginalPath(), Constant.UPLOAD_IMAGE_WIDTH, Constant.UPLOAD_IMAGE_HEIGHT);
                /**
                 * 图片压缩（缩率图）
                 */
                File thumbImage = PhotoUtils.compressImageFile(PostTopicService.this, photoModel.getOriginalPath(), Constant.UPLOAD_THUMB_WIDTH, Constant.UPLOAD_THUMB_HEIGHT);
                if (compressImage != null && thumbImage != null) {
                    postParams.addBodyParameter("IMAGE" + index, compressImage, photoModel.getName(), "application/octet-stream", "UTF-8");
                    postParams.addBodyParameter("THUMBIMAGE" + index, thumbImage, "thumb-" + photoModel.getName(), "application/octet-stream", "UTF-8");
                }
                index++;
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Runs on the main thread and posts with the values captured when the task was made.
            postTopic(postParams, url, token, isReply);
        }
    }

}
